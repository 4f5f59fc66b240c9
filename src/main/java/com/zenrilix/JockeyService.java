/*
 * Hosts Jockey message handling in a bound Android Service. onBind returns a JockeyBinder that
 * declares no methods of its own, while the Jockey calls are made on the service object.
 */
package com.zenrilix;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Every interface call is passed on to jockey, which is taken from JockeyImpl.create() once per service instance;
 * this class adds no handling of its own.
 */
public class JockeyService extends Service implements Jockey {

    /**
     * One binder is created per service instance and returned for every bind.
     */
    private final IBinder binder = new JockeyService.JockeyBinder();
    private Jockey jockey = JockeyImpl.create();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class JockeyBinder extends Binder {

    }

    @Override
    public void setOnValidateListener(final Jockey.OnValidateListener listener) {
    	jockey.setOnValidateListener(listener);
    }

	@Override
	public void on(String type, JockeyHandler... handlers) {
		jockey.on(type, handlers);
	}
	
	@Override
	public void send(String type, WebView webView, JockeyCallback callback) {
		// The form without a payload sends a null payload through the four-argument send, so both
		// forms reach the same jockey.send.
		send(type, webView, null, callback);
	}
	
	@Override
	public void send(String type, WebView webView, Object payload, JockeyCallback callback) {
		jockey.send(type, webView, payload, callback);
	}

	@Override
	public void triggerCallbackOnWebView(final WebView webView, final int messageId, final Map<Object, Object> payload) {
		// The message id and payload are passed along unchanged.
		jockey.triggerCallbackOnWebView(webView, messageId, payload);
	}
	
	@Override
	public void configureWebView(WebView webView) {
		jockey.configureWebView(webView);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		jockey.setWebViewClient(client);
	}
}
