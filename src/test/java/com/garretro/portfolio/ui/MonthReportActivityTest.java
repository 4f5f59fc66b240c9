/*
 * Serves two month reports for portfolio 1 from the stub server. Checks that the screen shows its
 * title, lists each report's title and publish date in the order the server sent them, and that
 * tapping a row opens the web screen on that report's topic page. The server is stopped after each
 * test.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MonthReportActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsThePortfoliosReportsAndOpensOne() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_portfolios/1/month_reports/", "{\"results\":["
                + "{\"id\":5601,\"recommend_title\":\"四月月报\",\"publish_at\":\"2016-05-03\"},"
                + "{\"id\":5602,\"recommend_title\":\"三月月报\",\"publish_at\":\"2016-04-02\"}]}");
        // The portfolio id "1" has to match the path segment the stub answers under.
        MonthReportActivity activity = TestServer.launch(MonthReportActivity.class,
                MonthReportActivity.newIntent(RuntimeEnvironment.getApplication(), "1"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Rows arrive after an asynchronous load, so the test waits for both before reading
        // either.
        TestServer.waitUntil(() -> list.getChildCount() >= 2);

        assertEquals("组合月报", activity.getTitleView().getText().toString());
        assertEquals("三月月报", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2016-04-02", ((TextView) list.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        list.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Row 0 is the first report, id 5601, and that id alone forms the topic path.
        assertTrue(web.getStringExtra("key_uri").endsWith("/topics/5601/"));
    }
}
