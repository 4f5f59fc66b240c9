/*
 * Fetches a portfolio's holdings and its net-value curve. Three method names lead to one positions
 * request, which formats the id into the path and parses a PositionDetail. Every call returns the
 * xUtils HttpHandler, so a screen can keep it, for example to cancel it.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.bean.PositionDetail;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.HttpHandler;

import java.text.MessageFormat;
import java.util.List;

/**
 * A portfolio's page data: the portfolio with its holdings (PositionDetail). The screens of
 * several versions ask for it by three names; each is the same request.
 */
public class CombinationEngine {

    public HttpHandler requestPositionDetail(String combinationId, AsyncDataTask callback) {
        return HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_POSITIONS, combinationId), null,
                PositionDetail.class, callback);
    }

    public HttpHandler queryPositionDetail(String combinationId, AsyncDataTask callback) {
        return requestPositionDetail(combinationId, callback);
    }

    /** The net value header's data: the same detail, its portfolio carrying the net value. */
    public HttpHandler requestTrend(String combinationId, AsyncDataTask callback) {
        return requestPositionDetail(combinationId, callback);
    }

    /** The net value curve over a range (seven, month, three_month, half_year, history). */
    public HttpHandler requestNetValue(String combinationId, String range, AsyncDataTask callback) {
        // MessageFormat fills the pattern's first two arguments with the id and the range, and the
        // reply is parsed as a list of dated points.
        return HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_NETVALUES, combinationId, range), null,
                new TypeToken<List<FundIndexEntity>>() {
                }.getType(), callback);
    }
}
