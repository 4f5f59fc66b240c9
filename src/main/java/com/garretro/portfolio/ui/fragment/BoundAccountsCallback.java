/*
 * Callback for the bound-accounts query that MyPurseFragment sends.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.bean.BindThreePlat;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * The user's bound accounts: with none bound (no mobile number), the purse asks to bind one.
 */
class BoundAccountsCallback extends AsyncDataTask<List<BindThreePlat>> {
    private final MyPurseFragment fragment;

    BoundAccountsCallback(MyPurseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(List<BindThreePlat> data) {
        // A null list and an empty list both count as nothing bound. Any non-empty list does
        // nothing.
        if (data == null || data.isEmpty()) {
            fragment.showBindDialog();
        }
    }
}
