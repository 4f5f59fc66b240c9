/*
 * Resolves server paths against a base address read from default preferences on every call,
 * falling back to the server_url string resource. Because it is read each time, setBaseUrl takes
 * effect on the next request. buildUrl does the work; the other builders and UrlHelper forward to
 * it.
 */
package com.garretro.portfolio.net;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;

/**
 * Builds the server's URLs. The server address is a setting: the preference "server_url", else the
 * string resource server_url.
 */
public class UrlBuilder {
    public static final String KEY_SERVER_URL = "server_url";

    /** The server address without a trailing slash, e.g. http://localhost:8080. */
    public static String getBaseUrl() {
        // The application instance must exist before any URL is built, since the preferences are
        // read through it.
        Context context = PortfolioApplication.getInstance();
        String url = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_SERVER_URL, context.getString(R.string.server_url));
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Points the app at another server, such as the stand-in. */
    public static void setBaseUrl(String url) {
        // commit writes synchronously, so the next getBaseUrl already returns the new address.
        PreferenceManager.getDefaultSharedPreferences(PortfolioApplication.getInstance()).edit()
                .putString(KEY_SERVER_URL, url).commit();
    }

    /** The server's host name, for its cookies. */
    public static String getDomain() {
        // Null when the address has no host part.
        return Uri.parse(getBaseUrl()).getHost();
    }

    /** The full URL of a server path; a full URL stays as it is. */
    public static String buildUrl(String path) {
        if (path == null) {
            // A null path gives the bare server address.
            return getBaseUrl();
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // A leading slash is added when missing, so api/x and /api/x both give the base address
        // plus /api/x.
        return getBaseUrl() + (path.startsWith("/") ? path : "/" + path);
    }

    public static String build(String path) {
        return buildUrl(path);
    }

    public static String getAbsoluteUrl(String path) {
        return buildUrl(path);
    }

    public static String getHelpUrl() {
        return buildUrl(Urls.HELP_PATH);
    }
}
