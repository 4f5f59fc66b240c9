/*
 * Shows a fund company's detail page as one flat list of mixed beans: a company summary, a
 * more-link header and a banner of its managers, then a fund-count header and the company's funds,
 * each type group opened by a caption. loadData fires three separate requests for company info,
 * the first page of funds and managers. rebuildItems rebuilds the whole list from company,
 * managers and prices and skips any part still missing, so partial data still renders. More fund
 * pages come from loadNextPage and are appended through appendMorePrices, which continues the
 * type-caption marking from earlier pages. The adapter picks a row handler by each bean's class.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.garretro.adapter.base.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.handler.ListDataHandler;
import com.garretro.portfolio.bean.FundCompanyBean;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundOwedCompanyBean;
import com.garretro.portfolio.bean.FundPriceBean;
import com.garretro.portfolio.bean.HomeMoreBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.RecommendFundSpecialFundManagerBean;
import com.garretro.portfolio.bean.itemhandler.fundcompany.FundCompanyFundDescHandler;
import com.garretro.portfolio.bean.itemhandler.fundcompany.FundOwedCompanyHandler;
import com.garretro.portfolio.bean.itemhandler.fundcompany.SummaryHandler;
import com.garretro.portfolio.bean.itemhandler.fundspecial.FundSpecialFundManagerBannerHandler;
import com.garretro.portfolio.bean.itemhandler.homepage.HomeMoreHandler;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.FundCompanyEngine;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FundCompanyDetialActivity extends ModelAcitivity {

    SwipeRefreshLayout refreshLayout;

    PullToRefreshListView listView;

    private BaseAdapter adapter;
    /**
     * Mixed list of beans of several classes; the order set by rebuildItems is the display order.
     */
    private ArrayList items = new ArrayList();

    List<FundManagerBean> managers = new ArrayList<>();

    List<FundPriceBean> prices = new ArrayList<>();
    /**
     * Latest extra page of funds, appended by appendMorePrices.
     */
    List<FundPriceBean> morePrices = new ArrayList<>();

    FundCompanyBean company;

    ListDataHandler dataHandler = new ListDataHandler(new CompanyDataHandler(this));

    int totalPages;
    /**
     * loadNextPage requests the page after this one.
     */
    int currentPage;

    private String companyId;

    /**
     * Each callback is created once and reused for every request, refreshes included.
     */
    private AsyncDataTask<FundCompanyBean> companyCallback = new CompanyCallback(this);
    private AsyncDataTask<List<FundManagerBean>> managersCallback = new ManagersCallback(this);
    private AsyncDataTask<MoreDataBean<FundPriceBean>> pricesCallback = new PricesCallback(this);

    public static void launch(Context context, String companyId) {
        Intent intent = new Intent(context, FundCompanyDetialActivity.class);
        intent.putExtra("company_id", companyId);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_campany_detail);
        // The id must be parsed before loading, and the views set up before it, because loadData
        // uses refreshLayout.
        parseCompanyId();
        initViews();
        startLoading();
    }

    private void parseCompanyId() {
        Intent intent = getIntent();
        if (intent == null) {
            // A missing intent or an empty id throws, so the activity fails at creation.
            throw new RuntimeException("company id cannot be null");
        }
        companyId = intent.getStringExtra("company_id");
        if (TextUtils.isEmpty(companyId)) {
            throw new RuntimeException("company id cannot be null");
        }
    }

    private void startLoading() {
        loadData();
    }

    private void initViews() {
        setTitle(R.string.fund_company_detail);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swl_fund_campany_detail);
        listView = (PullToRefreshListView) findViewById(R.id.listview);

        refreshLayout.setColorSchemeResources(R.color.theme_primary);
        refreshLayout.setOnRefreshListener(new CompanyRefreshListener(this));

        // Load-more is off while the initial data loads; loadData turns it off again on every
        // reload.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setOnLoadListener(new CompanyLoadMoreListener(this));

        // Maps each bean class that rebuildItems or appendMorePrices puts in items to its row
        // handler.
        adapter = new FundManagerAdapter(this, items)
                .registerHandler(FundCompanyBean.class, new SummaryHandler(this))
                .registerHandler(RecommendFundSpecialFundManagerBean.class, new FundSpecialFundManagerBannerHandler(this))
                .registerHandler(HomeMoreBean.class, new HomeMoreHandler(this))
                .registerHandler(FundOwedCompanyBean.class, new FundCompanyFundDescHandler())
                .registerHandler(FundPriceBean.class, new FundOwedCompanyHandler(this));

        listView.setAdapter(adapter);
    }

    final void loadData() {
        if (TextUtils.isEmpty(companyId)) {
            throw new RuntimeException("company id cannot be null");
        }
        // Posts only when not already refreshing, for example when a pull-to-refresh gesture
        // already shows the spinner.
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.post(new CompanyPostRunnable(this));
        }
        listView.setAutoLoadMore(false);
        listView.setCanLoadMore(false);
        // The three requests run with no order between them.
        FundCompanyEngine.getCompanyInfo(companyCallback, companyId);
        FundCompanyEngine.getCompanyFunds(pricesCallback, companyId, "1");
        FundCompanyEngine.getCompanyManagers(managersCallback, 0, 6, companyId);
    }

    final void rebuildItems() {
        // Clearing the type indexes lets type captions be marked again from scratch on each
        // rebuild.
        items.clear();
        resetTypeIndexes();

        if (company != null) {
            items.add(company);
        }

        if (managers != null && managers.size() > 0) {
            // The header carries the company name, or "" until the company loads, and the company
            // id.
            HomeMoreBean homeMoreBean = new HomeMoreBean(7, true);
            homeMoreBean.cname = company == null ? "" : company.cname;
            homeMoreBean.companyid = companyId;
            items.add(homeMoreBean);

            RecommendFundSpecialFundManagerBean managerBanner = new RecommendFundSpecialFundManagerBean(managers);

            items.add(managerBanner);

        }

        if (prices != null && prices.size() > 0 && company != null) {
            // Waits for the company, which gives fundTotal and symbolStypeCounts; its callback rebuilds.
            items.add(new FundOwedCompanyBean(company.fundTotal));
            // Counts are assigned before captions are marked, and both before the funds join the
            // list.
            assignSymbolCounts(prices);
            markFirstOfEachType(prices);
            items.addAll(prices);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     *  给各基金的子类型赋子类型对应的个数
     * @param prices
     */
    public void assignSymbolCounts(List<FundPriceBean> prices){
        // For each fund, takes the count of the first entry in company.symbolStypeCounts with the
        // same type; with no match, the count stays unchanged. Needs company to be non-null.
        // Example: a type-301 fund meets the entry {301, 4} and gets 4.
        for (int i = 0; prices != null && i < prices.size(); i++) {
            for (int j = 0; company.symbolStypeCounts != null && j < company.symbolStypeCounts.size(); j++) {
                if (prices.get(i).getSymbol_stype() == company.symbolStypeCounts.get(j).symbolStype) {
                    prices.get(i).symbolStypeCount = company.symbolStypeCounts.get(j).count;
                    break;
                }
            }
        }
    }

    /**
     * Sets showFundType on the first fund of each type. The indexes persist until
     * resetTypeIndexes, so later pages never re-mark a type already seen. Example: page 1 types
     * [300, 300, 301] mark items 0 and 2; page 2 [301, 302] marks only the 302 fund. Types not
     * listed, such as 304, share the single other group. The stored index comes from indexOf in
     * the given list and serves only as a not -1 marker.
     */
    private void markFirstOfEachType(List<FundPriceBean> products) {
        for (FundPriceBean item : products) {
            int name_stype = item.getSymbol_stype();
            int index = products.indexOf(item);
            if (name_stype == 300) {
                if (indexType300 == -1) {
                    indexType300 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 301) {
                if (indexType301 == -1) {
                    indexType301 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 302) {
                if (indexType302 == -1) {
                    indexType302 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 303) {
                if (indexType303 == -1) {
                    indexType303 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 306) {
                if (indexType306 == -1) {
                    indexType306 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 307) {
                if (indexType307 == -1) {
                    indexType307 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 305) {
                if (indexType305 == -1) {
                    indexType305 = index;
                    item.showFundType = true;
                }
            } else if (name_stype == 308) {
                if (indexType308 == -1) {
                    indexType308 = index;
                    item.showFundType = true;
                }
            } else {
                if (indexTypeOther == -1) {
                    indexTypeOther = index;
                    item.showFundType = true;
                }
            }
        }
    }

    /**
     * -1 means no fund of that type has been marked yet.
     */
    int indexType300 = -1;
    int indexType302 = -1;
    int indexType301 = -1;
    int indexType303 = -1;
    int indexType306 = -1;
    int indexType307 = -1;
    int indexType305 = -1;
    int indexType308 = -1;
    int indexTypeOther = -1;

    private void resetTypeIndexes() {
        indexType300 = -1;
        indexType302 = -1;
        indexType301 = -1;
        indexType303 = -1;
        indexType306 = -1;
        indexType307 = -1;
        indexType305 = -1;
        indexType308 = -1;
        indexTypeOther = -1;
    }

    final void loadNextPage() {
        // Asks for the page after currentPage as a string, for example "3" when currentPage is 2.
        FundCompanyEngine.getCompanyFunds(pricesCallback, companyId, String.valueOf(currentPage + 1));

    }

    final void appendMorePrices() {
        // New funds go to the end of the list; captions continue from earlier pages, and
        // assignSymbolCounts needs the company to be loaded.
        items.addAll(morePrices);
        markFirstOfEachType(morePrices);
        assignSymbolCounts(morePrices);
        listView.onLoadMoreComplete();

        adapter.notifyDataSetChanged();
    }

}
