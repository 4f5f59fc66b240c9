/*
 * Sends the pull gesture to the cash-bao record fragment's loadData, which does the actual reload.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the cash-bao's trade records: loads page 1 again.
 */
class TradeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CashBaoRecodeListFragment fragment;

    TradeRefreshListener(CashBaoRecodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
