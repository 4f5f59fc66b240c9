/*
 * On pull-to-refresh of MyFixInvestPlanListActivity, it fetches the plans again through fetchData.
 */
package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of MyFixInvestPlanListActivity: loads the first page again.
 */
class InvestPlanRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MyFixInvestPlanListActivity activity;

    InvestPlanRefreshListener(MyFixInvestPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchData();
    }
}
