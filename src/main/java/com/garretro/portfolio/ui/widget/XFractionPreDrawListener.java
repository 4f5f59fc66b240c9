/*
 * Runs before the next draw, when the layout has a size: unregisters itself, clears the layout's
 * stored listener, then reapplies the saved xFraction.
 */
package com.garretro.portfolio.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a {@link SlidingRelativeLayout}'s x fraction once it has a size, then unregisters.
 */
class XFractionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final SlidingRelativeLayout layout;

    XFractionPreDrawListener(SlidingRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so the listener runs only once.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.preDrawListener = null;
        layout.setXFraction(layout.xFraction);
        return true;
    }
}
