/*
 * Base screen for paged lists. onCreate inflates a layout holding a swipe container, a
 * PullToRefreshListView, an empty text and a progress view, then wires them to the adapter, click
 * and refresh listeners that a subclass supplies. Pages come from the subclass's BaseListEngine:
 * onLoadMore asks it for the next page, and onDataLoaded decides whether end-of-list loading stays
 * on and whether the list or the empty message shows. The pending request handle is kept so that a
 * newer request or onDestroy cancels it. The activity stays registered on the EventBus from
 * onCreate until onDestroy.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;

public abstract class LoadMoreListActivity extends AssestsBaseActivity implements BaseListEngine.OnDataLoadListener, PullToRefreshListView.LoadMoreListener {
    PullToRefreshListView listView;
    protected TextView emptyView;
    View progressView;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The one request handle held at a time; it is only replaced through setHttpHandler, which
     * cancels the old one.
     */
    private HttpHandler httpHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_listview);
        initViews();
        EventBus.getInstance().register(this);
    }

    /**
     * Hides the list and shows the message. onDataLoaded shows the list again for a later page,
     * or a first page with results.
     */
    public void showMessage(String message) {
        listView.setVisibility(View.GONE);
        emptyView.setText(message);
        emptyView.setVisibility(View.VISIBLE);
    }


    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        // The abstract getters run here, inside onCreate, so a subclass must be able to return its
        // listener and adapter before any of its own onCreate code that follows super.onCreate.
        swipeRefreshLayout.setOnRefreshListener(getOnRefreshListener());
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_primary);
        listView = (PullToRefreshListView) findViewById(android.R.id.list);
        emptyView = (TextView) findViewById(android.R.id.empty);
        progressView = findViewById(android.R.id.progress);
        listView.setAdapter(getAdapter());
        listView.setOnItemClickListener(getOnItemClickListener());
        listView.setDivider(null);
        // Runs after the defaults above, so a subclass's settings win; the default does nothing.
        setupListView(listView);
    }

    public void setupListView(ListView listView) {

    }

    @Override
    public void onDataLoaded(MoreDataBean dataBean) {
        // Ends the footer's loading state before deciding whether more pages follow.
        listView.onLoadMoreComplete();
        // For example, page 3 of 3 turns end-of-list loading off, and page 1 of 3 leaves it on.
        if (!isLoadMoreEnabled() || getPager().getCurrentPage() >= getPager().getTotalPage()) {
            listView.setCanLoadMore(false);
            listView.setAutoLoadMore(false);
        } else {
            listView.setCanLoadMore(true);
            listView.setAutoLoadMore(true);
            // 首页加载完成后才注册加载更多监听
            if (getPager().getCurrentPage() == 1) {
                listView.setOnLoadListener(this);
            }
        }
        // Only an empty first page shows the empty text; an empty later page keeps the rows
        // already shown.
        if (dataBean.getCurrentPage() == 1 && dataBean.getResults().size() == 0) {
            showMessage(getEmptyText());
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public String getEmptyText() {
        return "暂无数据";
    }

    /** Whether further pages load at the end of the list; a subclass turns it off. */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    abstract void initData();

    abstract SwipeRefreshLayout.OnRefreshListener getOnRefreshListener();

    abstract AdapterView.OnItemClickListener getOnItemClickListener();

    abstract BaseListEngine getPager();

    abstract ListAdapter getAdapter();

    @Override
    public void onLoadMore() {
        // With a null pager or on the last page, nothing is requested.
        if (null != getPager() && getPager().getCurrentPage() < getPager().getTotalPage()) {
            setHttpHandler(getPager().loadMore());

        }
    }

    public void setHttpHandler(HttpHandler httpHandler) {
        // Cancelling the previous request first keeps at most one page request open. Passing null,
        // as onDestroy does, only cancels it.
        if (this.httpHandler != null) {
            this.httpHandler.cancel();
        }
        this.httpHandler = httpHandler;
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        setHttpHandler(null);
        super.onDestroy();
    }


}
