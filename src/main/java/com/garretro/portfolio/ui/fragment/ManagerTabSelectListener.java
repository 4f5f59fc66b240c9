/*
 * Moves the managers hub's pager to whichever tab was tapped.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.ui.widget.ManagerTabHelper;

/**
 * A tapped tab of the managers hub turns the pager to its page.
 */
class ManagerTabSelectListener implements ManagerTabHelper.OnTabSelectListener {
    private final FundManagerMainFragment fragment;

    ManagerTabSelectListener(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        // The tab index is used as the page index, so tabs and pages must be in the same order.
        fragment.viewPager.setCurrentItem(position);
    }
}
