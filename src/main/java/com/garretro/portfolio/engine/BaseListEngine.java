/*
 * Subclasses set the url and type first, then call a load method. Each request gets a fresh
 * PageListener that remembers the page it asked for. On a reply, that listener updates the shared
 * currentPage and totalPage before notifying whichever of the two listener kinds is set. Because
 * the page state changes only when a reply arrives, a loadMore sent before the first reply still
 * reads currentPage 0 and asks for page 1.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.lidroid.xutils.http.HttpHandler;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a list from the server page by page: loadData() and refresh() fetch page 1, loadMore() the
 * page after the current one. setUrl names the path (it may carry its own query; the page is added
 * as "page") and setType the reply's type, a MoreDataBean of the rows. Each page goes to the
 * listener, after the current and total page numbers have been taken from it.
 */
public class BaseListEngine {

    /** The list screens' listener. A failure calls onLoadError(), which by default calls onFetchFailed(). */
    public interface OnDataLoadListener {
        /** Before each page is asked for. */
        default void onLoadStarted() {
        }

        /**
         * Called for every reply, with an empty bean when the reply was null.
         */
        void onDataLoaded(MoreDataBean bean);

        /**
         * Forwards to onFetchFailed by default, so a screen may override either. An override of
         * onLoadError that does not call onFetchFailed skips it.
         */
        default void onLoadError() {
            onFetchFailed();
        }

        default void onFetchFailed() {
        }

        /** After each page, loaded or failed. */
        default void onLoadComplete() {
        }
    }

    /** The card deck's listener. */
    public interface DataLoadListener {
        void onLoadSuccess(MoreDataBean bean);

        void onLoadFailed();
    }

    /**
     * The constructors set only one listener, but setOnDataLoadListener can add this one later,
     * and then both are notified.
     */
    private OnDataLoadListener onDataLoadListener;
    private DataLoadListener dataLoadListener;
    private String url;
    /**
     * Used until setType is called; PageListener casts every reply to MoreDataBean.
     */
    private Type type = MoreDataBean.class;
    /**
     * Starts at 0 and changes only from replies or setCurrentPage.
     */
    private int currentPage;
    /**
     * Copied from each reply as the server gives it, 0 included; nothing here compares it with
     * currentPage.
     */
    private int totalPage;

    public BaseListEngine() {
    }

    public BaseListEngine(OnDataLoadListener listener) {
        this.onDataLoadListener = listener;
    }

    public BaseListEngine(DataLoadListener listener) {
        this.dataLoadListener = listener;
    }

    /** For a load that names its own listener. */
    protected void setOnDataLoadListener(OnDataLoadListener listener) {
        this.onDataLoadListener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public HttpHandler loadData() {
        return requestPage(1);
    }

    /** Starts over from page 1. */
    public HttpHandler refresh() {
        // Behaves the same as loadData, and the page state is reset only when its reply arrives.
        return requestPage(1);
    }

    public HttpHandler loadMore() {
        // The next page is requested regardless of totalPage, so callers compare getCurrentPage
        // with getTotalPage before calling.
        return requestPage(currentPage + 1);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Moves the cursor so the next loadMore asks for the page after the one set.
        this.currentPage = currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    protected HttpHandler requestPage(int page) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("page", page);
        // Each request gets its own PageListener bound to its page, so each reply is matched to
        // the page that was asked for.
        return HttpClient.get(url, params, type, new PageListener(page));
    }

    /** Keeps the page numbers of each reply and hands the page on. */
    private class PageListener implements RequestListener {
        private final int page;

        PageListener(int page) {
            this.page = page;
        }

        @Override
        public void onRequestStart() {
            if (onDataLoadListener != null) {
                onDataLoadListener.onLoadStarted();
            }
        }

        @Override
        public void onReply(Object result) {
            // A null reply becomes an empty bean, so listeners never get null.
            MoreDataBean bean = result == null ? new MoreDataBean() : (MoreDataBean) result;
            // A page number of 0 or less in the reply falls back to the requested page; for
            // example, a request for page 3 whose reply says 0 sets currentPage to 3.
            currentPage = bean.getCurrentPage() > 0 ? bean.getCurrentPage() : page;
            totalPage = bean.getTotalPage();
            if (onDataLoadListener != null) {
                onDataLoadListener.onDataLoaded(bean);
            }
            if (dataLoadListener != null) {
                dataLoadListener.onLoadSuccess(bean);
            }
        }

        @Override
        public boolean onRequestError(BaseException error) {
            if (onDataLoadListener != null) {
                onDataLoadListener.onLoadError();
            }
            if (dataLoadListener != null) {
                dataLoadListener.onLoadFailed();
            }
            // Returns false and so reports the error as not handled, unlike ChartEngine's
            // DataListenerTask, which returns true.
            return false;
        }

        @Override
        public void onRequestEnd() {
            // Only OnDataLoadListener hears the start and the end; DataLoadListener gets success
            // or failure only.
            if (onDataLoadListener != null) {
                onDataLoadListener.onLoadComplete();
            }
        }
    }
}
