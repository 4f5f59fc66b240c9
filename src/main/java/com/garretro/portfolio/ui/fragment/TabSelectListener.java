/*
 * Maps a range tab's position to a tag. If a child fragment already has that tag, it is shown
 * again. Otherwise the net value curve for that range is requested through the shared
 * dataCallback. The fragment's currentTab is set first, so the rest of the code sees the new
 * range.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.Fragment;

import com.garretro.portfolio.engine.CombinationEngine;
import com.garretro.portfolio.ui.widget.HScrollTitleView;

/** A range tab: shows its curve again, or loads it the first time. */
class TabSelectListener implements HScrollTitleView.TitleSelectListener {
    /**
     * The index matches the tab position, so valid positions are 0 to 4. TodayHandlerCallback uses
     * index 4, "history", as the default range.
     */
    static final String[] TAGS = {"seven", "month", "three_month", "half_year", "history"};
    private final FragmentStockNetValueTrend fragment;

    TabSelectListener(FragmentStockNetValueTrend fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(int position) {
        // currentTab changes before the lookup and the request, so both use the new range.
        fragment.currentTab = TAGS[position];
        Fragment shown = fragment.getChildFragmentManager().findFragmentByTag(fragment.currentTab);
        if (shown != null) {
            fragment.showTrendFragment(shown, fragment.currentTab);
        } else {
            // The request goes out only when no child fragment carries the tag yet.
            new CombinationEngine().requestNetValue(fragment.combination.getId(), fragment.currentTab,
                    fragment.dataCallback);
        }
    }
}
