/*
 * Turns every touch on the title into at most one action-sheet toggle, which fires on finger lift.
 */
package com.garretro.portfolio.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the profit screen's title opens or closes its action sheet when the finger lifts.
 */
class ProfitTouchListener implements View.OnTouchListener {
    private final CashBaoProfitActivity activity;

    ProfitTouchListener(CashBaoProfitActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.toggleActionSheet();
        }
        // Returning true for ACTION_DOWN too is what makes Android deliver the later ACTION_UP to
        // this listener. It also keeps the view's own click handling from running.
        return true;
    }
}
