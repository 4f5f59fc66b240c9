package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * The company's first managers arrived: keep them and rebuild the rows.
 */
class ManagersCallback extends AsyncDataTask<List<FundManagerBean>> {
    private final FundCompanyDetialActivity owner;

    ManagersCallback(FundCompanyDetialActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSucceed(List<FundManagerBean> data) {
        owner.managers = data;
        owner.rebuildItems();
    }
}
