/*
 * Four stateless GET requests preview a portfolio trade: the trade info and the position
 * comparison, each for a buy by amount or a sell by shares. All four build their parameters
 * through params, which puts the card plus either "amount" or "shares" into one map. Each formats
 * the portfolio id into its endpoint's path.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.bean.PositionCompareBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * A portfolio buy or sell before it is confirmed: the fund trades it makes, and the positions
 * before and after it.
 */
public class CompareEngine {

    public static void getBuyTradeInfo(String portfolioId, String bankCardId, String amount, AsyncDataTask<CombinationTradeInfo> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_BUY_INFO, portfolioId), params(bankCardId, "amount", amount),
                CombinationTradeInfo.class, callback);
    }

    public static void getSellTradeInfo(String portfolioId, String bankCardId, String shares, AsyncDataTask<CombinationTradeInfo> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_SELL_INFO, portfolioId), params(bankCardId, "shares", shares),
                CombinationTradeInfo.class, callback);
    }

    public static void requestBuyCompare(String portfolioId, String bankCardId, String amount, AsyncDataTask<PositionCompareBean> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_BUY_COMPARE, portfolioId), params(bankCardId, "amount", amount),
                PositionCompareBean.class, callback);
    }

    public static void requestSellCompare(String portfolioId, String bankCardId, String shares, AsyncDataTask<PositionCompareBean> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_SELL_COMPARE, portfolioId), params(bankCardId, "shares", shares),
                PositionCompareBean.class, callback);
    }

    /** The card, and the amount or shares under key (a null value is left out of the request). */
    static Map<String, String> params(String bankCardId, String key, String value) {
        // For example, params("c1", "amount", "1000") gives {bank_card_id=c1, amount=1000}.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_card_id", bankCardId);
        // The key is chosen by the caller, so the buy requests and the sell requests share this
        // helper.
        params.put(key, value);
        return params;
    }
}
