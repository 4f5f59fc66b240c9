/*
 * Holds the quote request, a GET with the symbol placed in the URL by MessageFormat and the reply
 * parsed into a StockQuotesBean. It also declares IGetDataListener, a generic callback type for
 * single replies.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.StockQuotesBean;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;

/**
 * A stock's live quote.
 */
public class StockEngine {

    /** Gets one reply; on failure isSuccess is false, the data null and failMsg says why. */
    public interface IGetDataListener<T> {
        void getData(T data, boolean isSuccess, String failMsg);
    }

    /** The symbol's quote with its order book and latest ticks; the listener gets a StockQuotesBean. */
    public static void loadQuotes(String symbol, RequestListener listener) {
        HttpClient.get(MessageFormat.format(Urls.STOCK_QUOTES, symbol), null, StockQuotesBean.class, listener);
    }
}
