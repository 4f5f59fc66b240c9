/*
 * Hands off to the fragment's refreshVisibleViews, so that it can be posted once the page is
 * showing.
 */
package com.garretro.portfolio.ui.fragment;

/**
 * When the tag page becomes visible, collects the icons on screen again.
 */
class VisibleRefreshTask implements Runnable {
    private final ManagerChooseLabelFragment fragment;

    VisibleRefreshTask(ManagerChooseLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshVisibleViews();
    }
}
