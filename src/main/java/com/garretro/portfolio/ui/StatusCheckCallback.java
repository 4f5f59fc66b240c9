/*
 * Turns the trade-password check into at most one prompt. TradeStatusCallback also calls onSucceed
 * directly with its own reply's flag.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.net.AsyncDataTask;

/**
 * Whether the user has a trade password; without one BuyFundActivity asks to set it first.
 */
class StatusCheckCallback extends AsyncDataTask<Boolean> {
    private final BuyFundActivity activity;

    StatusCheckCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Boolean hasPassword) {
        // Only an explicit false prompts the user; a null flag shows nothing, and so does a
        // missing reply, since no error handler is defined here.
        if (hasPassword != null && !hasPassword) {
            activity.showFirstTradePasswordTip();
        }
    }
}
