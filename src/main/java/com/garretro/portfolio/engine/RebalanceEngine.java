/*
 * Sends the three requests of a portfolio rebalance. Each URL is filled with the portfolio id, and
 * the parameters come from CompareEngine.params with the bank card. The proposal and the
 * comparison are GETs. The commit is a POST that adds the rebalance type and the trade password
 * and is parsed as a CombinationTradeInfo.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.bean.PositionCompareBean;
import com.garretro.portfolio.bean.RebalanceProsopalBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;
import java.util.Map;

/**
 * A held portfolio's rebalance: the proposal for a card, the positions before and after it, and the
 * order confirmed with the trade password.
 */
public class RebalanceEngine {

    public void requestRebalanceProposal(String portfolioId, String bankCardId, AsyncDataTask<RebalanceProsopalBean> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_REBALANCE, portfolioId), CompareEngine.params(bankCardId, null, null),
                RebalanceProsopalBean.class, callback);
    }

    /**
     * Unlike the other two requests, this one is static and needs no instance.
     */
    public static void requestRebalanceCompare(String portfolioId, String bankCardId, AsyncDataTask<PositionCompareBean> callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_REBALANCE_COMPARE, portfolioId), CompareEngine.params(bankCardId, null, null),
                PositionCompareBean.class, callback);
    }

    /** The reply is the rebalance trade. */
    public void commitRebalance(String portfolioId, String bankCardId, String password, String rebalanceType, RequestListener callback) {
        Map<String, String> params = CompareEngine.params(bankCardId, "rebalance_type", rebalanceType);
        // The map from CompareEngine.params must be mutable for this put to work.
        params.put("trade_password", password);
        HttpClient.post(MessageFormat.format(Urls.PORTFOLIO_REBALANCE_COMMIT, portfolioId), params, CombinationTradeInfo.class, callback);
    }
}
