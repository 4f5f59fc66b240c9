package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.MyBankCard;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banks, bank cards and the trades paid with them. As a list engine it pages through the list last
 * asked for.
 */
public class BankEngine extends BaseListEngine {

    public BankEngine() {
    }

    public BankEngine(OnDataLoadListener listener) {
        super(listener);
    }

    /** Loads the first page of the banks a card can be bound with; its pages go to listener. */
    public void loadBanks(OnDataLoadListener listener) {
        setOnDataLoadListener(listener);
        setUrl(Urls.BANKS);
        setType(new TypeToken<MoreDataBean<Bank>>() {
        }.getType());
        loadData();
    }

    /** Loads the cards bound to the signed-in user. */
    public void loadMyBankCards(AsyncDataTask<List<MyBankCard>> callback) {
        HttpClient.get(Urls.MY_BANK_CARDS, null, new TypeToken<List<MyBankCard>>() {
        }.getType(), callback);
    }

    /** Same as loadMyBankCards, under the name the trade-password screens use. */
    public void queryBankCards(AsyncDataTask<List<MyBankCard>> callback) {
        loadMyBankCards(callback);
    }

    /** Binds the card of the bank (bankId) to the signed-in user; the reply is the server's text. */
    public void bindBankCard(String bankId, String cardNo, String realName, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_id", bankId);
        params.put("bank_card_no", cardNo);
        params.put("real_name", realName);
        HttpClient.post(Urls.BANK_CARD_BIND, params, null, callback);
    }

    /** Sets a new trade password, checked by a bound card and the holder's id number. */
    public void resetTradePassword(String bankCardId, String idNo, String password, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bank_card_id", bankCardId);
        params.put("id_no", idNo);
        params.put("trade_password", password);
        HttpClient.post(Urls.TRADE_PASSWORD_RESET, params, null, callback);
    }

    /** Changes the trade password, checked by the old one. */
    public void changeTradePassword(String oldPassword, String password, AsyncDataTask<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("old_password", oldPassword);
        params.put("trade_password", password);
        HttpClient.post(Urls.TRADE_PASSWORD_CHANGE, params, null, callback);
    }
}
