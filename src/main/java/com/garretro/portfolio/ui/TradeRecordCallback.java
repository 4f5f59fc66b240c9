package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The buy fee rule on BuyFundActivity, shown while no amount is typed. Its answer lowers
 * pendingLevel.
 */
class TradeRecordCallback extends AsyncDataTask<SellFeeBean> {
    private final BuyFundActivity activity;

    TradeRecordCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(SellFeeBean data) {
        activity.buyFee = data;
        activity.pendingLevel--;
        activity.updateFeeHint(activity.amountInput.getText().toString());
    }
}
