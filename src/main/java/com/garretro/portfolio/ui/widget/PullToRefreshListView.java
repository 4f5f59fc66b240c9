/*
 * Runs its own scroll listener for auto load-more and forwards scroll events to the caller's
 * listener. canLoadMore and loading decide when the LoadMoreListener is called and what the footer
 * shows. Screens turn paging on with setCanLoadMore(true), answer onLoadMore and then call
 * onLoadMoreComplete; setCanLoadMore(false) hides the footer and stops further requests.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;

/**
 * ListView with a load-more footer. While load-more is on, the footer shows and a tap on it, or
 * (with auto load-more) scrolling to the end, asks the LoadMoreListener for the next page once;
 * it asks again only after onLoadMoreComplete. Refreshing is left to the SwipeRefreshLayout
 * around the list.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private View footerContent;
    private View footerProgress;
    private TextView footerText;

    /**
     * False at start, so the footer stays hidden and nothing loads until setCanLoadMore(true).
     */
    private boolean canLoadMore;
    private boolean autoLoadMore = true;
    /**
     * True from a request until onLoadMoreComplete; while it is set, further taps and scrolls are
     * ignored.
     */
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private OnScrollListener outerScrollListener;
    private View placeholder;
    private boolean placeholderOn;

    public PullToRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View footer = inflate(context, R.layout.layout_load_more_footer, null);
        footerContent = footer.findViewById(R.id.ll_load_more);
        footerProgress = footer.findViewById(R.id.pb_load_more);
        footerText = (TextView) footer.findViewById(R.id.tv_load_more);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added with isSelectable false, so list item clicks skip it and only footerContent's own
        // click handler reacts; it is added before any adapter, so setAdapter wraps the adapter
        // with the footer.
        addFooterView(footer, null, false);
        // super is needed here, because the overridden setOnScrollListener would only store this
        // view as the caller's listener.
        super.setOnScrollListener(this);
        updateFooter();
    }

    public void setOnLoadListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        updateFooter();
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /**
     * The list draws no pull-down header of its own; screens refresh through the
     * SwipeRefreshLayout that wraps it, so there is nothing to switch here.
     */
    public void setCanRefresh(boolean canRefresh) {
    }

    /**
     * The headers need nothing more: the list draws no pull-down header of its own (see
     * setCanRefresh), so a header added with addHeaderView is ready as it is.
     */
    public void setupHeader() {
    }

    /**
     * While on, a row with the empty text shows under the headers whenever a change of the data
     * leaves the list without rows, so that the headers stay in view over it.
     */
    public void setPlaceholder(boolean placeholderOn) {
        this.placeholderOn = placeholderOn;
        // The row and its observer are made on the first call only; later calls just switch
        // placeholderOn.
        if (placeholder == null) {
            View row = inflate(getContext(), R.layout.layout_list_placeholder, null);
            placeholder = row.findViewById(R.id.tv_placeholder);
            addFooterView(row, null, false);
            // getAdapter() is dereferenced, so this must come after setAdapter; with footers in
            // place it is the HeaderViewListAdapter whose wrapped adapter the observer checks.
            getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    ListAdapter rows = ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter();
                    // Visibility changes only on data change notifications, so switching the
                    // placeholder on or off shows at the next change.
                    placeholder.setVisibility(PullToRefreshListView.this.placeholderOn && rows.isEmpty() ? VISIBLE : GONE);
                }
            });
        }
    }

    /**
     * Ends the current load, so the footer can ask for the next page again.
     */
    public void onLoadMoreComplete() {
        loading = false;
        updateFooter();
    }

    private void startLoadMore() {
        // Skips when paging is off, when a request is already out, or when nobody listens.
        if (!canLoadMore || loading || loadMoreListener == null) {
            return;
        }
        // The flag and the footer are set before calling out, so a load-more triggered from inside
        // onLoadMore is ignored and the footer already shows progress.
        loading = true;
        updateFooter();
        loadMoreListener.onLoadMore();
    }

    private void updateFooter() {
        footerContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
        footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        footerText.setText(loading ? R.string.load_more_loading : R.string.load_more);
    }

    /**
     * Keeps the list's own scroll watching and passes every scroll on to the caller's listener.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps itself as the real listener; the caller's listener only receives
        // forwarded calls.
        this.outerScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is the last row, so the end is reached once it comes into view.
        if (autoLoadMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // With 20 rows plus the footer (21 items), a first visible index of 15 and 6 visible
            // rows give 21 >= 21, so loading starts; this check runs on every scroll callback, and
            // the loading flag stops repeats.
            startLoadMore();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
