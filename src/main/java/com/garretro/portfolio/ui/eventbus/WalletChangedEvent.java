package com.garretro.portfolio.ui.eventbus;

/**
 * Posted when the wallet changes; type 0 asks the wallet to reload.
 */
public class WalletChangedEvent {

    /**
     * Filled in by the poster. Left unset, it stays 0, which is the reload request.
     */
    public int type;
}
