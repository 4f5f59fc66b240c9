/*
 * Lists the user's fund holdings, or fund-portfolio holdings when the intent flag is set, on top
 * of LoadMoreListActivity. createIntent stores the flag as an extra and onCreate reads it back.
 * The title, endpoint, empty text, statistics name and row names all depend on that flag.
 * createRequest builds one BankEngine on first use and fixes its URL from the flag; getPager and
 * initData both go through it. onDataLoaded replaces or appends rows in the funds list, and
 * FundAdapter draws them.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyFund;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.mingle.autolist.AutoList;

import java.text.DecimalFormat;

/**
 * 我的基金列表
 */

public class MyFundsActivity extends LoadMoreListActivity {
    /**
     * The backing list that FundAdapter reads by position.
     */
    AutoList<MyFund> funds = new AutoList<MyFund>().applyAction(MyFund.class);
    private BaseAdapter adapter;
    private BankEngine listRequest = null;
    /**
     * Defaults to false and changes only in readArguments, so an intent without extras shows plain
     * funds.
     */
    boolean isFundPortfolio;

    public static Intent createIntent(Context context, boolean isFundPortfolio) {
        Intent intent = new Intent(context, MyFundsActivity.class);
        intent.putExtra("is_fund_portfolio", isFundPortfolio);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag must be read before the title and the first request, because both depend on it.
        if (getIntent().getExtras() != null) {
            readArguments(getIntent().getExtras());
        }
        setTitle(isFundPortfolio ? R.string.my_fund_portfolios : R.string.my_funds);
        initRecordButton();
        // Scroll-triggered paging is switched off for this list.
        listView.setCanLoadMore(false);
        showLoading();
        initData();
    }

    private void initRecordButton() {
        TextView textView = getRightButton();
        textView.setText(getString(R.string.record));
        textView.setTextColor(getResources().getColor(R.color.gray_textcolor));
        textView.setOnClickListener(new RecordClickListener(this));
    }

    @Override
    BaseListEngine getPager() {
        // The URL is chosen from isFundPortfolio the first time createRequest runs, so a call
        // before readArguments would lock in the plain funds endpoint.
        return createRequest();
    }

    @Override
    ListAdapter getAdapter() {
        return ensureAdapter();
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new FundRefreshListener(this);
    }

    private void readArguments(Bundle bundle) {
        isFundPortfolio = bundle.getBoolean("is_fund_portfolio", false);
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        return new FundItemClickListener(this);
    }

