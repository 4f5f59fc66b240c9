/*
 * Watches touches on the tag scroller only to notice when a gesture ends. It then asks the
 * fragment to schedule a new check of which icons are visible.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger leaves the tag scroller, the icons on screen are collected again once the
 * scroll has settled. The touch is left to the scroller.
 */
class ScrollTouchListener implements View.OnTouchListener {
    private final ManagerChooseLabelFragment fragment;

    ScrollTouchListener(ManagerChooseLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // CANCEL counts too, so a gesture that the system interrupts still leads to a new check.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            fragment.scheduleVisibleCheck();
        }
        // Returning false leaves the event unconsumed, so the scroller still scrolls and flings as
        // usual.
        return false;
    }
}
