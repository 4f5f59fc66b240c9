/*
 * Click handler that closes BuyFundActivity from the set-password prompt, holding a reference to
 * that activity.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * "Cancel" on BuyFundActivity's set-password prompt: without a password there is no buying, so
 * the screen closes.
 */
class CancelSetPasswordClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    CancelSetPasswordClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish ends the whole activity, not just the prompt.
        activity.finish();
    }
}
