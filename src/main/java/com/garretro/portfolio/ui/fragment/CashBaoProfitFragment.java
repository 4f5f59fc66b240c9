/*
 * Lists monthly ("m") chart data for a fund as rows of annualized yield (type 0) or income per ten
 * thousand units (type 1). The header shows the latest such value passed to newInstance.
 * ChartEngine.queryChart is given a ProfitDataCallback holding this fragment. buildItems then
 * turns yieldList into rows from newest to oldest and sets the shared bounds that each
 * HorizontalCandleView is scaled against.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.SepFundChartBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.ChartEngine;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金宝年化收益率或万份收益
 */
public class CashBaoProfitFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private BaseAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ArrayList<SepFundChartBean> chartData = new ArrayList<>();
    private float maxBenefit;
    private float minBenefit;
    private int maxBenefitLength;
    private int maxDateLength;
    private double latestYld;
    private double latestTenthou;
    private String ids;


    List<SepFundChartBean> yieldList;

    private ArrayList<BenefitItem> items = new ArrayList<>();
    private int  type = 0;


    /**
     * The doubles travel as strings and are parsed in onCreate. type 0 picks yield and type 1
     * picks ten-thousand-unit income everywhere below.
     */
    public static CashBaoProfitFragment newInstance(double latestYld, String ids,double latestTenthou,int type) {
        CashBaoProfitFragment fragment = new CashBaoProfitFragment();

        Bundle args = new Bundle();
        args.putString("latest_yld",String.valueOf(latestYld));
        args.putString("LATEST_TENTHOU",String.valueOf(latestTenthou));
        args.putString("ids",ids);
        args.putInt("TYPE",type);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            latestYld = Double.valueOf(args.getString("latest_yld"));
            latestTenthou = Double.valueOf(args.getString("LATEST_TENTHOU"));
            ids = args.getString("ids");
            type = args.getInt("TYPE");
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.empty_listview;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        listView.setCanLoadMore(false);
        addYieldHeader();
        loadData(ids);
    }

    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // Pull-to-refresh is disabled, so data is loaded once, from onViewCreated.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(R.color.theme_primary);
        listView = (PullToRefreshListView) view.findViewById(android.R.id.list);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(null);
        listView.setDivider(null);
    }

    private BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ProfitAdapter();

        }
        return adapter;
    }

    private void addYieldHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_cash_bao_year_yl_head, null);

        ((TextView) headerView.findViewById(R.id.tv_yld_desc)).setText(type == 0?R.string.cash_bao_yld_desc : R.string.cash_bao_tenthou_desc);

        // A yield is shown with 4 decimals and a "%" sign; the other value gets 4 decimals and no
        // sign.
        if(type==0){
            ((TextView) headerView.findViewById(R.id.tv_yld)).setText(NumberFormatUtils.formatDouble(4, latestYld) + "%");
        }else{
            ((TextView) headerView.findViewById(R.id.tv_yld)).setText(NumberFormatUtils.formatDouble(4, latestTenthou));
        }
        listView.setCanRefresh(false);
        listView.addHeaderView(headerView);
    }

    /**
     * yieldList must be set before this is called. Each call appends to chartData and items
     * without clearing them.
     */
    final void buildItems() {
        chartData.addAll(yieldList);

        // Walks yieldList backwards, so its last entry becomes the first row and is the only one
        // marked bright. With 3 entries, i runs 2, 1, 0, and row 0 is bright.
        for (int i = yieldList.size() - 1; i >= 0; i--) {
            SepFundChartBean data = yieldList.get(i);
            BenefitItem b = new BenefitItem();
            b.income_latest = type == 0? data.getYear_yld() : data.getTenthou_unit_incm();
            b.trade_date = data.getDate();
            b.isYld  = type == 0;
            b.isTenthou = type == 1;
            b.isBrightColor = (i == yieldList.size() - 1);
            items.add(b);
        }
        // Max and min start at 0, so the range always includes 0.
        for (BenefitItem income : items) {
            if (maxBenefit < income.income_latest) {
                maxBenefit = income.income_latest;
            }
            if (minBenefit > income.income_latest) {
                minBenefit = income.income_latest;
            }
            // One extra character is counted for the "%" of a yield. Formatted text of 6
            // characters therefore counts as 7 when type is 0.
            if (NumberFormatUtils.formatFloat(4, income.income_latest).length() + (type == 0 ? 1 : 0) > maxBenefitLength) {
                maxBenefitLength = NumberFormatUtils.formatFloat(4, income.income_latest).length();
                if(type == 0){
                    maxBenefitLength ++;
                }
            }
            if (DateFormatUtils.formatShortDate(income.trade_date).length() > maxDateLength) {
                maxDateLength = DateFormatUtils.formatDate(income.trade_date).length();
            }

        }

        adapter.notifyDataSetChanged();

    }


    /**
     * Built along with the fragment and holding it, so the callback can reach this fragment's
     * state.
     */
    AsyncDataTask dataCallback = new ProfitDataCallback(this);


    @Override
    public int getStatisticsTitleId() {
        return R.string.statistics_my_income;
    }

    /**
     * The progress dialog opens before the query; hideLoading closes it.
     */
    private void loadData(String id) {
        showLoading();

        new ChartEngine().queryChart(dataCallback,id,"m");
    }





    /**
     * Before each row is drawn, its item gets the shared bounds, so all bars use one scale.
     * Recycled row views are reused.
     */
    private class ProfitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_income_item_layout, null);
            }
            BenefitItem data = items.get(position);

            HorizontalCandleView candleView = (HorizontalCandleView) convertView.findViewById(R.id.candleView);
            data.maxBenefit = maxBenefit;
            data.minBenefit = minBenefit;
            data.maxBenefitLength = maxBenefitLength;
            data.maxDateLength = maxDateLength;
            candleView.setItem(data);

            return convertView;
        }
    }


    /**
     * 显示加载提示
     */
    public void showLoading() {
        DialogUtils.showProgressDialog(getActivity(), "");
    }

    /**
     * 关闭提示框
     */
    public void hideLoading() {
        DialogUtils.dismissProgressDialog();
    }

}
