/*
 * Shows the monthly report for one portfolio. onCreate sets up the title bar and title, then puts
 * a MonthReportFragment built from the portfolio id in the Intent into the content area.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.MonthReportFragment;

public class MonthReportActivity extends ModelAcitivity {

    /**
     * The extra key here must match the one that loadFragment reads.
     */
    public static Intent newIntent(Context context, String portfolioId) {
        Intent intent = new Intent(context, MonthReportActivity.class);
        intent.putExtra("portfolio_id", portfolioId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        setTitle(R.string.combination_monthly_report);
        initViews();
        loadFragment();
    }

    private void initViews() {
    }


    private void loadFragment() {
        // If the extra is missing, this gives a null id, and the null id is passed to the fragment
        // as it is.
        String portfolioId = getIntent().getStringExtra("portfolio_id");


        replaceContentFragment(MonthReportFragment.newInstance(portfolioId));
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public int getPageStatisticsStringId() {
        return R.string.combination_monthly_report;
    }

}
