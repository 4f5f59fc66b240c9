/*
 * Turns a pick in the purse's floating menu into the buy or sell screen for the wallet's fund. The
 * listener keeps only the fragment and reads its walletKey on each tap, so the key that was loaded
 * most recently is the one passed on.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.ui.BuyFundActivity;
import com.garretro.portfolio.ui.FloatingActionMenu;
import com.garretro.portfolio.ui.SellFundActivity;

/**
 * The purse's menu: item 0 charges the wallet (a top-up of its cash-bao fund), item 1 withdraws
 * from it (a redeem), both for the fund whose key came with the balance.
 */
class PurseMenuListener implements FloatingActionMenu.OnMenuItemSelectedListener {
    private final MyPurseFragment fragment;

    PurseMenuListener(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemSelect(FloatingActionMenu menuView, int itemId, boolean isChecked) {
        // Every id other than 0 goes to the sell screen. Both screens get the same type argument,
        // 1, together with the wallet key.
        if (itemId == 0) {
            fragment.startActivity(BuyFundActivity.buildIntentForType(fragment.getActivity(), 1, fragment.walletKey));
        } else {
            fragment.startActivity(SellFundActivity.createIntent(fragment.getActivity(), 1, fragment.walletKey));
        }
    }
}
