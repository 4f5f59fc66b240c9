package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: portfolio buys, sells and rebalances. Each is checked against the
 * trade password and kept as a portfolio trade (Holdings.addTrade): the portfolio, the card, and
 * the fund trades of the proposal the screen showed (buy_info, sell_info or rebalance), scaled to
 * the amount or shares asked.
 */
class Rebalances {
    static void register(Map<String, Store.Action> actions) {
        actions.put("/api/v1/fund_portfolios/*/buy/", (store, path, form) -> order(store, path[4], 0, "buy_info", form));
        actions.put("/api/v1/fund_portfolios/*/sell/", (store, path, form) -> order(store, path[4], 1, "sell_info", form));
        actions.put("/api/v1/fund_portfolios/*/rebalance/commit/", (store, path, form) -> order(store, path[4], 10, "rebalance", form));
    }

    private static JsonElement order(Store store, String portfolioId, int direction, String proposal, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        JsonElement info = store.read("/api/v1/fund_portfolios/" + portfolioId + "/" + proposal + "/");
        if (info == null) {
            throw new Store.Refused(404, "组合不存在");
        }
        JsonObject plan = info.getAsJsonObject();
        String now = Holdings.now();
        JsonObject trade = new JsonObject();
        trade.addProperty("id", String.valueOf(store.nextId()));
        trade.addProperty("direction", direction);
        trade.addProperty("status", 0);
        trade.addProperty("is_portfolio", true);
        trade.addProperty("apply_date", now);
        trade.add("portfolio", plan.get("portfolio"));
        JsonObject card = Accounts.findRow(store.read(Accounts.CARDS), form.get("bank_card_id"));
        if (card != null) {
            trade.add("bank_card", card.get("bank"));
        }
        // The asked amount (or shares) over the proposal's own scales each fund trade.
        String key = direction == 0 ? "amount" : "shares";
        double ratio = 1;
        if (direction != 10) {
            ratio = Double.parseDouble(form.get(key)) / plan.get(key).getAsDouble();
            trade.addProperty(key, String.format(Locale.ROOT, "%.2f", Double.parseDouble(form.get(key))));
        } else {
            trade.addProperty("rebalance_type", Integer.parseInt(form.get("rebalance_type")));
        }
        JsonArray records = new JsonArray();
        JsonElement list = plan.has("trade_record_list") ? plan.get("trade_record_list") : plan.get("detail_list");
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject record = element.getAsJsonObject();
            String recordKey = record.get("direction").getAsInt() == 0 ? "amount" : "shares";
            record.addProperty("id", String.valueOf(store.nextId()));
            record.addProperty("status", 0);
            record.addProperty("apply_date", now);
            record.addProperty(recordKey, String.format(Locale.ROOT, "%.2f", record.get(recordKey).getAsDouble() * ratio));
            records.add(record);
        }
        trade.add("trade_record_list", records);
        JsonArray steps = new JsonArray();
        steps.add(Holdings.step("提交申请", now, 0));
        steps.add(Holdings.step("份额确认", "预计下一交易日确认", 2));
        trade.add("status_info", steps);
        Holdings.addTrade(store, trade);
        if (direction == 0) {
            Holdings.addPendingBuy(store, true, portfolioId, Double.parseDouble(form.get("amount")));
        }
        return trade;
    }
}
