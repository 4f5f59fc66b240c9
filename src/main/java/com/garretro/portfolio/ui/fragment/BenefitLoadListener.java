/*
 * The paging callback for MyIncomeListFragment. It writes to the fragment's package-visible fields
 * and calls its computeMaxima and renderBenefits.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.engine.FundShareType;

/**
 * MyIncomeListFragment's pages of income records: each is added to the rows, which are drawn
 * again on the widened scale.
 */
class BenefitLoadListener implements FundShareType.OnLoadListener {
    private final MyIncomeListFragment fragment;

    BenefitLoadListener(MyIncomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(MoreDataBean bean) {
        // Cleared first on every path, so a later page can be requested even if this one is
        // dropped.
        fragment.loadingMore = false;
        // A detached fragment or a page without results adds nothing.
        if (fragment.getActivity() == null || bean.getResults() == null) {
            return;
        }
        fragment.benefits.addAll(bean.getResults());
        // The maxima are recomputed over all rows before rendering, because the scale depends on
        // every row loaded so far.
        fragment.computeMaxima();
        fragment.renderBenefits();
    }

    @Override
    public void onLoadError() {
        fragment.loadingMore = false;
        // Swaps the spinner for the load-more button, so the user can ask again.
        fragment.refreshProgress.setVisibility(View.GONE);
        fragment.loadMoreButton.setVisibility(View.VISIBLE);
    }
}
