/*
 * Shows one stock's shareholder history. The screen requires a symbol argument and requests the
 * history through FinancingEngine once the view exists. The request's callback is built with this
 * fragment, and showHolderCharts places the response in two child fragments: a history chart, and
 * a TabF10Fragment for the same symbol.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.WrapHolderHistory;
import com.garretro.portfolio.engine.FinancingEngine;
import com.lidroid.xutils.view.annotation.ViewInject;

public class StockHolderFragment extends BaseFragment {

    @ViewInject(R.id.ll_loading)
    View loadingView;

    private String symbol;

    public static StockHolderFragment newInstance(String symbol) {
        StockHolderFragment stockHolderFragment = new StockHolderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_symbol", symbol);
        stockHolderFragment.setArguments(bundle);
        return stockHolderFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_stock_holder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    private void readArguments() {
        // Throws when the fragment is created without arguments or with an empty symbol, so
        // newInstance is the supported way to build it.
        symbol = getArguments().getString("extra_symbol");
        if (TextUtils.isEmpty(symbol)) {
            throw new RuntimeException("symbol is not exist");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadHolderHistory();
    }

    private void initViews() {
    }

    private void loadHolderHistory() {
        // Each view creation sends a fresh request with a new engine.
        new FinancingEngine().queryHolderHistory(symbol, new HolderDataCallback(this));
    }

    void showHolderCharts(WrapHolderHistory response) {
        // The response can come back after the fragment has left its host. Committing to the child
        // manager is skipped in that case.
        if (!isAdded()) {
            return;
        }
        // replace swaps out any chart from an earlier response instead of stacking a second one.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_chart, StockHolderHistoryFragment.newInstance(response)).commit();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_data, TabF10Fragment.newInstance(symbol,
                TabF10Fragment.TabType.STOCK_HODLER))
                .commit();
    }
}
