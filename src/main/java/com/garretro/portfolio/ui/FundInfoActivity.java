/*
 * Shows a user's holding in one fund or fund portfolio as a two-row list: a summary row, and a tab
 * row whose tabs are fragments placed in a shared container. A floating action menu offers fixed
 * investing, buying, selling and rebalancing. The quote bean arrives in the launching intent or
 * saved state, and its portfolio flag decides which engine requests loadData sends. Holdings
 * successes and every plan reply raise loadedCount and call refreshAdapterIfReady, which builds or
 * refreshes the adapter once the expected count is reached. Returns from buy and sell screens
 * trigger a reload, and position events choose the selected tab.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.SelectStockBean;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.MyFundInfo;
import com.garretro.portfolio.engine.FundEngine;
import com.garretro.portfolio.engine.FundShareType;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FundPositionEvent;
import com.garretro.portfolio.ui.fragment.MyIncomeListFragment;
import com.garretro.portfolio.ui.fragment.MyInvestPreiodFragment;
import com.garretro.portfolio.ui.fragment.MyOwendDetailFragment;
import com.garretro.portfolio.ui.fragment.MyTradeRecordListFragment;
import com.garretro.portfolio.ui.widget.HScrollTitleView;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;
import com.garretro.portfolio.ui.widget.SharePickerDialog;
import com.garretro.portfolio.utils.DateFormatUtils;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.NetworkUtils;
import com.garretro.portfolio.utils.NumberFormatUtils;
import com.garretro.portfolio.utils.RequestCode;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.utils.StockTypeUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * 基金详情
 */
public class FundInfoActivity extends AssestsBaseActivity {
    public final static String TAG = FundInfoActivity.class.getSimpleName();

    /**
     * Key under which newIntent and onSaveInstanceState store the Parceler-wrapped quote bean, and
     * under which loadFundFromBundle and onCreate read it back.
     */
    private static String EXTRA_FUND = "fund";
    FundQuoteBean fundBean;
    /**
     * Copied from fundBean.isFundPortfolio() whenever the bean is set; it picks the requests, the
     * refresh threshold, the tab titles, the menu items and the sell intents.
     */
    boolean isFundPortfolio;

    @ViewInject(R.id.floating_action_view)
    private FloatingActionMenu floatingMenu;

    private FundListAdapter adapter;

    private SwipeRefreshLayout swipeRefresh;
    private PullToRefreshListView listView;
    private View footerView;

    /**
     * Fixed-investment plans of a single fund, set only when the plan request returns non-null
     * data; a non-empty list adds a fourth tab.
     */
    List<FixInvestmentBean> fixInvestList;

    /**
     * Replaced on each successful holdings reply; the instance created here keeps the field
     * non-null before that reply arrives.
     */
    MyFundInfo fundInfo = new MyFundInfo();

    private int state = 0;

    /**
     * 请求完成次数
     */
    int loadedCount = 0;

    /**
     * The bean is wrapped with Parceler so that loadFundFromBundle can unwrap it from the same
     * key.
     */
    public static Intent newIntent(Context context, FundQuoteBean bean) {
        Intent intent = new Intent(context, FundInfoActivity.class);
        intent.putExtra(EXTRA_FUND, Parcels.wrap(bean));
        return intent;
    }

    /**
     * Walks fundShares in order and keeps the bank card of each share whose allow_rebalance is
     * set, duplicates included; with three shares where only the second allows it, the list holds
     * one card. Menu item 3 passes the result to the rebalance screen.
     */
    final ArrayList<Bank> getRebalanceBanks() {
        ArrayList<Bank> banks = new ArrayList<>();
        for (FundShare fundShare : fundShares) {
            if (fundShare.isAllow_rebalance()) {
                banks.add(fundShare.getBank_card());
            }
        }
        return banks;
    }

