/*
 * Callback for the buy fee rule request: it stores the rule on BuyFundActivity, resets the default
 * fee text and the pending level, then redraws the fee hint for whatever amount is typed.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The buy fee rule on BuyFundActivity, shown while no amount is typed. Its answer lowers
 * pendingLevel, which requestSellFeeInfo raised.
 */
class BuyFeeRuleCallback extends AsyncDataTask<SellFeeBean> {
    private final BuyFundActivity activity;

    BuyFeeRuleCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(SellFeeBean data) {
        activity.buyFee = data;
        // The fee line's default: the fund's minimum, shown again once an amount is within the limits.
        activity.defaultFeeHtml = activity.getString(R.string.buy_fund_lt_redeem_tip, String.valueOf(activity.minAmount));
        // Once the cards have answered too, nothing else is pending.
        activity.pendingLevel = (activity.loadState & activity.secondLoadFlag) != 0 ? activity.minLevel : activity.pendingLevel - 1;
        // Redrawing last means the hint sees the new buyFee, defaultFeeHtml and pendingLevel
        // together.
        activity.updateFeeHint(activity.amountInput.getText().toString());
    }
}
