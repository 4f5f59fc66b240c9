/*
 * Listener for the candles in MyIncomeListFragment's income chart.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

/**
 * A candle of MyIncomeListFragment takes the tap, so the row shows pressed; a day's income has no
 * page of its own.
 */
class CandleClickListener implements View.OnClickListener {
    private final MyIncomeListFragment fragment;

    CandleClickListener(MyIncomeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Deliberately empty: having a listener is what gives the candle its pressed state.
     */
    @Override
    public void onClick(View v) {
    }
}
