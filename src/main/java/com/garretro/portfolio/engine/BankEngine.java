/*
 * Wraps the card and trade requests: bank lists, bound cards, trade status, fund buys and sells,
 * fixed-investment plans, trade passwords and portfolio trades. Each request builds a parameter
 * map and sends it through HttpClient with the reply type its callback expects. Only loadBanks
 * uses the inherited paging state: it points the engine at the bank list and its type, then loads
 * page 1, so a later loadMore continues that list. The helpers orderForm, planForm and sellForm
 * build the maps that several requests share, so every variant uses the same keys.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.bean.FundShare;
import com.garretro.portfolio.bean.CombinationTradeInfo;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.bean.TradeRecord;
import com.garretro.portfolio.bean.TradeStatusBean;
import com.garretro.portfolio.bean.TWOInvestIdBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseCallBackListner;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.RequestListener;
import com.garretro.portfolio.net.ResponseCallback;
import com.garretro.portfolio.net.TaskCallBack;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banks, bank cards and the trades paid with them. As a list engine it pages through the list last
 * asked for.
 */
public class BankEngine extends BaseListEngine {

    /**
     * For callers that only make the one-off requests, or that hand a listener over later through
     * loadBanks.
     */
    public BankEngine() {
    }

    public BankEngine(OnDataLoadListener listener) {
        super(listener);
    }

    /** Loads the first page of the banks a card can be bound with; its pages go to listener. */
    public void loadBanks(OnDataLoadListener listener) {
        // The listener is replaced on every call, so pages go to the latest caller. The url and
        // type set here also stay in effect for later loadMore and refresh calls.
        setOnDataLoadListener(listener);
        setUrl(Urls.BANKS);
        // A MoreDataBean of Bank lets PageListener read the page numbers and hand typed rows to
        // the listener.
        setType(new TypeToken<MoreDataBean<Bank>>() {
        }.getType());
        loadData();
    }

    /** Loads the cards bound to the signed-in user. */
    public void loadMyBankCards(AsyncDataTask<List<MyBankCard>> callback) {
        HttpClient.get(Urls.MY_BANK_CARDS, null, new TypeToken<List<MyBankCard>>() {
        }.getType(), callback);
    }

    /** The cards bound to the signed-in user, as a BaseJSONBean (its count is the number of cards). */
    public void requestBankCards(TaskCallBack callback) {
        // Hits the same endpoint as loadMyBankCards but with a null type, so the callback decides
        // how to read the reply.
        HttpClient.get(Urls.MY_BANK_CARDS, null, null, callback);
    }

    /** Same as loadMyBankCards, under the name the trade-password screens use. */
    public void queryBankCards(AsyncDataTask<List<MyBankCard>> callback) {
        loadMyBankCards(callback);
    }

    /** Same as loadMyBankCards, under the name the buy screen uses. */
    public void loadBankCards(AsyncDataTask<List<MyBankCard>> callback) {
        loadMyBankCards(callback);
    }

    /** Whether the user has a trade password, and the user's risk level. */
    public void queryTradeStatus(AsyncDataTask<TradeStatusBean> callback) {
        // Fetched as a single TradeStatusBean with no parameters.
        HttpClient.get(Urls.TRADE_STATUS, null, TradeStatusBean.class, callback);
    }

    /** Buys amount yuan of the fund (fundId) with the card (bankId); the reply is the trade record. */
    public void purchase(long fundId, String bankId, String amount, String password, boolean isCash, AsyncDataTask<TradeRecord> callback) {
        // purchase and redeem send the identical form and differ only in the endpoint.
        HttpClient.post(Urls.PURCHASE, orderForm(fundId, bankId, amount, password, isCash), TradeRecord.class, callback);
    }

    /** Buys the fund with cash-bao money, which is redeemed into it. */
    public void redeem(long fundId, String bankId, String amount, String password, boolean isCash, AsyncDataTask<TradeRecord> callback) {
        HttpClient.post(Urls.REDEEM, orderForm(fundId, bankId, amount, password, isCash), TradeRecord.class, callback);
    }

