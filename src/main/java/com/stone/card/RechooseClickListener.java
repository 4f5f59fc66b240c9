/*
 * Posts a RechooseEvent on the shared bus, then finishes the fragment's activity.
 */
package com.stone.card;

import android.view.View;

import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.RechooseEvent;

/**
 * The empty deck's re-choose button: the tag picker clears its tags and the deck closes back to it.
 */
class RechooseClickListener implements View.OnClickListener {
    private final CardFragment fragment;

    RechooseClickListener(CardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getInstance().post(new RechooseEvent());
        // A detached fragment has no activity, so the finish is skipped, but the event is posted
        // either way.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
