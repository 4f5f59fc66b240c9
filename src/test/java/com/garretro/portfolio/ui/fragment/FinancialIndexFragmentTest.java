/*
 * Drives FinancialIndexFragment for one symbol inside a plain FragmentActivity, against a local
 * server that answers the holders path. The fragment first shows a WebView pointed at the server's
 * index page. Tapping tv_right switches to a data tab that fetches and lists holders, and tapping
 * tv_left switches back. A second test recreates the activity after switching tabs. It checks that
 * the restored screen holds one child per tab and opens on the web page again.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinancialIndexFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // TestServer.start takes path-and-body pairs and returns the base address. Only the
        // holders path is answered; the index page is checked by URL alone.
        server = TestServer.start(data.getRoot(), "/api/v1/stocks/SH600000/holders/",
                "[{\"holder_name\":\"上海国际集团有限公司\",\"hold_amount\":6331,\"hold_percent\":\"21.57%\"}]");
    }

    @After
    public void stopServer() {
        // Stopped after each test so the next test's server starts without this one's routes.
        StubServer.stop(server);
    }

    @Test
    public void showsTheIndexPageThenTheDataTabAndBackWithoutReloading() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FinancialIndexFragment fragment = FinancialIndexFragment.newInstance("SH600000", TabF10Fragment.TabType.STOCK_HODLER);
        // commitNow attaches the fragment synchronously, so getView() is non-null for the wait
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.webview) != null);
        final WebView web = (WebView) fragment.getView().findViewById(R.id.webview);
        // Building the expected URL from the returned base address keeps the check independent of
        // the port the server chose.
        assertEquals(server + "/stock/SH600000/financial_index/", shadowOf(web).getLastLoadedUrl());

        // The tab switch starts the holders request; the wait polls until the first holder row is
        // inflated.
        fragment.getView().findViewById(R.id.tv_right).performClick();
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.tv_holder_name) != null);
        // hold_percent is shown exactly as served, with no reformatting.
        assertEquals("21.57%", ((TextView) fragment.getView().findViewById(R.id.tv_holder_percent)).getText().toString());
        assertFalse(web.isShown());

        // Switching back queues work on the main looper, which idle runs before the visibility
        // checks.
        fragment.getView().findViewById(R.id.tv_left).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // web is the instance captured before the switch, so this passes only if the original
        // WebView was kept and re-shown rather than replaced.
        assertTrue(web.isShown());
        assertFalse(fragment.getView().findViewById(R.id.tv_holder_name).isShown());
    }

    @Test
    public void aRecreatedScreenShowsTheIndexPageAloneWithOneChildPerTab() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FinancialIndexFragment fragment = FinancialIndexFragment.newInstance("SH600000", TabF10Fragment.TabType.STOCK_HODLER);
        // The tag lets the test find the fragment again after recreate, which replaces the
        // instance.
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "index").commitNow();
        fragment.getView().findViewById(R.id.tv_right).performClick();
        // The data tab is open before recreate, so the assertions below show the restored screen
        // falls back to the web page.
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.tv_holder_name) != null);

        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup container = (ViewGroup) controller.get().getSupportFragmentManager().findFragmentByTag("index")
                .getView().findViewById(R.id.fl_container);
        // Two children, one per tab. A third child would mean a tab's view was added again when
        // state was restored.
        assertEquals(2, container.getChildCount());
        assertTrue(container.findViewById(R.id.webview).isShown());
    }
}
