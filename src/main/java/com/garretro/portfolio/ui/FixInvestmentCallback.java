/*
 * Both outcomes set the same bit before checkLoadFinished, so the detail screen's finish check
 * counts this load as answered even when it fails.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The plan of FixInvestPlanDetailActivity: it fills the header and the bottom bar, and marks the
 * plan's load as answered (bit 1).
 */
class FixInvestmentCallback extends AsyncDataTask<FixInvestmentBean> {
    private final FixInvestPlanDetailActivity activity;

    FixInvestmentCallback(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(FixInvestmentBean data) {
        activity.loadState |= 1;
        // A null plan keeps the previous investment and leaves the views untouched.
        if (data != null) {
            activity.investment = data;
            activity.fillDetails();
            activity.updateBottomBar();
        }
        activity.checkLoadFinished();
    }

    @Override
    public void onError() {
        activity.loadState |= 1;
        activity.checkLoadFinished();
    }
}
