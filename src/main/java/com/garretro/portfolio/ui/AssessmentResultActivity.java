/*
 * Presents three recommended fund managers from an assessment result and lets the user open a
 * manager's page, keep the managers as favourites, or retake the assessment. createIntent packs
 * the result wrapper and a reassessment flag with Parceler. initViews unpacks both, binds the
 * first three managers and builds a comma-separated id string. In reassessment mode the goto
 * button becomes a retake button and questions are prefetched, with pendingRetake plus the loaded
 * questions field gating openQuestions. Otherwise, leaving the screen saves the managers as
 * favourites, remotely when logged in and locally for guests, before returning to the main screen.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.engine.AssessQuestionEngine;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.utils.PrefUtils;
import com.garretro.portfolio.utils.ResourceUtils;
import com.garretro.portfolio.ui.eventbus.AssessFinishedEvent;
import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.fragment.LikeGuideFragment;
import com.garretro.portfolio.ui.widget.StretchLinearLayout;

import java.util.List;

import org.parceler.Parcels;

public class AssessmentResultActivity extends ModelAcitivity implements View.OnClickListener {

    private StretchLinearLayout manager1View;
    private StretchLinearLayout manager2View;
    private StretchLinearLayout manager3View;
    private FundManagerAssessWrap assessWrap;
    private StringBuilder managerIds;
    private Button gotoButton;
    private TextView reassessTipView;
    private TextView closeView;
    private boolean isReassess;
    /**
     * Set when the user asks to retake; openQuestions does nothing until it is true.
     */
    private boolean pendingRetake;
    List<AssessQuestion> questions;
    private AsyncDataTask<List<AssessQuestion>> questionsCallback = new ResultQuestionsCallback(this);
    private AssessQuestionEngine engine;

    public static Intent createIntent(Context context, FundManagerAssessWrap managerAssessWrap, boolean isReassess) {
        Intent intent = new Intent(context, AssessmentResultActivity.class);
        intent.putExtra("FundManagerAssessWrap", Parcels.wrap(managerAssessWrap));
        // The boolean is also wrapped with Parceler and read back the same way in initViews.
        intent.putExtra("isAssess", Parcels.wrap(isReassess));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the lifetime of the activity and released in onDestroy.
        EventBus.getInstance().register(this);
        setContentView(R.layout.activity_assessment_result);
        initViews();
    }

    @Override
    protected void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void initViews() {
        closeView = getBtnBack();
        closeView.setOnClickListener(this);
        setTitleBackground(R.color.title_bar_yellow);
        setBackButtonDrawable(R.drawable.btn_white_back_selector);
        closeView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_white_close), null, null, null);
        updateTitleBarStyle();
        this.setTitle(getResources().getString(R.string.assessment_match_title));
        getTitleView().setTextColor(getResources().getColor(R.color.white));

        gotoButton = (Button) findViewById(R.id.btn_goto);
        gotoButton.setOnClickListener(this);

        manager1View = (StretchLinearLayout) findViewById(R.id.sll_manager1);
        manager2View = (StretchLinearLayout) findViewById(R.id.sll_manager2);
        manager3View = (StretchLinearLayout) findViewById(R.id.sll_manager3);


        assessWrap = Parcels.unwrap(getIntent().getParcelableExtra("FundManagerAssessWrap"));
        // Views are bound only when there are at least three managers; with fewer, all three stay
        // unbound but still receive clicks.
        if (assessWrap != null && assessWrap.getFund_managers().size() >= 3) {
            manager1View.bindData(assessWrap.getFund_managers().get(0));
            manager2View.bindData(assessWrap.getFund_managers().get(1));
            manager3View.bindData(assessWrap.getFund_managers().get(2));

        }
        manager1View.setOnClickListener(this);
        manager2View.setOnClickListener(this);
        manager3View.setOnClickListener(this);
        managerIds = new StringBuilder();
        // Joins the manager ids with commas and no trailing comma, so ids 5, 9 and 12 give
        // "5,9,12".
        for (int i = 0; assessWrap.getFund_managers() != null && i < assessWrap.getFund_managers().size(); i++) {
            managerIds.append(assessWrap.getFund_managers().get(i).getId() + "");
            if (i != assessWrap.getFund_managers().size() - 1) {
                managerIds.append(",");
            }
        }
        isReassess = Parcels.unwrap(getIntent().getParcelableExtra("isAssess"));
        // Only the reassessment flow prefetches questions here; the first-time flow does not
        // request them.
        if (isReassess) {
            reassessTipView = (TextView) findViewById(R.id.tv_reassess_tip);
            reassessTipView.setVisibility(View.VISIBLE);
            gotoButton.setText(R.string.btn_reassess);
            loadQuestions();
        }
    }

    private void loadQuestions() {
        engine = new AssessQuestionEngine();
        engine.requestQuestions(questionsCallback);
    }

    @Override
    public int getTitleResId() {
        return R.string.statistics_assessment_result;
    }

    /**
     * Favourites are saved only after a first assessment, not on a retake.
     */
    final void goToMain() {
        if (!isReassess) {
            saveFavorites();
        }
        Intent intent = new Intent(this, MainActivity.class);

        startActivity(intent);
        finish();
    }

    private void saveFavorites() {

        if (PortfolioApplication.isLogin()) {
            // A logged-in user's managers go to the server in one call, using the id string built
            // in initViews.
            FundIndexEngine.uploadFavorites(managerIds.toString(), new FundManagerSaveCallback(this));
        } else {
            // For guests, each manager is added locally, walking the list from last to first, and
            // then an AssessFinishedEvent is posted; the logged-in branch posts no event here.
            for (int i = assessWrap.getFund_managers().size() - 1; (assessWrap.getFund_managers() != null) && (i >= 0); i--) {
                FundIndexEngine.addFavorite(assessWrap.getFund_managers().get(i), true);

            }
            EventBus.getInstance().post(new AssessFinishedEvent());
        }

    }

    final void openQuestions() {
        if (pendingRetake) {
            startActivity(AssessmentQuestionActivity.createIntent(this, questions));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then goToMain saves favourites when needed and
        // starts the main screen.
        super.onBackPressed();
        goToMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                goToMain();
                break;
            case R.id.sll_manager1:

                // Each manager card checks that its index exists and holds a non-null entry before
                // opening that manager's page by id.
                if (assessWrap.getFund_managers().size() > 0 && assessWrap.getFund_managers().get(0) != null) {
                    ResourceUtils.startActivity((Activity) context, FundManagerActivity.createIntent(context, assessWrap.getFund_managers().get(0).getId() + ""));
                }
                break;
            case R.id.sll_manager2:
                if (assessWrap.getFund_managers().size() > 1 && assessWrap.getFund_managers().get(1) != null) {
                    ResourceUtils.startActivity((Activity) context, FundManagerActivity.createIntent(context, assessWrap.getFund_managers().get(1).getId() + ""));
                }

                break;
            case R.id.sll_manager3:
                if (assessWrap.getFund_managers().size() > 2 && assessWrap.getFund_managers().get(2) != null) {
                    ResourceUtils.startActivity((Activity) context, FundManagerActivity.createIntent(context, assessWrap.getFund_managers().get(2).getId() + ""));
                }

                break;
            case R.id.btn_goto:

                if (isReassess) {
                    pendingRetake = true;
                    // If the prefetched questions are already here, the retake opens at once;
                    // otherwise loading is shown and the request is sent again.
                    if (questions != null) {
                        openQuestions();
                    } else {
                        showLoading();
                        loadQuestions();
                    }

                } else {
                    // The like guide appears only once, because the flag is stored as soon as the
                    // dialog is shown; later taps go straight to goToMain.
                    if (!PrefUtils.getBoolean("KEY_ALREADY_LIKE_MANAGER")) {
                        LikeGuideFragment likeGuideFragment = new LikeGuideFragment();
                        likeGuideFragment.setListener(new LikeGuideListener(this));
                        likeGuideFragment.show(getSupportFragmentManager(), "LikeGuideFragment");
                        PrefUtils.put("KEY_ALREADY_LIKE_MANAGER", true);
                    } else {
                        goToMain();
                    }
                }
                break;
        }
    }

}
