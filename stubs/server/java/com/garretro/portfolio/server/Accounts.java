package com.garretro.portfolio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the server stand-in: the signed-in user's trade password and bank cards. The password
 * is kept at TRADE_PASSWORD (its default is in the data); a bound card joins the cards list.
 */
class Accounts {
    static final String TRADE_PASSWORD = "/api/v1/trade_password/";
    static final String BANKS = "/api/v1/banks/";
    static final String CARDS = "/api/v1/bank_cards/";

    static void register(Map<String, Store.Action> actions) {
        actions.put("/api/v1/trade_password/change/", Accounts::changePassword);
        actions.put("/api/v1/trade_password/reset/", Accounts::resetPassword);
        actions.put("/api/v1/bank_cards/bind/", Accounts::bindCard);
    }

    private static JsonElement changePassword(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("old_password"));
        return setPassword(store, form.get("trade_password"), "交易密码修改成功");
    }

    /** Checked by one of the user's cards. */
    private static JsonElement resetPassword(Store store, String[] path, Map<String, String> form) {
        if (findRow(store.read(CARDS), form.get("bank_card_id")) == null) {
            throw new Store.Refused(400, "银行卡不存在");
        }
        return setPassword(store, form.get("trade_password"), "交易密码设置成功");
    }

    private static JsonElement setPassword(Store store, String password, String message) {
        if (password == null || !password.matches("\\d{6}")) {
            throw new Store.Refused(400, "交易密码须为6位数字");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("trade_password", password);
        store.write(TRADE_PASSWORD, stored);
        return Store.ok(message);
    }

    /** The card takes its bank's row (limits in yuan) and the number's last four digits. */
    private static JsonElement bindCard(Store store, String[] path, Map<String, String> form) {
        JsonElement banks = store.read(BANKS);
        JsonObject bank = findRow(banks.getAsJsonObject().get("results"), form.get("bank_id"));
        String cardNo = form.get("bank_card_no");
        if (bank == null || cardNo == null || cardNo.length() < 4) {
            throw new Store.Refused(400, "银行卡信息有误");
        }
        String tail = cardNo.substring(cardNo.length() - 4);
        JsonObject cardBank = new JsonObject();
        for (String key : new String[]{"id", "name", "logo", "status"}) {
            cardBank.add(key, bank.get(key));
        }
        cardBank.addProperty("bank_card_no_tail", tail);
        cardBank.addProperty("single_limit", yuan(bank.get("single_limit").getAsString()));
        cardBank.addProperty("single_day_limit", yuan(bank.get("single_day_limit").getAsString()));
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(store.nextId()));
        card.add("bank", cardBank);
        card.addProperty("bank_card_no_tail", tail);
        card.addProperty("bank_card_type", 1);
        card.addProperty("real_name", form.get("real_name"));
        store.prepend(CARDS, card);
        return Store.ok("银行卡绑定成功");
    }

    /** "5万" is 50000; a plain number stays. */
    static String yuan(String limit) {
        return limit.endsWith("万")
                ? String.valueOf(Math.round(Double.parseDouble(limit.substring(0, limit.length() - 1)) * 10000))
                : limit;
    }

    /** The row of a list whose "id" is id, or null. */
    static JsonObject findRow(JsonElement rows, String id) {
        if (rows != null && rows.isJsonArray()) {
            for (JsonElement row : rows.getAsJsonArray()) {
                if (row.isJsonObject() && row.getAsJsonObject().has("id")
                        && row.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return row.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
