/*
 * Adapts BaseListEngine's load callbacks to ChooseBankActivity by passing each page bean and each
 * error straight to the methods of the same name, with no logic or state of its own.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;

/**
 * Hands the pages of banks, and a failure, on to ChooseBankActivity.
 */
class BankLoadListener implements BaseListEngine.OnDataLoadListener {
    private final ChooseBankActivity activity;

    BankLoadListener(ChooseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(MoreDataBean bean) {
        activity.onDataLoaded(bean);
    }

    @Override
    public void onLoadError() {
        activity.onLoadError();
    }
}
