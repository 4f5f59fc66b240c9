/*
 * Serves the fund and portfolio trading screens with one-off GET or POST requests, each URL a
 * pattern filled by MessageFormat with an id or symbol. Quotes come back as FundQuoteBean and
 * holdings as MyFundInfo, and the query methods only delegate to the holdings loaders. The listing
 * constructor points the inherited list engine at the trade records and sets pages of
 * FundTradeBean as the reply type. The no-argument constructor leaves the engine unconfigured, for
 * callers that use only the one-off requests.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.FundTradeBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyFundInfo;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.DataResponseCallbackHandler;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Funds and portfolios as held and traded: their quotes, the user's holdings, a trade's detail and
 * its cancelling. As a list engine it pages through the user's fund or portfolio trade records of
 * one direction (-1: all).
 */
public class FundEngine extends BaseListEngine {

    public FundEngine() {
    }

    public FundEngine(OnDataLoadListener listener, int direction, boolean isCombination) {
        super(listener);
        // isCombination is written as true or false into is_portfolio, and direction -1 omits the
        // direction filter. So FundEngine(l, 2, false) lists
        // TRADES?is_portfolio=false&direction=2, while direction -1 gives
        // TRADES?is_portfolio=false.
        setUrl(Urls.TRADES + "?is_portfolio=" + isCombination + (direction == -1 ? "" : "&direction=" + direction));
        setType(new TypeToken<MoreDataBean<FundTradeBean>>() {
        }.getType());
    }

    /** A fund's quote for trading, by its symbol. */
    public void loadFundQuote(String symbol, AsyncDataTask callback) {
        HttpClient.get(MessageFormat.format(Urls.FUND_QUOTE, symbol), null, FundQuoteBean.class, callback);
    }

    /** A portfolio's quote for trading, by its id. */
    public void loadPortfolioQuote(String id, AsyncDataTask callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_QUOTE, id), null, FundQuoteBean.class, callback);
    }

    /** The user's holding of a fund (its id), as a MyFundInfo. */
    public void loadFundHoldings(String id, AsyncDataTask callback) {
        HttpClient.get(MessageFormat.format(Urls.FUND_HOLDING, id), null, MyFundInfo.class, callback);
    }

    /** The user's holding of a portfolio (its id), as a MyFundInfo. */
    public void loadPortfolioHoldings(String id, AsyncDataTask callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_HOLDING, id), null, MyFundInfo.class, callback);
    }

    /** The fixed-investment plans of a held fund (id; the symbol names the same fund). */
    public void loadFixInvestments(String id, String symbol, AsyncDataTask callback) {
        // The URL is filled with the id alone; the TypeToken keeps the List element type so the
        // reply is parsed into FixInvestmentBean items.
        HttpClient.get(MessageFormat.format(Urls.FUND_FIX_INVESTMENTS, id), null, new TypeToken<List<FixInvestmentBean>>() {
        }.getType(), callback);
    }

    /** Same as loadFundHoldings, for the sell screen. */
    public void queryFund(String id, AsyncDataTask callback) {
        // Shares the request and reply type of loadFundHoldings, so a change there also changes
        // what this screen gets.
        loadFundHoldings(id, callback);
    }

    /** Same as loadPortfolioHoldings, for the sell screen. */
    public void queryPortfolioFund(String id, AsyncDataTask callback) {
        loadPortfolioHoldings(id, callback);
    }

    /** One fund (symbol) of a held portfolio (pid), as a MyFundInfo with the portfolio and the fund. */
    public void querySymbolFund(String symbol, String pid, AsyncDataTask callback) {
        HttpClient.get(MessageFormat.format(Urls.PORTFOLIO_FUND_HOLDING, pid, symbol), null, MyFundInfo.class, callback);
    }

    /** One trade with its status timeline. */
    public void getFundTradeDetail(String tradeId, DataResponseCallbackHandler callback) {
        // Unlike the other requests here, no reply type is passed.
        HttpClient.get(MessageFormat.format(Urls.TRADE_DETAIL, tradeId), null, null, callback);
    }

    /** Cancels a trade that allows undo, checked by the trade password; the reply is the server's text. */
    public void cancelTrade(String tradeId, String password, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trade_password", password);
        // The password is sent as the trade_password parameter, next to the trade id in the URL;
        // no reply type is passed, and the callback is typed for a String reply.
        HttpClient.post(MessageFormat.format(Urls.TRADE_CANCEL, tradeId), params, null, callback);
    }
}
