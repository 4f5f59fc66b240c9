/*
 * Forwards the swipe-to-refresh gesture to FundCompanyDetialActivity.loadData; the listener holds
 * only the activity reference.
 */
package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh on the company page loads it again from the first page.
 */
class CompanyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final FundCompanyDetialActivity owner;

    CompanyRefreshListener(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadData();
    }
}
