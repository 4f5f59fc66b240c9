/*
 * Checks the reward list in its two hosts against a local server that returns one reward.
 * RewardCommunityActivity shows the list with a back button that finishes the activity.
 * MainActivity, opened on its welfare tab through the intent showWelfareTab starts, shows the same
 * list but hides the back button. Both tests find rows with MainInfoFragmentTest.find and wait
 * until the served text appears.
 */
package com.garretro.portfolio.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.MainActivity;
import com.garretro.portfolio.ui.RewardCommunityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garretro.portfolio.ui.fragment.MainInfoFragmentTest.find;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainRewardFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // reward_amount and recommend_title are combined into one displayed title, which the wait
        // below matches exactly.
        server = TestServer.start(data.getRoot(), "/api/v1/rewards/", "{\"results\":[{\"id\":1,\"content_type\":40,"
                + "\"reward_amount\":\"50\",\"recommend_title\":\"定投亏损了要不要坚持？\",\"publish_at\":\"2016-05-20T10:30:00+08:00\","
                + "\"user\":{\"id\":7,\"username\":\"理财小白\"}}]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void rewardCommunityShowsTheRewardsAndBackClosesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(RewardCommunityActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.waitUntil(() -> find(root, "悬赏50元\u00a0定投亏损了要不要坚持？") != null);

        assertTrue(find(root, "理财小白").isShown());
        // The section label only has to exist in the tree; its visibility is not checked.
        assertNotNull(find(root, "福利悬赏"));
        activity.findViewById(R.id.btn_back).performClick();
        // isFinishing is true once finish has been called, without the activity being destroyed.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void welfareTabShowsTheRewardsWithoutBack() throws Exception {
        MainActivity.showWelfareTab(RuntimeEnvironment.getApplication());
        // The tab choice travels in the started intent, which is then used to build MainActivity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        TestServer.waitUntil(() -> find(root, "理财小白") != null);

        // The back button is in MainActivity's view tree but not shown in this host.
        assertFalse(activity.findViewById(R.id.btn_back).isShown());
    }
}
