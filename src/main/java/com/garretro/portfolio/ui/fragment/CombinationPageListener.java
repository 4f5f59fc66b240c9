/*
 * Links FundCombianationTradeRecordFragment's pager back to its title strip.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * A page of FundCombianationTradeRecordFragment marks its tab in the title strip.
 */
class CombinationPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final FundCombianationTradeRecordFragment fragment;

    CombinationPageListener(FundCombianationTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for setCurrentItem alike, so a tab tap comes back here and
        // reselects the same tab.
        fragment.titleTab.setSelectIndex(position);
    }
}
