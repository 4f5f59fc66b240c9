/*
 * Opens the trade record screen; the activity's isFundPortfolio flag decides whether portfolio or
 * fund records show.
 */
package com.garretro.portfolio.ui;

import android.view.View;

/**
 * MyFundsActivity's record button: the trade records of funds or of portfolios.
 */
class RecordClickListener implements View.OnClickListener {
    private final MyFundsActivity activity;

    RecordClickListener(MyFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isFundPortfolio is passed as TradeRecordActivity's isCombination, so true picks the
        // portfolio record fragment.
        activity.startActivity(TradeRecordActivity.newIntent(activity, activity.isFundPortfolio));
    }
}
