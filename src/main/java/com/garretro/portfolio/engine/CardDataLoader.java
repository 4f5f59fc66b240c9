/*
 * Extends the paged loader for the manager deck. The row type is fixed at construction, and each
 * filtered load rebuilds the URL, so later loadMore calls page through the same filter. Only the
 * DataLoadListener given here is notified.
 */
package com.garretro.portfolio.engine;

import android.net.Uri;

import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.HttpHandler;

/**
 * The recommended fund managers of the card deck, page by page, filtered by category, order and
 * style tags.
 */
public class CardDataLoader extends BaseListEngine {

    public CardDataLoader(DataLoadListener listener) {
        super(listener);
        setType(new TypeToken<MoreDataBean<FundManagerBean>>() {
        }.getType());
    }

    /**
     * category "_all" is every category, an empty ordering the server's own, tags the chosen tag
     * names comma-separated (empty for none); page counts from 1. loadMore goes on with the same
     * filter.
     */
    public HttpHandler loadData(String category, String ordering, String tags, int page) {
        // Uri.encode escapes each value: "_all" stays as it is, a tag list "a,b" becomes "a%2Cb",
        // and an empty ordering gives "ordering=" with nothing after it.
        setUrl(Urls.RECOMMEND_MANAGERS + "?category=" + Uri.encode(category) + "&ordering=" + Uri.encode(ordering)
                + "&tags=" + Uri.encode(tags));
        // Calls requestPage directly, so the first load can start past page 1; loadMore then goes
        // on from the page the reply reports.
        return requestPage(page);
    }
}
