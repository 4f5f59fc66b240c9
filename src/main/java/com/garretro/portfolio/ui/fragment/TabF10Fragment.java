/*
 * Shows one F10 table for a symbol. The symbol and the table type come from the arguments in
 * onCreate. Once the view exists, onViewCreated starts the request for that type. The engine's
 * callback then inflates one row per shareholder into rowsLayout. STOCK_HODLER is the only type
 * that loads anything.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.StockHolderBean;
import com.garretro.portfolio.engine.FinancingEngine;
import com.garretro.portfolio.net.EngineCallback;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * One F10 data table of a stock, chosen by its TabType: for STOCK_HODLER, the largest
 * shareholders with their shares and percentage.
 */
public class TabF10Fragment extends BaseFragment {

    /** The F10 tables. */
    public enum TabType {
        STOCK_HODLER
    }

    /**
     * The container that showHolders appends the shareholder rows to.
     */
    @ViewInject(R.id.ll_f10_rows)
    private LinearLayout rowsLayout;

    private String symbol;
    private TabType tabType;

    public static TabF10Fragment newInstance(String symbol, TabType tabType) {
        TabF10Fragment fragment = new TabF10Fragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads back.
        bundle.putString("extra_symbol", symbol);
        bundle.putSerializable("extra_tab_type", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_f10;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, symbol and tabType stay null, and onViewCreated requests nothing.
        if (getArguments() != null) {
            symbol = getArguments().getString("extra_symbol");
            tabType = (TabType) getArguments().getSerializable("extra_tab_type");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any tab type other than STOCK_HODLER leaves the table empty.
        if (tabType == TabType.STOCK_HODLER) {
            new FinancingEngine().queryTopHolders(symbol, new EngineCallback<List<StockHolderBean>>() {
                @Override
                protected void onSuccess(List<StockHolderBean> result) {
                    // The answer can arrive after the fragment has left its activity. isAdded
                    // stops rows from being built with no activity, and a null result draws
                    // nothing.
                    if (isAdded() && result != null) {
                        showHolders(result);
                    }
                }
            });
        }
    }

    private void showHolders(List<StockHolderBean> holders) {
        // Rows are appended to whatever rowsLayout already holds, in the order the list gives.
        for (StockHolderBean holder : holders) {
            View row = View.inflate(getActivity(), R.layout.item_f10_holder, null);
            ((TextView) row.findViewById(R.id.tv_holder_name)).setText(holder.name);
            ((TextView) row.findViewById(R.id.tv_holder_amount)).setText(NumberFormatUtils.format(holder.amount));
            ((TextView) row.findViewById(R.id.tv_holder_percent)).setText(holder.percent);
            // Each row shows the holder's name, the amount formatted by NumberFormatUtils, and the
            // percentage exactly as the server sent it.
            rowsLayout.addView(row);
        }
    }
}
