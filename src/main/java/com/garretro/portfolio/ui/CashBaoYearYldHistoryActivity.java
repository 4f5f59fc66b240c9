/*
 * Shows a one-off list of dated year-yield values as horizontal candle rows, under a header that
 * shows the latest yield. onCreate reads the yield and ids from the intent, sets up a list with
 * refresh and load-more turned off, adds the header, then requests chart data for ids. The
 * callback stores the returned list, and buildBenefitItems turns it into rows with the newest
 * first while recording shared extremes and text widths. The adapter copies those shared values
 * onto each item as it binds, so every candle is drawn on the same scale.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.SepFundChartBean;
import com.garretro.portfolio.engine.ChartEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 现金宝年化收益历史走势
 *
 */
public class CashBaoYearYldHistoryActivity extends ModelAcitivity {

    private BaseAdapter adapter;
    private ArrayList<SepFundChartBean> chartBeans = new ArrayList<SepFundChartBean>();
    private ArrayList<BenefitItem> benefitItems = new ArrayList<BenefitItem>();
    private PullToRefreshListView listView;
    private SwipeRefreshLayout swipeRefresh;

    /**
     * Both start at 0, so the range always includes zero: values 2.1 and 2.5 give min 0 and max
     * 2.5.
     */
    private float maxBenefit;
    private float minBenefit;
    private int maxBenefitLength;
    private int maxDateLength;
    
    private double latestYld;
    private String ids;
    List<SepFundChartBean> fundChartBeans;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_listview);
        // Without extras, latestYld stays 0 and ids null, and the request still goes out.
        if (getIntent().getExtras() != null) {
            readArguments(getIntent().getExtras());
        }
        setTitle(R.string.title_year_yld);
        initViews();
        listView.setCanLoadMore(false);
        addHeaderView();
        requestData(ids);
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // Swipe, pull refresh and load-more are all disabled because the data is loaded once.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setColorSchemeResources(R.color.theme_primary);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        listView.setAdapter(getAdapter());
        // Rows are display-only.
        listView.setOnItemClickListener(null);
        listView.setDivider(null);
    }

    private BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BenefitAdapter();
        }
        return adapter;
    }
    
    private void addHeaderView() {
    	 View view = LayoutInflater.from(this).inflate(R.layout.layout_cash_bao_year_yl_head, null);
         TextView yldView = (TextView) view.findViewById(R.id.tv_yld);
         // The header shows the latest yield with a percent sign appended.
         yldView.setText(NumberFormatUtils.formatNumber(4, latestYld)+"%");
         listView.setCanRefresh(false);
         listView.addHeaderView(view);
    }
    
    private void readArguments(Bundle bundle) {
        latestYld = bundle.getDouble("latest_yld");
        ids= bundle.getString("ids");
    }

    /**
     * Appends to the existing lists instead of replacing them, so a second call duplicates rows
     * and keeps the old extremes; fundChartBeans must already be set.
     */
    final void buildBenefitItems() {
    	chartBeans.addAll(fundChartBeans);
        // newest entries first
        for (int i=fundChartBeans.size()-1; i>=0; i--){
        	SepFundChartBean item = fundChartBeans.get(i);
        	BenefitItem benefItem = new BenefitItem();
        	benefItem.income_latest = item.getYear_yld();
        	benefItem.trade_date = item.getDate();
        	benefItem.isYld = true;
        	// Highlights the last element of the response, which becomes the first row shown.
        	benefItem.isBrightColor = (i==(fundChartBeans.size()-1));
        	benefitItems.add(benefItem);
        }
        for (BenefitItem item : benefitItems) {
            if (maxBenefit < item.income_latest) {
                maxBenefit = item.income_latest;
            }
            if (minBenefit > item.income_latest) {
                minBenefit = item.income_latest;
            }
            if (NumberFormatUtils.formatDecimal(4, item.income_latest).length() > maxBenefitLength) {
                // Stores one more than the measured length, so a 6-character value sets 7.
                maxBenefitLength = NumberFormatUtils.formatDecimal(4, item.income_latest).length() + 1;
            }
            if (DateFormatUtils.formatDate(item.trade_date).length() > maxDateLength) {
                maxDateLength = DateFormatUtils.formatTradeDate(item.trade_date).length();
            }
        }
        // Uses the adapter field directly; initViews has already created it through getAdapter.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getTitleResId() {
        return R.string.statistics_my_income;
    }

    AsyncDataTask callback = new AsyncDataTask() {

        @Override
        public void onLoadError() {
            // On error the list simply stays empty.
            hideProgress();

        }

        @Override
        public void onDataLoaded(Object dataLoad) {
            hideProgress();
            // The engine's result must be a List<SepFundChartBean>, or the cast fails.
            fundChartBeans = (List<SepFundChartBean>) dataLoad;
            buildBenefitItems();
        }
    };



    private void requestData(String ids) {
        showProgress();
        ChartEngine chartEngine = new ChartEngine();
        chartEngine.requestChartData(callback, ids, "m");
    }

    private class BenefitAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return benefitItems == null ? 0 : benefitItems.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return benefitItems == null ? null : benefitItems.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and the candle view is looked up on every bind.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_income_item_layout, null);
            }
            BenefitItem benefit = benefitItems.get(position);
            HorizontalCandleView candleView = (HorizontalCandleView) convertView.findViewById(R.id.candleView);
            // Scale values are copied at bind time because they are only complete after every item
            // has been built.
            benefit.maxBenefit = maxBenefit;
            benefit.minBenefit = minBenefit;
            benefit.maxBenefitLength = maxBenefitLength;
            benefit.maxDateLength = maxDateLength;
            candleView.setItem(benefit);
            return convertView;
        }
    }
}
