/*
 * Shows the user's income records as a list of candle rows under a header that holds the total
 * income, paging through MyIncomeEngine as the pager of the LoadMoreListActivity base. onCreate
 * reads the total and the type from the intent, builds the title bar and header, and starts the
 * load. Each page arrives in onDataLoaded, which clears the rows on a first page, appends the
 * results and widens a shared scale. The adapter copies that scale into every BenefitItem before
 * HorizontalCandleView draws it, so all rows share one range.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyFund;
import com.garretro.portfolio.engine.LoadMoreDataEngine;
import com.garretro.portfolio.engine.MyIncomeEngine;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;
import com.garretro.portfolio.utils.RequestCode;
import com.garretro.portfolio.utils.StringFormatUtils;
import com.garretro.portfolio.utils.TimeUtils;
import com.mingle.autolist.AutoList;

public class MyIncomeActivity extends LoadMoreListActivity {

    /**
     * Holds every row loaded so far across pages; it is cleared only when onDataLoaded sees a
     * first page.
     */
    private AutoList<BenefitItem> benefits = new AutoList<BenefitItem>().applyAction(MyFund.class);
    private BaseAdapter adapter;
    private MyIncomeEngine presenter = null;
    private double incomeTotal;
    /**
     * Passed to MyIncomeEngine when the engine is built; a value of 1 also enables the footer
     * after the last page.
     */
    private int incomeType = 0;

    private RelativeLayout listContainer;
    /**
     * True when the footer went into the list through addFooterView, false when it was pinned to
     * listContainer; each removal picks the matching call from this flag.
     */
    private boolean footerInList;
    private View footerView;

    /**
     * The scale shared by all rows. It is reset to zero on a first page and only ever widened by
     * updateMaxima, so maxBenefit is never below 0 and minBenefit never above 0.
     */
    private float maxBenefit;
    private float minBenefit;
    private int maxBenefitLength;
    private int maxDateLength;
    private View footerTip;

    @Override
    LoadMoreDataEngine getPager() {
        return getPresenter();
    }

    @Override
    ListAdapter getAdapter() {
        return getIncomeAdapter();
    }


    /**
     * The extra keys here must match the ones readArguments reads back.
     */
    public static Intent newIntent(Context context, double incomeTotal, int type) {
        Intent intent = new Intent(context, MyIncomeActivity.class);

        intent.putExtra("income_total", incomeTotal);
        intent.putExtra("income_type", type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            readArguments(getIntent().getExtras());

        }
        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title_info)).setTextColor(getResources().getColor(R.color.white));

        footerTip = findViewById(R.id.footer_tip);
        setTitleBarColor(R.color.theme_primary);
        setTitle(R.string.income_record);
        setBackButtonDrawable(R.drawable.btn_white_back_selector);
        setupTitleBar();
        listView.setCanLoadMore(false);

        // The container footer is added to this parent of emptyView with ALIGN_PARENT_BOTTOM, so
        // it sits below the list area rather than scrolling with it.
        listContainer = (RelativeLayout) emptyView.getParent();

        setupHeader();

        showLoading();

        initData();
    }

    /**
     * The header text uses incomeTotal, so readArguments has to run first, as it does in onCreate.
     */
    private void setupHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.layout_income_head, null);
        ((TextView) header.findViewById(R.id.tv_income_total)).setText(StringFormatUtils.formatDecimal(2, (float) incomeTotal));
        listView.setCanRefresh(false);
        listView.addHeaderView(header);
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getOnRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removes the old footer before reloading; otherwise reaching the last page again
                // would add a second footer.
                if (footerView != null) {
                    if (footerInList) {
                        listView.removeFooterView(footerView);
                    } else {
                        listContainer.removeView(footerView);
                    }
                }
                initData();
            }
        };
    }

    private void readArguments(Bundle extras) {
        incomeTotal = extras.getDouble("income_total");
        incomeType = extras.getInt("income_type");
    }


    /**
     * Rescans the whole list, not just the new page. After a reset, rows with income_latest 3.5
     * and -1.2 give max 3.5 and min -1.2, while rows 2 and 5 leave min at 0 because it starts
     * there. The two length fields keep the longest formatted income and date strings.
     */
    private void updateMaxima() {

        for (BenefitItem benefitItem : benefits) {
            if (maxBenefit < benefitItem.income_latest) {
                maxBenefit = benefitItem.income_latest;
            }
            if (minBenefit > benefitItem.income_latest) {
                minBenefit = benefitItem.income_latest;
            }

            if (StringFormatUtils.formatDecimal(2, benefitItem.income_latest).length() > maxBenefitLength) {
                maxBenefitLength = StringFormatUtils.formatDecimal(2, benefitItem.income_latest).length();
            }

            if (TimeUtils.formatDate(benefitItem.trade_date).length() > maxDateLength) {
                maxDateLength = TimeUtils.formatDate(benefitItem.trade_date).length();
            }
        }
    }

    @Override
    AdapterView.OnItemClickListener getOnItemClickListener() {
        // No click listener is supplied, so tapping a row does nothing here.
        return null;
    }

    @Override
    public void initData() {
        // Asks the engine for data; the results come back through onDataLoaded, or through
        // onLoadComplete.
        getPresenter().loadData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
    }

    /**
     * Creates one adapter lazily; getAdapter and the notify call in onDataLoaded both use this
     * same instance.
     */
    BaseAdapter getIncomeAdapter() {
        if (adapter == null) {
            adapter = new IncomeAdapter();
        }
        return adapter;
    }

    @Override
    public void onDataLoaded(MoreDataBean moreDataBean) {
        super.onDataLoaded(moreDataBean);
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
        // A first page replaces everything: drop the old footer, rows and scale before appending.
        if (presenter.getCurrentPage() == 1 || 0 == moreDataBean.getCurrentPage()) {
            if (footerView != null) {
                if (footerInList) {
                    listView.removeFooterView(footerView);
                } else {
                    listContainer.removeView(footerView);
                }
            }
            benefits.clear();
            maxBenefit = minBenefit = 0;
            maxBenefitLength = maxDateLength = 0;
        }
        // The empty message appears only when a first page (page 1 or 0) has no results. The list
        // stays visible, so the header with the total still shows.
        if ((1 == moreDataBean.getCurrentPage() || 0 == moreDataBean.getCurrentPage()) && moreDataBean.getResults().size() == 0) {
            showMessage(getEmptyText());
            listView.setVisibility(View.VISIBLE);
        }

        // The rows are appended first and the scale recomputed afterwards, so the new rows are
        // part of the range.
        benefits.addAll(moreDataBean.getResults());
        updateMaxima();
        // A footer appears only for type 1 once the engine's current page has reached its total.
        // With no rows it is pinned to the container; otherwise it goes inside the list.
        if (getPresenter().getCurrentPage() >= getPresenter().getTotalPage() && incomeType == 1) {
            setFooterVisible(benefits.isEmpty() ? false : true);
        }



        // Rebinds every visible row so each one picks up the widened scale.
        adapter.notifyDataSetChanged();


    }

    /**
     * The flag is stored before either branch runs, so the remove code later knows which parent
     * holds the footer.
     */
    private void setFooterVisible(boolean visible) {
        footerInList = visible;

        if (visible) {
            showFooter();

        } else {
            RelativeLayout.LayoutParams lyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            View footerInContainer = View.inflate(this, R.layout.footer_income_benefits, null);
            // kept so that the next first-page load can remove it again
            footerView = footerInContainer;

            listContainer.addView(footerInContainer, lyParams);

        }

    }

    /**
     * footerTip is only made visible and never stored in footerView, so the refresh and first-page
     * removals do not touch it.
     */
    private void showFooter() {
        if (benefits.size()==0){
            footerTip.setVisibility(View.VISIBLE);

        }else {
            footerView = View.inflate(this, R.layout.footer_income_benefits, null);
            listView.addFooterView(footerView);

        }
    }

    /**
     * The engine is built once, with incomeType as it stands at the first call; a later change to
     * incomeType does not reach it.
     */
    MyIncomeEngine getPresenter() {
        if (presenter == null) {
            presenter = new MyIncomeEngine(this, incomeType);
        }
        return presenter;
    }

    @Override
    public void onLoadComplete() {
        // Stops both the loading view and the swipe spinner without changing any rows.
        hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public String getEmptyText() {
        return "暂无收益记录";
    }

    @Override
    public int getTitleResId() {
        return R.string.statistics_my_income;
    }

    private class IncomeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter reads the activity's benefits directly, so changes show only after
            // notifyDataSetChanged.
            return benefits == null ? 0 : benefits.size();
        }

        @Override
        public Object getItem(int position) {
            return benefits != null ? benefits.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_income_item_layout, null);
            }

            BenefitItem data = benefits.get(position);

            HorizontalCandleView candleView = (HorizontalCandleView) convertView.findViewById(R.id.candleView);

            // The scale is copied into the item on every bind because rows are recycled and the
            // scale may have widened since the row was last drawn.
            data.maxBenefit = maxBenefit;
            data.minBenefit = minBenefit;
            data.maxBenefitLength = maxBenefitLength;
            data.maxDateLength = maxDateLength;
            candleView.setItem(data);

            return convertView;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are the ordinals of RequestCode constants. On a match the
        // refresh spinner is shown and the data reloaded.
        if (requestCode == RequestCode.FUND_INFO_REQUEST.ordinal()
                && resultCode == RequestCode.FUND_INFO_RESULT.ordinal()) {
            swipeRefreshLayout.setRefreshing(true);
            initData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
