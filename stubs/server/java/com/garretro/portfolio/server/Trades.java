package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Map;

/**
 * Part of the server stand-in: buying and fixed investment. A buy (or a buy paid with cash-bao
 * money) checked by the trade password joins the trade records (Holdings.addTrade); the fee
 * of an amount follows the rule kept at FEE; a plan is created, revised and stopped, checked by the
 * trade password, in the plans list (PLANS), its fund's plans and at its own path; its first debit date is the first
 * day on or after today plus the rule's days_ahead (FIRST_DATE) that falls on its trade date.
 */
class Trades {
    static final String FEE = "/api/v1/trades/fee/";
    static final String PLANS = "/api/v1/funds/fixed_investment/mine/";
    static final String PLAN = "/api/v1/funds/fixed_investment/";
    static final String FIRST_DATE = "/api/v1/funds/fixed_investment/first_date/";

    static void register(Map<String, Store.Action> actions) {
        actions.put("/api/v1/trades/purchase/", Trades::purchase);
        actions.put("/api/v1/trades/redeem/", Trades::purchase);
        actions.put(FEE, Trades::fee);
        actions.put(FIRST_DATE, (store, path, form) -> firstDateReply(store, form));
        actions.put("/api/v1/funds/fixed_investment/create/", Trades::createPlan);
        actions.put("/api/v1/funds/fixed_investment/*/update/", Trades::updatePlan);
        actions.put("/api/v1/funds/fixed_investment/*/stop/", Trades::stopPlan);
    }

    private static JsonElement purchase(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        String now = Holdings.now();
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(store.nextId()));
        row.addProperty("direction", 0);
        row.addProperty("status", 0);
        row.addProperty("amount", String.format("%.2f", amount(form)));
        row.addProperty("shares", "");
        row.addProperty("apply_date", now);
        row.addProperty("allow_undo", true);
        row.addProperty("is_portfolio", false);
        row.add("fund", fund(store, form.get("fund_id")));
        row.add("bank_card", card(store, form.get("bank_card_id")));
        JsonArray steps = new JsonArray();
        steps.add(Holdings.step("申购申请已提交", now, 0));
        row.add("status_info", steps);
        Holdings.addTrade(store, row);
        Holdings.addPendingBuy(store, false, form.get("fund_id"), amount(form));
        return row;
    }

    /** fee = amount * fare_ratio_buy (percent) * discount_rate_buy, from the kept rule. */
    private static JsonElement fee(Store store, String[] path, Map<String, String> form) {
        JsonObject rule = store.read(FEE).getAsJsonObject();
        double amount = amount(form);
        double fee = amount * rule.get("fare_ratio_buy").getAsDouble() / 100 * rule.get("discount_rate_buy").getAsDouble();
        rule.addProperty("amount", amount);
        rule.addProperty("fee", Math.round(fee * 100) / 100.0);
        return rule;
    }

    private static JsonElement createPlan(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        String id = String.valueOf(store.nextId());
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.add("fund", fund(store, form.get("fund_id")));
        plan.add("bank_card", card(store, form.get("bank_card_id")));
        plan.addProperty("total_amount", 0);
        plan.addProperty("shares_current", 0);
        plan.addProperty("status", 0);
        plan.addProperty("sign_date", LocalDate.now().toString());
        plan.addProperty("protocol_no", "FI" + id);
        schedule(store, plan, form, true);
        store.prepend(PLANS, plan);
        store.prepend(fundPlans(plan), plan);
        store.write(PLAN + id + "/", plan);
        return plan;
    }

    private static JsonElement updatePlan(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        JsonObject plan = plan(store, path);
        // Before its first debit a plan's next debit is its first one.
        schedule(store, plan, form, plan.get("first_date").equals(plan.get("next_date")));
        return keep(store, plan);
    }

    private static JsonElement stopPlan(Store store, String[] path, Map<String, String> form) {
        store.checkTradePassword(form.get("trade_password"));
        JsonObject plan = plan(store, path);
        plan.addProperty("status", 1);
        plan.addProperty("end_date", LocalDate.now().toString());
        plan.addProperty("status_note", "用户终止");
        return keep(store, plan);
    }

    private static void schedule(Store store, JsonObject plan, Map<String, String> form, boolean first) {
        plan.addProperty("amount", amount(form));
        plan.addProperty("period_unit", Integer.parseInt(form.get("period_unit")));
        plan.addProperty("trade_date", Integer.parseInt(form.get("trade_date")));
        String date = firstDateReply(store, form).get("first_date").getAsString();
        plan.addProperty("next_date", date);
        if (first) {
            plan.addProperty("first_date", date);
        }
    }

    /** period_unit 1 weekly (trade_date 1 Monday .. 7), else monthly (trade_date the day). */
    private static JsonObject firstDateReply(Store store, Map<String, String> form) {
        int unit = Integer.parseInt(form.get("period_unit"));
        int day = Integer.parseInt(form.get("trade_date"));
        LocalDate date = LocalDate.now().plusDays(store.read(FIRST_DATE).getAsJsonObject().get("days_ahead").getAsInt());
        while (unit == 1 ? date.getDayOfWeek().getValue() != day : date.getDayOfMonth() != day) {
            date = date.plusDays(1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("first_date", date.toString());
        return reply;
    }

    private static JsonObject plan(Store store, String[] path) {
        JsonElement plan = store.read(PLAN + path[path.length - 2] + "/");
        if (plan == null) {
            throw new Store.Refused(404, "定投计划不存在");
        }
        return plan.getAsJsonObject();
    }

    /** Keeps the plan at its path and in the plans lists. */
    private static JsonObject keep(Store store, JsonObject plan) {
        String id = plan.get("id").getAsString();
        store.write(PLAN + id + "/", plan);
        store.replace(PLANS, plan);
        store.replace(fundPlans(plan), plan);
        return plan;
    }

    /** The plans of the plan's fund, which its holding page lists. */
    private static String fundPlans(JsonObject plan) {
        return "/api/v1/funds/fund/mine/" + plan.getAsJsonObject("fund").get("id").getAsString() + "/fix_investments/";
    }

    private static double amount(Map<String, String> form) {
        try {
            return Double.parseDouble(form.get("amount"));
        } catch (RuntimeException e) {
            throw new Store.Refused(400, "金额有误");
        }
    }

    /** The fund of the funds list (or the wallet's cash-bao) with that id: id, symbol, code and name (just the id for another). */
    private static JsonObject fund(Store store, String id) {
        JsonArray funds = store.read("/api/v1/funds/").getAsJsonObject().getAsJsonArray("results").deepCopy();
        JsonElement wallet = store.read("/api/v1/wallet/balance/");
        if (wallet != null) {
            funds.add(store.read("/api/v1/funds/" + wallet.getAsJsonObject().get("wallet_key").getAsString() + "/quote/"));
        }
        JsonObject row = Accounts.findRow(funds, id);
        JsonObject fund = new JsonObject();
        fund.addProperty("id", id);
        for (String key : row == null ? new String[0] : new String[]{"symbol", "code", "abbrName"}) {
            fund.add(key, row.get(key));
        }
        fund.add("abbr_name", row == null ? null : row.get("abbrName"));
        return fund;
    }

    /** The bank of the user's card with that id, carrying the card's tail. */
    private static JsonObject card(Store store, String id) {
        JsonObject card = Accounts.findRow(store.read(Accounts.CARDS), id);
        if (card == null) {
            throw new Store.Refused(400, "银行卡不存在");
        }
        return card.getAsJsonObject("bank");
    }
}
