/*
 * Receives the managers matched by the user's stored assessment answers for
 * FundManagerMainFragment. It hides the hub's progress and, on success, opens the assessment
 * result screen with those managers.
 */
package com.garretro.portfolio.ui.fragment;

import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.ui.AssessmentResultActivity;

/**
 * The managers matched by the user's earlier assessment answers: the hub shows them on the
 * assessment result screen, in retake mode.
 */
class ManagerAssessCallback extends AsyncDataTask<FundManagerAssessWrap> {
    private final FundManagerMainFragment fragment;

    ManagerAssessCallback(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucess(FundManagerAssessWrap data) {
        // Progress is hidden before the checks so it closes even when nothing is opened.
        fragment.hideProgress();
        // A detached fragment has no activity to start from, and null data has nothing to show, so
        // nothing is opened in either case.
        if (fragment.getActivity() != null && data != null) {
            fragment.startActivity(AssessmentResultActivity.createIntent(fragment.getActivity(), data, true));
        }
    }

    @Override
    public void onFailure(Object errString) {
        // On failure only the progress is cleared, and the user stays on the hub.
        fragment.hideProgress();
    }
}
