/*
 * Bridges the list view's load-more event to FundCompanyDetialActivity.loadNextPage; the listener
 * keeps no state of its own.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.ui.widget.PullToRefreshListView;

/**
 * Load-more on the company page asks for the next page of funds.
 */
class CompanyLoadMoreListener implements PullToRefreshListView.LoadMoreListener {
    private final FundCompanyDetialActivity owner;

    CompanyLoadMoreListener(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadNextPage();
    }
}
