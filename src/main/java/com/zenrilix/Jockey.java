/*
 * Declares the two-way bridge between a WebView page and the app. Incoming page events pass an
 * optional host check and go by type to the registered handlers. Outgoing events carry an id whose
 * callback runs when the page replies. Nothing arrives until configureWebView installs the
 * bridge's client, and setWebViewClient supplies the client that still sees ordinary navigation.
 */
package com.zenrilix;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * The bridge between a WebView's page and the app: the page sends events by loading
 * "jockey://&lt;type&gt;/&lt;id&gt;?&lt;JSON payload&gt;", which reach the handlers registered with
 * {@link #on(String, JockeyHandler...)}; the app sends events to the page's Jockey script.
 */
public interface Jockey {

    /** Tells which pages may send events: given the host of the page, true lets its events through. */
    interface OnValidateListener {
        /**
         * JockeyImpl passes a null host when the WebView has no URL yet.
         */
        boolean validate(String host);
    }

    /** Sets the check of the sending page. */
    void setOnValidateListener(OnValidateListener listener);

    /** Registers handlers for the events of this type. */
    void on(String type, JockeyHandler... handlers);

    /** Sends an event without payload to the page; the callback runs when the page has handled it. */
    void send(String type, WebView webView, JockeyCallback callback);

    /** Sends an event with a payload (turned into JSON) to the page. */
    void send(String type, WebView webView, Object payload, JockeyCallback callback);

    /** Tells the page that its message was handled, with an optional reply payload. */
    void triggerCallbackOnWebView(WebView webView, int messageId, Map<Object, Object> payload);

    /** Turns on JavaScript and puts the bridge's client on the WebView. */
    void configureWebView(WebView webView);

    /** The WebView's own client, which gets every URL that is not a bridge message. */
    void setWebViewClient(WebViewClient client);
}
