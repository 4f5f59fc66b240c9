/*
 * Turns a tapped holding row into a SelectStockBean and opens that holding's detail page. The
 * holding's id, symbol, name and symbol type are copied field by field.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.garretro.portfolio.bean.ConStockBean;
import com.garretro.portfolio.bean.SelectStockBean;
import com.garretro.portfolio.ui.FundDetailActivity;

/** A holding's row opens its page; the fund row opens nothing. */
class StockItemClickListener implements AdapterView.OnItemClickListener {
    private final FragmentStockPositionBottom fragment;

    StockItemClickListener(FragmentStockPositionBottom fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects each row item to be a ConStockBean or null.
        ConStockBean stock = (ConStockBean) parent.getItemAtPosition(position);
        // A null item opens nothing.
        if (stock != null) {
            SelectStockBean bean = new SelectStockBean();
            bean.id = stock.getId();
            bean.symbol = stock.getSymbol();
            // code and symbol both come from the same symbol value.
            bean.code = stock.getSymbol();
            bean.name = stock.getSymbol_name();
            bean.symbol_type = stock.getSymbol_type();
            fragment.startActivity(FundDetailActivity.newIntent(fragment.getActivity(), bean));
        }
    }
}
