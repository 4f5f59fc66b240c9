/*
 * Click handler that builds a SelectStockBean from the plan's fund fields and opens
 * FundDetailActivity with it.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.SelectStockBean;

/**
 * The fund name on FixInvestPlanDetailActivity opens the fund's page.
 */
class FundClickListener implements View.OnClickListener {
    private final FixInvestPlanDetailActivity activity;

    FundClickListener(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the plan and its fund have loaded.
        if (activity.investment != null && activity.investment.fund != null) {
            FixInvestmentBean.FundInfo fund = activity.investment.fund;
            // Only the symbol, code, abbreviated name and symbol_stype are copied across.
            SelectStockBean bean = new SelectStockBean();
            bean.symbol = fund.symbol;
            bean.code = fund.code;
            bean.abbrName = fund.abbr_name;
            bean.symbol_stype = fund.symbol_stype;
            activity.startActivity(FundDetailActivity.newIntent(activity, bean));
        }
    }
}
