/*
 * Handles the trade-status reply: it stores the risk level, runs the risk check, and hands the
 * password flag to StatusCheckCallback.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.TradeStatusBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The user's trade status on BuyFundActivity: the risk level is checked against the fund's, and
 * a user without a trade password is asked to set one.
 */
class TradeStatusCallback extends AsyncDataTask<TradeStatusBean> {
    private final BuyFundActivity activity;

    TradeStatusCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(TradeStatusBean data) {
        // A null reply skips everything, so neither the risk check nor the password prompt runs.
        if (data == null) {
            return;
        }
        // Set before RiskCheckTask runs, because that task reads riskIndex.
        activity.riskIndex = data.risk_level;
        // Run at once: a task posted to delayHandler would be dropped by the fee debounce's
        // removeMessages(0), since a posted task's what is 0 too.
        activity.new RiskCheckTask().run();
        // Calls the other callback's onSucceed directly, without a second request. A null flag
        // prompts nothing.
        activity.statusCheckCallback.onSucceed(data.has_trade_password);
    }
}
