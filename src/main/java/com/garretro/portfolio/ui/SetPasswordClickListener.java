/*
 * Starts TradePasswordSettingActivity with a plain Intent, carrying no extras.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;

/**
 * "Set now" on BuyFundActivity's prompt: the trade password setting.
 */
class SetPasswordClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    SetPasswordClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TradePasswordSettingActivity.class));
    }
}
