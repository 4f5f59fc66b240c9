/*
 * Drives a paged list through a BaseListEngine. onViewCreated finds the list, swipe container,
 * empty text and progress views and wires the subclass's adapter and listeners. onActivityCreated
 * then starts the first load. Every load, refresh or load-more goes through getDataEngine() and
 * stores the returned request in loadTask, so only the newest request is ever kept. The engine
 * reports back through onLoadStarted, onDataLoaded, onLoadError and onLoadComplete, which update
 * the load-more footer, the empty text, the progress view and the swipe spinner.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.ui.widget.PullToRefreshListView;
import com.lidroid.xutils.http.HttpHandler;

/**
 * Base fragment for a paged list with pull-to-refresh, load-more and empty text, the fragment form
 * of LoadMoreListActivity. A subclass supplies the adapter, the list engine (created with this
 * fragment as its listener) and the listeners. The hooks go by several names, as fragments of
 * different versions override them: each falls back to the next, so a subclass overrides one name
 * of each. Once the view exists, requestData() starts the first load (shouldLoadOnStart()).
 */
public abstract class LoadMoreListFragment extends BaseFragment implements BaseListEngine.OnDataLoadListener,
        PullToRefreshListView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The layout must hold a PullToRefreshListView under android.R.id.list, because onViewCreated
     * and the load callbacks use it without a null check.
     */
    PullToRefreshListView listView;
    /** The swipe container; swipeLayout and refreshProgress are the same view under other names. */
    SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout swipeLayout;
    SwipeRefreshLayout refreshProgress;
    /** May be absent from a subclass's own layout, like progressView. */
    TextView emptyView;
    View progressView;
    /**
     * Holds the handle of the latest request. setLoadTask cancels the previous one before
     * replacing it.
     */
    private HttpHandler loadTask;

    /** The default layout has the list in its swipe container, the empty text and the progress. */
    @Override
    public int getLayoutId() {
        // A base layout id of 0 means the base class supplies none, so this class's own layout is
        // used.
        int layoutId = super.getLayoutId();
        return layoutId != 0 ? layoutId : R.layout.fragment_load_more_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain swipe_container, because refreshLayout is used below and in
        // loadFail and onRefreshStopped without a null check.
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout = refreshLayout;
        refreshProgress = refreshLayout;
        listView = (PullToRefreshListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(android.R.id.empty);
        progressView = view.findViewById(android.R.id.progress);

        SwipeRefreshLayout.OnRefreshListener refreshListener = createRefreshListener();
        // A listener returned by the subclass replaces onRefresh() entirely, so engine.refresh()
        // is then never called from here.
        refreshLayout.setOnRefreshListener(refreshListener != null ? refreshListener : this);
        refreshLayout.setColorSchemeResources(R.color.theme_primary);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(createItemClickListener());
        // The list calls onLoadMore() on this fragment when its footer is reached.
        listView.setOnLoadListener(this);
    }

    /** Runs after the subclass's onViewCreated, so that its views are ready for the first load. */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A subclass that returns false must start its own load, since nothing else calls
        // requestData().
        if (shouldLoadOnStart()) {
            requestData();
        }
    }

    // ---- hooks: the adapter, the engine and the listeners ----

    ListAdapter createAdapter() {
        return createListAdapter();
    }

    ListAdapter createListAdapter() {
        return getListViewAdapter();
    }

    ListAdapter getListViewAdapter() {
        return null;
    }

    BaseListEngine getDataEngine() {
        return createDataEngine();
    }

    BaseListEngine createDataEngine() {
        return createEngine();
    }

    BaseListEngine createEngine() {
        return getLoadEngine();
    }

    BaseListEngine getLoadEngine() {
        return null;
    }

    /** Null refreshes with onRefresh(). */
    SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return getRefreshListener();
    }

    SwipeRefreshLayout.OnRefreshListener getRefreshListener() {
        return null;
    }

    AdapterView.OnItemClickListener createItemClickListener() {
        return getItemClickListener();
    }

    AdapterView.OnItemClickListener getItemClickListener() {
        return null;
    }

    /** Whether the list loads as soon as the fragment's view is ready. */
    public boolean shouldLoadOnStart() {
        return true;
    }

    // ---- loading ----

    /** The first load; a subclass that loads by itself makes it do nothing. */
    public void requestData() {
        loadData();
    }

    /** Loads again from the first page. */
    public void reloadData() {
        requestData();
    }

    /** Loads the first page. */
    public void loadData() {
        BaseListEngine engine = getDataEngine();
        if (engine != null) {
            // setLoadTask cancels whatever request was still running, so a new first-page load
            // replaces an earlier one.
            setLoadTask(engine.loadData());
        }
    }

    /** Pull to refresh, when the subclass gives no listener of its own. */
    @Override
    public void onRefresh() {
        BaseListEngine engine = getDataEngine();
        if (engine != null) {
            setLoadTask(engine.refresh());
        } else {
            // With no engine there is nothing to load, so the spinner the user started is stopped
            // at once rather than left spinning.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        loadMore();
    }

    /** Loads the next page; does nothing once the last page is in. */
    public void loadMore() {
        BaseListEngine engine = getDataEngine();
        // For example, with current page 2 of 3 this asks for page 3. At page 3 of 3 it only
        // resets the footer.
        if (engine != null && engine.getCurrentPage() < engine.getTotalPage()) {
            setLoadTask(engine.loadMore());
        } else {
            // Resets the footer even when nothing is loaded, so the list does not stay in its
            // loading state.
            listView.onLoadMoreComplete();
        }
    }

    /** Keeps the newest request and cancels the one before it. */
    public void setLoadTask(HttpHandler task) {
        // When a refresh starts during a load-more, the older request is cancelled and only the
        // newer one is kept.
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = task;
    }

    // ---- the engine's callbacks ----

    @Override
    public void onLoadStarted() {
        onLoadStart();
    }

    /** A page is being asked for. */
    public void onLoadStart() {
    }

    @Override
    public void onDataLoaded(MoreDataBean bean) {
        loadFinish(bean);
    }

    /**
     * Turns load-more on while pages remain, and shows the empty text when the first page has no
     * rows (a subclass with no empty text keeps its list).
     */
    public void loadFinish(MoreDataBean bean) {
        // The footer is reset first so the list can ask for more again.
        listView.onLoadMoreComplete();
        BaseListEngine engine = getDataEngine();
        // This is the same comparison as in loadMore(). For example, page 1 of 1 gives false,
        // which turns off both the manual and the automatic load-more.
        boolean more = engine != null && engine.getCurrentPage() < engine.getTotalPage();
        listView.setCanLoadMore(more);
        listView.setAutoLoadMore(more);
        // Only the first page decides between the empty text and the list. Later pages never
        // change which one is shown.
        if (bean.getCurrentPage() <= 1) {
            String emptyText = getEmptyText();
            // The empty text is shown only when both the rows and the text are empty. A subclass
            // whose getEmptyText returns an empty string keeps its list visible even with no rows.
            if (bean.getResults().isEmpty() && !TextUtils.isEmpty(emptyText)) {
                setEmptyText(emptyText);
            } else if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadError() {
        // The engine gives no message, so a fixed load error string is passed on.
        onLoadFailed(PortfolioApplication.getInstance().getString(R.string.page_load_error));
    }

    /** error is the message of the failure; the failure itself is shown as a toast. */
    public void onLoadFailed(String error) {
        loadFail();
    }

    public void loadFail() {
        listView.onLoadMoreComplete();
        hideProgress();
        // Both indicators are stopped, since a failed load could have come from the progress view
        // or from a pull.
        refreshLayout.setRefreshing(false);
    }

    /** After each page, loaded or failed. */
    @Override
    public void onLoadComplete() {
        // Called after each page whether it loaded or failed, so the progress view and spinner
        // always end up hidden.
        onRefreshStopped();
    }

    public void onRefreshStopped() {
        hideProgress();
        refreshLayout.setRefreshing(false);
    }

    // ---- empty text and progress ----

    public String getEmptyText() {
        return getEmptyMessage();
    }

    public String getEmptyMessage() {
        return PortfolioApplication.getInstance().getString(R.string.list_empty);
    }

    /** Hides the list and shows the text in its place. */
    public void setEmptyText(String text) {
        // A layout without android.R.id.empty leaves the list as it is.
        if (emptyView != null) {
            listView.setVisibility(View.GONE);
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        showProgress();
    }

    public void hideLoadingView() {
        hideProgress();
    }
}
