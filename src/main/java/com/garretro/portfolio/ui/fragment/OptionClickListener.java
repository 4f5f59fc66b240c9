/*
 * Handles the tapped answer of an assessment question. It looks up the answer's title, locks the
 * other options, shows the answer as the user's message and, when hosted by
 * AssessmentQuestionActivity, advances the questions.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.ui.AssessmentQuestionActivity;
import com.garretro.portfolio.ui.widget.GroupButtonView;

/**
 * An answer is chosen: the page shows it as the user's message, takes no second answer, and the
 * questions move on with the option's index and text.
 */
class OptionClickListener implements GroupButtonView.OnButtonClickListener {
    private final BaseQuestionFragment fragment;

    OptionClickListener(BaseQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(String option) {
        // The option must be the decimal index of an answer. Other text throws
        // NumberFormatException, and an index outside the options throws
        // IndexOutOfBoundsException.
        int index = Integer.parseInt(option);
        String text = fragment.question.getOptions().get(index).getTitle();
        // All options are disabled so a second tap cannot answer the same question twice.
        fragment.optionsView.disableAll();
        fragment.msgView.setText(text);
        fragment.msgLayout.setVisibility(View.VISIBLE);
        // Under any other activity the answer is shown but the questions do not move on.
        if (fragment.getActivity() instanceof AssessmentQuestionActivity) {
            ((AssessmentQuestionActivity) fragment.getActivity()).advanceQuestion(index, text);
        }
    }
}
