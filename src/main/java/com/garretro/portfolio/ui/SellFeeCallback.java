/*
 * Handles the fee reply for the amount typed on BuyFundActivity. The reply is stored as sellFee
 * and shown with formatFee's flag set to true. Both outcomes clear the activity's orderPending
 * flag.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.TradeDirectionUtils;

/**
 * The fee of the typed amount on BuyFundActivity.
 */
class SellFeeCallback extends AsyncDataTask<SellFeeBean> {
    private final BuyFundActivity activity;

    SellFeeCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(SellFeeBean data) {
        // Cleared on success and on error alike, so the flag never stays true after a reply.
        activity.orderPending = false;
        activity.sellFee = data;
        activity.showFee(TradeDirectionUtils.formatFee(data, true));
    }

    @Override
    public void onError() {
        activity.orderPending = false;
    }
}
