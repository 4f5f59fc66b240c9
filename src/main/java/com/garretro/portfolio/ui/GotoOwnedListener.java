/*
 * Builds a quote bean from the plan's fund and opens the fund info screen with it.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.bean.FundQuoteBean;

/**
 * "Go to owned" on FixInvestPlanDetailActivity opens the holding of the plan's fund.
 */
class GotoOwnedListener implements View.OnClickListener {
    private final FixInvestPlanDetailActivity activity;

    GotoOwnedListener(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does nothing until the plan and its fund have loaded.
        if (activity.investment != null && activity.investment.fund != null) {
            FundQuoteBean fund = new FundQuoteBean();
            // The plan keeps the fund id as a string, and Long.parseLong throws
            // NumberFormatException if it is not a whole number.
            fund.id = Long.parseLong(activity.investment.fund.id);
            fund.symbol = activity.investment.fund.symbol;
            fund.abbrName = activity.investment.fund.abbr_name;
            activity.startActivity(FundInfoActivity.newIntent(activity, fund));
        }
    }
}
