/*
 * Engine callback for FinancingFragment's data request.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.bean.FinancingInfo;
import com.garretro.portfolio.net.EngineCallback;

/**
 * Hands the loaded financing data to its FinancingFragment and hides its loading view.
 */
class FinancingCallback extends EngineCallback<FinancingInfo> {
    private final FinancingFragment fragment;

    FinancingCallback(FinancingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(FinancingInfo result) {
        // A null result keeps whatever the fragment already shows.
        if (result != null) {
            fragment.showContent(result);
        }
    }

    @Override
    protected void onOver() {
        // Runs after the request in either outcome, and skips the hiding when the fragment has no
        // loading view.
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
    }
}
