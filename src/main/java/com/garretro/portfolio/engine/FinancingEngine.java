/*
 * Builds each request by filling the symbol into a URL pattern with MessageFormat, then issues a
 * GET with no query parameters. The reply is parsed into the named bean type and passed to the
 * caller's RequestListener. The methods share no state, so they may be called in any order.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FinancingInfo;
import com.garretro.portfolio.bean.StockHolderBean;
import com.garretro.portfolio.bean.WrapHolderHistory;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.List;

/**
 * A stock's margin financing and its shareholder counts.
 */
public class FinancingEngine {

    /** The symbol's financing differences and history; the listener gets a FinancingInfo. */
    public void loadFinancing(String symbol, RequestListener listener) {
        HttpClient.get(MessageFormat.format(Urls.STOCK_FINANCING, symbol), null, FinancingInfo.class, listener);
    }

    /** The symbol's holder counts by report date; the listener gets a WrapHolderHistory. */
    public void queryHolderHistory(String symbol, RequestListener listener) {
        HttpClient.get(MessageFormat.format(Urls.STOCK_HOLDER_HISTORY, symbol), null, WrapHolderHistory.class, listener);
    }

    /** The symbol's largest shareholders; the listener gets a List of StockHolderBean. */
    public void queryTopHolders(String symbol, RequestListener listener) {
        // The anonymous TypeToken subclass keeps the List's element type, so the reply is parsed
        // into StockHolderBean items.
        HttpClient.get(MessageFormat.format(Urls.STOCK_TOP_HOLDERS, symbol), null,
                new TypeToken<List<StockHolderBean>>() {
                }.getType(), listener);
    }
}
