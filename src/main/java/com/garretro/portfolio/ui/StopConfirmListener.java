/*
 * Passes the stop confirmation to the activity's showPasswordDialog; the plan is stopped only
 * after the password is entered.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * Confirming the stop on FixInvestPlanDetailActivity asks for the trade password.
 */
class StopConfirmListener implements View.OnClickListener {
    private final FixInvestPlanDetailActivity activity;

    StopConfirmListener(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPasswordDialog();
    }
}
