/*
 * Closes the like guide on any tap and then informs its listener.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

/**
 * A tap anywhere on the like guide closes it and tells its listener, if one was set.
 */
class LikeGuideClickListener implements View.OnClickListener {
    private final LikeGuideFragment fragment;

    LikeGuideClickListener(LikeGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // dismissAllowingStateLoss lets the dialog close even after the activity's state has been
        // saved, where a plain dismiss would throw.
        fragment.dismissAllowingStateLoss();
        // The listener is optional, so a guide shown without one just closes.
        if (fragment.listener != null) {
            fragment.listener.onGuideClosed();
        }
    }
}
