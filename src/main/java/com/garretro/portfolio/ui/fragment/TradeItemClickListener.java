package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.CashBaoTradeInfo;

/**
 * A tap on a cash-bao trade record opens the trade's detail (FundTradeDetailInfoActivity, by its
 * class name and its trade-id extra, while that screen is not yet in the build).
 */
class TradeItemClickListener implements AdapterView.OnItemClickListener {

    private final CashBaoRecodeListFragment fragment;

    TradeItemClickListener(CashBaoRecodeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof CashBaoTradeInfo)) {
            return;
        }
        Intent intent = new Intent().setClassName(fragment.getActivity(),
                "com.garretro.portfolio.ui.FundTradeDetailInfoActivity");
        intent.putExtra("mTradeId", ((CashBaoTradeInfo) item).getId());
        fragment.startActivity(intent);
    }
}
