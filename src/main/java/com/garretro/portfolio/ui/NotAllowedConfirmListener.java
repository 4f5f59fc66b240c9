/*
 * Attached to the confirm button of BuyFundActivity's not-allowed message; a tap finishes the buy
 * screen and returns the user to the screen before it.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * Confirming BuyFundActivity's "not allowed" message closes the screen.
 */
class NotAllowedConfirmListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    NotAllowedConfirmListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
