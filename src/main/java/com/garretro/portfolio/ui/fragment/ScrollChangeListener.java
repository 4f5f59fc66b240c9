/*
 * Keeps the financing table's two arrow buttons in step with a horizontal scroller. The two end
 * events set both arrows, and any ordinary scroll sets only the left arrow.
 */
package com.garretro.portfolio.ui.fragment;

import android.widget.HorizontalScrollView;

import com.garretro.portfolio.ui.widget.ObservableHorizontalScrollView;

/**
 * Enables the financing table's arrows by the scroll position: no left arrow at the start, no
 * right arrow at the end.
 */
class ScrollChangeListener implements ObservableHorizontalScrollView.OnScrollChangedListener {
    private final FinancingHistoryFragment fragment;

    ScrollChangeListener(FinancingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReachEnd() {
        // At the right end, only going back is possible.
        fragment.rightArrow.setEnabled(false);
        fragment.leftArrow.setEnabled(true);
    }

    @Override
    public void onScrollChanged2(HorizontalScrollView who, int l, int t, int oldl, int oldt) {
        // Only the left arrow follows the offset. For example, l = 0 disables it and any positive
        // l enables it. The right arrow changes only at the two ends.
        fragment.leftArrow.setEnabled(l > 0);
    }

    @Override
    public void onReachStart() {
        // At the left end, only going forward is possible.
        fragment.leftArrow.setEnabled(false);
        fragment.rightArrow.setEnabled(true);
    }
}
