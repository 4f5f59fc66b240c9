package com.garretro.portfolio.ui.fragment;

import android.view.View;

/**
 * The load-more footer of MyIncomeListFragment: the next page of income records.
 */
class CompleteClickListener implements View.OnClickListener {
    private final MyIncomeListFragment fragment;

    CompleteClickListener(MyIncomeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMore();
    }
}
