package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the server stand-in: the user's holdings and trade records. A sell is checked by the
 * trade password and the shares sellable on the card; it joins the trade records (TRADES, newest
 * first, each also kept as its detail at TRADES/{id}/) and the holding's pending sells. An order
 * that allows undo can be cancelled with the password. Other areas add their orders with addTrade,
 * and buys their pending buy with addPendingBuy.
 */
class Holdings {
    static final String TRADES = "/api/v1/trades/";
    static final String FUND_HOLDING = "/api/v1/funds/fund/mine/";
    static final String PORTFOLIO_HOLDING = "/api/v1/funds/fund_portfolios/mine/";

    static void register(Map<String, Store.Action> actions) {
        actions.put(TRADES + "sell/", Holdings::sell);
        actions.put(TRADES + "*/cancel/", Holdings::cancel);
    }

    /** Puts the order (a row in the shape of api/v1/trades.json) first in the trade records and keeps its detail. */
    static void addTrade(Store store, JsonObject row) {
        store.prepend(TRADES, row);
        store.write(TRADES + row.get("id").getAsString() + "/", row);
    }

    /** Form fund_id or portfolio_id (both: one fund of the portfolio), bank_card_id, shares, trade_password. */
    private static JsonElement sell(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        String pid = form.get("portfolio_id");
        String fundId = form.get("fund_id");
        String holdingPath = pid == null ? FUND_HOLDING + fundId + "/" : PORTFOLIO_HOLDING + pid + "/";
        JsonElement holding = store.read(holdingPath);
        if (holding == null) {
            throw new Store.Refused(400, "未持有该基金");
        }
        JsonObject held = holding.getAsJsonObject();
        // A fund or a whole portfolio sells from its shares list; one fund of a portfolio from the
        // portfolio's row of that fund.
        String sharesPath = pid == null || fundId == null ? "/api/v1/fund_shares/" + (pid == null ? fundId : pid) + "/" : null;
        JsonElement shares = sharesPath == null ? held.get("funds_list") : store.read(sharesPath);
        JsonObject share = null;
        for (JsonElement each : shares == null ? new JsonArray() : shares.getAsJsonArray()) {
            JsonObject row = each.getAsJsonObject();
            boolean onCard = row.getAsJsonObject("bank_card").get("id").getAsString().equals(form.get("bank_card_id"));
            if (onCard && (sharesPath != null || row.getAsJsonObject("fund").get("id").getAsString().equals(fundId))) {
                share = row;
            }
        }
        if (share == null) {
            throw new Store.Refused(400, "该银行卡上没有可卖份额");
        }
        double amount = Double.parseDouble(form.get("shares"));
        double enable = share.get("shares_enable").getAsDouble();
        if (!(amount > 0) || amount > enable) {
            throw new Store.Refused(400, "卖出份额超过可卖份额");
        }
        share.addProperty("shares_enable", Math.round((enable - amount) * 100) / 100.0);
        if (sharesPath != null) {
            store.write(sharesPath, shares);
        }
        JsonObject quote = held.getAsJsonObject(pid == null ? "fund" : "fund_portfolio");
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(store.nextId()));
        row.addProperty("direction", 1);
        row.addProperty("status", 0);
        row.addProperty("shares", String.format(Locale.US, "%.2f", amount));
        row.addProperty("apply_date", now());
        row.addProperty("allow_undo", true);
        row.addProperty("is_portfolio", pid != null && fundId == null);
        row.add("fund", fund(pid != null && fundId != null ? share.getAsJsonObject("fund") : quote));
        if (pid != null) {
            JsonObject portfolio = new JsonObject();
            portfolio.add("id", quote.get("id"));
            portfolio.add("name", quote.get("name"));
            row.add("portfolio", portfolio);
        }
        row.add("bank_card", share.get("bank_card"));
        JsonArray steps = new JsonArray();
        steps.add(step("卖出申请已提交", now(), 0));
        steps.add(step("基金公司确认份额", "预计下一交易日", 2));
        steps.add(step("资金到账", "确认后1-3个交易日", 2));
        row.add("status_info", steps);
        addPending(held, "sell_unconfirm", "shares_unconfirm", amount);
        JsonArray records = new JsonArray();
        records.add(row);
        if (held.has("trade_record_list")) {
            records.addAll(held.getAsJsonArray("trade_record_list"));
        }
        held.add("trade_record_list", records);
        store.write(holdingPath, held);
        listPending(store, pid != null, quote.get("id").getAsString(), "sell_unconfirm", "shares_unconfirm", amount);
        addTrade(store, row);
        return row;
    }

    /** Cancels the order ({4}) with the trade password while it allows undo. */
    private static JsonElement cancel(Store store, String[] path, Map<String, String> form) {
        String detailPath = TRADES + path[4] + "/";
        JsonElement detail = store.read(detailPath);
        if (detail == null) {
            throw new Store.Refused(404, "交易不存在");
        }
        JsonObject row = detail.getAsJsonObject();
        if (!row.has("allow_undo") || !row.get("allow_undo").getAsBoolean()) {
            throw new Store.Refused(400, "该交易已不能撤单");
        }
        store.checkTradePassword(form.get("trade_password"));
        row.addProperty("status", 3);
        row.addProperty("allow_undo", false);
        if (!row.has("status_info")) {
            row.add("status_info", new JsonArray());
        }
        row.getAsJsonArray("status_info").add(step("已撤单", now(), 0));
        store.write(detailPath, row);
        store.replace(TRADES, row);
        return Store.ok("撤单成功");
    }

    /** A pending buy (buy_unconfirm, amount_unconfirm) on the holding of that fund or portfolio id and its row of the holdings list. */
    static void addPendingBuy(Store store, boolean portfolio, String id, double amount) {
        String path = (portfolio ? PORTFOLIO_HOLDING : FUND_HOLDING) + id + "/";
        JsonElement held = store.read(path);
        if (held != null) {
            addPending(held.getAsJsonObject(), "buy_unconfirm", "amount_unconfirm", amount);
            store.write(path, held);
        }
        listPending(store, portfolio, id, "buy_unconfirm", "amount_unconfirm", amount);
    }

    /** The holdings list shows the same pending order. */
    private static void listPending(Store store, boolean portfolio, String id, String count, String sum, double value) {
        String listPath = portfolio ? PORTFOLIO_HOLDING : FUND_HOLDING;
        JsonElement list = store.read(listPath);
        if (list != null) {
            for (JsonElement each : list.getAsJsonObject().getAsJsonArray("results")) {
                JsonObject listed = each.getAsJsonObject().getAsJsonObject(portfolio ? "fund_portfolio" : "fund");
                if (listed.get("id").getAsString().equals(id)) {
                    addPending(each.getAsJsonObject(), count, sum, value);
                }
            }
            store.write(listPath, list);
        }
    }

    private static void addPending(JsonObject holding, String count, String sum, double value) {
        holding.addProperty(count, (holding.has(count) ? holding.get(count).getAsInt() : 0) + 1);
        double pending = holding.has(sum) ? holding.get(sum).getAsDouble() : 0;
        holding.addProperty(sum, Math.round((pending + value) * 100) / 100.0);
    }

    /** The fund of a record: id, symbol and its name under both names the app reads. */
    private static JsonObject fund(JsonObject quote) {
        JsonObject fund = new JsonObject();
        fund.add("id", quote.get("id"));
        fund.add("symbol", quote.get("symbol"));
        JsonElement name = quote.has("abbrName") ? quote.get("abbrName") : quote.has("abbr_name") ? quote.get("abbr_name") : quote.get("name");
        fund.add("abbrName", name);
        fund.add("abbr_name", name);
        return fund;
    }

    static JsonObject step(String title, String desc, int status) {
        JsonObject step = new JsonObject();
        step.addProperty("title", title);
        step.addProperty("desc", desc);
        step.addProperty("status", status);
        return step;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
