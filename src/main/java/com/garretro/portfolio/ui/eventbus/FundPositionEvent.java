package com.garretro.portfolio.ui.eventbus;

/**
 * Asks the fund holdings screen to select the tab at this position.
 */
public class FundPositionEvent {

    /**
     * Left unset, it is 0, the first position.
     */
    public int position;
}
