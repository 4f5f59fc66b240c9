package com.garretro.portfolio.ui;

import android.view.View;

/**
 * "Go to owned" on FixInvestPlanDetailActivity opens the plan's fund.
 */
class GotoOwnedListener implements View.OnClickListener {
    private final FixInvestPlanDetailActivity activity;

    GotoOwnedListener(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FundClickListener(activity).onClick(v);
    }
}
