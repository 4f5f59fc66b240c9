/*
 * Reports whether the device has a connected active network, asking the connectivity service
 * through the application context.
 */
package com.garretro.portfolio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garretro.portfolio.app.PortfolioApplication;

/**
 * The state of the device's network connection.
 */
public class NetworkUtils {

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable() {
        return isConnected(PortfolioApplication.getInstance());
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isConnected(context);
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false rather than an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
