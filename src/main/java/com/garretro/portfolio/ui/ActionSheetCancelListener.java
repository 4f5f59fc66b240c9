/*
 * Forwards the action sheet's cancel event to CashBaoProfitActivity, which flips the sheet's
 * state; the listener keeps no state of its own.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.ui.widget.ActionSheetLayout;

/**
 * A tap on the mask behind the profit screen's action sheet closes the sheet.
 */
class ActionSheetCancelListener implements ActionSheetLayout.OnCancelListener {
    private final CashBaoProfitActivity activity;

    ActionSheetCancelListener(CashBaoProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.toggleActionSheet();
    }
}