    /**
     * Reassigned, not mutated, on each holdings success with a copy of fundInfo's funds list, or
     * with an empty list when that list is null.
     */
    ArrayList<FundShare> fundShares = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fund_info);

        ViewUtils.inject(this);

        // Registered here and unregistered in onDestroy, so refreshData receives FundPositionEvent
        // only while the activity exists.
        EventBus.getInstance().register(this);

        findViewById(R.id.bottom_line).setVisibility(View.GONE);
        findViewById(R.id.fl_root).setBackgroundColor(getResources().getColor(R.color.activity_bg_color));

        ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) findViewById(R.id.tv_title_info)).setTextColor(getResources().getColor(R.color.white));
        setTitleBarColor(R.color.theme_primary);
        setBackButtonDrawable(R.drawable.btn_white_back_selector);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {

            // The intent's bean is loaded first; when saved state exists, the block below
            // overwrites it with the saved bean.
            loadFundFromBundle(bundle);
        }

        if (savedInstanceState != null) {
            fundBean = Parcels.unwrap(savedInstanceState.getParcelable(EXTRA_FUND));
            isFundPortfolio = fundBean.isFundPortfolio();
        }

        setTitle(R.string.detail_owned);

        // Set before any user action, so the caller gets the FUND_INFO_RESULT ordinal as the
        // result code.
        setResult(RequestCode.FUND_INFO_RESULT.ordinal());

        // initViews may call loadData at once, which reads fundBean, so the bean has to be loaded
        // before this point; listView must also exist before the menu attaches to it below.
        initViews();

        floatingMenu.attachToListView(listView, null, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The menu hides whenever isListAtBottom reports that the end is reached, and
                // shows again on any scroll that leaves it.
                if (isListAtBottom(view)) {
                    floatingMenu.hideMenu();
                } else {
                    floatingMenu.showMenu();
                }
            }
        });
        floatingMenu.setOnMenuItemSelectedListener(menuListener);
    }

    /**
     * 判断列表是否已经滑动到最底端
     *
     * @param listView
     * @return boolean
     */
    protected boolean isListAtBottom(AbsListView listView) {
        // check if the last item of the list is visible
        boolean lastItemVisible = false;
        Adapter adapter = listView.getAdapter();
        // A missing or empty adapter counts as being at the bottom.
        if (adapter == null || adapter.isEmpty()) {
            lastItemVisible = true;
        } else {
            int lastItemPosition = adapter.getCount() - 1;
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // The check passes when the last visible position is the last or second-to-last item:
            // with an adapter count of 3, lastItemPosition is 2, so a last visible position of 1
            // or 2 passes.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
                // The child index is clamped to the last attached child, so getChildAt is never
                // given an index past the children that exist.
                final View lastVisibleChild = listView.getChildAt(Math.min(childIndex, listView.getChildCount() - 1));
                if (lastVisibleChild != null) {
                    // The result stays false if no child is found.
                    lastItemVisible = lastVisibleChild.getBottom() <= listView.getBottom();
                }
            }
        }
        return lastItemVisible;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is written when the bean was never loaded.
        if (fundBean != null) {
            outState.putParcelable(EXTRA_FUND, Parcels.wrap(fundBean));
            isFundPortfolio = fundBean.isFundPortfolio();
        }
    }

    private void loadFundFromBundle(Bundle bundle) {
        // Sets the two fields that every later request and branch reads.
        fundBean = Parcels.unwrap(bundle.getParcelable(EXTRA_FUND));
        isFundPortfolio = fundBean.isFundPortfolio();
    }

    private void initViews() {

        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        swipeRefresh.setColorSchemeResources(R.color.theme_primary);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        // The list's own pull header is turned off; pulling down is handled by the
        // SwipeRefreshLayout, whose listener reloads.
        listView.setCanRefresh(false);
        // Without a network, no request is sent and no loading view appears; a swipe refresh can
        // still start loadData later.
        if (NetworkUtils.isNetworkAvailable()) {
            showLoading();
            loadData();
        } else {
            DialogUtils.showNoNetworkToast();
        }
    }

    public void loadData() {
        // Each round counts from zero, so replies from earlier rounds are not added to the new
        // threshold check.
        loadedCount = 0;

        AsyncDataTask callBack = new AsyncDataTask() {
            @Override
            public void onSucess(Object data) {
                if (data instanceof MyFundInfo) {
                    fundInfo = (MyFundInfo) data;
                    // The picker's fund entries index these shares.
                    fundShares = fundInfo.getFunds_list() == null ? new ArrayList<FundShare>() : new ArrayList<FundShare>(fundInfo.getFunds_list());
                    // The menu is rebuilt on every holdings success, because the sell and
                    // rebalance choices depend on the new fundInfo.
                    updateMenu(fundBean);
                }
                // The count rises even when the data is not a MyFundInfo, so the round can still
                // complete.
                ++loadedCount;
                refreshAdapterIfReady();
            }

            // A failed holdings request adds nothing to loadedCount, so this round does not reach
            // the threshold in refreshAdapterIfReady; the loading views go, and the request's
            // message is shown as a toast.
            @Override
            public void onFailure(Object errString) {
                swipeRefresh.setRefreshing(false);
                hideLoading();
            }
        };

        FundEngine fundEngine = new FundEngine();

        // A portfolio sends only the holdings request, with a target count of 1. A single fund
        // sends holdings and plan requests that share loadedCount, with a target of 2, and their
        // replies may arrive in either order.
        if (isFundPortfolio) {
            fundEngine.loadPortfolioHoldings(String.valueOf(fundBean.getId()), callBack);
        } else {
            fundEngine.loadFundHoldings(String.valueOf(fundBean.getId()), callBack);
            fundEngine.loadFixInvestments(String.valueOf(fundBean.getId()), fundBean.getSymbol(), fixInvestCallback);
        }
    }

    /**
     * The first time the threshold is met, an adapter is created and attached; later times call
     * notifyDataSetChanged, which rebinds both rows and rebuilds the tab fragments. For a fund, a
     * holdings success brings the count to 1, and a plan failure brings it to 2, which refreshes.
     */
    final void refreshAdapterIfReady() {
        // && binds tighter than ||: a fund waits for its two callbacks (holdings and plans), a
        // portfolio for 1. Only an exact match triggers, so a count that overshoots the target
        // never refreshes.
        if (!isFundPortfolio && loadedCount == 2 || isFundPortfolio && loadedCount == 1) {
            swipeRefresh.setRefreshing(false);

            hideLoading();

            if (adapter == null) {
                adapter = new FundListAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The statistics title depends only on whether the bean is a portfolio.
     */
    @Override
    public int getStatisticsTitleRes() {
        if (isFundPortfolio) {
            return R.string.statistics_fund_portfolio_info;
        } else {
            return R.string.statistics_fund_info;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Four request and result pairs lead to the same reload with the swipe spinner shown: the
        // literal codes 1001 and 1002 with RESULT_OK, and two RequestCode ordinal pairs. Any other
        // result only reaches super.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            swipeRefresh.setRefreshing(true);
            loadData();
        } else if (requestCode == RequestCode.FUND_BUY_SELL_REQUEST.ordinal()
                && resultCode == RequestCode.FUND_BUY_SELL_RESULT
                .ordinal()) {
            swipeRefresh.setRefreshing(true);
            loadData();
        } else if (requestCode == 1002
                && resultCode == Activity.RESULT_OK) {
            swipeRefresh.setRefreshing(true);
            loadData();
        } else if (requestCode == RequestCode.FUND_BUY_SELL_INFO_REQUEST.ordinal() &&
                resultCode == RequestCode.FUND_BUY_SELL_INFO_RESULT.ordinal()) {
            swipeRefresh.setRefreshing(true);
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the selected tab index is stored; it shows at the next bind of the tab row, such as the
     * next notifyDataSetChanged. Positions outside the current fragment list are ignored: position
     * 3 with three fragments changes nothing.
     */
    @Subscribe
    public void refreshData(FundPositionEvent event) {
        if (event != null && this.adapter != null && adapter.fragments != null) {
            int count = adapter.fragments.size();
            int position = event.position;
            if (position >= 0 && position < count) {
                adapter.selectedTab = position;
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Always two rows: row 0 is the summary and row 1 is the tab strip above the fragment
     * container. Each row has its own view type, so a recycled view always carries the matching
     * holder in its tag.
     */
    class FundListAdapter extends BaseAdapter {

        private int infoViewType = 0;
        private int tabViewType = 1;
        /**
         * Index of the shown tab, changed by tab taps and by refreshData; tabIndex copies only its
         * initial value.
         */
        int selectedTab = 0;
        int tabIndex = selectedTab;

        FragmentManager fragmentManager = getSupportFragmentManager();
        /**
         * The fragments added in the last bind of the tab row, in tab order; it is cleared and
         * refilled on every bind.
         */
        List<Fragment> fragments = new ArrayList<>();

        private MyIncomeListFragment incomeFragment;
        private MyTradeRecordListFragment tradeRecordFragment;
        private MyOwendDetailFragment ownedFragment;
        private MyInvestPreiodFragment investPlanFragment;

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? infoViewType : tabViewType;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ItemHolder {
            View fundInfoLayout;

            TextView titleText;
            TextView totalProfitText;
            TextView recentProfitText;
            TextView netNewText;
            TextView netValueText;
            TextView fundValueText;
            TextView recentProfitTimeText;

            View buyLayout;
            View sellLayout;
            TextView buyText;
            TextView sellText;
        }

        private class TabHolder {
            public HScrollTitleView tabView;
        }

        /**
         * Holds the holder of the most recently bound tab row.
         */
        TabHolder tabHolder;

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            int itemViewType = getItemViewType(position);
            if (itemViewType == infoViewType) {
                ItemHolder holder;
                if (view == null) {
                    view = View.inflate(context, R.layout.item_fund_info1, null);
                    holder = new ItemHolder();
                    holder.fundInfoLayout = view.findViewById(R.id.rl_fund_info);
                    holder.titleText = (TextView) view.findViewById(R.id.tv_info_title);
                    holder.totalProfitText = (TextView) view.findViewById(R.id.tv_total_profit);
                    holder.recentProfitText = (TextView) view.findViewById(R.id.tv_recent_profit);
                    holder.netNewText = (TextView) view.findViewById(R.id.tv_net_new);
                    holder.netValueText = (TextView) view.findViewById(R.id.tv_net_value);
                    holder.fundValueText = (TextView) view.findViewById(R.id.tv_fund_value);
                    holder.recentProfitTimeText = (TextView) view.findViewById(R.id.tv_recent_profit_time);
                    holder.buyLayout = view.findViewById(R.id.ll_buy_tobe_confirmed);
                    holder.sellLayout = view.findViewById(R.id.ll_sell_tobe_confirmed);
                    holder.buyText = (TextView) view.findViewById(R.id.tv_buy_tobe_confirmed);
                    holder.sellText = (TextView) view.findViewById(R.id.tv_sell_tobe_confirmed);
                    view.setTag(holder);
                } else {
                    holder = (ItemHolder) view.getTag();
                }

                // Summary texts are filled only when the bean is known.
                if (fundBean != null) {
                    // A portfolio shows its name, while a single fund formats its abbreviated name
                    // and symbol into the title template.
                    holder.titleText.setText(isFundPortfolio ? fundBean.getName() : String.format(ResourceUtils.getString(context, R.string.blank_fund_name), fundBean.getAbbrName(), fundBean.getSymbol()));
                    holder.totalProfitText.setText(NumberFormatUtils.formatDecimal(2, fundInfo.getIncome_total()));
                    holder.recentProfitText.setText(NumberFormatUtils.formatDecimal(2, fundInfo.getIncome_latest()));

                    // Monetary funds show year_yld as a percent with 2 decimals; other funds show
                    // the net value with 4 decimals, each under a matching label.
                    if (StockTypeUtils.isMonetaryFund(fundBean.getSymbol_stype())) {
                        holder.netValueText.setText(R.string.year_yld);

                        holder.netNewText.setText(NumberFormatUtils.formatPercent(2, fundBean.getYear_yld()));
                    } else {
                        holder.netValueText.setText(R.string.net_new);
                        holder.netNewText.setText(NumberFormatUtils.formatDecimal(4, fundBean.getNet_value()));
                    }
                    holder.fundValueText.setText(NumberFormatUtils.formatDecimal(2, fundInfo.getWorth_value()));
                    holder.recentProfitTimeText.setText(String.format(getResources().getString(R.string.blank_recent_profit_time), DateFormatUtils.formatDate(fundInfo.getTrade_date())));

                    // Each pending buy or sell line is hidden when its count is 0; its text is
                    // still formatted with the count and the two-decimal amount or shares.
                    holder.buyLayout.setVisibility(fundInfo.getBuy_unconfirm() == 0 ? View.GONE : View.VISIBLE);
                    holder.buyText.setText(String.format(ResourceUtils.getString(context, R.string.blank_buy_tobe_confirmed), fundInfo.getBuy_unconfirm(), NumberFormatUtils.formatDecimal(2, fundInfo.getAmount_unconfirm())));
                    holder.sellLayout.setVisibility(fundInfo.getSell_unconfirm() == 0 ? View.GONE : View.VISIBLE);
                    holder.sellText.setText(String.format(ResourceUtils.getString(context, R.string.blank_sell_tobe_confirmed), fundInfo.getSell_unconfirm(), NumberFormatUtils.formatDecimal(2, fundInfo.getShares_unconfirm())));
                }

                // The listener is set again on every bind and opens the detail screen with a copy
                // of the current bean.
                holder.fundInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(FundDetailActivity.newIntent(context, SelectStockBean.copy(fundBean)));
                    }
                });
            } else if (itemViewType == tabViewType) {
                if (view == null) {
                    view = View.inflate(context, R.layout.layout_detail_fund_owned, null);
                    tabHolder = new TabHolder();
                    tabHolder.tabView = (HScrollTitleView) view.findViewById(R.id.htv_title_tab);
                    view.setTag(tabHolder);
                } else {
                    tabHolder = (TabHolder) view.getTag();
                }

                if (fundInfo != null && fundBean != null) {
                    int size = 3;
                    String[] titleArray;
                    // A fourth tab appears only for a single fund with a non-empty plan list: a
                    // fund with two plans gets 4 titles, while a portfolio always gets 3.
                    if (isFundPortfolio || fixInvestList == null || fixInvestList.isEmpty()) {
                        titleArray = new String[3];
                    } else {
                        titleArray = new String[4];
                        size = 4;
                    }

                    titleArray[0] = getString(R.string.profit_daily);
                    titleArray[1] = getString(R.string.my_trade_history);
                    List<FundShare> fundList;
                    int type;
                    // Only the third tab differs: a portfolio lists its funds_list under
                    // share_detail, and a single fund lists its shares_list under fund_share.
                    if (isFundPortfolio) {
                        type = FundShareType.PORTFOLIO;
                        titleArray[2] = getString(R.string.share_detail);
                        fundList = fundInfo.getFunds_list();
                    } else {
                        fundList = fundInfo.getShares_list();
                        type = FundShareType.FUND;
                        titleArray[2] = getString(R.string.fund_share);
                    }

                    if (size == 4) {
                        titleArray[3] = getString(R.string.fix_invest_plan);
                    }

                    tabHolder.tabView.setTitleList(titleArray, getResources().getDimensionPixelSize(R.dimen.tab_indicator_length));
                    tabHolder.tabView.setSelectIndex(selectedTab);
                    // A tab tap stores the index and calls notifyDataSetChanged, which rebinds
                    // this row and rebuilds the fragments with the new tab shown.
                    tabHolder.tabView.setSelectPositionListener(new HScrollTitleView.OnSelectPositionListener() {
                        @Override
                        public void onItemSelect(int position) {
                            selectedTab = position;
                            notifyDataSetChanged();
                        }
                    });

                    // The fragments from the previous bind are removed in their own transaction
                    // before the new set is added, so the container is not filled with copies on
                    // each bind.
                    if (fragments != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        for (Fragment fragment : fragments) {
                            transaction.remove(fragment);
                        }
                        transaction.commit();
                    }

                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    // Each bind creates new fragment instances from the current fundInfo, so a
                    // reload shows fresh income, trade and holding lists.
                    incomeFragment = MyIncomeListFragment.newInstance(fundInfo.getIncome_list(), type, String.valueOf(fundBean.getId()));
                    transaction.add(R.id.fl_container, incomeFragment, MyIncomeListFragment.TAG);

                    tradeRecordFragment = MyTradeRecordListFragment.newInstance(fundInfo.getTrade_record_list(), isFundPortfolio);
                    transaction.add(R.id.fl_container, tradeRecordFragment, MyTradeRecordListFragment.TAG);

                    ownedFragment = MyOwendDetailFragment.newInstance(fundList, isFundPortfolio);
                    transaction.add(R.id.fl_container, ownedFragment, MyOwendDetailFragment.TAG);

                    if (size == 4) {
                        investPlanFragment = MyInvestPreiodFragment.newInstance(fixInvestList);
                        transaction.add(R.id.fl_container, investPlanFragment, MyInvestPreiodFragment.TAG);
                    }

                    fragments.clear();
                    fragments.add(incomeFragment);
                    fragments.add(tradeRecordFragment);
                    fragments.add(ownedFragment);
                    // The list order matches the tab order, so index i here belongs to tab i,
                    // which is what refreshData and the loop below depend on.
                    if (investPlanFragment != null) {
                        fragments.add(investPlanFragment);
                    }

                    // Only the fragment at selectedTab is shown and the rest are hidden; with
                    // selectedTab 1, the trade record list shows.
                    for (int i = 0; i < fragments.size(); ++i) {
                        if (i == selectedTab) {
                            transaction.show(fragments.get(i));
                        } else {
                            transaction.hide(fragments.get(i));
                        }
                    }

                    transaction.commit();
                }
            }
            return view;
        }
    }

    /**
     * Plan replies count on both success and failure, so a single fund's round can reach 2 even
     * when plans fail; null data keeps any earlier list.
     */
    private AsyncDataTask fixInvestCallback = new AsyncDataTask() {
        @Override
        public void onSucess(Object data) {
            if (data != null) {
                fixInvestList = (List<FixInvestmentBean>) data;
            }
            ++loadedCount;
            refreshAdapterIfReady();
        }

        @Override
        public void onFailure(Object errString) {
            ++loadedCount;
            refreshAdapterIfReady();
        }
    };

    /**
     * The ids match those given in updateMenu: 0 is fixed investing, 1 is buy, 2 is sell, 3 is rebalance.
     */
    FloatingActionMenu.OnMenuItemSelectedListener menuListener = new FloatingActionMenu.OnMenuItemSelectedListener() {
        @Override
        public void onMenuItemSelected(int id) {
            // The ids follow the items that updateMenu adds; an id that updateMenu does not add
            // for this bean is never delivered.
            switch (id) {
                case 0:
                    // A non-monetary fund opens the buy screen for its symbol, and a monetary fund
                    // gets a tip dialog instead.
                    if (!StockTypeUtils.isMonetaryFund(fundBean.getSymbol_stype())) {
                        startActivityForResult(BuyFundActivity.buildIntentForSymbol(FundInfoActivity.this, fundBean.getSymbol()),
                                RequestCode.FUND_BUY_SELL_REQUEST.ordinal());
                    } else {
                        DialogUtils.showTipDialog(R.string.fund_tobe_fix_invest_tip, R.string.warning_know);
                    }
                    break;
                case 1:
                    // A grey buy item can still be tapped, so a fund that disallows buying shows a
                    // tip here. When PortfolioApplication.isLogin is false, nothing is started.
                    if (fundBean != null && !fundBean.isAllow_buy()) {
                        DialogUtils.showTipDialog(getResources().getString
                                (R.string.buy_not_allow), R.string.warning_know);
                    } else {
                        if (PortfolioApplication.isLogin()) {
                            if (StockTypeUtils.isMonetaryFund(fundBean.getSymbol_stype())) {
                                DialogUtils.showTipDialog(R.string.fund_tobe_buy_tip, R.string.warning_know);
                            } else {
                                if (fundBean != null) {
                                    startActivityForResult(BuyFundActivity.buildIntentForFund(FundInfoActivity.this, fundBean), RequestCode.FUND_BUY_SELL_REQUEST.ordinal());
                                }
                            }
                        }
                    }
                    break;
                case 2:
                    // The sell picker opens only once the bean is known; it uses the latest
                    // fundInfo and fundShares.
                    if (fundBean != null) {
                        showSharePicker(fundInfo, fundShares);
                    }
                    break;
                case 3:
                    // This item exists only for portfolios that allow rebalancing; it passes the
                    // portfolio id, its name and the banks from getRebalanceBanks.
                    startActivity(PortfolioRebalanceActivity.createIntent(FundInfoActivity.this, String.valueOf(fundInfo.getFund_portfolio().getId()), fundInfo.getFund_portfolio().getName(), getRebalanceBanks()));
                    break;
            }
        }
    };

    /**
     * The menu is rebuilt from scratch on each call, so its items always follow the latest quote
     * and fundInfo. The footer is inflated and added to the list only once.
     */
    private void updateMenu(FundQuoteBean fundQuote) {
        if (fundQuote != null && fundInfo != null) {

            if (footerView == null) {
                footerView = View.inflate(this, R.layout.layout_fund_info_footer, null);
                listView.addFooterView(footerView);
            }

            floatingMenu.clearMenuItems();

            //定投
            if (!isFundPortfolio && fundQuote.isAllow_fixed()) {
                floatingMenu.addMenuItem(0, R.string.float_menu_fix_invest, -1, R.color.theme_primary);
            }

            // The buy item is added in both branches; only its background and text colour change.
            if (fundQuote.isAllow_buy()) {
                floatingMenu.addStyledMenuItem(1,
                        R.string.buy_in, -1, R.drawable.bg_blue_gray_selector,
                        Color.TRANSPARENT, 1);
            } else {
                floatingMenu.addStyledMenuItem(1,
                        R.string.buy_in, -1, Color.TRANSPARENT, R.color.person_setting_line, 1);
            }

            // The grey stop-sell label appears only for a single fund that disallows selling;
            // portfolios always get the normal sell item.
            if (!fundQuote.isAllow_sell() && !isFundPortfolio) {
                floatingMenu.addStyledMenuItem(2,
                        R.string.stop_sell_out, -1, Color.TRANSPARENT, R.color.person_setting_line, 1);
            } else {
                floatingMenu.addMenuItem(2,
                        R.string.sell_out, R.drawable.bg_white_gray_selector, R.color.black);
            }

            //调仓权限取自 fundInfo
            boolean allowRebalance = fundInfo.isAllow_rebalance();
            // The rebalance permission comes from fundInfo, unlike the other items, which read the
            // quote.
            if (isFundPortfolio && allowRebalance) {
                floatingMenu.addStyledMenuItem(3, R.string.port_balance, -1, R.drawable.bg_blue_gray_selector,

                        Color.TRANSPARENT, 1);
            }
        }
    }

    /**
     * The first row is All, black when fundInfo allows selling. Each funds_list entry with a
     * non-null fund follows, black only when that fund allows selling and its enabled shares are
     * above 0. Colour is the only difference, so taps on grey rows still reach the listener.
     */
    private void showSharePicker(MyFundInfo fundInfo, final ArrayList<FundShare> fundShares) {
        if (fundInfo != null) {
            this.fundInfo.getFund_portfolio();
            final ArrayList<FundShare> funds = (ArrayList<FundShare>) this.fundInfo.getFunds_list();

            SharePickerDialog sharePickerDialog = new SharePickerDialog(FundInfoActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);


            sharePickerDialog.addItem(new SharePickerDialog.PickerItem(FundInfoActivity.this.getString(R.string.all), this.fundInfo.isAllow_sell() ? SharePickerDialog.PickerItemColor
                    .Black :
                    SharePickerDialog.PickerItemColor.GRAY));

            if (funds != null && funds.size() > 0) {

                for (FundShare fund : funds) {
                    if (fund != null && fund.getFund() != null) {
                        sharePickerDialog.addItem(new SharePickerDialog.PickerItem(fund.getFund().abbr_name, fund.getFund().allow_sell && fund
                                .getShares_enable() > 0 ? SharePickerDialog.PickerItemColor.Black : SharePickerDialog.PickerItemColor
                                .GRAY));
                    }
                }
            }

            sharePickerDialog.setType(SharePickerDialog.PickerType.TYPE_NORMAL);
            sharePickerDialog.setOnPickListener(new SharePickerDialog.OnPickColorListener() {
                @Override
                public void onPickFinish(int pos) {

                    // Row 0 means selling everything.
                    if (pos == 0) {


                        // The toast stops the sale only when some share disallows selling and the
                        // list has exactly one entry. With two funds where one is paused, the sell
                        // screen still opens.
                        if (funds != null && funds.size() > 0) {
                            for (FundShare fund : fundShares) {
                                if (!fund.getFund().allow_sell) {
                                    if (funds.size() == 1) {
                                        DialogUtils.showToast(R.string.fund_pause_sell);
                                        return;
                                    }
                                }
                            }

                            // The sell screen receives type 2 for a portfolio and 1 for a single
                            // fund, together with the bean's id.
                            startActivityForResult(SellFundActivity.createIntent(FundInfoActivity.this, isFundPortfolio ? 2 : 1, String.valueOf(fundBean.getId()))
                                    , RequestCode.FUND_BUY_SELL_REQUEST.ordinal());
                        } else {
                            DialogUtils.showToast(R.string.fund_pause_sell);
                        }
                    } else {
                        // Picker rows after All are shifted by one, so row pos maps to fundShares
                        // index pos - 1.
                        FundShare fundShare = fundShares.get(pos - 1);
                        if (fundShare != null) {
                            sellFund(fundShare);
                        }
                    }
                }
            });
            sharePickerDialog.show();
        }
    }

    /**
     * For a share whose fund allows selling, a portfolio opens the sell screen for that fund's
     * symbol within the portfolio id; otherwise a paused-selling toast is shown.
     */
    private void sellFund(FundShare fundShare) {
        if (fundShare != null) {
            FundShare.Fund fund = fundShare.getFund();
            if (fund.allow_sell) {
                // A single fund has no portfolio: its row sells the fund itself.
                startActivityForResult(isFundPortfolio ? SellFundActivity.createIntent(FundInfoActivity.this, String.valueOf(fund.symbol), String.valueOf(fundInfo.getFund_portfolio().getId()))
                        : SellFundActivity.createIntent(FundInfoActivity.this, 1, String.valueOf(fundBean.getId())), RequestCode.FUND_BUY_SELL_REQUEST.ordinal());
            } else {
                DialogUtils.showToast(R.string.fund_pause_sell);
            }
        }
    }
}
