/*
 * Listener for the more footer under FragmentStockNewsList's news.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.engine.NewsPageEngine;

/**
 * The "more" footer of a stock's news: loads the next page.
 */
class FooterClickListener implements View.OnClickListener {
    private final FragmentStockNewsList fragment;

    FooterClickListener(FragmentStockNewsList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Any other loader, or none at all, fails this check, and the tap does nothing.
        if (fragment.newsLoader instanceof NewsPageEngine) {
            ((NewsPageEngine) fragment.newsLoader).loadMore();
        }
    }
}
