/*
 * Answers the request for a portfolio buy's fee rates. Both outcomes hide the progress indicator.
 * On success the rates are stored in the activity's buyFee and shown as formatted text.
 * SubmitClickListener later reads buyFee for the rates it passes on.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.TradeDirectionUtils;

/**
 * The fee rates of a portfolio buy on BuyFundActivity.
 */
class PortfolioFeeCallback extends AsyncDataTask<SellFeeBean> {
    private final BuyFundActivity activity;

    PortfolioFeeCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(SellFeeBean data) {
        activity.hideProgress();
        // Kept on the activity so that the submit button can pass these rates to the portfolio
        // proposal screen; until this runs, buyFee stays null there and the rates go as 0.
        activity.buyFee = data;
        activity.showFee(TradeDirectionUtils.formatFee(data, false));
    }

    @Override
    public void onError() {
        activity.hideProgress();
    }
}
