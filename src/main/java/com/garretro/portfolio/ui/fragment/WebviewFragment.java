/*
 * Shows a web page in a BaseSettingWebview for a URL passed through newInstance. The URL is read
 * from the arguments in onCreate and loaded once the view exists in onViewCreated; a null or empty
 * URL leaves the page blank.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.widget.BaseSettingWebview;

public class WebviewFragment extends BaseFragment {

	public static final String TAG = WebviewFragment.class.getSimpleName();

	private String url;

	private BaseSettingWebview webView;

	public static WebviewFragment newInstance(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_URL", url);
		WebviewFragment webviewFragment = new WebviewFragment();
		webviewFragment.setArguments(bundle);
		return webviewFragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_webview;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parseArguments();
	}

	private void parseArguments() {
		if (getArguments() != null) {
			url = getArguments().getString("EXTRA_URL");
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		webView = (BaseSettingWebview) view.findViewById(R.id.webview);
		// Installs the view's own URL-override client, so taps on links go through its handling
		// instead of the WebView's default.
		webView.setWebViewClient(webView.getWebviewClient());
		if (!TextUtils.isEmpty(url)) {
			// This goes through BaseSettingWebview.loadUrl, which decides whether to add the
			// authorization header.
			webView.loadUrl(url);
		}
	}
}
