/*
 * Passes the trade password entered in the dialog to FixInvestPlanDetailActivity, which uses it to
 * stop the plan.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

/**
 * The trade password on FixInvestPlanDetailActivity stops the plan.
 */
class PasswordDialogListener implements TradePasswordDialogFragment.PasswordListener {
    private final FixInvestPlanDetailActivity activity;

    PasswordDialogListener(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordComplete(String password, TradePasswordDialogFragment dialog) {
        // The dialog's progress shows first; the reply handler later hides it or dismisses the
        // dialog.
        dialog.showProgress();
        activity.terminateWithPassword(password);
    }
}
