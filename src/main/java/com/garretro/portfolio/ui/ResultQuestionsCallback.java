/*
 * Fills AssessmentResultActivity's questions and ends its loading state. On success it hands
 * control to openQuestions; on failure it only hides the loading indicator.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * The questions for a retake from the result screen: kept there, and the retake starts at once if
 * its button was tapped while they were loading.
 */
class ResultQuestionsCallback extends AsyncDataTask<List<AssessQuestion>> {
    private final AssessmentResultActivity activity;

    ResultQuestionsCallback(AssessmentResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess(List<AssessQuestion> data) {
        // Stored before openQuestions runs, because openQuestions works from the activity's
        // questions field.
        activity.questions = data;
        activity.hideLoading();
        activity.openQuestions();
    }

    @Override
    public void onFailure(Object errString) {
        // The stored questions stay as they were, so a later tap finds them still missing.
        activity.hideLoading();
    }
}
