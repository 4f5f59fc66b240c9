/*
 * Receives the guide's assessment questions, stores them on AssessmentGuideActivity, hides its
 * spinner and asks it to open the question screen.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.net.AsyncDataTask;

import java.util.List;

/**
 * The guide's questions: kept on the guide, and the questions open at once if Start was tapped
 * while they were loading.
 */
class GuideQuestionsCallback extends AsyncDataTask<List<AssessQuestion>> {
    private final AssessmentGuideActivity activity;

    GuideQuestionsCallback(AssessmentGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess(List<AssessQuestion> data) {
        // The questions are stored first, so openQuestionActivity finds them.
        activity.questions = data;
        activity.hideLoading();
        activity.openQuestionActivity();
    }

    @Override
    public void onFailure(Object errString) {
        // On failure the questions stay as they were and only the spinner goes away.
        activity.hideLoading();
    }
}
