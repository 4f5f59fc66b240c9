/*
 * Fetches the info tab's ad settings with one GET that has no query parameters, and hands the
 * reply, parsed as an AdBean, to the callback.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.AdBean;
import com.garretro.portfolio.net.DataCallback;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

/**
 * The server's settings for the app's pages, such as the ads.
 */
public class ConfigEngine {

    /** The info tab's ads. */
    public static void loadAds(DataCallback<AdBean> callback) {
        HttpClient.get(Urls.ADS, null, AdBean.class, callback);
    }
}
