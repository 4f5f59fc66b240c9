/*
 * A WebView with JavaScript, DOM storage, a wide viewport and a user agent tagged with the app's
 * version name. loadUrl records the URL and, for pages under the API base URL while an access
 * token exists, sends a bearer header and first writes an access_token cookie. UrlOverrideClient,
 * handed out by getWebviewClient, sends tel: links to a call dialog and leaves jockey: links to
 * the WebView. It opens any other link in a new WebActivity unless the MessageHandler's needHandle
 * claims it.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.config.AppConfig;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.utils.DialogUtils;
import com.garretro.portfolio.utils.PackageUtils;
import com.garretro.portfolio.ui.WebActivity;
import com.garretro.portfolio.ui.messagecenter.MessageHandler;

import java.util.HashMap;
import java.util.Map;

public class BaseSettingWebview extends WebView {
	protected Context context;

	private String currentUrl;

	private MessageHandler messageHandler;


	/**
	 * Reused across loads and changed in place by loadUrl and the client.
	 */
	private Map<String, String> extraHeaders = new HashMap<>();

	public BaseSettingWebview(Context context) {
		super(context);
		init(context);
	}

	public BaseSettingWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseSettingWebview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected WebViewClient defaultClient;
	private WebViewClient webViewClient;

	private void init(Context context) {
		this.context = context;
        messageHandler = new MessageHandler(this.context);

        // The range covers only API levels 11 through 16; on those levels the searchBoxJavaBridge_
        // JavaScript interface is removed.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			removeJavascriptInterface("searchBoxJavaBridge_");
		}
		getSettings().setUseWideViewPort(true);
		getSettings().setLoadWithOverviewMode(true);
		getSettings().setJavaScriptEnabled(true);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
		getSettings().setDefaultTextEncodingName("UTF-8");
        String ua = getSettings().getUserAgentString();
        // The app's version name is appended to the default user agent after a sample_client/
        // token.
        getSettings().setUserAgentString(ua + " sample_client/"
                + PackageUtils.getVersionName(context));
		// Created here but not installed; a caller must pass getWebviewClient to setWebViewClient,
		// as WebviewFragment does.
		defaultClient = new UrlOverrideClient();
	}

	@Override
	public void loadUrl(String url) {
		currentUrl = url;
		// The bearer header and cookie are added only for URLs under the API base URL while an
		// access token is set. The header map persists, so any other load drops the header first.
		if (currentUrl != null && currentUrl.startsWith(UrlBuilder.getBaseUrl()) && !TextUtils.isEmpty(AppConfig.accessToken)) {
			extraHeaders.put("Authorization", "Bearer " + AppConfig.accessToken);
			syncCookie(currentUrl);
		} else {
			extraHeaders.remove("Authorization");
		}
		loadUrl(currentUrl, extraHeaders);
	}

	public void syncCookie(String url) {
		CookieSyncManager.createInstance(PortfolioApplication.getInstance());

		String domain = UrlBuilder.getDomain();

		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);

		String oldCookie = cookieManager.getCookie(url);

		// Session cookies are cleared before the new cookie is set. Example: token t and domain d
		// give the cookie "access_token=t; Domain=d; Path=/".
		cookieManager.removeSessionCookie();

		String newCookie = "access_token=" + AppConfig.accessToken + "; Domain=" + domain + "; Path=/";
		cookieManager.setCookie(url, newCookie);
        CookieSyncManager.getInstance().sync(); //刷新cookies信息
	}

	/**
	 * 本页面内跳转，外部链接跳转
	 */
	public class UrlOverrideClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String urlstr) {
			if (urlstr.startsWith("tel:")) {
				// The dialog gets only the context, not the tel: URL. Returning true stops the
				// WebView from loading it.
				DialogUtils.showCallDialog(context);
				return true;
			} else if (urlstr.startsWith("jockey:")) {
				// Returning false lets this WebView load the jockey: URL itself.
				return false;
			} else {
				// && binds before ||, so the header is dropped when the current page is outside
				// the base URL or when no token is set. With a null currentUrl, only the token
				// check counts.
				if (currentUrl != null && !currentUrl.startsWith(UrlBuilder.getBaseUrl()) || TextUtils.isEmpty(AppConfig.accessToken)) {
					extraHeaders.remove("Authorization");
				}
                // URLs the message handler does not claim open in a separate WebActivity.
                if(!messageHandler.needHandle(urlstr)){

                    context.startActivity(WebActivity.newIntent(context, "", urlstr));

                }
                
                // Returns true in every case here, so this WebView never navigates to these links
                // itself.
                return true;
			}
		}

	}

	public WebViewClient getWebviewClient() {
		return defaultClient;
	}

}
