/*
 * Receives the holder history request's result for StockHolderFragment. It passes the data to
 * showHolderCharts and hides the fragment's loading view when the request is over.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.bean.WrapHolderHistory;
import com.garretro.portfolio.net.EngineCallback;

/**
 * Hands the loaded holder history to its StockHolderFragment and hides its loading view.
 */
class HolderDataCallback extends EngineCallback<WrapHolderHistory> {
    private final StockHolderFragment fragment;

    HolderDataCallback(StockHolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(WrapHolderHistory result) {
        fragment.showHolderCharts(result);
    }

    @Override
    protected void onOver() {
        // loadingView is checked because it can be null, for example before the fragment's view
        // exists.
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
