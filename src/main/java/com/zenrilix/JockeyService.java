package com.zenrilix;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Every interface call is passed on to b, which is taken from JockeyImpl.create() once per service instance;
 * this class adds no handling of its own.
 */
public class JockeyService extends Service implements Jockey {

    /**
     * onBind always returns this same binder, which declares no methods of its own.
     */
    private final IBinder a = new JockeyService.JockeyBinder();
    private Jockey b = JockeyImpl.create();

    @Override
    public IBinder onBind(Intent intent) {
        return a;
    }

    public class JockeyBinder extends Binder {

    }

    @Override
    public void setOnValidateListener(final Jockey.OnValidateListener message) {
    	b.setOnValidateListener(message);
    }

	@Override
	public void on(String handler, JockeyHandler... events) {
		b.on(handler, events);
	}
	
	@Override
	public void send(String method, WebView webView, JockeyCallback callback) {
		// The overload without a payload forwards with a null payload.
		send(method, webView, null, callback);
	}
	
	@Override
	public void send(String method, WebView webView, Object payload, JockeyCallback callback) {
		b.send(method, webView, payload, callback);
	}

	@Override
	public void triggerCallbackOnWebView(final WebView webView, final int dns, final Map<Object, Object> payload) {
		b.triggerCallbackOnWebView(webView, dns, payload);
	}
	
	@Override
	public void configureWebView(WebView webView) {
		b.configureWebView(webView);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		b.setWebViewClient(client);
	}
}
