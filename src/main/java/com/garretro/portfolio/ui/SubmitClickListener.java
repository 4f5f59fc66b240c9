package com.garretro.portfolio.ui;

import android.view.View;

/**
 * BuyFundActivity's button: a valid amount asks for the trade password.
 */
class SubmitClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    SubmitClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateAmount()) {
            activity.showTradePasswordDialog();
        }
    }
}
