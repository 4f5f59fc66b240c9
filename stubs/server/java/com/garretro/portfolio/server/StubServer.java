package com.garretro.portfolio.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which can't be had here: a small HTTP server on this machine. It
 * answers each path from a JSON file in its data folder (the reply to /api/v1/banks/ is
 * api/v1/banks.json), GET and POST alike, and 404 where there is none. A GET of a reply with a
 * "results" list gets the page asked for ("page", from 1; "page_size", default 20) with its
 * current_page, total_page and count; with "ids" (comma-separated) it keeps just the rows of those ids,
 * in that order; with "filters" (a list of field names) in the reply it keeps the rows whose
 * fields equal the query's values for them. The sign-in form (mobile, password) is checked against the
 * accounts in api/v1/accounts/login.json, and the matching account's user is the reply. Files under
 * static/ (placeholder images) are served as they are, and "{server}" in a reply becomes the
 * server's own address, so that the images it names are served by it. A POST that has an action in
 * Store does that action's work, and what it changes answers the later GETs (see Store); a GET that
 * has a view in Store gets the view's reply.
 * <p>
 * start(dataDir) starts it on a free port and returns its address, which the app takes as its
 * server setting (UrlBuilder.setBaseUrl). On its own: main [dataDir [port]], default
 * stubs/server/data and 8080.
 */
public class StubServer {
    static final String LOGIN_PATH = "/api/v1/accounts/login/";
    static final int PAGE_SIZE = 20;
    private static final Map<String, HttpServer> RUNNING = new HashMap<String, HttpServer>();

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 0 ? args[0] : "stubs/server/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        System.out.println("Server stand-in at " + start(dataDir, port) + " with " + dataDir);
    }

    /** Starts a server on a free port and returns its address, such as http://localhost:40123. */
    public static String start(File dataDir) throws IOException {
        return start(dataDir, 0);
    }

    public static synchronized String start(File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        String baseUrl = "http://localhost:" + server.getAddress().getPort();
        server.createContext("/", new DataHandler(dataDir, baseUrl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        RUNNING.put(baseUrl, server);
        return baseUrl;
    }

    public static synchronized void stop(String baseUrl) {
        HttpServer server = RUNNING.remove(baseUrl);
        if (server != null) {
            server.stop(0);
            ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        }
    }

    private static class DataHandler implements HttpHandler {
        private final File dataDir;
        private final String baseUrl;
        private final Store store;

        DataHandler(File dataDir, String baseUrl) {
            this.dataDir = dataDir;
            this.baseUrl = baseUrl;
            this.store = new Store(dataDir, baseUrl);
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.contains("..")) {
                    send(exchange, 400, error("错误的路径"));
                } else if (path.startsWith("/static/")) {
                    sendFile(exchange, new File(dataDir, path.substring(1)));
                } else if ("POST".equals(exchange.getRequestMethod()) && Store.action(path) != null) {
                    Map<String, String> form = parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                    try {
                        send(exchange, 200, Store.action(path).post(store, path.split("/"), form).toString());
                    } catch (Store.Refused e) {
                        send(exchange, e.status, error(e.getMessage()));
                    }
                } else {
                    String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
                    File file = new File(dataDir, name.substring(1) + ".json");
                    Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
                    JsonElement reply = store.get(path, query);
                    if (reply == null) {
                        send(exchange, 404, error("未找到：" + path));
                    } else if ("POST".equals(exchange.getRequestMethod()) && LOGIN_PATH.equals(path)) {
                        login(exchange, file, parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                    } else {
                        if ("GET".equals(exchange.getRequestMethod())) {
                            reply = page(reply, query);
                        }
                        send(exchange, 200, reply.toString());
                    }
                }
            } catch (RuntimeException e) {
                send(exchange, 500, error("服务器错误"));
            } finally {
                exchange.close();
            }
        }

        /** Cuts the asked page out of a reply with a "results" list. */
        private JsonElement page(JsonElement reply, Map<String, String> query) {
            if (!reply.isJsonObject() || !reply.getAsJsonObject().has("results")) {
                return reply;
            }
            JsonObject all = reply.getAsJsonObject();
            JsonArray results = all.getAsJsonArray("results");
            if (query.containsKey("ids")) {
                results = pick(results, query.get("ids").split(","));
            }
            if (all.has("filters")) {
                results = filter(results, all.getAsJsonArray("filters"), query);
            }
            int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
            int size = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : PAGE_SIZE;
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < Math.min(results.size(), page * size); i++) {
                rows.add(results.get(i));
            }
            JsonObject out = all.deepCopy();
            out.add("results", rows);
            out.addProperty("count", results.size());
            out.addProperty("current_page", page);
            out.addProperty("total_page", Math.max(1, (results.size() + size - 1) / size));
            return out;
        }

        /** The rows whose fields named in filters equal the query's values for them. */
        private static JsonArray filter(JsonArray rows, JsonArray filters, Map<String, String> query) {
            JsonArray kept = new JsonArray();
            for (JsonElement row : rows) {
                boolean keep = true;
                for (JsonElement key : filters) {
                    String value = query.get(key.getAsString());
                    JsonElement field = row.getAsJsonObject().get(key.getAsString());
                    keep &= value == null || field != null && value.equals(field.getAsString());
                }
                if (keep) {
                    kept.add(row);
                }
            }
            return kept;
        }

        /** The rows whose "id" is one of ids, in the order of ids. */
        private static JsonArray pick(JsonArray rows, String[] ids) {
            JsonArray picked = new JsonArray();
            for (String id : ids) {
                for (JsonElement row : rows) {
                    if (row.isJsonObject() && row.getAsJsonObject().has("id")
                            && id.equals(row.getAsJsonObject().get("id").getAsString())) {
                        picked.add(row);
                    }
                }
            }
            return picked;
        }

        /** The accounts file is a list of {mobile, password, user}; the matching user is the reply. */
        private void login(HttpExchange exchange, File file, Map<String, String> form) throws IOException {
            String mobile = form.get("mobile");
            String password = form.get("password");
            if (mobile == null || mobile.isEmpty() || password == null || password.isEmpty()) {
                send(exchange, 400, error("请输入手机号和密码"));
                return;
            }
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (JsonElement element : JsonParser.parseString(text.replace("{server}", baseUrl)).getAsJsonArray()) {
                JsonObject account = element.getAsJsonObject();
                if (mobile.equals(account.get("mobile").getAsString())
                        && password.equals(account.get("password").getAsString())) {
                    send(exchange, 200, account.get("user").toString());
                    return;
                }
            }
            send(exchange, 400, error("手机号或密码错误"));
        }

        private void sendFile(HttpExchange exchange, File file) throws IOException {
            if (!file.isFile()) {
                send(exchange, 404, error("未找到"));
                return;
            }
            byte[] bytes = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png" : "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }

        private static void send(HttpExchange exchange, int status, String json) throws IOException {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
        }

        private static String error(String message) {
            JsonObject json = new JsonObject();
            json.addProperty("error", message);
            return json.toString();
        }

        private static Map<String, String> parse(String form) throws IOException {
            Map<String, String> values = new HashMap<String, String>();
            if (form != null && !form.isEmpty()) {
                for (String pair : form.split("&")) {
                    int i = pair.indexOf('=');
                    String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                    values.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
            return values;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        }
    }
}
