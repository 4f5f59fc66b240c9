/*
 * Animation listener for PickCustomerServiceDialogFragment's slide-out.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.animation.Animation;

/**
 * Closes the customer-service sheet once its slide-out has played.
 */
class DialogAnimationListener implements Animation.AnimationListener {
    private final PickCustomerServiceDialogFragment fragment;

    DialogAnimationListener(PickCustomerServiceDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Skips the dismiss when the fragment has already been removed while the slide-out played.
        if (fragment.isAdded()) {
            fragment.dismiss();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
