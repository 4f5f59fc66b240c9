/*
 * Opens the fixed-investment help page in WebActivity, titled with the fix_invest_help string and
 * pointed at UrlBuilder's help URL.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.net.UrlBuilder;

/**
 * Opens the fixed-investment help page, from the plan list and the buy screen's title bar.
 */
class InvestPlanHelpClickListener implements View.OnClickListener {
    /**
     * The field is typed as the base screen, so any ModelAcitivity can use this listener.
     */
    private final ModelAcitivity activity;

    InvestPlanHelpClickListener(ModelAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(WebActivity.newIntent(activity, activity.getString(R.string.fix_invest_help), UrlBuilder.getHelpUrl()));
    }
}
