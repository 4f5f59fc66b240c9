/*
 * Base for paged news loaders. It holds the callback and two counters that subclasses update as
 * pages arrive. The counters are exposed read-only, so a screen can compare them to see whether
 * more items remain.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.OptionNewsBean;

import java.util.List;

/**
 * A news list loaded page by page: how many items have come so far and how many there are.
 */
public class NewsListEngine {

    /** Hears each page of news. */
    public interface NewsListCallback {
        /** A page came; firstPage tells whether it starts the list anew. */
        void onNewsLoaded(List<OptionNewsBean> news, boolean firstPage);

        /** The page could not be loaded. */
        void onNewsFailed();
    }

    protected final NewsListCallback callback;
    /**
     * Both counters stay at zero until a subclass sets them.
     */
    protected int loadedCount;
    protected int totalCount;

    public NewsListEngine(NewsListCallback callback) {
        this.callback = callback;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
