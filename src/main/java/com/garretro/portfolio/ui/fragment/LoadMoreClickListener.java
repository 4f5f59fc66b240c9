/*
 * Asks MyIncomeListFragment for the next page of income records when its load-more footer is
 * tapped.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

/**
 * The load-more footer of MyIncomeListFragment: the next page of income records.
 */
class LoadMoreClickListener implements View.OnClickListener {
    private final MyIncomeListFragment fragment;

    LoadMoreClickListener(MyIncomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Whether another page exists is decided inside loadMore(), not here.
        fragment.loadMore();
    }
}
