/*
 * Lists fund trade records page by page on top of LoadMoreListFragment, which calls the create
 * hooks for its adapter, engine and listeners. newInstance stores the combination flag and a
 * direction in the arguments, and onCreate reads them back. createEngine hands both values to the
 * FundEngine, so the engine must be created after onCreate. Each loaded page arrives in
 * onDataLoaded, where page 1 replaces the records and later pages are appended before the adapter
 * is notified.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.garretro.portfolio.bean.FundTradeBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.FundEngine;
import com.garretro.portfolio.ui.adapter.TradeRecordAdapter;

import java.util.ArrayList;

public class TradeRecordListFragment extends LoadMoreListFragment {

    public static final String TAG = TradeRecordListFragment.class.getSimpleName();

    
    
    private BaseListEngine tradeEngine;


    private int direction = -1;

    boolean isCombination;

    private BaseAdapter adapter;

    


    public static TradeRecordListFragment newInstance(boolean isCombination, int direction) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_IS_COMBINATION", isCombination);
        bundle.putInt("EXTRA_DIRECTION", direction);
        TradeRecordListFragment fragment = new TradeRecordListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null) {
            // A missing direction falls back to -1, the same value the field starts with.
            direction = arg.getInt("EXTRA_DIRECTION", -1);
            isCombination = arg.getBoolean("EXTRA_IS_COMBINATION", false);



        }

    }

    ArrayList<FundTradeBean> records = new ArrayList<FundTradeBean>();

    @Override
    ListAdapter createListAdapter() {

        // Created once and cached, so each call returns the same adapter, built over the records
        // list that onDataLoaded fills.
        if (adapter == null) {
            adapter = new TradeRecordAdapter(getActivity(), records, isCombination);
        }
        return adapter;
    }

    @Override
    BaseListEngine createEngine() {
        // Also created lazily, so requestData works even if the base class has not asked for the
        // engine yet.
        if (null == tradeEngine) {
            tradeEngine = new FundEngine(this, direction, isCombination);

        }
        return tradeEngine;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener createRefreshListener() {

        return new RefreshListener(this);
    }

    @Override
    AdapterView.OnItemClickListener createItemClickListener() {

        return new ItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // A swipe refresh only stops the spinner and hides the loading view; it does not request
        // data.
        hideLoadingView();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void reloadData() {
        showLoadingView();
        requestData();

    }

    @Override
    public void requestData() {
        createEngine().loadData();
    }

    @Override
    public void onDataLoaded(MoreDataBean result) {
        super.onDataLoaded(result);
        hideLoadingView();
        swipeLayout.setRefreshing(false);

        // Example: page 1 with 20 results leaves 20 records, and page 2 with 20 more makes 40.
        // This reads tradeEngine directly, so the engine must already exist.
        if (tradeEngine.getCurrentPage() == 1) {
            records.clear();
        }
        records.addAll(result.getResults());

        adapter.notifyDataSetChanged();

    }

}
