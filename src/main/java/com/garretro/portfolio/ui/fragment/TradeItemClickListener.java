/*
 * Opens the detail screen for a tapped cash-bao trade record, using the record's id. The false
 * argument is the same one the other record lists pass.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.CashBaoTradeInfo;
import com.garretro.portfolio.ui.FundTradeDetailInfoActivity;

/**
 * A tap on a cash-bao trade record opens the trade's detail.
 */
class TradeItemClickListener implements AdapterView.OnItemClickListener {

    private final CashBaoRecodeListFragment fragment;

    TradeItemClickListener(CashBaoRecodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof check also skips null items and any header or footer rows whose items are
        // of other types.
        if (!(item instanceof CashBaoTradeInfo)) {
            return;
        }
        fragment.startActivity(FundTradeDetailInfoActivity.newIntent(fragment.getActivity(), ((CashBaoTradeInfo) item).getId(), false));
    }
}
