package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.ui.FundTradeDetailInfoActivity;

/**
 * A record row of MyTradeRecordListFragment (its tag is the record) opens the trade's detail.
 */
class TradeRecordClickListener implements View.OnClickListener {
    private final MyTradeRecordListFragment fragment;

    TradeRecordClickListener(MyTradeRecordListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each record row must carry its TradeRecord as its tag before it can be clicked, because
        // the cast and getId depend on it.
        TradeRecord record = (TradeRecord) v.getTag();
        fragment.startActivity(FundTradeDetailInfoActivity.newIntent(fragment.getActivity(), record.getId(), false));
    }
}
