/*
 * Hands off to the fragment's refreshVisibleViews. Because it is a Runnable, it can be posted so
 * that the work happens after the resume has finished.
 */
package com.garretro.portfolio.ui.fragment;

/**
 * On a resume after a pause, collects the icons on screen again.
 */
class ResumeRefreshTask implements Runnable {
    private final ManagerChooseLabelFragment fragment;

    ResumeRefreshTask(ManagerChooseLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshVisibleViews();
    }
}
