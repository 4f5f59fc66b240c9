/*
 * Opens the trade detail for a tapped wallet change, using its trade_id. Changes with no trade
 * behind them do nothing.
 */
package com.garretro.portfolio.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.WalletChangeBean;
import com.garretro.portfolio.ui.FundTradeDetailInfoActivity;

/**
 * A tap on a wallet change that came from a trade opens that trade's detail.
 */
class WalletChangeClickListener implements AdapterView.OnItemClickListener {
    private final MyPurseFragment fragment;

    WalletChangeClickListener(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A null or empty trade_id, or an item that is not a WalletChangeBean, opens nothing.
        if (item instanceof WalletChangeBean && !TextUtils.isEmpty(((WalletChangeBean) item).trade_id)) {
            fragment.startActivity(FundTradeDetailInfoActivity.newIntent(fragment.getActivity(),
                    ((WalletChangeBean) item).trade_id, false));
        }
    }
}
