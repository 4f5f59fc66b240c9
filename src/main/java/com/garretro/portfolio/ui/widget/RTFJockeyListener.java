/*
 * Accepts an event source only when its host is null or empty, or equals the host parsed from the
 * base URL.
 */
package com.garretro.portfolio.ui.widget;

import android.net.Uri;
import android.text.TextUtils;

import com.garretro.portfolio.net.UrlBuilder;
import com.zenrilix.Jockey;

/**
 * Lets the article's events through when the page is the app's own: a local article (no host) or
 * a page of the server.
 */
class RTFJockeyListener implements Jockey.OnValidateListener {

    /**
     * The webview is not stored, so the result depends only on the host.
     */
    RTFJockeyListener(RTFWebview webview) {
    }

    @Override
    public boolean validate(String host) {
        // The base URL is read and parsed on every call rather than cached.
        return TextUtils.isEmpty(host) || host.equals(Uri.parse(UrlBuilder.getBaseUrl()).getHost());
    }
}
