/*
 * Gives the whole risk block the same effect as tapping its checkbox, then makes the submit state
 * follow.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * A tap on BuyFundActivity's risk block ticks or unticks its agree box.
 */
class RiskLayoutClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    RiskLayoutClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.riskAgreeCheckBox.setChecked(!activity.riskAgreeCheckBox.isChecked());
        // Runs after the toggle, so the submit button's state reflects the new tick.
        activity.updateSubmitState();
    }
}
