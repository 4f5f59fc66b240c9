/*
 * Fetches the wallet as a plain string-to-string map, so callers read the keys themselves and
 * parse any numbers.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The signed-in user's wallet.
 */
public class AccountEngine {

    /** The wallet's balance ("balance") and the key of the fund that holds it ("wallet_key"). */
    public static void queryBalance(AsyncDataTask<Map<String, String>> callback) {
        // The anonymous TypeToken subclass keeps the generic Map type at runtime for Gson.
        HttpClient.get(Urls.WALLET_BALANCE, null, new TypeToken<Map<String, String>>() {
        }.getType(), callback);
    }
}
