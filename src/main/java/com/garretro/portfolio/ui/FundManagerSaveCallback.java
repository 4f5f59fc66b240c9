/*
 * Handles the reply to following the assessment's matched managers: success sets the tip-dot
 * preference and posts an AssessFinishedEvent so listeners can reload; a failure changes nothing.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.ui.eventbus.AssessFinishedEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.utils.PrefUtils;

/**
 * The signed-in user's matched managers are saved as followed: the followed list reloads and its
 * tab shows the tip dot.
 */
class FundManagerSaveCallback implements FundIndexEngine.FollowListener {
    private final AssessmentResultActivity activity;

    FundManagerSaveCallback(AssessmentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String msg) {
        // The flag is stored before the event is posted, so a listener that reads it on the event
        // already finds it true.
        PrefUtils.putBoolean("key_follow_new_manager", true);
        EventBus.getInstance().post(new AssessFinishedEvent());
    }

    @Override
    public void onFailure(String msg) {
    }
}
