/*
 * Opens the detail screen of a tapped trade record in TradeRecordListFragment. The screen chosen
 * depends on whether the list shows a portfolio's trades.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.FundTradeBean;
import com.garretro.portfolio.ui.CombinationTradeDetaiInfoActivity;
import com.garretro.portfolio.ui.FundTradeDetailInfoActivity;

/**
 * A record of TradeRecordListFragment opens the trade's detail: a portfolio's trade opens the
 * portfolio trade detail.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final TradeRecordListFragment fragment;

    ItemClickListener(TradeRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the view's own adapter, so header and footer rows are
        // counted. The instanceof check below then skips them and any item that is not a
        // FundTradeBean.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof FundTradeBean) {
            String tradeId = ((FundTradeBean) item).getId();
            // isCombination picks the portfolio trade detail over the fund trade detail. Both are
            // opened with the same trade id and a false flag.
            fragment.startActivity(fragment.isCombination
                    ? CombinationTradeDetaiInfoActivity.newIntent(fragment.getActivity(), tradeId, false)
                    : FundTradeDetailInfoActivity.newIntent(fragment.getActivity(), tradeId, false));
        }
    }
}
