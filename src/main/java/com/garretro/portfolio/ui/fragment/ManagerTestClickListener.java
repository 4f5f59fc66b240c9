/*
 * Handles the hub's test button. It looks up the stored assessment answers and either opens the
 * assessment guide or asks AssessQuestionEngine for the managers those answers match.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.engine.AssessQuestionEngine;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.ui.AssessmentGuideActivity;
import com.garretro.portfolio.utils.PrefUtils;

/**
 * The hub's test button. Someone who has not taken the risk assessment yet goes to its guide;
 * someone who has (the answers are stored under the user id, or "-1" when logged out) gets the
 * managers those answers match, through the hub's assessCallback.
 */
class ManagerTestClickListener implements View.OnClickListener {
    private final FundManagerMainFragment fragment;

    ManagerTestClickListener(FundManagerMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For example, user 123 gives key "123", while a logged-out user always uses "-1".
        String key = PortfolioApplication.isLogin() ? String.valueOf(UserSession.getInstance().getId()) : "-1";
        String answers = PrefUtils.getString(key);
        // Both a null and an empty string count as no answers, and go to the guide.
        if (TextUtils.isEmpty(answers)) {
            fragment.startActivity(new Intent(v.getContext(), AssessmentGuideActivity.class));
        } else {
            // Progress is shown before the request and is left for the callback to hide when the
            // request ends.
            fragment.showProgress();
            new AssessQuestionEngine().requestAssessManagers(answers, fragment.assessCallback);
        }
    }
}
