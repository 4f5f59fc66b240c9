/*
 * A stateless Runnable that asks the fragment again on each run, so the same instance can be
 * posted repeatedly.
 */
package com.garretro.portfolio.ui.fragment;

/**
 * After the tag scroller has settled, collects the icons now on screen.
 */
class DelayedScrollTask implements Runnable {
    private final ManagerChooseLabelFragment fragment;

    DelayedScrollTask(ManagerChooseLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshVisibleViews();
    }
}
