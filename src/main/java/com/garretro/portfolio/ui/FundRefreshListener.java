/*
 * When the user pulls the list down, it reloads MyFundsActivity's holdings by calling its initData
 * again.
 */
package com.garretro.portfolio.ui;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh of MyFundsActivity: loads the holdings again.
 */
class FundRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MyFundsActivity activity;

    FundRefreshListener(MyFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.initData();
    }
}
