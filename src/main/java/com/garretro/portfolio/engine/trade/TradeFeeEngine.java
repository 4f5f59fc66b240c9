/*
 * Gets a portfolio's buy or sell fee by GET. The portfolio id is filled into the path's {0} slot,
 * and card, amount or shares go in the query. The reply parses into FeeInfo.
 */
package com.garretro.portfolio.engine.trade;

import com.garretro.portfolio.bean.FeeInfo;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The fee of a portfolio buy or sell before it is confirmed.
 */
public class TradeFeeEngine {

    public static void getBuyFee(String portfolioId, String bankCardId, String amount, boolean isCash, AsyncDataTask<FeeInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bank_card_id", bankCardId);
        params.put("amount", amount);
        // Stored as a Boolean. HttpClient.encode turns it into "true" or "false" with
        // String.valueOf.
        params.put("is_cash", isCash);
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_BUY_FEE, portfolioId), params, FeeInfo.class, callback);
    }

    public static void getSellFee(String portfolioId, String bankCardId, String shares, AsyncDataTask<FeeInfo> callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bank_card_id", bankCardId);
        // The sell query names the quantity shares, not amount.
        params.put("shares", shares);
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_SELL_FEE, portfolioId), params, FeeInfo.class, callback);
    }
}
