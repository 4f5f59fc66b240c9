/*
 * Turns FundTradeRecordFragment's trade pager to whichever tab of the title strip was selected.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.ui.widget.HScrollTitleView;

/**
 * A tab of FundTradeRecordFragment's title strip shows its page.
 */
class FundTitleListener implements HScrollTitleView.OnSelectPositionListener {
    private final FundTradeRecordFragment fragment;

    FundTitleListener(FundTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(int position) {
        // The tab position is used as the page index as it is, so the strip's tabs and the pager's
        // pages must be in the same order.
        fragment.tradeViewPager.setCurrentItem(position);
    }
}
