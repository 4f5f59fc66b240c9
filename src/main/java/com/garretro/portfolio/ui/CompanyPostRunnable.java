/*
 * Runnable to post to a view's queue, so setRefreshing runs after layout rather than while the
 * screen is still being built.
 */
package com.garretro.portfolio.ui;

/**
 * Shows the company page's refresh indicator once the layout is up.
 */
class CompanyPostRunnable implements Runnable {
    private final FundCompanyDetialActivity owner;

    CompanyPostRunnable(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
    }
}
