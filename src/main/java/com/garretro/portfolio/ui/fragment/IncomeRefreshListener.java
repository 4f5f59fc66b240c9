/*
 * Reloads the cash-bao income list from page 1 when the user pulls to refresh.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the cash-bao's incomes: loads page 1 again.
 */
class IncomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CashBaoIncomeFragment fragment;

    IncomeRefreshListener(CashBaoIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Calls loadData() rather than a refresh call, so the list starts again from its first
        // page.
        fragment.loadData();
    }
}
