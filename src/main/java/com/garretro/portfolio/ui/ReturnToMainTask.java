/*
 * Delayed work for AssessmentQuestionActivity. It sends the activity's selected options with its
 * shared wrapCallback, which gets the reply.
 */
package com.garretro.portfolio.ui;

/**
 * Runs when the analysing page has had its time: sends the stored answers for the managers they
 * match; AssessWrapCallback then leaves the questions.
 */
class ReturnToMainTask implements Runnable {
    private final AssessmentQuestionActivity activity;

    ReturnToMainTask(AssessmentQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the user has left the screen during the delay, no request is sent, so no reply
        // arrives for a closing activity.
        if (!activity.isFinishing()) {
            activity.engine.requestAssessManagers(activity.selectedOptions, activity.wrapCallback);
        }
    }
}
