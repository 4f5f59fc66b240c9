/*
 * Sends the right order once the six-digit entry is finished. The dialog shows progress first. The
 * order of the checks decides which submit method gets the password.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * The finished trade password on BuyFundActivity sends the order of its flow: a new plan (3), the
 * revised plan (4), a buy paid with cash-bao money, or a buy paid by card.
 */
class TradePasswordListener implements TradePasswordDialogFragment.PasswordListener {
    private final BuyFundActivity activity;

    TradePasswordListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordComplete(String password, TradePasswordDialogFragment dialog) {
        dialog.showProgress();
        // flowType is tested before isCash. For example, flowType 4 with isCash true sends
        // submitFixOrder, and only flowTypes other than 3 and 4 reach the payment choice.
        if (activity.flowType == 3) {
            activity.submitOrder(password);
        } else if (activity.flowType == 4) {
            activity.submitFixOrder(password);
        } else if (activity.isCash) {
            activity.submitRedeemOrder(password);
        } else {
            activity.submitPurchaseOrder(password);
        }
    }
}
