/*
 * Receives the cash-bao's yield chart points for CashBaoProfitFragment. It stores them in the
 * fragment's yieldList, builds its rows, and hides the loading dialog when the request ends.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.bean.SepFundChartBean;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the cash-bao's chart points to its CashBaoProfitFragment, which builds its rows, and
 * closes the loading dialog either way.
 */
class ProfitDataCallback extends AsyncDataTask<List<SepFundChartBean>> {
    private final CashBaoProfitFragment fragment;

    ProfitDataCallback(CashBaoProfitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(List<SepFundChartBean> data) {
        // A null result becomes an empty list, so buildItems always has a list to read.
        fragment.yieldList = data != null ? data : new ArrayList<SepFundChartBean>();
        fragment.buildItems();
    }

    @Override
    public void onRequestEnd() {
        // The superclass's end handling runs first, then the loading is hidden whether the request
        // succeeded or failed.
        super.onRequestEnd();
        fragment.hideLoading();
    }
}
