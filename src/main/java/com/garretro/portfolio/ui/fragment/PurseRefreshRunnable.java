/*
 * Keeps the fragment rather than the spinner and reads refreshProgress only when it runs, so the
 * fragment must have set that field by then.
 */
package com.garretro.portfolio.ui.fragment;

/**
 * Starts the wallet's refresh spinner; posted, so that it runs once the spinner is laid out.
 */
class PurseRefreshRunnable implements Runnable {
    private final MyPurseFragment fragment;

    PurseRefreshRunnable(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshProgress.setRefreshing(true);
    }
}
