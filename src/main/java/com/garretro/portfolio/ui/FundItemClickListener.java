/*
 * Opens FundInfoActivity for the tapped holding and waits for its result under FUND_INFO_REQUEST.
 */
package com.garretro.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.MyFund;
import com.garretro.portfolio.utils.RequestCode;

/**
 * A holding row of MyFundsActivity opens the holding's detail.
 */
class FundItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFundsActivity activity;

    FundItemClickListener(MyFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not a MyFund, including a null item, are ignored by the instanceof check.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MyFund) {
            MyFund fund = (MyFund) item;
            // isFundPortfolio picks which of the holding's two objects is opened; the enum's
            // ordinal serves as the request code.
            activity.startActivityForResult(FundInfoActivity.newIntent(activity,
                    activity.isFundPortfolio ? fund.getFund_portfolio() : fund.getFund()), RequestCode.FUND_INFO_REQUEST.ordinal());
        }
    }
}
