/*
 * Runs the questionnaire one question per fragment and records the answers. The Parceler-wrapped
 * list from createIntent is unwrapped in onCreate. The first question is added without a
 * back-stack entry, and each later call to advanceQuestion replaces the fragment and pushes one
 * entry, so the back-stack count tracks how many answers have been given. Answers build two
 * strings: option indexes joined by commas and option texts joined by '#'. After the last answer
 * the index string is saved in preferences, a waiting fragment receives both strings, and a
 * delayed task is scheduled on the progress bar.
 */
package com.garretro.portfolio.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.AssessQuestionEngine;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.utils.PrefUtils;
import com.garretro.portfolio.ui.fragment.AssessmentWaitFragment;
import com.garretro.portfolio.ui.fragment.BaseQuestionFragment;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.parceler.Parcels;

public class AssessmentQuestionActivity extends ModelAcitivity implements View.OnClickListener {


    AsyncDataTask<FundManagerAssessWrap> wrapCallback = new AssessWrapCallback(this);
    AssessQuestionEngine engine;
    /**
     * Accumulates the chosen option index of each answered question; analysisText below holds the
     * matching option texts.
     */
    String selectedOptions = "";
    private TextView closeView;
    private ProgressBar progressBar;
    private List<AssessQuestion> questions;
    private int currentIndex = 0;
    private String analysisText = "";

    public static Intent createIntent(Context context, List<AssessQuestion> questions) {
        Intent intent = new Intent(context, AssessmentQuestionActivity.class);
        intent.putExtra("question", Parcels.wrap(questions));
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_question);
        engine = new AssessQuestionEngine();
        questions = Parcels.unwrap(getIntent().getExtras().getParcelable("question"));
        initViews();
        showFirstQuestion();

    }


    private void initViews() {
        closeView = getBtnBack();
        closeView.setOnClickListener(this);
        closeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.btn_close), null, null, null);

        progressBar = (ProgressBar) findViewById(R.id.pb_rate);
    }

    public void showFirstQuestion() {
        BaseQuestionFragment fragment = new BaseQuestionFragment();
        bindQuestionArgs(fragment, currentIndex);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_place, fragment);
        transaction.commitAllowingStateLoss();
        // Progress and title are 1-based, so the first question shows as 1 of questions.size().
        progressBar.setProgress(1);
        this.setTitle(String.format(getString(R.string.assessment_evaluation_title), 1, questions.size()));
    }

    public void advanceQuestion(int optionsIndex, String option) {

        // Derived from the back stack before this commit. For three questions, answers 2, 0, 1
        // give indexes 1, 2, 3, and selectedOptions grows "2," then "2,0," then "2,0,1".
        currentIndex = getFragmentManager().getBackStackEntryCount() + 1;
        Fragment fragment;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // While questions remain, each answer gets a trailing separator; the last answer is
        // appended without one, so neither string ends with a delimiter.
        if (currentIndex < questions.size()) {
            fragment = new BaseQuestionFragment();

            bindQuestionArgs(fragment, currentIndex);
            progressBar.setProgress(currentIndex + 1);
            this.setTitle(String.format(getString(R.string.assessment_evaluation_title), currentIndex + 1, questions.size()));

            selectedOptions += optionsIndex + ",";
            analysisText += option + "#";

        } else {
            selectedOptions += optionsIndex;
            analysisText += option;
            LogUtils.e("options:" + selectedOptions + "==analysis:" + analysisText);

            progressBar.setVisibility(View.GONE);


            this.setTitle(getResources().getString(R.string.assessment_evaluation_title).substring(0, 4));

            // Schedules ReturnToMainTask to run 9000 ms later on the progress bar's message queue.
            progressBar.postDelayed(new ReturnToMainTask(this), 9000);

            // Saves the answer string under the logged-in user's id, or under "-1" for a guest.
            if (PortfolioApplication.isLogin()) {
                PrefUtils.put(String.valueOf(UserSession.getInstance().getId()), selectedOptions);
            } else {
                PrefUtils.put("-1", selectedOptions);
            }

            fragment = new AssessmentWaitFragment();
            bindResultArgs(fragment);
        }
        // Both branches share one animated replace-and-push, so the wait fragment also adds a
        // back-stack entry.
        transaction.setCustomAnimations(R.animator.slide_vertical_in, R.animator.slide_vertical_out,
                R.animator.slide_vertical_back_in, R.animator.slide_vertical_back_out);
        transaction.replace(R.id.fragment_place, fragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    public void bindQuestionArgs(Fragment fragment, int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("question", questions.get(index));
        fragment.setArguments(args);
    }

    /**
     * Reuses the index and question keys but stores the two answer strings under them, not an int
     * and a question object.
     */
    public void bindResultArgs(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("index", selectedOptions);
        args.putSerializable("question", analysisText);
        fragment.setArguments(args);
    }

    @Override
    public int getTitleResId() {
        return R.string.statistics_assessment_question;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goBackToMain();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        goBackToMain();
    }

    /**
     * Opens the main screen with a fade transition and finishes, so answers given before the last
     * question are not kept.
     */
    void goBackToMain() {
        openActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        finish();
    }

}
