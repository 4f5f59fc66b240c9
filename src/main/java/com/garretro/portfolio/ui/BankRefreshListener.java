/*
 * Connects the swipe gesture on ChooseBankActivity to its data load, holding only the activity it
 * reloads.
 */
package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the bank list loads it again from the first page.
 */
class BankRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ChooseBankActivity activity;

    BankRefreshListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Runs the same load the screen starts with.
        activity.initData();
    }
}
