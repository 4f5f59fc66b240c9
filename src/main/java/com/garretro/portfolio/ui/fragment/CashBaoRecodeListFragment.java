/*
 * Lists paged cash trade records. A TradeRecordLoader fetches pages into records, shown through a
 * TradeRecordAdapter2. A first page replaces the list and later pages are appended. Refresh and
 * row taps are handled by listener classes that are given this fragment.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.garretro.portfolio.bean.CashBaoTradeInfo;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.TradeRecordLoader;
import com.garretro.portfolio.ui.adapter.TradeRecordAdapter2;

import java.util.ArrayList;

/**
 * 现金宝交易记录
 */
public class CashBaoRecodeListFragment extends LoadMoreListFragment{
    private BaseAdapter adapter;
    /**
     * Filled in place by loadFinish, followed by notifyDataSetChanged on the adapter built over
     * it.
     */
    ArrayList<CashBaoTradeInfo> records = new ArrayList<>();
    private BaseListEngine loader;

    @Override
    ListAdapter getListViewAdapter() {
        if(adapter == null) {
            adapter = new TradeRecordAdapter2(getActivity(),records);
        }
        return adapter;
    }

    @Override
    BaseListEngine getLoadEngine() {
        // Created once, so paging state is kept between calls.
        if (loader == null) {
            loader = new TradeRecordLoader(this, -1);
        }
        return loader;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return new TradeRefreshListener(this);
    }

    @Override
    AdapterView.OnItemClickListener getItemClickListener() {
        return new TradeItemClickListener(this);
    }


    @Override
    public void loadFail() {
        hideProgress();
        swipeLayout.setRefreshing(false);
    }

    /**
     * Shows progress before loading; loadFinish or loadFail hides it.
     */
    @Override
    public void requestData() {
        showProgress();
        loadData();
    }

    @Override
    public void loadData() {
        getLoadEngine().loadData();
    }

    @Override
    public void loadFinish(MoreDataBean dataBean) {
        super.loadFinish(dataBean);
        hideProgress();
        swipeLayout.setRefreshing(false);

        // The loader field is read directly. It is set because loading goes through getLoadEngine.
        if (loader.getCurrentPage() == 1) {
            records.clear();
        }

        records.addAll(dataBean.getResults());

        adapter.notifyDataSetChanged();
    }
}
