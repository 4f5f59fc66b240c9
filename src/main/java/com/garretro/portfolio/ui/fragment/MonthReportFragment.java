/*
 * Shows a paged list of monthly report items for the portfolio id passed in the arguments.
 * MonthReportEngine fetches the pages, and onDataLoaded folds each page into reportItems. A
 * FundManagerAdapter with a TopicsHandler renders that same list. The adapter and the engine are
 * built lazily and cached, so every caller gets the same instances. Loading starts when the view
 * is created and runs again on every resume.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.garretro.adapter.base.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.itemhandler.TopicsHandler;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.MonthReportEngine;

import java.util.ArrayList;
import java.util.List;

public class MonthReportFragment extends AutoListLoadMoreListFragment {

    private BaseAdapter listAdapter;
    /**
     * Shared by reference with the adapter, which is notified of changes. The list is changed in
     * place rather than replaced, so the adapter always sees the current rows.
     */
    private List<Object> reportItems = new ArrayList<>();
    private MonthReportEngine reportEngine = null;

    public static MonthReportFragment newInstance(String user_id) {
        MonthReportFragment fragment = new MonthReportFragment();

        Bundle args = new Bundle();

        // Stored under "portfolio_id", the key createDataEngine reads. If the two keys stop
        // matching, the engine receives a null id.
        args.putString("portfolio_id", user_id);

        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setDivider(null);
        showLoading();
        loadData();
    }

    @Override
    ListAdapter createListAdapter() {

        // Built on the first call only, so every later call returns the adapter that onDataLoaded
        // notifies.
        if (listAdapter == null) {
            listAdapter = new FundManagerAdapter(context, reportItems).addHandler(new TopicsHandler(context));
        }
        return listAdapter;
    }

    @Override
    BaseListEngine createDataEngine() {
        if (reportEngine == null) {

            reportEngine = new MonthReportEngine(this, getArguments().getString("portfolio_id"));
        }
        return reportEngine;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new MonthReportRefreshListener(this);
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener() {
        return null;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onRefreshStopped() {
        hideLoading();
        refreshProgress.setRefreshing(false);
    }

    @Override
    public void loadData() {
        // Going through createDataEngine ensures reportEngine is set before any result reaches
        // onDataLoaded, which reads the field directly.
        setLoadTask(createDataEngine().loadData());
        super.loadData();

    }

    @Override
    public void onDataLoaded(MoreDataBean bean) {
        super.onDataLoaded(bean);

        hideLoading();
        refreshProgress.setRefreshing(false);
        // Page 1 means a fresh load or refresh, so the old rows are dropped; later pages append.
        // For example, a refresh that returns 10 items leaves 10 rows, and page 2 with 10 more
        // gives 20.
        if (reportEngine.getCurrentPage() == 1) {

            reportItems.clear();

        }

        reportItems.addAll(bean.getResults());

        listAdapter.notifyDataSetChanged();

    }

    @Override
    public String getEmptyMessage() {
        return this.getResources().getString(R.string.no_bbs_monthly_report);
    }

}
