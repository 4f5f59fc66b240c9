/*
 * Tests FundManagerMainFragment, the hub MainActivity hosts under tag tab0, against a local
 * server. The server returns empty lists for categories, managers and followed managers, and one
 * band of two managers for the assess path. Preference flags written before startHub control
 * whether the first-run prompt appears and whether the third tab shows a tip dot. The tests cover
 * tab switching, a rebuilt hub view, the prompt's lifetime, and the test button. That button sends
 * the assess result to AssessmentResultActivity inside parcelled extras.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerAssess;
import com.garretro.portfolio.bean.FundManagerAssessWrap;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.MainActivity;
import com.garretro.portfolio.ui.widget.CustomManagerPromptDialogFragment;
import com.garretro.portfolio.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundManagerMainFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/categories/", "{\"results\":[]}",
                "/api/v1/fund_managers/", "{\"results\":[]}", "/api/v1/fund_managers/followed/", "{\"results\":[]}",
                "/api/v1/fund_managers/assess/", "{\"bands\":[{\"fund_managers\":[{\"id\":7,\"name\":\"张伟\","
                        + "\"tags\":[{\"id\":\"3\",\"name\":\"股票型\"}]},{\"id\":9,\"name\":\"李娜\"}]}]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Idling the main looper runs queued fragment transactions, so the tag lookup finds the hub.
     * Each call builds a new MainActivity.
     */
    private static FundManagerMainFragment startHub() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (FundManagerMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    @Test
    public void showsThreeTabsThatTurnThePagesAndTheFollowedPageClearsTheTipDot() {
        // Marking the prompt as already shown keeps the dialog from being created in this test.
        PrefUtils.putBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT", true);
        // With this flag true, the third tab starts with its tip dot visible.
        PrefUtils.putBoolean("key_follow_new_manager", true);
        FundManagerMainFragment hub = startHub();
        ViewGroup tabs = (ViewGroup) hub.getView().findViewById(R.id.ll_manager_tab);
        ViewPager pager = (ViewPager) hub.getView().findViewById(R.id.vp_manager_tab);
        assertEquals(3, tabs.getChildCount());
        assertEquals("定制", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_tab_title)).getText().toString());
        assertTrue(tabs.getChildAt(2).findViewById(R.id.v_tab_tip).isShown());

        // A tab click changes the pager's page through the main looper, so idle runs before the
        // page and selection are checked.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        // Opening the third page hides the dot and writes the flag back as false.
        assertFalse(tabs.getChildAt(2).findViewById(R.id.v_tab_tip).isShown());
        assertFalse(PrefUtils.getBoolean("key_follow_new_manager"));
    }

    @Test
    public void theThreePagesComeBackInTheHubsRecreatedView() {
        PrefUtils.putBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT", true);
        FundManagerMainFragment hub = startHub();
        // Detaching and reattaching the hub destroys and rebuilds its view. The pager must get its
        // three pages again, not zero.
        hub.getFragmentManager().beginTransaction().detach(hub).commitNow();
        hub.getFragmentManager().beginTransaction().attach(hub).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((ViewGroup) hub.getView().findViewById(R.id.vp_manager_tab)).getChildCount());
    }

    @Test
    public void showsTheFirstRunPromptOnlyUntilItIsClosed() {
        // No prompt flag is written here, so the hub shows the first-run dialog as a child
        // fragment.
        FundManagerMainFragment hub = startHub();
        DialogFragment prompt = (DialogFragment) hub.getChildFragmentManager()
                .findFragmentByTag(CustomManagerPromptDialogFragment.TAG);
        assertTrue(prompt.getDialog().isShowing());

        // Clicking the dialog's root layout closes it; idle lets the removal finish before the
        // lookup.
        prompt.getDialog().findViewById(R.id.rl_parent_prompt_custom_manager).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hub.getChildFragmentManager().findFragmentByTag(CustomManagerPromptDialogFragment.TAG));

        // A second, separate MainActivity finds no prompt, so closing it must be remembered
        // outside the first activity.
        FundManagerMainFragment again = startHub();
        assertNull(again.getChildFragmentManager().findFragmentByTag(CustomManagerPromptDialogFragment.TAG));
    }

    @Test
    public void testButtonShowsTheManagersMatchingTheStoredAnswers() throws Exception {
        PrefUtils.putBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT", true);
        // The value stored under "-1" is what the test button reads before requesting the assess
        // path.
        PrefUtils.put("-1", "1,0,2");
        FundManagerMainFragment hub = startHub();

        hub.getView().findViewById(R.id.iv_go_to_test).performClick();
        // peek does not consume the started intent, so the getNextStartedActivity call below still
        // returns it.
        TestServer.waitUntil(() -> shadowOf(hub.getActivity()).peekNextStartedActivity() != null);

        Intent intent = shadowOf(hub.getActivity()).getNextStartedActivity();
        assertEquals("com.garretro.portfolio.ui.AssessmentResultActivity", intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back checks that the extras survive real
        // parcelling, not only the in-memory Intent.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The extras are Parceler wrappers, so they are opened with Parcels.unwrap.
        FundManagerAssessWrap wrap = Parcels.unwrap(received.getParcelableExtra("FundManagerAssessWrap"));
        FundManagerAssess first = wrap.getFund_managers().get(0);
        // The first manager keeps its id 7 and its nested tag list; the second keeps its name.
        assertEquals(7, first.getId());
        assertEquals("股票型", first.getTags().get(0).getName());
        assertEquals("李娜", wrap.getFund_managers().get(1).getName());
        assertTrue((Boolean) Parcels.unwrap(received.getParcelableExtra("isAssess")));
    }
}
