/*
 * Decides what the buy button does on BuyFundActivity. An amount that fails validation ends the
 * tap. A portfolio moves on to its proposal screen with the entered order details. A single fund
 * asks for the trade password directly.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.bean.SellFeeBean;

/**
 * BuyFundActivity's button: a valid amount asks for the trade password; a portfolio's (下一步) opens
 * its buy proposal, which takes the password.
 */
class SubmitClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    SubmitClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read before validation; it is null when the portfolio fee reply has not arrived.
        SellFeeBean fee = activity.buyFee;
        if (!activity.validateAmount()) {
            return;
        }
        if (activity.isPortfolio) {
            // Missing fee data sends both rates as 0. The amount goes on exactly as typed, as
            // text.
            CombinationProposalInfoActivity.startBuyActivity(activity, activity.fundId, activity.bankId, activity.amountInput.getText().toString(),
                    activity.selectedBank, fee == null ? 0 : fee.getFare_ratio_buy(), fee == null ? 0 : fee.getDiscount_rate_buy());
        } else {
            activity.showTradePasswordDialog();
        }
    }
}
