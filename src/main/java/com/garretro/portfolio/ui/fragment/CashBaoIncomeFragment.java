/*
 * Shows a paged list of income records under a header with the total income given to newInstance.
 * An IncomeLoader fetches the pages, and each finished page arrives in loadFinish, which appends
 * it to items. Every row is drawn by a HorizontalCandleView scaled against bounds shared by all
 * rows. Once the last page has loaded, a footer is kept in the list if the rows fill the screen;
 * otherwise footerTip is shown instead.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.engine.IncomeLoader;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;
import com.mingle.autolist.AutoList;

/**
 * 现金宝收益记录
 */
public class CashBaoIncomeFragment extends LoadMoreListFragment {
    private BaseAdapter adapter;
    private double incomeTotal;
    private View footerTip;
    private boolean hasFooter;
    private View footerView;
    private RelativeLayout listContainer;
    private IncomeLoader incomeLoader;
    /**
     * Holds the rows from every loaded page. It is cleared only when a first page arrives.
     */
    private AutoList<BenefitItem> items = new AutoList<>().applyAction(MyFund.class);

    /**
     * The bounds start at 0 and computeMaxLengths never resets them, so they only widen. For
     * incomes 1.2 and 0.5, max is 1.2 and min stays 0.
     */
    private float maxBenefit;
    private float minBenefit;
    private int maxBenefitLength;
    private int maxDateLength;

    @Override
    BaseListEngine getLoadEngine() {
        return getEngine();
    }

    @Override
    ListAdapter getListViewAdapter() {
        return getAdapter();
    }

    /**
     * The total is stored as a string and parsed back with Double.valueOf in onCreate.
     */
    public static CashBaoIncomeFragment newInstance(double incomeTotal) {
        Bundle args = new Bundle();
        args.putString("income_total",String.valueOf(incomeTotal));
        CashBaoIncomeFragment fragment = new CashBaoIncomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // With no arguments, incomeTotal stays 0.
        if (args != null) {
            incomeTotal = Double.valueOf(args.getString("income_total"));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        footerTip = view.findViewById(R.id.footer_tip);
        listView.setCanLoadMore(false);
        // loadFinish uses this container to take out footerView.
        listContainer = (RelativeLayout) swipeLayout.getParent();

        addIncomeHeader();
        showProgress();
        loadData();
    }

    private void addIncomeHeader() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_income_head,null);
        TextView incomeTotalView = (TextView) headerView.findViewById(R.id.tv_income_total);
        // The total is cast to float before being formatted with 2 decimals.
        incomeTotalView.setText(NumberFormatUtils.formatFloat(2,(float)incomeTotal));
        listView.setCanRefresh(false);
        listView.addHeaderView(headerView);
    }

    BaseAdapter getAdapter() {
        if (adapter == null) {
            adapter = new IncomeAdapter();

        }
        return adapter;
    }


    /**
     * Created once and reused. loadFinish reads incomeLoader directly, so this must have run
     * first, which loadData in onViewCreated does.
     */
    IncomeLoader getEngine() {
        if (incomeLoader == null) {
            incomeLoader = new IncomeLoader(this, 1);

        }
        return incomeLoader;
    }

    @Override
    SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return new IncomeRefreshListener(this);

    }

    @Override
    AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    @Override
    public void loadFail() {
        hideProgress();
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void loadData() {
        getEngine().loadData();
    }

    @Override
    public void loadMore() {
        super.loadMore();
    }

    /**
     * Runs after each page arrives. A first page first drops any earlier footer and the old rows.
     * Then the new rows are appended, the shared bounds recomputed and the adapter refreshed.
     */
    @Override
    public void loadFinish(MoreDataBean moreDataBean) {
        super.loadFinish(moreDataBean);
        hideProgress();
        swipeLayout.setRefreshing(false);

        // A first page is one where the loader reports page 1 or the result reports page 0.
        if (incomeLoader.getCurrentPage() == 1 || moreDataBean.getCurrentPage() == 0) {
            if (footerView != null) {
                // hasFooter tells which place the footer was put in by the last load, so it is
                // taken out from there.
                if (hasFooter) {
                    listView.removeFooterView(footerView);
                } else {
                    footerTip.setVisibility(View.GONE);
                    listContainer.removeView(footerView);
                }
            }
            items.clear();
        }

        // An empty first page shows the empty text but keeps the list visible.
        if (moreDataBean.getCurrentPage() == 1 || moreDataBean.getCurrentPage() == 0) {
            if (moreDataBean.getResults().size() == 0) {
                setEmptyText(getEmptyText());
                listView.setVisibility(View.VISIBLE);
            }
        }

        items.addAll(moreDataBean.getResults());

        computeMaxLengths();

        // Uses the adapter field directly, so getAdapter must already have created it.
        adapter.notifyDataSetChanged();

        // On the last page, for example page 3 of 3, a footer is shown only when there are rows.
        if (getEngine().getCurrentPage() >= getEngine().getTotalPage()) {
            setHasFooter(!items.isEmpty());
        }
    }

    /**
     * Passing false only records the flag; nothing shown is taken out here.
     */
    private void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        if (this.hasFooter) {
            showFooter();
        }
    }

    private void showFooter() {
        footerView = View.inflate(getActivity(), R.layout.footer_income_benefits, null);
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);

        // The footer is added invisibly first. If the last child reaches the list's bottom edge,
        // the rows fill the screen and the footer stays in the list. Otherwise the footer is
        // removed again and footerTip is shown instead, as when the list has no rows laid out yet.
        if (listView.getChildCount() > 0 && listView.getChildAt(listView.getChildCount() - 1).getBottom() >= listView.getBottom()) {
            footerView.setVisibility(View.VISIBLE);
            footerTip.setVisibility(View.GONE);
        } else {
            listView.removeFooterView(footerView);
            footerTip.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Scans all items on every load. Each length is that of the formatted text, and the longest
     * becomes a shared column width.
     */
    private void computeMaxLengths() {
        for (BenefitItem income : items) {
            if (maxBenefit < income.income_latest) {
                maxBenefit = income.income_latest;
            }
            if (minBenefit > income.income_latest) {
                minBenefit = income.income_latest;
            }
            if (NumberFormatUtils.formatFloat(2, income.income_latest).length() > maxBenefitLength) {
                maxBenefitLength = NumberFormatUtils.formatFloat(2, income.income_latest).length();
            }
            if (DateFormatUtils.formatDate(income.trade_date).length() > maxDateLength) {
                maxDateLength = DateFormatUtils.formatDate(income.trade_date).length();
            }
        }
    }


    @Override
    public String getEmptyText() {
        return "暂无收益记录";
    }


    /**
     * Before each row is drawn, its item gets the shared bounds, so all bars use one scale.
     * Recycled row views are reused.
     */
    private class IncomeAdapter extends BaseAdapter {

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


}
