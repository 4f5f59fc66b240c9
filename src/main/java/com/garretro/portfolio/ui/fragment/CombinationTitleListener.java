/*
 * Links FundCombianationTradeRecordFragment's title strip forward to its pager.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.ui.widget.HScrollTitleView;

/**
 * A tab of FundCombianationTradeRecordFragment's title strip shows its page.
 */
class CombinationTitleListener implements HScrollTitleView.OnSelectPositionListener {
    private final FundCombianationTradeRecordFragment fragment;

    CombinationTitleListener(FundCombianationTradeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelect(int position) {
        // Moving the pager fires CombinationPageListener, which moves the strip's selection to
        // match.
        fragment.tradeViewPager.setCurrentItem(position);
    }
}
