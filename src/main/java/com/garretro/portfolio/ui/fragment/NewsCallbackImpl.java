/*
 * Feeds each page of a stock's news from NewsListEngine into FragmentStockNewsList. It merges the
 * page into the fragment's newsList and then either renders the list or puts the empty text in the
 * content area. Failures only show the empty text when nothing has been loaded yet.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.engine.NewsListEngine;

import java.util.List;

/**
 * Puts each page of a stock's news into its FragmentStockNewsList: a first page replaces the
 * list, a later one adds to it; no news at all shows the empty text.
 */
class NewsCallbackImpl implements NewsListEngine.NewsListCallback {
    private final FragmentStockNewsList fragment;

    NewsCallbackImpl(FragmentStockNewsList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewsLoaded(List<OptionNewsBean> news, boolean firstPage) {
        // Pages that arrive after the fragment lost its activity or before its content layout
        // exists are dropped.
        if (fragment.getActivity() == null || fragment.contentLayout == null) {
            return;
        }
        // For example, a first page of 20 replaces any earlier items, and a following page of 20
        // brings the total to 40.
        if (firstPage) {
            fragment.newsList.clear();
        }
        fragment.newsList.addAll(news);
        fragment.loadingLayout.setVisibility(View.GONE);
        // The empty text is chosen on the merged list, so an empty later page still shows the
        // items already loaded.
        if (fragment.newsList.isEmpty()) {
            showEmpty();
        } else {
            fragment.renderNews();
        }
    }

    @Override
    public void onNewsFailed() {
        // A failure after some news has loaded leaves that news and the loading view as they are.
        if (fragment.getActivity() != null && fragment.contentLayout != null && fragment.newsList.isEmpty()) {
            fragment.loadingLayout.setVisibility(View.GONE);
            showEmpty();
        }
    }

    private void showEmpty() {
        // All content is removed before the empty view is added back, so the empty text stands
        // alone.
        fragment.contentLayout.removeAllViews();
        fragment.emptyText.setText(R.string.stock_news_empty);
        fragment.contentLayout.addView(fragment.emptyView);
    }
}
