/*
 * Checks the popup ad screen. It loads its image from the stub server. A tap on the image opens
 * the web screen on the redirect link and closes the popup. The don't-show-again button stores a
 * preference flag and also closes it. start is shared by both tests and starts the server, so
 * stopServer always has one to stop.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.widget.ImageView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.utils.PrefUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PopupAdActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private PopupAdActivity start() throws Exception {
        // Started with no fixed responses. The image is copied into its folder at static/ad.png,
        // which matches the URL path given below.
        server = TestServer.start(data.getRoot());
        File image = new File(data.getRoot(), "static/ad.png");
        image.getParentFile().mkdirs();
        // Copies a placeholder image from the project's stub data. The relative path means the
        // test must run with the project folder as its working directory.
        Files.copy(new File("stubs/server/data/static/placeholder.png").toPath(), image.toPath());
        Intent intent = PopupAdActivity.newIntent(RuntimeEnvironment.getApplication(),
                server + "/static/ad.png", server + "/activity/7/");
        return Robolectric.buildActivity(PopupAdActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheImageAndATapOpensTheRedirect() throws Exception {
        PopupAdActivity activity = start();
        ImageView ad = (ImageView) activity.findViewById(R.id.iv_ad);
        // The image loads asynchronously, so the test waits for it before clicking.
        TestServer.waitUntil(() -> ad.getDrawable() != null);

        ad.performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server + "/activity/7/", web.getStringExtra("key_uri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dontShowAgainIsStored() throws Exception {
        PopupAdActivity activity = start();
        activity.findViewById(R.id.tv_no_more_show).performClick();

        assertTrue(PrefUtils.getBoolean("key_popup_no_show"));
        assertTrue(activity.isFinishing());
    }
}
