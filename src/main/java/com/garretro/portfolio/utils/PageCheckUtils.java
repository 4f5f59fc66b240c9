/*
 * Decides whether a trade page closes as it opens; the answer depends only on the application's
 * login state at the moment of the call.
 */
package com.garretro.portfolio.utils;

import com.garretro.portfolio.app.PortfolioApplication;

/**
 * Checks made when a trade page opens.
 */
public class PageCheckUtils {

    /**
     * True when the trade page must close at once: trading needs a signed-in user. The page's
     * fund key, which may still be unset when the page opens, doesn't change the answer.
     */
    public static boolean shouldFinish(String fundId) {
        return !PortfolioApplication.isLogin();
    }
}
