/*
 * Callback for the plan's first debit date: it writes the labelled date into BuyFundActivity's
 * firstDebitText.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * Shows on BuyFundActivity the first debit date of the plan as it is chosen.
 */
class FirstDebitDateCallback extends AsyncDataTask<FixInvestmentBean> {
    private final BuyFundActivity activity;

    FirstDebitDateCallback(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(FixInvestmentBean data) {
        // A null reply or a screen without the date view leaves the text as it was; the label and
        // the date are joined by a full-width colon.
        if (data != null && activity.firstDebitText != null) {
            activity.firstDebitText.setText(activity.getString(R.string.first_debit_date) + "：" + data.first_date);
        }
    }
}
