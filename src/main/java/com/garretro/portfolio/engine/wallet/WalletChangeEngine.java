/*
 * Sets up the shared list engine for the wallet-changes path. The constructor gives it the URL and
 * the Gson type that each page of results is parsed into.
 */
package com.garretro.portfolio.engine.wallet;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.bean.WalletChangeBean;
import com.garretro.portfolio.engine.BaseListEngine;
import com.garretro.portfolio.net.Urls;
import com.google.gson.reflect.TypeToken;

/**
 * Pages through the changes of the wallet's balance, newest first.
 */
public class WalletChangeEngine extends BaseListEngine {

    public WalletChangeEngine(OnDataLoadListener listener) {
        super(listener);
        setUrl(Urls.WALLET_CHANGES);
        // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
        // WalletChangeBean items rather than plain maps.
        setType(new TypeToken<MoreDataBean<WalletChangeBean>>() {
        }.getType());
    }
}
