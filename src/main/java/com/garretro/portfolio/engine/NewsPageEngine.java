/*
 * Fetches a stock's news one page at a time and keeps the counters of NewsListEngine in step. load
 * asks for page 1, and loadMore asks for the page after the last one that arrived. Each reply
 * updates page, loadedCount and totalCount before the callback runs, and firstPage is true only
 * for page 1. The symbol comes from params, so it must be set before loading.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.net.BaseException;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stock's news, pageSize items a page: load() fetches the first page, loadMore() the next.
 */
public class NewsPageEngine extends NewsListEngine {
    private final int pageSize;
    private final NewsforModel params;
    /**
     * The last page that arrived, 0 before any. It changes only on success, so a failed loadMore
     * is retried with the same page.
     */
    private int page;

    public NewsPageEngine(NewsListCallback callback, int pageSize, NewsforModel params) {
        super(callback);
        this.pageSize = pageSize;
        this.params = params;
    }

    public void load() {
        loadPage(1);
    }

    public void loadMore() {
        // Called before load, this asks for page 1, and that reply is still treated as a first
        // page.
        loadPage(page + 1);
    }

    /** One page of the reply: its items and the count of all items. */
    static class NewsPage {
        int count;
        List<OptionNewsBean> results;
    }

    private void loadPage(final int pageToLoad) {
        Map<String, Object> query = new HashMap<>();
        query.put("page", pageToLoad);
        query.put("page_size", pageSize);
        HttpClient.get(MessageFormat.format(Urls.STOCK_NEWS, params.getSymbol()), query, NewsPage.class,
                new RequestListener() {
                    @Override
                    public void onReply(Object result) {
                        NewsPage newsPage = (NewsPage) result;
                        // A reply without a results array counts as an empty page.
                        List<OptionNewsBean> news = newsPage.results == null
                                ? new ArrayList<OptionNewsBean>() : newsPage.results;
                        page = pageToLoad;
                        // Page 1 restarts the count: with 20 items on each of pages 1 and 2,
                        // loadedCount goes to 20 and then 40.
                        loadedCount = (pageToLoad == 1 ? 0 : loadedCount) + news.size();
                        totalCount = newsPage.count;
                        callback.onNewsLoaded(news, pageToLoad == 1);
                    }

                    @Override
                    public boolean onRequestError(BaseException error) {
                        callback.onNewsFailed();
                        // The error is not consumed here; onNewsFailed is the callback's only
                        // notice.
                        return false;
                    }
                });
    }

    /** One news item with its text; the listener gets an OptionNewsBean. */
    public static void loadNewsDetail(String id, RequestListener listener) {
        HttpClient.get(MessageFormat.format(Urls.NEWS_DETAIL, id), null, OptionNewsBean.class, listener);
    }
}
