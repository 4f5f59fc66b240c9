/*
 * Checks ManagerTrendFragment, which draws a manager's return line against the CSI 300 line. The
 * stub server serves manager 7's trend as three points, and the index compare reply with two index
 * points and an empty portfolio series. showTrend adds a fragment that newInstance builds for
 * manager 7 over a year, then waits for both lines. One test reads the line titles and summary
 * labels. The other detaches and reattaches the fragment to check that rebuilding the view does
 * not add lines again.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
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

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ManagerTrendFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // The trend's last percentage, 12.34, becomes the manager's value label. The hs300 series
        // ends at -3.2, which is shown to two decimals as "-3.20". The portfolio series is empty
        // and is not one of the two drawn lines.
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/7/trend/",
                "[{\"tradedate\":\"2026-01-02\",\"percentage\":0},{\"tradedate\":\"2026-06-30\",\"percentage\":4.5},"
                        + "{\"tradedate\":\"2026-12-11\",\"percentage\":12.34}]",
                "/api/v1/indexes/106000232/compare/",
                "{\"hs300\":{\"name\":\"沪深300\",\"data\":[{\"time\":\"2026-01-02\",\"value\":0},"
                        + "{\"time\":\"2026-12-11\",\"value\":-3.2}]},\"portfolio\":{\"name\":\"基金经理指数\",\"data\":[]}}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** Shows 赵敏's year trend in the activity and waits until both lines are in. */
    private static ManagerTrendFragment showTrend(FragmentActivity activity) throws Exception {
        final ManagerTrendFragment fragment = ManagerTrendFragment.newInstance("7", "赵敏", "year", null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Two lines with three points on the first mean both replies have been handled. Until then
        // the wait keeps polling.
        TestServer.waitUntil(() -> fragment.lines.size() == 2 && fragment.lines.get(0).getPointList().size() == 3);
        return fragment;
    }

    @Test
    public void drawsTheManagersLineAndTheCsi300Line() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerTrendFragment fragment = showTrend(activity);

        assertEquals("赵敏", fragment.lines.get(0).getTitle());
        assertEquals("沪深300", fragment.lines.get(1).getTitle());
        assertEquals(2, fragment.lines.get(1).getPointList().size());
        View root = fragment.getView();
        // The name label wraps the manager's name in Chinese quotation marks. Each value label
        // shows the last point of its series, to two decimals.
        assertEquals("“赵敏”", ((TextView) root.findViewById(R.id.tv_combination_name_label)).getText().toString());
        assertEquals("12.34", ((TextView) root.findViewById(R.id.tv_combination_name)).getText().toString());
        assertEquals("-3.20", ((TextView) root.findViewById(R.id.tv_hushen)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.machart).getVisibility());
    }

    @Test
    public void aRecreatedViewDrawsEachLineOnce() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerTrendFragment fragment = showTrend(activity);

        // Detach then attach destroys and rebuilds the fragment's view but keeps the same instance
        // and its lines list.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        final View root = fragment.getView();
        // Waits until the rebuilt labels are filled. The list must still hold two lines with three
        // points on the first, so data handled again after the rebuild is not added a second time.
        TestServer.waitUntil(() -> ((TextView) root.findViewById(R.id.tv_combination_name)).length() > 0
                && ((TextView) root.findViewById(R.id.tv_hushen)).length() > 0);
        assertEquals(2, fragment.lines.size());
        assertEquals(3, fragment.lines.get(0).getPointList().size());
    }
}
