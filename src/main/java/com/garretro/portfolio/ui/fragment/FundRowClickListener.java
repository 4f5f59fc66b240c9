/*
 * Opens the fund detail screen for a tapped fund row of MyOwendDetailFragment, using the fund
 * stored in the row's tag.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.ui.FundDetailActivity;

/**
 * A fund row of MyOwendDetailFragment (its tag is the fund) opens the fund's page.
 */
class FundRowClickListener implements View.OnClickListener {
    private final MyOwendDetailFragment fragment;

    FundRowClickListener(MyOwendDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a FundShare.Fund or null. A row with no tag does nothing, and a tag of
        // another type makes the cast throw ClassCastException.
        FundShare.Fund fund = (FundShare.Fund) v.getTag();
        if (fund != null) {
            // Only the id, symbol, abbreviated name and symbol_stype are copied, because
            // FundDetailActivity.newIntent takes a SelectStockBean rather than the fund itself.
            SelectStockBean bean = new SelectStockBean();
            bean.id = fund.id;
            bean.symbol = fund.symbol;
            bean.abbrName = fund.abbr_name;
            bean.symbol_stype = fund.symbol_stype;
            fragment.startActivity(FundDetailActivity.newIntent(fragment.getActivity(), bean));
        }
    }
}
