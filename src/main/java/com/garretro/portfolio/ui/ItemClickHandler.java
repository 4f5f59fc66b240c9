/*
 * Opens FundTradeDetailInfoActivity for the trade record tapped in the plan detail's list, passing
 * the record's id and false.
 */
package com.garretro.portfolio.ui;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.TradeRecord;

/**
 * A paid record tapped on FixInvestPlanDetailActivity opens that trade's detail.
 */
class ItemClickHandler implements AdapterView.OnItemClickListener {
    private final FixInvestPlanDetailActivity activity;

    ItemClickHandler(FixInvestPlanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only TradeRecord rows react; other rows in the list open nothing.
        if (parent.getItemAtPosition(position) instanceof TradeRecord) {
            TradeRecord record = (TradeRecord) parent.getItemAtPosition(position);
            activity.startActivity(FundTradeDetailInfoActivity.newIntent(activity, record.getId(), false));
        }
    }
}
