/*
 * Handles the answer to the assessment questions: matched managers open AssessmentResultActivity
 * and close the questions, while missing data or a failure returns to the main screen.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;

/**
 * The managers the answers match: shown on the result screen as a first assessment, whose button
 * then leads on to the main screen. Without them the questions return to the main screen.
 */
class AssessWrapCallback extends AsyncDataTask<FundManagerAssessWrap> {
    private final AssessmentQuestionActivity activity;

    AssessWrapCallback(AssessmentQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucess(FundManagerAssessWrap data) {
        // A null wrap and a null manager list both count as no result; an empty list still goes on
        // to the result screen.
        if (data == null || data.getFund_managers() == null) {
            activity.goBackToMain();
            return;
        }
        activity.startActivity(AssessmentResultActivity.createIntent(activity, data, false));
        activity.finish();
    }

    @Override
    public void onFailure(Object errString) {
        activity.goBackToMain();
    }
}
