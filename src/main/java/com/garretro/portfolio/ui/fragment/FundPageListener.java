/*
 * Links FundTradeRecordFragment's pager back to its title strip.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.view.ViewPager;

/**
 * A page of FundTradeRecordFragment marks its tab in the title strip.
 */
class FundPageListener extends ViewPager.SimpleOnPageChangeListener {
    private final FundTradeRecordFragment fragment;

    FundPageListener(FundTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Fires for swipes and for programmatic page changes alike.
        fragment.titleTab.setSelectIndex(position);
    }
}
