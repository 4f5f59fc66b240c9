/*
 * Opens MainActivity on its info tab through the intent MainActivity.showInfoTab starts. The local
 * server answers the ads path and three report paths. The test waits until an ad slide and a
 * report title appear, then taps the slide. It expects WebActivity to open with the ad's redirect
 * address and title. find() is a text search over the view tree that MainRewardFragmentTest
 * reuses.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.MainActivity;
import com.garretro.portfolio.ui.WebActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainInfoFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void infoTabShowsAdsAndReportsAndATappedAdOpensItsPage() throws Exception {
        // One body is reused for all three report paths.
        String reports = "{\"results\":[{\"title\":\"二季度宏观展望\",\"publish\":\"2016-05-20\",\"source\":{\"title\":\"中信证券\"}}]}";
        // The redirect assertion below expects the {server} placeholder in this body to arrive
        // replaced by the server's base address.
        server = TestServer.start(data.getRoot(), "/api/v1/ads/", "{\"ads\":[{\"title\":\"新手专享\","
                        + "\"image\":\"{server}/static/ad.png\",\"display_time\":5,\"redirect_url\":\"{server}/activity/1/\"}]}",
                "/api/v1/reports/301/", reports, "/api/v1/reports/304/", reports, "/api/v1/reports/302/", reports);
        // showInfoTab only starts an activity. The test takes that intent and builds MainActivity
        // from it, so the tab choice must travel in the intent.
        MainActivity.showInfoTab(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View root = Robolectric.buildActivity(MainActivity.class, intent).setup().get().getWindow().getDecorView();
        TestServer.waitUntil(() -> find(root, "新手专享") != null && find(root, "二季度宏观展望") != null);

        assertTrue(find(root, "中信证券").isShown());
        View slide = find(root, "新手专享");
        // The matched text view may not be clickable itself, so the loop climbs to the nearest
        // ancestor with a click listener. It assumes such an ancestor exists.
        while (!slide.hasOnClickListeners()) {
            slide = (View) slide.getParent();
        }
        slide.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server + "/activity/1/", web.getStringExtra("key_uri"));
        assertEquals("新手专享", web.getStringExtra("key_title"));
    }

    /** The first TextView under view that shows text. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
