/*
 * Shows a portfolio's position history as a paged list. A BaseListEngine, built on first use,
 * fetches pages of HistoryPositionDetail from the portfolio's history URL. Each page is flattened
 * into the shared rows list, which one adapter draws with a date handler and an item handler. The
 * first load and pull-to-refresh both go through the engine: page one clears the rows and later
 * pages append to them. The refresh spinner stops when a page arrives or fails.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.garretro.adapter.base.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.HistoryPositionDetail;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.itemhandler.fundcombinationhistory.HistoryPositionDateHandler;
import com.garretro.portfolio.bean.itemhandler.fundcombinationhistory.HistoryPositionItemHandler;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A portfolio's position changes, newest first: each change's date row, then a row per holding
 * it changed.
 */
public class HistoryPositionDetailActivity extends LoadMoreListActivity implements SwipeRefreshLayout.OnRefreshListener {
    private BaseListEngine engine;
    private final List<Object> rows = new ArrayList<Object>();
    private BaseAdapter adapter;

    public static Intent newIntent(Context context, String portfolioId) {
        // The portfolio id travels as an extra and is read only when getPager first builds the
        // engine.
        return new Intent(context, HistoryPositionDetailActivity.class).putExtra("portfolio_id", portfolioId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.history_position_title);
        initData();
    }

    @Override
    void initData() {
        // The spinner is shown by hand, since the first load is not started by a pull.
        swipeRefreshLayout.setRefreshing(true);
        setHttpHandler(getPager().loadData());
    }

    @Override
    public void onRefresh() {
        setHttpHandler(getPager().refresh());
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return this;
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        // Rows here open nothing, so there is no item listener.
        return null;
    }

    @Override
    BaseListEngine getPager() {
        if (engine == null) {
            engine = new BaseListEngine(this);
            // MessageFormat fills the template's {0} with the portfolio id.
            engine.setUrl(MessageFormat.format(Urls.PORTFOLIO_HISTORY, getIntent().getStringExtra("portfolio_id")));
            engine.setType(new TypeToken<MoreDataBean<HistoryPositionDetail>>() {
            }.getType());
        }
        return engine;
    }

    @Override
    ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FundManagerAdapter(this, rows).addHandler(new HistoryPositionDateHandler(this))
                    .addHandler(new HistoryPositionItemHandler(this));
        }
        return adapter;
    }

    @Override
    public void onDataLoaded(MoreDataBean dataBean) {
        super.onDataLoaded(dataBean);
        swipeRefreshLayout.setRefreshing(false);
        // Page one, whether from the first load or a refresh, replaces the list; later pages
        // append to it.
        if (dataBean.getCurrentPage() == 1) {
            rows.clear();
        }
        for (Object result : dataBean.getResults()) {
            HistoryPositionDetail detail = (HistoryPositionDetail) result;
            // Each change adds its date row and then its holdings. For example, two changes of two
            // holdings each give six rows: date, holding, holding, date, holding, holding.
            rows.add(detail.getDate());
            if (detail.getPositions() != null) {
                rows.addAll(detail.getPositions());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadError() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
