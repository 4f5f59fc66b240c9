package com.zenrilix;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

/**
 * Every interface call is passed on to b, which is taken from JockeyImpl.b() once per service instance;
 * this class adds no handling of its own.
 */
public class JockeyService extends Service implements Jockey {

    /**
     * onBind always returns this same binder, which declares no methods of its own.
     */
    private final IBinder a = new JockeyService.JockeyBinder();
    private Jockey b = JockeyImpl.b();

    @Override
    public IBinder onBind(Intent intent) {
        return a;
    }

    public class JockeyBinder extends Binder {

    }

    @Override
    public void a(final Jockey.OnValidateListener message) {
    	b.a(message);
    }

	@Override
	public void a(String handler, JockeyHandler... events) {
		b.a(handler, events);
	}
	
	@Override
	public void a(String method, WebView webView, JockeyCallback callback) {
		// The overload without a payload forwards with a null payload.
		a(method, webView, null, callback);
	}
	
	@Override
	public void a(String method, WebView webView, Object payload, JockeyCallback callback) {
		b.a(method, webView, payload, callback);
	}

	@Override
	public void a(final WebView webView, final int dns, final Map<Object, Object> payload) {
		b.a(webView, dns, payload);
	}
	
	@Override
	public void a(WebView webView) {
		b.a(webView);
	}

	@Override
	public void a(WebViewClient client) {
		b.a(client);
	}
}