    @Override
    public void initData() {
        createRequest().loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * 确保适配器存在
     *
     * @return
     */
    BaseAdapter ensureAdapter() {
        if (adapter == null) {
            adapter = new FundAdapter();
        }
        return adapter;
    }

    /**
     * 监听：数据加载完成
     *
     * @param bean
     */
    @Override
    public void onDataLoaded(MoreDataBean bean) {
        // The base class sees the page first, then the indicators are cleared.
        super.onDataLoaded(bean);
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // The list is replaced when the engine reports page 1 or the bean reports page 0; any
        // other page is appended.
        if (listRequest.getCurrentPage() == 1
                || bean.getCurrentPage() == 0) {
            funds.clear();
        }
        // The empty message shows only when the first page (1 or 0) has no results, for example
        // page 1 with 0 funds showing the text from getEmptyText.
        if (bean.getCurrentPage() == 1
                || bean.getCurrentPage() == 0) {
            if (bean.getResults().size() == 0) {
                showMessage(getEmptyText());
            }
        }
        funds.addAll(bean.getResults());
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取请求对象
     *
     * @return
     */
    BankEngine createRequest() {
        if (listRequest == null) {
            listRequest = new BankEngine(this);
            listRequest.setType(new FundListType(this).getType());
            // Portfolios and single funds use different endpoints, and the choice is fixed once
            // the engine exists.
            String url = isFundPortfolio ? "/api/v1/funds/fund_portfolios/mine/" : "/api/v1/funds/fund/mine/";
            listRequest.setUrl(url);
        }

        return listRequest;
    }

    @Override
    public void onLoadError() {
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getEmptyText() {
        return isFundPortfolio ? "暂无持仓组合" : "暂无持仓基金";
    }

    @Override
    public int getStatisticsName() {
        return isFundPortfolio ? R.string.statistics_my_fund_portfolios : R.string.statistics_my_funds;
    }

    /**
     * 基金记录 数据适配器
     */
    private class FundAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The count is the list size, or 0 when there is no list.
            return funds == null ? 0 : funds.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount, there is no bounds check here, so a position past the end is passed
            // straight to funds.get.
            return funds != null ? funds.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_my_fund, null);
                holder = new ViewHolder();
                holder.fundName = (TextView) convertView.findViewById(R.id.tv_fund_name);
                holder.recentProfit = (TextView) convertView.findViewById(R.id.tv_recent_profit);
                holder.recentProfitTime = (TextView) convertView.findViewById(R.id.tv_recent_profit_time);
                holder.fundValue = (TextView) convertView.findViewById(R.id.tv_fund_value);
                holder.totalProfit = (TextView) convertView.findViewById(R.id.tv_total_profit);
                holder.buyUnconfirmLayout = convertView.findViewById(R.id.ll_buy_tobe_confirmed);
                holder.sellUnconfirmLayout = convertView.findViewById(R.id.ll_sell_tobe_confirmed);
                holder.buyUnconfirmText = (TextView) convertView.findViewById(R.id.tv_buy_tobe_confirmed);
                holder.sellUnconfirmText = (TextView) convertView.findViewById(R.id.tv_sell_tobe_confirmed);
                holder.bottomDivider = convertView.findViewById(R.id.bottom);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MyFund myFund = funds.get(position);
            // Portfolio rows take the portfolio name and fund rows the fund's abbreviated name, so
            // each holding must carry the matching object.
            String s = isFundPortfolio ? myFund.getFund_portfolio().getName() : myFund.getFund().getAbbrName();
            holder.fundName.setText(s);
            holder.recentProfit.setText(NumberFormatUtils.formatNumber(2, myFund.getIncome_latest()));
            holder.recentProfitTime.setText(getResources().getString(R.string.recent_profit_fund) + " " + DateFormatUtils.formatDate(myFund.getTrade_date()));
            holder.fundValue.setText(NumberFormatUtils.formatNumber(2, myFund.getWorth_value()));

            // Fixed two-decimal formatting: for example, 3.5 shows as "3.50" and 0 as "0.00".
            String totalProfit = new DecimalFormat("0.00").format(myFund.getIncome_total());
            holder.totalProfit.setText(totalProfit);
            // The pending-buy block shows only for a non-zero pending count. Its text is set
            // either way, so a recycled view never carries stale numbers.
            holder.buyUnconfirmLayout.setVisibility(myFund.getBuy_unconfirm() == 0 ? View.GONE : View.VISIBLE);
            holder.buyUnconfirmText.setText(String.format(ResourceUtils.getString(context, R.string.blank_buy_tobe_confirmed), myFund.getBuy_unconfirm(), NumberFormatUtils.formatNumber(2, myFund.getAmount_unconfirm())));
            holder.sellUnconfirmLayout.setVisibility(myFund.getSell_unconfirm() == 0 ? View.GONE : View.VISIBLE);
            holder.sellUnconfirmText.setText(String.format(ResourceUtils.getString(context, R.string.blank_sell_tobe_confirmed),
                    myFund.getSell_unconfirm(), NumberFormatUtils.formatNumber(2, myFund.getShares_unconfirm())));
            // Only the last row shows the bottom divider; with 5 funds that is position 4.
            holder.bottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
            return convertView;
        }

        private class ViewHolder {
            View buyUnconfirmLayout;
            View sellUnconfirmLayout;
            TextView fundName;
            TextView recentProfit;
            TextView recentProfitTime;
            TextView fundValue;
            TextView totalProfit;
            TextView buyUnconfirmText;
            TextView sellUnconfirmText;
            View bottomDivider;
        }
    }
}
