/*
 * Runs RTFWebview against a local test server rooted in a temporary folder. The first test loads a
 * copied article page and hands the web view client the gallery URL the page's script would send.
 * It checks that PhotoViewActivity starts on the tapped index with the images given to setImages.
 * The second test checks that the bearer token in AppConfig goes with requests to that server and
 * is left off for a page on another host.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Activity;
import android.content.Intent;

import com.garretro.portfolio.bean.ImageCache;
import com.garretro.portfolio.config.AppConfig;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.PhotoViewActivity;
import com.mingle.bean.PhotoBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RTFWebviewTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    /**
     * Each test starts its own server into this field; stopping it here still runs when an
     * assertion fails.
     */
    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void loadsTheArticleAndAnImageTapOpensTheGallery() throws Exception {
        server = TestServer.start(data.getRoot());
        File article = new File(data.getRoot(), "static/article.html");
        article.getParentFile().mkdirs();
        // The article is copied from the stub data into the served folder so the server returns it
        // under static/.
        Files.copy(new File("stubs/server/data/static/article.html").toPath(), article.toPath());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RTFWebview webview = new RTFWebview(activity);
        webview.setImages(new ArrayList<ImageCache>(Arrays.asList(
                new ImageCache(server + "/static/a.png"), new ImageCache(server + "/static/b.png"))));
        webview.loadUrl(server + "/static/article.html");
        assertEquals(server + "/static/article.html", shadowOf(webview).getLastLoadedUrl());

        // The article's script tells of a tap on its second image.
        boolean taken = shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview,
                "jockey://openImageGalley/3?" + android.net.Uri.encode("{\"index\":1}"));

        // True means the client handled the URL itself and did not let the web view navigate to
        // it.
        assertTrue(taken);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), gallery.getComponent().getClassName());
        // Index 1 in the URL's JSON payload selects the second image, so the gallery opens on
        // b.png.
        assertEquals(1, gallery.getIntExtra("extra_index", -1));
        ArrayList<PhotoBean> photos = (ArrayList<PhotoBean>) gallery.getSerializableExtra("extra_photos");
        assertEquals(server + "/static/b.png", photos.get(1).imgUrl);
    }

    @Test
    public void theSignedInBearerGoesToTheServerOnlyNotToAnOutsidePageLoadedAfter() throws Exception {
        server = TestServer.start(data.getRoot());
        RTFWebview webview = new RTFWebview(Robolectric.buildActivity(Activity.class).setup().get());
        // The token is a static field, so it is reset in finally to keep it from leaking into
        // other tests.
        AppConfig.accessToken = "t1";
        try {
            webview.loadUrl(server + "/static/article.html");
            assertEquals("Bearer t1", shadowOf(webview).getLastAdditionalHttpHeaders().get("Authorization"));
            webview.loadUrl("http://example.com/page.html");
            assertNull(shadowOf(webview).getLastAdditionalHttpHeaders().get("Authorization"));
        } finally {
            AppConfig.accessToken = null;
        }
    }
}
