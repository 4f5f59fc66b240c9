/*
 * Hosts the financing screen for one required symbol. When its view is created it starts a
 * FinancingEngine load with a callback built around this fragment. showContent then fills two
 * containers with child fragments: the difference chart goes in fl_chart and the history table in
 * fl_data.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FinancingInfo;
import com.garretro.portfolio.engine.FinancingEngine;
import com.lidroid.xutils.view.annotation.ViewInject;

public class FinancingFragment extends BaseFragment {
    private String symbol;

    public static FinancingFragment newInstance(String symbol) {
        FinancingFragment fragment = new FinancingFragment();

        Bundle bundle = new Bundle();
        bundle.putString("extra_symbol", symbol);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_financing;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @ViewInject(R.id.ll_loading)
    View loadingView;


    private void prepareViews() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepareViews();
        loadData();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // A null or empty symbol stops creation with a RuntimeException.
        symbol = args.getString("extra_symbol");
        if(TextUtils.isEmpty(symbol))
            throw new RuntimeException("symbol is not exist");
    }

    private void loadData() {
        FinancingEngine engine = new FinancingEngine();
        // Each view creation starts a new load.
        engine.loadFinancing(symbol, new FinancingCallback(this));
    }

    void showContent(FinancingInfo financingInfo) {
        // Skips the update when the fragment is no longer added to its activity. Each replace
        // swaps out any child already in its container, so a later result replaces the earlier
        // chart and table.
        if (isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_chart, FinancingDiffFragment.newInstance(financingInfo.diffs)).commit();
            getChildFragmentManager().beginTransaction().replace(R.id.fl_data, FinancingHistoryFragment.newInstance(financingInfo.historyList)).commit();
        }
    }
}
