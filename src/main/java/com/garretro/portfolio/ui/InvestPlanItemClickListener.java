/*
 * Opens FixInvestPlanDetailActivity for the plan the user tapped, passing that plan's id.
 */
package com.garretro.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.FixInvestmentBean;

/**
 * Opens the plan tapped in MyFixInvestPlanListActivity.
 */
class InvestPlanItemClickListener implements AdapterView.OnItemClickListener {
    private final MyFixInvestPlanListActivity activity;

    InvestPlanItemClickListener(MyFixInvestPlanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the adapter view, so header rows are counted in the position.
        Object item = parent.getItemAtPosition(position);
        // Rows that are not plans open nothing.
        if (item instanceof FixInvestmentBean) {
            activity.startActivity(FixInvestPlanDetailActivity.createIntent(activity, ((FixInvestmentBean) item).id));
        }
    }
}
