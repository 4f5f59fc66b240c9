/*
 * Receives the fund company summary for FundCompanyDetialActivity, stores it on the activity and
 * asks it to rebuild its list rows.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FundCompanyBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The company's summary arrived: keep it and rebuild the rows.
 */
class CompanyCallback extends AsyncDataTask<FundCompanyBean> {
    private final FundCompanyDetialActivity owner;

    CompanyCallback(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(FundCompanyBean data) {
        // Stored before the rebuild so the rows read the new summary.
        owner.company = data;
        owner.rebuildItems();
    }
}
