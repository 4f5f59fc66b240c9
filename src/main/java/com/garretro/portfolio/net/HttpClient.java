/*
 * Each request is a task on a shared pool. send builds the URL and form and reads the token on the
 * calling thread. fetch does the HTTP exchange on a worker, where the listener's parseReply turns
 * the body into a result. deliver then posts the outcome to the main thread. The listener sees
 * onRequestStart, then onReply or onRequestError, and always onRequestEnd last. Once the returned
 * HttpHandler is cancelled, the reply and error calls are skipped but onRequestEnd still runs.
 */
package com.garretro.portfolio.net;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
import com.lidroid.xutils.http.HttpHandler;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends the engines' requests to the server: each runs on a worker thread, its reply is parsed
 * there, and the listener hears the result on the main thread. A failure the listener leaves
 * unhandled is shown as a toast.
 */
public final class HttpClient {
    /**
     * A cached pool reuses idle threads and starts new ones as needed, with no cap on how many
     * requests run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "http");
            // Daemon threads do not keep the process's JVM alive on their own.
            thread.setDaemon(true);
            return thread;
        }
    });

    private HttpClient() {
    }

    /** GET path with params in the query; type is what the reply is parsed into. */
    public static HttpHandler get(String path, Map<String, ?> params, Type type, RequestListener listener) {
        return send("GET", path, params, type, listener);
    }

    /** POST path with params as a form. */
    public static HttpHandler post(String path, Map<String, ?> params, Type type, RequestListener listener) {
        return send("POST", path, params, type, listener);
    }

    private static HttpHandler send(final String method, String path, Map<String, ?> params, final Type type,
            final RequestListener listener) {
        final HttpHandler handler = new HttpHandler();
        // Encoded once, on the caller's thread. GET puts it in the query and POST sends it as the
        // body.
        final String form = encode(params);
        String url = UrlBuilder.buildUrl(path);
        if ("GET".equals(method) && form.length() > 0) {
            // For example, path /api/v1/funds/ with ids 1,2 gives the base address plus
            // /api/v1/funds/?ids=1%2C2. A path that already has a query gets '&' instead of '?'.
            url += (url.contains("?") ? "&" : "?") + form;
        }
        final String requestUrl = url;
        // The token is read from the stored session for each request. A sign-in or sign-out
        // therefore affects later requests but not one already queued.
        UserEntity user = UserSession.getCurrent();
        final String token = user == null ? null : user.getAccess_token();
        // Runs on the thread that called get or post, before the task is queued, so the dialog is
        // up before any reply can arrive.
        listener.onRequestStart();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                BaseException error = null;
                String body = null;
                try {
                    // For POST the form is passed even when empty, so fetch writes an empty body.
                    // GET passes null and sends no body.
                    body = fetch(method, requestUrl, "POST".equals(method) ? form : null, token);
                    // Parsing runs on the worker thread, so a listener's parseReply must not touch
                    // views.
                    result = listener.parseReply(body, type);
                } catch (BaseException e) {
                    // Status and network failures already carry their own code, message and body.
                    error = e;
                } catch (Exception e) {
                    // Any other exception, such as a parse error or a failed cast in parseReply,
                    // becomes code 200 with a fixed message. The body is kept so that listeners
                    // like TaskCallBack can still read it.
                    error = new BaseException(200, "数据解析失败", body, e);
                }
                // error decides the branch. A null result with no error still goes to onReply.
                deliver(handler, listener, result, error);
            }
        });
        return handler;
    }

    private static void deliver(final HttpHandler handler, final RequestListener listener, final Object result,
            final BaseException error) {
        // A new main-looper Handler is made per delivery. The post runs after whatever is already
        // queued on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A cancelled request skips both onReply and onRequestError, so no toast appears.
                if (!handler.isCancelled()) {
                    if (error == null) {
                        listener.onReply(result);
                    } else if (!listener.onRequestError(error)) {
                        showMessage(error.getMessage());
                    }
                }
                // Runs for success, failure and cancellation alike, so dialogs and finish hooks
                // always close.
                listener.onRequestEnd();
            }
        });
    }

    private static void showMessage(String message) {
        PortfolioApplication app = PortfolioApplication.getInstance();
        // Nothing is shown before the application exists, or for a null message.
        if (app != null && message != null) {
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
        }
    }

    private static String fetch(String method, String url, String form, String token) throws BaseException {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 seconds to connect and 20 to read. A timeout is an IOException and becomes the
            // network failure below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod(method);
            if (token != null && token.length() > 0) {
                // The bearer header is added only for a non-empty token. Otherwise the request
                // goes out without Authorization.
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // Only POST passes a form, even an empty one.
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // Statuses below 400 are read from the input stream and others from the error stream,
            // which may be null and then reads as empty. A status from 300 to 399 is read here but
            // still fails the check below.
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code < 200 || code >= 300) {
                // For example, a 404 with body {"detail":"Not found."} throws code 404 with
                // message "Not found." and keeps the body.
                throw new BaseException(code, errorMessage(body, code), body, null);
            }
            return body;
        } catch (IOException e) {
            // Any I/O failure, including a malformed URL or a timeout, becomes code 0 with a fixed
            // message and no body. The BaseException thrown above is not an IOException, so its
            // status is kept.
            throw new BaseException(0, "网络连接失败，请稍后重试", null, e);
        } finally {
            if (connection != null) {
                // Disconnects on every path, including thrown failures.
                connection.disconnect();
            }
        }
    }

    /** The reply's "error" or "detail" text, else a general one with the status. */
    private static String errorMessage(String body, int code) {
        try {
            JSONObject json = new JSONObject(body);
            // "error" wins over "detail". optString gives empty text when both are missing and
            // turns a non-string value into text.
            String message = json.optString("error", json.optString("detail"));
            if (message.length() > 0) {
                return message;
            }
        } catch (Exception e) {
            // not JSON
        }
        // Also reached for an empty or non-JSON body such as an HTML page. A 502, for instance,
        // gives the fixed text with 502 inside.
        return "服务器错误（" + code + "）";
    }

    private static String read(InputStream in) throws IOException {
        // A missing error stream reads as empty text.
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // read returns -1 at end of stream and at least one byte otherwise, so the loop ends only
        // at the end.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        in.close();
        // Decoded as UTF-8 whatever charset the reply declares.
        return out.toString("UTF-8");
    }

    private static String encode(Map<String, ?> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // Null values are left out entirely, so callers may put optional fields as
                    // null.
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // '&' goes only between pairs, so one pair gives k=v and an empty or null map
                    // gives empty text.
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    // Key and value are both URL-encoded as UTF-8. A space becomes '+', so "a b"
                    // is sent as a+b.
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }
}
