/*
 * Shows a web page in a WebView. newIntent stores the title and URL under key_title and key_uri.
 * onCreate reads them back, inflates the layout, injects the WebView field, and loads the URL with
 * a single-column layout and a plain WebViewClient, so followed links load inside the view rather
 * than in another app.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretro.portfolio.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WebActivity extends ModelAcitivity {
    @ViewInject(R.id.webView)
    private WebView webView;
    private String title;
    private String url;

    public static Intent newIntent(Context context,String title,String url){
        Intent intent=new Intent();
        intent.putExtra("key_uri",url);
        intent.putExtra("key_title",title);
        intent.setClass(context,WebActivity.class);
        return intent;
    }


    private void setupWebView() {
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient());
        setTitle(title);
    }

    private void readIntent(Intent intent) {
        title = intent.getStringExtra("key_title");
        url = intent.getStringExtra("key_uri");
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because setupWebView needs both url and title.
        readIntent(getIntent());
        setContentView(R.layout.activity_web);
        ViewUtils.inject(this);
        setupWebView();
    }
}
