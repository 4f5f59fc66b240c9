/*
 * Tells AssessmentResultActivity to go to the main screen once its like guide closes; the
 * interface shares this class's simple name, so it is named in full.
 */
package com.garretro.portfolio.ui;

/**
 * The like guide of the result screen is closed: the result screen goes on to the main screen.
 */
class LikeGuideListener implements com.garretro.portfolio.ui.listener.LikeGuideListener {
    private final AssessmentResultActivity activity;

    LikeGuideListener(AssessmentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuideClosed() {
        activity.goToMain();
    }
}
