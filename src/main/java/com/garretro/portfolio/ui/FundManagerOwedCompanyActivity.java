/*
 * Lists the fund managers of one fund company, 20 per page, through an adapter given a request
 * sorted by "-index_rate_all". The company id and name come from the intent, and a missing id
 * throws during creation. loadFirstPage resets the offset and replaces the list, and loadNextPage
 * asks for the rows at the current offset and appends them. Both use one callback, which advances
 * the offset, turns load-more back on and clears the loading views.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garretro.common.adapter.FundManagerAdapter;
import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.FundCompanyEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.adapter.FundManagerRequest;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FundManagerOwedCompanyActivity extends ModelAcitivity {

    SwipeRefreshLayout swipeRefresh;
    PullToRefreshListView listView;

    View progressView;

    private FundManagerAdapter adapter;

    /**
     * 基金公司id
     */
    private String companyId;

    /**
     * 基金公司名称
     */
    private String companyName;


    /**
     * Start index of the next page; 0 means the reply belongs to the first page. Each non-null
     * reply adds 20, so after two pages it is 40.
     */
    int offset;
    /**
     * The same list object is handed to the adapter and changed in place, so notifyDataSetChanged
     * shows the changes.
     */
    List<FundManagerBean> fundManagers;

    {
        fundManagers = new ArrayList<>();
    }

    /**
     * Blocks overlapping first-page loads; both callbacks clear it.
     */
    boolean loading = false;
    private AsyncDataTask<MoreDataBean<FundManagerBean>> dataCallback = new AsyncDataTask<MoreDataBean<FundManagerBean>>() {
        @Override
        public void onSucess(MoreDataBean<FundManagerBean> data) {
            if (data != null) {
                List<FundManagerBean> list = data.getResults();
                if (list != null) {
                    // An offset of 0 marks a reply to loadFirstPage, so the old rows are cleared
                    // before the new ones are added.
                    boolean isRefresh = offset == 0;
                    appendManagers(list, isRefresh);
                }
                // The offset advances even when the results list is null, for example from 20 to
                // 40.
                offset += 20;
                listView.setCanLoadMore(true);
            } else {
                // A null reply turns off auto load-more; can-load-more stays off, as the request
                // left it.
                listView.setAutoLoadMore(false);
            }
            loading = false;
            progressView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);

        }

        @Override
        public void onFailure(Object errString) {
            loading = false;
            progressView.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }

    };

    public static void start(Context context, String companyid, String companyName) {
        Intent intent = new Intent(context, FundManagerOwedCompanyActivity.class);
        intent.putExtra("company_id", companyid);
        intent.putExtra("company_name", companyName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_listview);
        // Extras are read first, so the title and every request have the company id; a missing id
        // throws before any view is set up.
        readIntentExtras();
        initListView();
        loadFirstPage();
    }

    private void initListView() {

        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipe_container);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        progressView = findViewById(android.R.id.progress);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }
        });

        swipeRefresh.setColorSchemeResources(R.color.theme_primary);

        FundManagerRequest fundRequest = new FundManagerRequest();
        fundRequest.setSort("-index_rate_all");
        adapter = new FundManagerAdapter(this, fundManagers).setRequest(fundRequest);
        listView.setAdapter(adapter);

        // Both load-more flags start off; the first successful reply turns can-load-more on.
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setOnLoadListener(new PullToRefreshListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        if (!TextUtils.isEmpty(companyName)) {
            setTitle(String.format(getString(R.string.fund_manager_owed_company_title), companyName));
        } else {
            setTitle(R.string.title_activity_fund_manager);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked manager opens by id; a null item does nothing.
                FundManagerBean object = (FundManagerBean) adapter.getItem(position);
                if (null != object) {
                    startActivity(FundManagerActivity.newIntent(FundManagerOwedCompanyActivity.this, String.valueOf(object.id)));
                }
            }
        });
    }

    final void loadFirstPage() {
        if (!loading) {
            loading = true;
            offset = 0;
            progressView.setVisibility(View.VISIBLE);
            listView.setCanLoadMore(false);
            FundCompanyEngine.loadFundManagers(dataCallback, 0, 20, companyId);
        }
    }

    /**
     * Not guarded by the loading flag, unlike loadFirstPage; it turns both load-more flags off
     * until the reply arrives.
     */
    final void loadNextPage() {
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        FundCompanyEngine.loadFundManagers(dataCallback, offset, 20, companyId);
    }


    private void readIntentExtras() {
        Intent intent = this.getIntent();

        if (intent != null) {
            companyId = intent.getStringExtra("company_id");
            companyName = intent.getStringExtra("company_name");
        }
        // A missing or empty id throws a RuntimeException, so the screen cannot start without a
        // company.
        if (TextUtils.isEmpty(companyId)) {
            throw new RuntimeException("companyid cannot be null");
        }
    }

    /**
     * 载入数据
     *
     * @param isRefresh 是否刷新
     */
    private void appendManagers(List<FundManagerBean> list, boolean isRefresh) {
        // On refresh the list is cleared first, so a pull-to-refresh replaces the rows instead of
        // adding to them.
        if (isRefresh) {
            fundManagers.clear();
        }
        fundManagers.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
