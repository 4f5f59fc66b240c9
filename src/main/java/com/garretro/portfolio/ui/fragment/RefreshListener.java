/*
 * Passes the pull gesture to the trade record fragment's own onRefresh. The listener holds no
 * state of its own.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of TradeRecordListFragment, handed to its onRefresh.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final TradeRecordListFragment fragment;

    RefreshListener(TradeRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
