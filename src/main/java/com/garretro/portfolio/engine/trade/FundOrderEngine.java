/*
 * Asks for the buy fee of a fund or a portfolio. The two public methods differ only in the key
 * that names the id. Both share queryFee, which POSTs a form to Urls.BUY_FEE and has the reply
 * parsed as SellFeeBean.
 */
package com.garretro.portfolio.engine.trade;

import com.garretro.portfolio.bean.SellFeeBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The fee of a fund or portfolio buy before it is confirmed.
 */
public class FundOrderEngine {

    public static void queryFundFee(String fundId, String bankId, String amount, boolean isCash, AsyncDataTask<SellFeeBean> callback) {
        queryFee("fund_id", fundId, bankId, amount, isCash, callback);
    }

    public static void queryPortfolioFee(String portfolioId, String bankId, String amount, boolean isCash, AsyncDataTask<SellFeeBean> callback) {
        queryFee("portfolio_id", portfolioId, bankId, amount, isCash, callback);
    }

    private static void queryFee(String key, String id, String bankId, String amount, boolean isCash, AsyncDataTask<SellFeeBean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is fund_id or portfolio_id, so only one of the two is ever sent.
        params.put(key, id);
        params.put("bank_card_id", bankId);
        params.put("amount", amount);
        // The flag goes out as the text "true" or "false".
        params.put("is_cash", String.valueOf(isCash));
        // POST, so these params form the request body rather than a query.
        HttpClient.post(Urls.BUY_FEE, params, SellFeeBean.class, callback);
    }
}
