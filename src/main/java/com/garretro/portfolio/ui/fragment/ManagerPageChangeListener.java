/*
 * Follows the hub's pager so the fragment's pageType and its tab row always show the selected
 * page. It also clears the followed-page tip when that page is opened.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.view.ViewPager;

import com.garretro.portfolio.ui.widget.ManagerTabHelper;
import com.garretro.portfolio.utils.PrefUtils;

/**
 * Keeps the hub's tabs and pageType in step with the pager. Opening the followed page (2) has seen
 * the news the tip dot marks, so the dot and its stored flag are cleared.
 */
class ManagerPageChangeListener implements ViewPager.OnPageChangeListener {
    private final FundManagerMainFragment fragment;

    ManagerPageChangeListener(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // pageType always holds the index of the selected page.
        fragment.pageType = position;
        fragment.tabHelper.setCurrentTab(position);
        // Index 2 is the followed managers page. Opening it turns off both the stored flag and the
        // tab's tip dot.
        if (position == 2) {
            PrefUtils.putBoolean("key_follow_new_manager", false);
            fragment.tabHelper.getTabLayout().setTipVisibility(ManagerTabHelper.TabLayout.TIP_GONE);
        }
    }

    /**
     * Left empty on purpose: only the selection matters, not scroll progress.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Left empty on purpose, like onPageScrolled.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
