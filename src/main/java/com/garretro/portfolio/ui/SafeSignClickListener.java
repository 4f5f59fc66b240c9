/*
 * Opens the help page in WebActivity, with an empty title and the address from
 * UrlBuilder.getHelpUrl.
 */
package com.garretro.portfolio.ui;

import android.view.View;

import com.garretro.portfolio.net.UrlBuilder;

/**
 * BuyFundActivity's safety footer: the help page.
 */
class SafeSignClickListener implements View.OnClickListener {
    private final BuyFundActivity activity;

    SafeSignClickListener(BuyFundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(WebActivity.newIntent(activity, "", UrlBuilder.getHelpUrl()));
    }
}
