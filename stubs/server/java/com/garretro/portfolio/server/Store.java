package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the server stand-in: what it keeps for the run. A reply is its data file until a POST
 * changes it; from then on the changed reply is kept here and answers the later GETs. A POST whose
 * path has an action (registered in ACTIONS, "*" matching any one path segment) runs it with the
 * form; the action reads and writes replies here and answers, or throws Refused with the error
 * that the app shows.
 */
class Store {
    /** A POST that the stand-in does the work of. */
    interface Action {
        JsonElement post(Store store, String[] path, Map<String, String> form);
    }

    /** A GET whose reply the stand-in works out from the query and what it keeps. */
    interface View {
        JsonElement get(Store store, Map<String, String> query);
    }

    /** The server refuses the request: status and the message the app shows. */
    static class Refused extends RuntimeException {
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static final Map<String, Action> ACTIONS = new LinkedHashMap<String, Action>();
    static final Map<String, View> VIEWS = new HashMap<String, View>();

    static {
        Accounts.register(ACTIONS);
        Holdings.register(ACTIONS);
        Trades.register(ACTIONS);
        Users.register(ACTIONS);
        Rebalances.register(ACTIONS);
        Managers.register(ACTIONS, VIEWS);
    }

    private final File dataDir;
    private final String baseUrl;
    private final Map<String, JsonElement> kept = new HashMap<String, JsonElement>();
    private long lastId = System.currentTimeMillis() / 1000;

    Store(File dataDir, String baseUrl) {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
    }

    /** The action for a POST to path, or null. */
    static Action action(String path) {
        String[] parts = name(path).split("/");
        for (Map.Entry<String, Action> entry : ACTIONS.entrySet()) {
            String[] pattern = name(entry.getKey()).split("/");
            boolean match = pattern.length == parts.length;
            for (int i = 0; match && i < parts.length; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(parts[i]);
            }
            if (match) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The reply to a GET of path: its view's (registered in VIEWS), where it has one, else the current reply. */
    JsonElement get(String path, Map<String, String> query) {
        View view = VIEWS.get("/" + name(path) + "/");
        return view != null ? view.get(this, query) : read(path);
    }

    /** The current reply of a path (a copy), or null when there is none. */
    synchronized JsonElement read(String path) {
        String name = name(path);
        if (kept.containsKey(name)) {
            return kept.get(name).deepCopy();
        }
        File file = new File(dataDir, name + ".json");
        if (!file.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(text.replace("{server}", baseUrl));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    synchronized void write(String path, JsonElement reply) {
        kept.put(name(path), reply);
    }

    /** Puts row first in a list reply (a list, or an object with "results"), which is made when absent. */
    synchronized void prepend(String path, JsonObject row) {
        JsonElement reply = read(path);
        JsonArray rows = reply == null ? new JsonArray() : rows(reply);
        JsonArray out = new JsonArray();
        out.add(row);
        out.addAll(rows);
        if (reply != null && reply.isJsonObject()) {
            reply.getAsJsonObject().add("results", out);
            write(path, reply);
        } else {
            write(path, out);
        }
    }

    /** Puts row in place of the row with its id in a list reply, where the reply is there. */
    synchronized void replace(String path, JsonObject row) {
        JsonElement reply = read(path);
        if (reply == null) {
            return;
        }
        JsonArray rows = rows(reply);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAsJsonObject().get("id").getAsString().equals(row.get("id").getAsString())) {
                rows.set(i, row);
            }
        }
        write(path, reply);
    }

    /** The rows of a list reply: the list, or an object's "results". */
    static JsonArray rows(JsonElement reply) {
        return reply.isJsonArray() ? reply.getAsJsonArray() : reply.getAsJsonObject().getAsJsonArray("results");
    }

    /** A new id for a kept row. */
    synchronized long nextId() {
        return ++lastId;
    }

    /** Refuses unless password is the user's trade password (api/v1/trade_password.json, field trade_password). */
    void checkTradePassword(String password) {
        JsonElement stored = read(Accounts.TRADE_PASSWORD);
        if (password == null || stored == null || !password.equals(stored.getAsJsonObject().get("trade_password").getAsString())) {
            throw new Refused(400, "交易密码错误");
        }
    }

    /** A reply of status 1 with the message. */
    static JsonObject ok(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("status", 1);
        json.addProperty("message", message);
        return json;
    }

    private static String name(String path) {
        return path.replaceAll("^/+|/+$", "");
    }
}
