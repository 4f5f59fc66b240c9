/*
 * Event whose type tells subscribers what to do with the changed balance.
 */
package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the cash balance changes; type 0 asks the wallet to reload.
 */
public class BalanceChangedEvent {

    /**
     * Filled in by the poster. Left unset, it stays 0, which is the reload request.
     */
    public int type;
}
