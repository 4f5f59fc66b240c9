/*
 * Reloads the monthly reports from their first page when the user pulls to refresh.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull to refresh on the monthly reports loads them again from the first page. */
class MonthReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MonthReportFragment fragment;

    MonthReportRefreshListener(MonthReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Calls loadData(), the same as the first load, rather than adding a page.
        fragment.loadData();
    }
}
