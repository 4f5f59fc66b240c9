/*
 * Decides, on each finger lift over the financing table, whether FinancingHistoryFragment should
 * snap to a column. It compares the lift point with the point where the finger went down.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger leaves the financing table, snaps it to a column: back when the finger moved
 * right, forward when it moved left.
 */
class HistoryTouchListener implements View.OnTouchListener {
    private final FinancingHistoryFragment fragment;
    /**
     * The x of the last ACTION_DOWN. It is kept between events so that ACTION_UP can compare
     * against it.
     */
    private float downX;

    HistoryTouchListener(FinancingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // A lift at exactly the down point counts as a tap. It returns false so the view
                // still gets its click.
                if (event.getX() != downX) {
                    // scrolledForward is true only when the lift is to the right of the down
                    // point. For example, down at 100 and up at 160 gives true, while up at 40
                    // gives false.
                    fragment.scrolledForward = event.getX() > downX;
                    fragment.scrollByItem();
                    // Returning true consumes the lift, so a swipe does not also fire a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
