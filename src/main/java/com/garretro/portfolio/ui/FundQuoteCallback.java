/*
 * Keeps the fetched fund quote on BuyFundActivity, redraws the fund info, and marks the quote as
 * loaded in the activity's shared load bits.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The quote of the fund BuyFundActivity buys: it fills the screen and lets the screen go on once
 * the cards are there too.
 */
class FundQuoteCallback extends AsyncDataTask<FundQuoteBean> {
    private final BuyFundActivity activity;

    FundQuoteCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(FundQuoteBean data) {
        // An empty reply leaves the load bit unset, so the screen stays waiting.
        if (data == null) {
            return;
        }
        activity.fundQuote = data;
        activity.loadFundInfo();
        // The bit is set before queryTradeStatusIfReady checks the load bits.
        activity.loadState |= activity.firstLoadFlag;
        activity.queryTradeStatusIfReady();
        activity.updateSubmitState();
    }
}
