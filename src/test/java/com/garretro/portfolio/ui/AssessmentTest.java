/*
 * Walks the risk assessment screens against JSON served by TestServer. The guide loads the
 * questions and hands them to the question screen. Answering every question stores the choices
 * and, after a wait screen, opens the result screen with the matched managers. The result screen
 * either follows them or restarts the questions. Intents go through a Parcel before use, so
 * Parceler-wrapped extras are checked as another process would read them. The main looper is idled
 * explicitly whenever posted work must run.
 */
package com.garretro.portfolio.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.AssessQuestion;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.fragment.AssessmentWaitFragment;
import com.garretro.portfolio.utils.PrefUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {
    /**
     * Two questions with two options each; the answer test picks option 1 and then option 0.
     */
    private static final String QUESTIONS = "[{\"title\":\"投资多久了？\",\"options\":[{\"title\":\"不到1年\"},{\"title\":\"1年以上\"}]},"
            + "{\"title\":\"亏损10%怎么办？\",\"options\":[{\"title\":\"卖出\"},{\"title\":\"持有\"}]}]";
    /**
     * Three managers with ids 1, 3 and 5, and only the first has a rate and a tag. It is served
     * inside a bands array and also parsed directly into a wrap.
     */
    private static final String MANAGERS = "{\"fund_managers\":[{\"id\":1,\"name\":\"张伟\",\"recommend_percent_value\":\"23.5\","
            + "\"tags\":[{\"name\":\"价值投资\"}]},{\"id\":3,\"name\":\"王强\",\"tags\":[]},{\"id\":5,\"name\":\"李娜\",\"tags\":[]}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/assess/questions/", QUESTIONS,
                "/api/v1/fund_managers/assess/", "{\"bands\":[" + MANAGERS + "]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** The intent as another process receives it, so that the extras go through their Parcelables. */
    private static Intent delivered(Intent intent) {
        // Writing the whole intent and reading it back forces each Parcelable extra through its
        // writeToParcel and its CREATOR.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read from the end of the
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    private static void answer(AssessmentQuestionActivity activity, int option) {
        // The current question page is whichever fragment sits in fragment_place, and it changes
        // after each answer.
        Fragment page = activity.getFragmentManager().findFragmentById(R.id.fragment_place);
        ((ViewGroup) page.getView().findViewById(R.id.rg_item_group_btn)).getChildAt(option).performClick();
        // Idling lets the fragment change posted by the click run before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void guideLoadsTheQuestionsAndStartOpensThem() throws Exception {
        AssessmentGuideActivity guide = Robolectric.buildActivity(AssessmentGuideActivity.class).setup().get();
        // guide.questions is read directly; once it is non-null, the questions reply has been
        // handled.
        TestServer.waitUntil(() -> guide.questions != null);
        assertEquals("风险测评", ((TextView) guide.getTitleView()).getText().toString());

        guide.findViewById(R.id.btn_start_assessment).performClick();

        // The started intent is parcelled so the question list is unwrapped from its Parcelable
        // form.
        Intent intent = delivered(shadowOf(guide).getNextStartedActivity());
        assertEquals(AssessmentQuestionActivity.class.getName(), intent.getComponent().getClassName());
        List<AssessQuestion> questions = Parcels.unwrap(intent.getParcelableExtra("question"));
        assertEquals("亏损10%怎么办？", questions.get(1).getTitle());
        assertEquals("持有", questions.get(1).getOptions().get(1).getTitle());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void answeringEveryQuestionStoresTheAnswersAndShowsTheMatchedManagers() throws Exception {
        List<AssessQuestion> questions = new Gson().fromJson(QUESTIONS, new TypeToken<List<AssessQuestion>>() {
        }.getType());
        // createIntent packs the question list, and parcelling it first makes the question screen
        // read the list back from a parcel.
        Intent intent = delivered(AssessmentQuestionActivity.createIntent(RuntimeEnvironment.getApplication(), questions));
        AssessmentQuestionActivity activity = Robolectric.buildActivity(AssessmentQuestionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The title shows the current question over the total: 1/2 before any answer.
        assertEquals("风险测评（1/2）", ((TextView) activity.getTitleView()).getText().toString());

        answer(activity, 1);
        assertEquals("风险测评（2/2）", ((TextView) activity.getTitleView()).getText().toString());
        answer(activity, 0);

        // Answers are stored as option indexes in question order, joined by commas: option 1 and
        // then option 0 give "1,0". The test reads them under the key "-1".
        assertEquals("1,0", PrefUtils.getString("-1"));
        Fragment waiting = activity.getFragmentManager().findFragmentById(R.id.fragment_place);
        assertTrue(waiting instanceof AssessmentWaitFragment);
        // Nothing has been started yet while the wait fragment shows.
        assertFalse(shadowOf(activity).peekNextStartedActivity() != null);

        // Advances the main looper's clock nine seconds so delayed work runs; the result screen
        // opens only after that delay and the managers reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        TestServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = delivered(shadowOf(activity).getNextStartedActivity());
        assertEquals(AssessmentResultActivity.class.getName(), result.getComponent().getClassName());
        FundManagerAssessWrap wrap = Parcels.unwrap(result.getParcelableExtra("FundManagerAssessWrap"));
        // All three managers from the served reply reach the result screen.
        assertEquals(3, wrap.getFund_managers().size());
        // isAssess is itself a Parceler-wrapped Boolean, and the test expects false.
        assertFalse((Boolean) Parcels.unwrap(result.getParcelableExtra("isAssess")));
        assertTrue(activity.isFinishing());
    }

    private static Intent resultIntent(boolean isReassess) {
        // Parses MANAGERS directly as the wrap, without the bands array used in the served reply.
        FundManagerAssessWrap wrap = new Gson().fromJson(MANAGERS, FundManagerAssessWrap.class);
        return delivered(AssessmentResultActivity.createIntent(RuntimeEnvironment.getApplication(), wrap, isReassess));
    }

    @Test
    public void resultShowsTheThreeManagersAndFollowsThemAfterTheLikeGuide() {
        // isReassess is false, which gives the first-time result, where the button follows the
        // managers.
        AssessmentResultActivity activity = Robolectric.buildActivity(AssessmentResultActivity.class, resultIntent(false)).setup().get();
        assertEquals("张伟", ((TextView) activity.findViewById(R.id.sll_manager1).findViewById(R.id.tv_name)).getText().toString());
        // The string rate "23.5" is shown with two decimals and a percent sign: 23.50%.
        assertEquals("23.50%", ((TextView) activity.findViewById(R.id.sll_manager1).findViewById(R.id.tv_percent_value)).getText().toString());
        assertEquals("价值投资", ((TextView) activity.findViewById(R.id.sll_manager1).findViewById(R.id.tv_tag1)).getText().toString());
        assertEquals("李娜", ((TextView) activity.findViewById(R.id.sll_manager3).findViewById(R.id.tv_name)).getText().toString());

        // The goto button first shows the like-guide dialog; the follow happens only once the
        // dialog's root is clicked.
        activity.findViewById(R.id.btn_goto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LikeGuideFragment");
        guide.getDialog().findViewById(R.id.rl_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Followed ids are stored in manager order, joined by commas: 1, 3 and 5 give "1,3,5".
        assertEquals("1,3,5", PrefUtils.getString(FundIndexEngine.KEY_MANAGER_IDS));
        assertTrue(PrefUtils.getBoolean("key_follow_new_manager"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTwoManagersTheThirdViewOpensNothing() {
        FundManagerAssessWrap wrap = new Gson().fromJson(MANAGERS, FundManagerAssessWrap.class);
        // Removing index 2 leaves two managers, with ids 1 and 3.
        wrap.getFund_managers().remove(2);
        Intent intent = delivered(AssessmentResultActivity.createIntent(RuntimeEnvironment.getApplication(), wrap, false));
        AssessmentResultActivity activity = Robolectric.buildActivity(AssessmentResultActivity.class, intent).setup().get();

        activity.findViewById(R.id.sll_manager3).performClick();
        // The third card has no manager behind it, so clicking it starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.sll_manager2).performClick();
        // The second card opens manager 3, whose id is sent as the string "3".
        assertEquals("3", shadowOf(activity).getNextStartedActivity().getStringExtra("EXTRA_MANAGER_ID"));
    }

    @Test
    public void retakeFromTheResultStartsTheQuestionsAndSavesNothing() throws Exception {
        // isReassess true shows the reassess tip and loads the questions; the test waits for them
        // through activity.questions.
        AssessmentResultActivity activity = Robolectric.buildActivity(AssessmentResultActivity.class, resultIntent(true)).setup().get();
        assertTrue(activity.findViewById(R.id.tv_reassess_tip).isShown());
        TestServer.waitUntil(() -> activity.questions != null);

        // In retake mode the same button opens the question screen with the loaded list.
        activity.findViewById(R.id.btn_goto).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessmentQuestionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((List<?>) Parcels.unwrap(intent.getParcelableExtra("question"))).size());
        // The manager ids read back as an empty string, so the retake stored none.
        assertEquals("", PrefUtils.getString(FundIndexEngine.KEY_MANAGER_IDS));
    }
}
