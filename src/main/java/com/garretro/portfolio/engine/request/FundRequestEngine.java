/*
 * Three entry points fill different subsets of one sell-fee query: a fund alone, a portfolio
 * alone, or one fund within a portfolio. All go through the private query builder. It sends a GET
 * to Urls.SELL_FEE and has the reply parsed as SellFeeBean.
 */
package com.garretro.portfolio.engine.request;

import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The sell fee and limits of selling amount (shares) of a fund, a portfolio, or one fund of a
 * portfolio on a card. Amount "0" only asks whether the user may sell (code 100).
 */
public class FundRequestEngine {

    public static void querySellFee(String fundId, String bankCardId, String amount, AsyncDataTask<SellFeeBean> callback) {
        // portfolio_id stays null, so HttpClient drops it and the query carries only fund_id.
        query(null, fundId, bankCardId, amount, callback);
    }

    public static void queryPortfolioSellFee(String portfolioId, String bankCardId, String amount, AsyncDataTask<SellFeeBean> callback) {
        // fund_id stays null here, so only the portfolio is named in the query.
        query(portfolioId, null, bankCardId, amount, callback);
    }

    public static void querySymbolSellFee(String portfolioId, String fundId, String bankCardId, String amount,
            AsyncDataTask<SellFeeBean> callback) {
        // Both ids are sent together to name one fund inside the portfolio.
        query(portfolioId, fundId, bankCardId, amount, callback);
    }

    private static void query(String portfolioId, String fundId, String bankCardId, String amount, AsyncDataTask<SellFeeBean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Null values stay in the map, but HttpClient.encode skips them, so an absent id is left
        // out rather than sent empty. For example, fund F1, card C2 and amount 0 give fund_id=F1,
        // bank_card_id=C2 and amount=0, in whatever order the HashMap yields.
        params.put("portfolio_id", portfolioId);
        params.put("fund_id", fundId);
        params.put("bank_card_id", bankCardId);
        params.put("amount", amount);
        HttpClient.get(Urls.SELL_FEE, params, SellFeeBean.class, callback);
    }
}
