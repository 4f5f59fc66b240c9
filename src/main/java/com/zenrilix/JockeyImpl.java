/*
 * Implements the bridge inside its own WebViewClient. Navigations with the jockey scheme are
 * cancelled and parsed into a type, a numeric id and a JSON payload, while other URLs and page
 * events go to the optional delegate client. Outgoing events are javascript: URLs that call
 * Jockey.trigger, each with a new id under which the app's callback waits for a "callback"
 * message. An incoming event is answered with Jockey.triggerCallback once every handler of its
 * type has completed, or at once when there is none.
 */
package com.zenrilix;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The bridge of {@link Jockey}: reads the page's "jockey:" messages in its WebViewClient and answers
 * them through the page's Jockey script (Jockey.trigger / Jockey.triggerCallback).
 */
public class JockeyImpl implements Jockey {

    private static final String SCHEME = "jockey";
    /** Message type with which the page answers an event the app sent. */
    private static final String CALLBACK = "callback";

    private final Gson gson = new Gson();
    /**
     * Handlers per type in registration order; on() only appends, so the same handler added twice
     * runs twice.
     */
    private final Map<String, List<JockeyHandler>> handlers = new HashMap<String, List<JockeyHandler>>();
    private final SparseArray<JockeyCallback> callbacks = new SparseArray<JockeyCallback>();
    private int messageCount;
    private OnValidateListener validator;
    private WebViewClient delegate;

    /** A new bridge; each WebView or service takes its own. */
    public static Jockey create() {
        return new JockeyImpl();
    }

    @Override
    public void setOnValidateListener(OnValidateListener listener) {
        validator = listener;
    }

    @Override
    public void on(String type, JockeyHandler... handlers) {
        List<JockeyHandler> list = this.handlers.get(type);
        if (list == null) {
            list = new ArrayList<JockeyHandler>();
            this.handlers.put(type, list);
        }
        for (JockeyHandler handler : handlers) {
            list.add(handler);
        }
    }

    @Override
    public void send(String type, WebView webView, JockeyCallback callback) {
        send(type, webView, null, callback);
    }

    @Override
    public void send(String type, WebView webView, Object payload, JockeyCallback callback) {
        // Ids sent without a callback are not stored, so the page's reply to them finds nothing in
        // receive.
        int id = messageCount++;
        if (callback != null) {
            callbacks.put(id, callback);
        }
        // Gson writes the type as a quoted JSON string; e.g. type ready, id 4 and no payload load
        // javascript:Jockey.trigger("ready", 4, {}).
        webView.loadUrl("javascript:Jockey.trigger(" + gson.toJson(type) + ", " + id + ", "
                + (payload == null ? "{}" : gson.toJson(payload)) + ")");
    }

    @Override
    public void triggerCallbackOnWebView(WebView webView, int messageId, Map<Object, Object> payload) {
        // The id goes out as a quoted string, and a null payload adds no second argument, e.g.
        // javascript:Jockey.triggerCallback("4").
        webView.loadUrl("javascript:Jockey.triggerCallback(\"" + messageId + "\""
                + (payload == null ? "" : ", " + gson.toJson(payload)) + ")");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void configureWebView(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BridgeClient());
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        delegate = client;
    }

    /** Handles one message of the page: a callback for the app, or an event for the handlers. */
    private void receive(final WebView view, Uri uri) {
        // The host checked is that of the page loaded in the WebView, not that of the jockey URL,
        // whose host is the event type; a rejected message gets no reply at all.
        if (validator != null && !validator.validate(view.getUrl() == null ? null : Uri.parse(view.getUrl()).getHost())) {
            return;
        }
        String type = uri.getHost();
        // Slashes are removed, so path "/12" gives id 12; an empty path gives -1, and a
        // non-numeric one throws NumberFormatException.
        String path = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
        final int id = path.isEmpty() ? -1 : Integer.parseInt(path);
        String query = uri.getEncodedQuery() == null ? null : Uri.decode(uri.getEncodedQuery());
        // A missing or empty query becomes an empty map, so in that case handlers get a map rather
        // than null.
        Map<Object, Object> payload = query == null || query.isEmpty() ? new HashMap<Object, Object>()
                : gson.<Map<Object, Object>>fromJson(query, new TypeToken<Map<Object, Object>>() {
                }.getType());
        if (CALLBACK.equals(type)) {
            JockeyCallback callback = callbacks.get(id);
            // The callback is removed on first use, so a second reply with the same id calls
            // nothing.
            callbacks.remove(id);
            if (callback != null) {
                callback.call(payload);
            }
            return;
        }
        List<JockeyHandler> list = handlers.get(type);
        if (list == null || list.isEmpty()) {
            triggerCallbackOnWebView(view, id, null);
            return;
        }
        // A one-element array gives the listeners a shared countdown; with three handlers the page
        // is answered on the third completion, whichever handler finishes last.
        final int[] pending = {list.size()};
        // Looping over a copy lets a handler call on() for this type during perform.
        for (JockeyHandler handler : new ArrayList<JockeyHandler>(list)) {
            handler.perform(payload, new JockeyHandler.OnCompletedListener() {
                @Override
                public void onCompleted() {
                    if (--pending[0] == 0) {
                        JockeyImpl.this.triggerCallbackOnWebView(view, id, null);
                    }
                }
            });
        }
    }

    /** Takes the bridge's messages; every other URL goes to the WebView's own client. */
    private class BridgeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            if (SCHEME.equals(uri.getScheme())) {
                receive(view, uri);
                return true;
            }
            // Without a delegate, false lets the WebView load non-bridge URLs itself.
            return delegate != null && delegate.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
        }
    }
}
