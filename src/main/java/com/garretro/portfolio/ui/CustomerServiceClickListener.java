/*
 * Click handler that shows the dial dialog from DialogUtils over BuyFundActivity, which acts as
 * the dialog's host.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.utils.DialogUtils;

/**
 * BuyFundActivity's phone button: offers to call customer service.
 */
class CustomerServiceClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    CustomerServiceClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.showDialDialog(activity);
    }
}