    /**
     * Every value is stored as a string: fundId 42 becomes "42", and isCash becomes "true" or
     * "false". The password goes in as given.
     */
    private static Map<String, String> orderForm(long fundId, String bankId, String amount, String password, boolean isCash) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("fund_id", String.valueOf(fundId));
        params.put("bank_card_id", bankId);
        params.put("amount", amount);
        params.put("trade_password", password);
        params.put("is_cash", String.valueOf(isCash));
        return params;
    }

    /** Creates a plan debiting amount from the card each period (periodUnit) on tradeDate. */
    public void createFixInvestment(String password, String fundId, String bankId, String amount, int periodUnit, int tradeDate,
            AsyncDataTask<FixInvestmentBean> callback) {
        // planForm supplies the password, amount and schedule; creating a plan adds the fund and
        // card on top of those.
        Map<String, String> params = planForm(password, amount, periodUnit, tradeDate);
        params.put("fund_id", fundId);
        params.put("bank_card_id", bankId);
        HttpClient.post(Urls.FIX_INVEST_CREATE, params, FixInvestmentBean.class, callback);
    }

    public void updateFixInvestment(String planId, String password, String amount, int periodUnit, int tradeDate,
            AsyncDataTask<FixInvestmentBean> callback) {
        // An update sends only the planForm keys, with planId formatted into the path, so the
        // plan's fund and card are not sent again.
        HttpClient.post(MessageFormat.format(Urls.FIX_INVEST_UPDATE, planId), planForm(password, amount, periodUnit, tradeDate),
                FixInvestmentBean.class, callback);
    }

    /**
     * The schedule ints become decimal strings; for example, periodUnit 2 and tradeDate 15 are
     * sent as "2" and "15".
     */
    private static Map<String, String> planForm(String password, String amount, int periodUnit, int tradeDate) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("trade_password", password);
        params.put("amount", amount);
        params.put("period_unit", String.valueOf(periodUnit));
        params.put("trade_date", String.valueOf(tradeDate));
        return params;
    }

    /** The first debit date (first_date) of a plan signed today. */
    public void queryFirstDebitDate(int periodUnit, int tradeDate, AsyncDataTask<FixInvestmentBean> callback) {
        // Only the two schedule values are sent, with no fund, card or password, and the request
        // is a POST.
        Map<String, String> params = new HashMap<String, String>();
        params.put("period_unit", String.valueOf(periodUnit));
        params.put("trade_date", String.valueOf(tradeDate));
        HttpClient.post(Urls.FIX_INVEST_FIRST_DATE, params, FixInvestmentBean.class, callback);
    }

    public void queryFixInvestment(String planId, AsyncDataTask<FixInvestmentBean> callback) {
        // The plan id is formatted into the path, and no query parameters are sent.
        HttpClient.get(MessageFormat.format(Urls.FIX_INVEST, planId), null, FixInvestmentBean.class, callback);
    }

    public void stopFixInvestment(String planId, String password, AsyncDataTask<FixInvestmentBean> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Besides the plan id in the path, stopping a plan sends only the trade password.
        params.put("trade_password", password);
        HttpClient.post(MessageFormat.format(Urls.FIX_INVEST_STOP, planId), params, FixInvestmentBean.class, callback);
    }

    /** Binds the card of the bank (bankId) to the signed-in user; the reply is the server's text. */
    public void bindBankCard(String bankId, String cardNo, String realName, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_id", bankId);
        params.put("bank_card_no", cardNo);
        params.put("real_name", realName);
        // No reply type is given, and the callback is typed for a String.
        HttpClient.post(Urls.BANK_CARD_BIND, params, null, callback);
    }

    /** Sets a new trade password, checked by a bound card and the holder's id number. */
    public void resetTradePassword(String bankCardId, String idNo, String password, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_card_id", bankCardId);
        params.put("id_no", idNo);
        params.put("trade_password", password);
        // Uses the same pattern as bindBankCard: a POST with a null reply type and a String
        // callback.
        HttpClient.post(Urls.TRADE_PASSWORD_RESET, params, null, callback);
    }

    /** Changes the trade password, checked by the old one. */
    public void changeTradePassword(String oldPassword, String password, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("old_password", oldPassword);
        params.put("trade_password", password);
        // Only the old and new passwords are sent; no card or id number is needed here.
        HttpClient.post(Urls.TRADE_PASSWORD_CHANGE, params, null, callback);
    }

    /** The signed-in user's risk-test result. */
    public void queryInvestId(BaseCallBackListner<TWOInvestIdBean> callback) {
        // Reports through a BaseCallBackListner rather than an AsyncDataTask.
        HttpClient.get(Urls.INVEST_ID, null, TWOInvestIdBean.class, callback);
    }

    /** Buys the portfolio for amount yuan from the card (or the cash account); the reply is the new trade. */
    public void buyPortfolio(long portfolioId, String bankCardId, String amount, String password, boolean isCash, RequestListener callback) {
        // Unlike the fund forms, this map holds Objects: is_cash goes in as a Boolean, and the
        // portfolio is named in the path, not the form.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bank_card_id", bankCardId);
        params.put("amount", amount);
        params.put("trade_password", password);
        params.put("is_cash", isCash);
        // String.valueOf stops MessageFormat from formatting the long with grouping separators;
        // for example, 1234567 would otherwise become "1,234,567" in the path.
        HttpClient.post(MessageFormat.format(Urls.PORTFOLIO_BUY, String.valueOf(portfolioId)), params, CombinationTradeInfo.class, callback);
    }

    /** Sells shares of the portfolio to the card, or to the cash-bao; the reply is the new trade. */
    public void sellPortfolio(long portfolioId, String bankCardId, String shares, String password, boolean toCashBao, RequestListener callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bank_card_id", bankCardId);
        params.put("shares", shares);
        params.put("trade_password", password);
        // to_cash_bao is a Boolean object here, while the fund sell form below stores it as a
        // string.
        params.put("to_cash_bao", toCashBao);
        HttpClient.post(MessageFormat.format(Urls.PORTFOLIO_SELL, String.valueOf(portfolioId)), params, CombinationTradeInfo.class, callback);
    }

    /** Whether the banks are settling now (true), while which the sell screen shows its loading view. */
    public void checkStatus(AsyncDataTask<Boolean> callback) {
        // A GET with no parameters, parsed straight into a Boolean.
        HttpClient.get(Urls.BANK_STATUS, null, Boolean.class, callback);
    }

    /** The sellable shares of a holding (key: a fund's id, a portfolio's id or a fund's symbol), one per card. */
    public static void loadFundShares(AsyncDataTask<List<FundShare>> callback, String key) {
        // The key string is formatted into the path as given, so a numeric id passed as text gets
        // no grouping.
        HttpClient.get(MessageFormat.format(Urls.FUND_SHARES, key), null, new TypeToken<List<FundShare>>() {
        }.getType(), callback);
    }

    /** Sells shares of the fund (id) on the card; the reply is the sell order. */
    public void sellFund(long id, String bankCardId, String shares, String password, AsyncDataTask callback, boolean toCashBao) {
        // portfolio_id is null, so fund_id alone identifies the holding.
        HttpClient.post(Urls.SELL, sellForm(null, id, bankCardId, shares, password, toCashBao), TradeRecord.class, callback);
    }

    /** Sells shares of the portfolio (id) on the card. */
    public void sellPortfolioFund(long id, String bankCardId, String shares, String password, boolean toCashBao, AsyncDataTask callback) {
        // A fundId of 0 makes sellForm store null under fund_id, so only portfolio_id identifies
        // the holding.
        HttpClient.post(Urls.SELL, sellForm(String.valueOf(id), 0, bankCardId, shares, password, toCashBao), TradeRecord.class, callback);
    }

    /** Sells shares of one fund (id) of the portfolio (pid). */
    public void sellSymbolFund(String pid, long id, String bankCardId, String shares, String password, boolean toCashBao, AsyncDataTask callback) {
        // Both ids are sent: pid names the portfolio and id names the fund inside it.
        HttpClient.post(Urls.SELL, sellForm(pid, id, bankCardId, shares, password, toCashBao), TradeRecord.class, callback);
    }

    /** Redeems amount yuan of the cash-bao (id) to the card, fast or normal. */
    public void sellCashBao(long id, String bankCardId, String amount, String password, boolean fast, AsyncDataTask callback) {
        // The cash amount fills the shares slot, so it goes out under "shares". to_cash_bao is
        // fixed at false, and is_fast is added after the shared form is built.
        Map<String, String> params = sellForm(null, id, bankCardId, amount, password, false);
        params.put("is_fast", String.valueOf(fast));
        HttpClient.post(Urls.SELL, params, TradeRecord.class, callback);
    }

    /**
     * fundId 0 means no fund and is stored as null. For example, sellForm("12", 0, ...) sets
     * portfolio_id "12" and fund_id null, while sellForm(null, 7, ...) sets portfolio_id null and
     * fund_id "7".
     */
    private static Map<String, String> sellForm(String portfolioId, long fundId, String bankCardId, String shares, String password, boolean toCashBao) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("portfolio_id", portfolioId);
        params.put("fund_id", fundId == 0 ? null : String.valueOf(fundId));
        params.put("bank_card_id", bankCardId);
        params.put("shares", shares);
        params.put("trade_password", password);
        params.put("to_cash_bao", String.valueOf(toCashBao));
        return params;
    }

    /** One portfolio trade with its fund trades and status timeline. */
    public void getCombinationTradeDetail(String tradeId, ResponseCallback<CombinationTradeInfo> callback) {
        // The trade id is formatted into the path, and the reply is the same CombinationTradeInfo
        // type that portfolio buys and sells return.
        HttpClient.get(MessageFormat.format(Urls.TRADE_DETAIL, tradeId), null, CombinationTradeInfo.class, callback);
    }
}
