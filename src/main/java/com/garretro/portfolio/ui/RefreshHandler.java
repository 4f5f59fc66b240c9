/*
 * Forwards a pull-to-refresh gesture to the activity's requestData, which is the same call that
 * loads the plan screen.
 */
package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of FixInvestPlanDetailActivity: loads the plan and its records again.
 */
class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    private final FixInvestPlanDetailActivity activity;

    RefreshHandler(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.requestData();
    }
}
