/*
 * Sends the purse screen's swipe gesture to the fragment's loadData, so a pull and every other
 * reload run the same code.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull to refresh of the wallet: loads the balance and the first page of changes again.
 */
class PurseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final MyPurseFragment fragment;

    PurseRefreshListener(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadData();
    }
}
