/*
 * Requests the assets with a null reply type, so the TaskCallBack receives the reply unparsed and
 * reads the positions and cash itself.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.TaskCallBack;
import com.garretro.portfolio.net.Urls;

/**
 * The signed-in user's assets: positions and cash, each a list of {value, day_diff}.
 */
public class AssetsEngine {

    public static void requestAssets(TaskCallBack callback) {
        HttpClient.get(Urls.ASSETS, null, null, callback);
    }
}
