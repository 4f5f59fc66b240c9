package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Part of the server stand-in: fund managers. Each manager's row is in api/v1/fund_managers.json;
 * the deck (fund_managers/recommend.json), the assessment's bands (fund_managers/assess.json) and
 * the followed list name managers by id and take their rows from there. The deck keeps the managers
 * that carry one of the chosen tags (all, when none is chosen). The assessment's answers (option
 * indices) add up to a total, and the first band whose max_total it doesn't pass (the last band has
 * none) gives the managers. The signed-in user's followed managers are kept for the run:
 * batch_follow puts the ids first, stick_on_top moves one first, unfollow removes one.
 */
class Managers {
    private static final String MANAGERS = "/api/v1/fund_managers/";
    private static final String FOLLOWED = "/api/v1/fund_managers/followed/";

    static void register(Map<String, Store.Action> actions, Map<String, Store.View> views) {
        actions.put("/api/v1/fund_managers/batch_follow/", (store, path, form) -> follow(store, form, true, "已关注"));
        actions.put("/api/v1/fund_managers/stick_on_top/", (store, path, form) -> follow(store, form, true, "已置顶"));
        actions.put("/api/v1/fund_managers/unfollow/", (store, path, form) -> follow(store, form, false, "已取消关注"));
        views.put(FOLLOWED, (store, query) -> rows(store, store.read(FOLLOWED)));
        views.put(MANAGERS + "recommend/", Managers::recommend);
        views.put(MANAGERS + "assess/", Managers::assess);
    }

    /** The reply with each of its rows replaced by the manager's row of the same id, where there is one. */
    private static JsonElement rows(Store store, JsonElement reply) {
        if (reply != null) {
            full(store, Store.rows(reply));
        }
        return reply;
    }

    /** Replaces each row, in place, by the manager's row of the same id, where there is one; returns rows. */
    private static JsonArray full(Store store, JsonArray rows) {
        JsonElement managers = store.read(MANAGERS);
        for (int i = 0; managers != null && i < rows.size(); i++) {
            for (JsonElement manager : Store.rows(managers)) {
                if (id(manager).equals(id(rows.get(i)))) {
                    rows.set(i, manager);
                }
            }
        }
        return rows;
    }

    /** The deck's managers that carry at least one of the tags (names, comma-separated). */
    private static JsonElement recommend(Store store, Map<String, String> query) {
        JsonElement reply = rows(store, store.read(MANAGERS + "recommend/"));
        String tags = query.get("tags");
        if (reply == null || tags == null || tags.isEmpty()) {
            return reply;
        }
        List<String> chosen = Arrays.asList(tags.split(","));
        JsonArray kept = new JsonArray();
        for (JsonElement row : Store.rows(reply)) {
            JsonArray rowTags = row.getAsJsonObject().getAsJsonArray("tags");
            for (int i = 0; rowTags != null && i < rowTags.size(); i++) {
                if (chosen.contains(rowTags.get(i).getAsJsonObject().get("name").getAsString())) {
                    kept.add(row);
                    break;
                }
            }
        }
        reply.getAsJsonObject().add("results", kept);
        return reply;
    }

    /** The managers of the band that the answers' total falls in, as {fund_managers: [...]}. */
    private static JsonElement assess(Store store, Map<String, String> query) {
        JsonElement reply = store.read(MANAGERS + "assess/");
        if (reply == null) {
            return null;
        }
        int total = 0;
        for (String answer : query.getOrDefault("answers", "").split(",")) {
            total += answer.isEmpty() ? 0 : Integer.parseInt(answer.trim());
        }
        JsonObject band = null;
        for (JsonElement each : reply.getAsJsonObject().getAsJsonArray("bands")) {
            band = each.getAsJsonObject();
            if (!band.has("max_total") || total <= band.get("max_total").getAsInt()) {
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.add("fund_managers", full(store, band.getAsJsonArray("fund_managers")));
        return out;
    }

    /** Puts the form's manager ids (comma-separated) first in the followed list, or takes them out. */
    private static JsonElement follow(Store store, Map<String, String> form, boolean add, String message) {
        List<String> ids = Arrays.asList(form.getOrDefault("manager_id", "").split(","));
        JsonElement followed = store.read(FOLLOWED);
        JsonArray rows = new JsonArray();
        for (int i = 0; add && i < ids.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(ids.get(i).trim()));
            rows.add(row);
        }
        for (JsonElement row : followed == null ? new JsonArray() : Store.rows(followed)) {
            if (!ids.contains(id(row))) {
                rows.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("results", rows);
        store.write(FOLLOWED, reply);
        return Store.ok(message);
    }

    private static String id(JsonElement row) {
        return row.getAsJsonObject().get("id").getAsString();
    }
}
