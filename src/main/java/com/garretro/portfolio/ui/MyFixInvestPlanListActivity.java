/*
 * Lists the user's fixed-investment plans on top of LoadMoreListActivity, which obtains the
 * adapter, pager and listeners through the overridden getters. getPager builds one BankEngine on
 * first use, aimed at the plans endpoint. onDataLoaded merges each loaded page into investPlans
 * and clears the list when page 1 arrives. The adapter renders each plan and greys out and
 * relabels plans whose status is 1. A FixInvestEvent carrying a changed plan is copied into the
 * matching entry in place, and then the list is redrawn.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.event.FixInvestEvent;
import com.garretro.portfolio.engine.BankEngine;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 定投计划界面
 */
public class MyFixInvestPlanListActivity extends LoadMoreListActivity {
    /**
     * 数据来源
     */
    private BankEngine listRequest;
    /**
     * 数据适配器
     */
    private InvestPlanAdapter adapter;
    /**
     * 数据
     */
    ArrayList<FixInvestmentBean> investPlans = new ArrayList<FixInvestmentBean>();


    /**
     * A single listener instance, created with the activity and handed out by
     * getOnItemClickListener.
     */
    private AdapterView.OnItemClickListener itemClickListener = new InvestPlanItemClickListener(this);

    public static Intent createIntent(Activity context) {
        return new Intent(context, MyFixInvestPlanListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.fix_invest_plan));
        initViews();
        initData();
    }


    /**
     * 初始化views
     */
    private void initViews() {
        TextView textView = getRightButton();
        textView.setText(getString(R.string.fix_invest_help));
        textView.setTextColor(getResources().getColor(R.color.gray_textcolor));
        textView.setOnClickListener(new InvestPlanHelpClickListener(this));
    }


    @Override
    ListAdapter getAdapter() {
        // Created once and reused. onDataLoaded and onRefreshEvent use the adapter field directly,
        // so they rely on this getter having run first.
        if (adapter == null) {
            adapter = new InvestPlanAdapter();
        }
        return adapter;
    }

    /**
     * 数据源
     *
     * @return
     */
    @Override
    BaseListEngine getPager() {
        // Built once, so every later call returns the same engine with its URL, type and page
        // counter intact.
        if (listRequest == null) {
            listRequest = new BankEngine(this);
            listRequest.setUrl("/api/v1/funds/fixed_investment/mine/");
            // The type from FixInvestListType is handed to the engine together with the URL.
            listRequest.setType(new FixInvestListType(this).getType());
        }

        return listRequest;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new InvestPlanRefreshListener(this);
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    /**
     * 监听：数据加载完成。
     *
     * @param bean
     */
    @Override
    public void onDataLoaded(MoreDataBean bean) {
        // The loading indicators are cleared before the base class processes the page.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        super.onDataLoaded(bean);
        // A null bean only clears the indicators and leaves the list unchanged.
        if (bean != null) {
            // Page 1 means a fresh load or a refresh, so old plans are dropped, and later pages
            // are appended. For example, page 1 with 10 plans followed by page 2 with 10 plans
            // leaves 20.
            if (getPager().getCurrentPage() == 1) {
                investPlans.clear();
            }
            investPlans.addAll(bean.getResults());
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * 请求数据
     */
    final void fetchData() {
        // All requests go through the single shared pager, so page numbering stays consistent.
        getPager().loadData();
    }

    @Override
    void initData() {
        // The loading view is shown first; onDataLoaded or onLoadError hides it.
        showLoading();
        fetchData();
    }

    @Override
    public void onLoadError() {
        // On failure the list keeps its current plans and only the indicators stop.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    private class InvestPlanViewHolder {


        public RelativeLayout rlFundParent;

        public TextView fundName, titleFixValue, fixValue, titleFixDate, fixDate, titleTotalValue, totalValue, titleNextDebitDate, nextDebitDate;


    }

    /**
     * 数据适配器
     */
    private class InvestPlanAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return investPlans == null ? 0 : investPlans.size();
        }

        @Override
        public Object getItem(int position) {

            // Bounds-checked: a position below 0 or at or past the size yields null instead of
            // throwing.
            return investPlans != null && position >= 0 && position < investPlans.size() ? investPlans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvestPlanViewHolder holder;

            if (convertView == null) {
                convertView = View.inflate(PortfolioApplication.getInstance(), R.layout.item_fix_invest_list, null);
                holder = new InvestPlanViewHolder();
                holder.fundName = (TextView) convertView.findViewById(R.id.tv_fund_name);
                holder.rlFundParent = (RelativeLayout) convertView.findViewById(R.id.rl_fund_parent);
                holder.titleFixValue = (TextView) convertView.findViewById(R.id.tv_title_fix_value);
                holder.fixValue = (TextView) convertView.findViewById(R.id.tv_fix_value);
                holder.titleFixDate = (TextView) convertView.findViewById(R.id.tv_title_fix_date);
                holder.fixDate = (TextView) convertView.findViewById(R.id.tv_fix_date);
                holder.titleTotalValue = (TextView) convertView.findViewById(R.id.tv_title_total_value);
                holder.totalValue = (TextView) convertView.findViewById(R.id.tv_total_value);
                holder.titleNextDebitDate = (TextView) convertView.findViewById(R.id.tv_title_next_debit_date);
                holder.nextDebitDate = (TextView) convertView.findViewById(R.id.tv_next_debit_date);
                convertView.setTag(holder);
            } else {
                holder = (InvestPlanViewHolder) convertView.getTag();
            }

            // getView indexes the list directly and relies on the position being below getCount.
            FixInvestmentBean fixInvestmentBean = investPlans.get(position);
            if (fixInvestmentBean != null) {
                FixInvestmentBean.FundInfo fundInfo = fixInvestmentBean.fund;
                if (fundInfo != null) {
                    // The name combines the abbreviated name and the symbol through a format
                    // string. Plans without fund info get an empty name so that a recycled row
                    // does not keep an old one.
                    holder.fundName.setText(String.format(getString(R.string.blank_fund_name), fundInfo.abbr_name, fundInfo.symbol));
                } else {
                    holder.fundName.setText("");
                }
                // Both amounts are formatted to two decimal places.
                holder.fixValue.setText(NumberFormatUtils.formatNumber(2, fixInvestmentBean.amount));// amount
                holder.totalValue.setText(NumberFormatUtils.formatNumber(2, fixInvestmentBean.total_amount));// total_amount

                // The date text is built from the period unit together with the trade date.
                String dateStr = NumberFormatUtils.formatFixDate(fixInvestmentBean.period_unit, fixInvestmentBean.trade_date);
                holder.fixDate.setText(dateStr);// trade_date, period_unit

                Resources resources = getResources();

                int disableColor = resources.getColor(R.color.btn_enable_gray);
                // Status 1 greys every text, turns the last field into a status label with the
                // stopped text, and shrinks it to 15sp. Rows are recycled, so the else branch has
                // to restore every colour, label and size; any field changed in one branch needs a
                // matching reset in the other.
                if (fixInvestmentBean.status == 1) {
                    holder.fundName.setTextColor(disableColor);
                    holder.titleFixValue.setTextColor(disableColor);
                    holder.fixValue.setTextColor(disableColor);
                    holder.titleFixDate.setTextColor(disableColor);
                    holder.fixDate.setTextColor(disableColor);
                    holder.titleTotalValue.setTextColor(disableColor);
                    holder.totalValue.setTextColor(disableColor);
                    holder.titleNextDebitDate.setTextColor(disableColor);
                    holder.nextDebitDate.setTextColor(disableColor);
                    holder.titleNextDebitDate.setText(getString(R.string.fix_invest_status));
                    holder.nextDebitDate.setText(getString(R.string.fix_stop_already));
                    holder.nextDebitDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    holder.fundName.setTextColor(resources.getColor(R.color.black));
                    holder.titleFixValue.setTextColor(resources.getColor(R.color.gray_textcolor));
                    holder.fixValue.setTextColor(resources.getColor(R.color.theme_orange));
                    holder.titleFixDate.setTextColor(resources.getColor(R.color.gray_textcolor));
                    holder.fixDate.setTextColor(resources.getColor(R.color.black));
                    holder.titleTotalValue.setTextColor(resources.getColor(R.color.gray_textcolor));
                    holder.totalValue.setTextColor(resources.getColor(R.color.black));
                    holder.titleNextDebitDate.setTextColor(resources.getColor(R.color.gray_textcolor));
                    holder.nextDebitDate.setTextColor(resources.getColor(R.color.black));


                    String next_date = fixInvestmentBean.next_date;
                    String first_date = fixInvestmentBean.first_date;
                    // The first-debit label is used only when first_date is non-empty and equal to
                    // next_date. An empty first_date always falls back to the next-debit label.
                    if (!TextUtils.isEmpty(first_date) && first_date.equals(next_date)) {
                        holder.titleNextDebitDate.setText(R.string.first_debit_date);
                    } else {
                        holder.titleNextDebitDate.setText(R.string.next_debit_date);
                    }
                    holder.nextDebitDate.setText(fixInvestmentBean.next_date);
                    // Setting 18sp undoes the 15sp a stopped plan may have left on this recycled
                    // view.
                    holder.nextDebitDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }

            }


            return convertView;
        }

    }

    @Subscribe
    public void onRefreshEvent(FixInvestEvent investEvent) {
        // A null event is ignored.
        if (investEvent != null && investPlans != null) {
            FixInvestmentBean fixInvestmentBean = investEvent.getBean();
            // A missing bean is turned into an empty id so the equals call below cannot throw on
            // it.
            String countentID = (fixInvestmentBean == null) ? "" : fixInvestmentBean.id;
            for (FixInvestmentBean curFixInvestmentBean : investPlans) {
                // Only the first plan with a matching id is updated; the loop stops there.
                if (countentID.equals(curFixInvestmentBean.id)) {
                    curFixInvestmentBean.copyBean(fixInvestmentBean);
                    break;
                }
            }
            if (adapter != null) {
                // The list is redrawn even when no plan matched.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
