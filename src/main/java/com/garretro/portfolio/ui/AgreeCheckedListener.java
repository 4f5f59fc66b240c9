/*
 * Rechecks BuyFundActivity's submit state whenever the agreement box changes; the new checked
 * value is not passed on, so updateSubmitState works the state out itself.
 */
package com.garretro.portfolio.ui;

import android.widget.CompoundButton;

/**
 * The agreement box of BuyFundActivity enables the button.
 */
class AgreeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final BuyFundActivity activity;

    AgreeCheckedListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.updateSubmitState();
    }
}
