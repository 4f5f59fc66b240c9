/*
 * Uses one global layout pass to start the first collection of visible icons, at the earliest
 * moment the page has real sizes. The display stand's width is the signal that measuring has
 * happened.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Once the tag page is laid out (its display stand has a size), collects the icons on screen a
 * first time and stops listening.
 */
class ScrollLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ManagerChooseLabelFragment fragment;
    private final ImageView displayStand;
    private final View root;

    ScrollLayoutListener(ManagerChooseLabelFragment fragment, ImageView displayStand, View root) {
        this.fragment = fragment;
        this.displayStand = displayStand;
        this.root = root;
    }

    @Override
    public void onGlobalLayout() {
        // A width of 0 means the page has not been measured yet. The listener stays registered and
        // checks again on the next pass.
        if (displayStand.getWidth() == 0) {
            return;
        }
        // The listener is removed before collecting, so later layout passes never trigger another
        // first collection.
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.collectVisibleViews();
    }
}
