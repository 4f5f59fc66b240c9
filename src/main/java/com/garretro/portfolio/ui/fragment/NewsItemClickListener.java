/*
 * Handles a tap on one news row. It marks the item read, greys the row's title at once and opens
 * the news screen for it.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.OptionNewsBean;
import com.garretro.portfolio.ui.StockNewsActivity;

/**
 * A row of a stock's news: marks the item read, greys its title and opens it.
 */
class NewsItemClickListener implements View.OnClickListener {
    private final FragmentStockNewsList fragment;
    /**
     * Each row gets its own listener holding its item and its title view.
     */
    private final OptionNewsBean news;
    private final TextView titleView;

    NewsItemClickListener(FragmentStockNewsList fragment, OptionNewsBean news, TextView titleView) {
        this.fragment = fragment;
        this.news = news;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        // The item is marked read before the screen opens, and the title is greyed right away
        // without waiting for a reload.
        StockNewsActivity.markRead(news);
        titleView.setTextColor(v.getResources().getColor(R.color.position_text_lgray));
        // newsParams may be null, in which case the news screen gets a null page title.
        String pageTitle = fragment.newsParams == null ? null : fragment.newsParams.getPageTitle();
        v.getContext().startActivity(StockNewsActivity.newIntent(v.getContext(), news.getId(), pageTitle));
    }
}
