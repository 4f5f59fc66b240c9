/*
 * Shows an introduction screen before the assessment questionnaire and starts fetching the
 * question list in the background as soon as it opens. The Start button marks the user as started.
 * If questions have already arrived in the questions field, it opens the question screen;
 * otherwise it shows a loading state and requests them again. openQuestionActivity navigates only
 * once started is true, so questions that load before the tap do not move the user on. Back, from
 * the title-bar button or the system key, returns to the main screen.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.engine.AssessQuestionEngine;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.utils.PrefUtils;

import java.util.List;

public class AssessmentGuideActivity extends ModelAcitivity implements View.OnClickListener {
    List<AssessQuestion> questions;
    private Button startButton;
    private boolean started;
    private AsyncDataTask<List<AssessQuestion>> questionsCallback = new GuideQuestionsCallback(this);
    private AssessQuestionEngine engine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_guide);
        // Recorded on every creation, before the questions load or the user starts.
        PrefUtils.put("key_already_assessment", true);
        loadQuestions();
        initViews();
    }

    private void loadQuestions() {
        engine = new AssessQuestionEngine();
        engine.requestQuestions(questionsCallback);
    }

    private void initViews() {
        TextView closeView = getBtnBack();
        closeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_close), null, null, null);

        closeView.setOnClickListener(this);
        startButton = (Button) findViewById(R.id.btn_start_assessment);
        startButton.setOnClickListener(this);
        // Uses the first four characters of the assessment title string; a shorter string would
        // throw.
        this.setTitle(getResources().getString(R.string.assessment_evaluation_title).substring(0, 4));
    }


    @Override
    public int getTitleResId() {
        return R.string.statistics_assessment_guide;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goToMain();
                break;
            case R.id.btn_start_assessment:
                started = true;
                if (questions != null) {
                    openQuestionActivity();
                } else {
                    showLoading();
                    loadQuestions();
                }
                break;
        }
    }

    /**
     * Passes the loaded list to the question screen and closes this one, so Back from there cannot
     * return here.
     */
    final void openQuestionActivity() {
        if (started) {
            startActivity(AssessmentQuestionActivity.createIntent(this, questions));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }


}
