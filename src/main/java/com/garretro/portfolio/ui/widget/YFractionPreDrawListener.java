/*
 * Runs before the next draw, when the layout has a size: unregisters itself, clears the layout's
 * stored listener, then reapplies the saved yFraction.
 */
package com.garretro.portfolio.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Applies a {@link SlidingRelativeLayout}'s y fraction once it has a size, then unregisters.
 */
class YFractionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final SlidingRelativeLayout layout;

    YFractionPreDrawListener(SlidingRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first, so the listener runs only once.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.preDrawListener = null;
        layout.setYFraction(layout.yFraction);
        return true;
    }
}
