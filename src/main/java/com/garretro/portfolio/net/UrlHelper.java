/*
 * Forwards to UrlBuilder.buildUrl, so both give the same URL for the same path.
 */
package com.garretro.portfolio.net;

/**
 * Builds the server's URLs, as UrlBuilder does.
 */
public class UrlHelper {

    public static String buildUrl(String path) {
        return UrlBuilder.buildUrl(path);
    }
}
