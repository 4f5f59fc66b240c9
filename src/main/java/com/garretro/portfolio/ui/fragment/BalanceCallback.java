/*
 * Load callback for MyPurseFragment's wallet request, writing straight into the purse's fields.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.NumberFormatUtils;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Keeps the wallet's balance and its fund's key in the purse, and shows the balance.
 */
class BalanceCallback extends AsyncDataTask<Map<String, String>> {
    private final MyPurseFragment fragment;

    BalanceCallback(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(Map<String, String> data) {
        // The exact decimal is kept for later use, and only the shown text goes through double and
        // two-decimal formatting.
        fragment.balance = new BigDecimal(data.get("balance"));
        // Stored as sent, including null when the key is absent.
        fragment.walletKey = data.get("wallet_key");
        fragment.balanceText.setText(NumberFormatUtils.formatDouble(2, fragment.balance.doubleValue()));
    }
}
