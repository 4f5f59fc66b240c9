/*
 * Checks StockHolderFragment for two stocks served by a stub server. One has a holder-count
 * history and a top-holders list; the other gets empty replies for both. Each test hosts a
 * fragment that newInstance makes for the stock code and waits until the expected view exists. It
 * then reads the title, the unit label, the chart and empty-view visibility, and the holder rows.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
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
public class StockHolderFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // Both stocks' history and holders paths are registered once, so each test only chooses
        // its code. The chart unit is 万户 (ten thousand households), so tot_holder 198200
        // corresponds to 19.82, the figure in the served title.
        server = TestServer.start(data.getRoot(), "/api/v1/stocks/SH600000/holders/history/",
                "{\"title\":\"最新股东户数：19.82万户\",\"results\":[{\"enddate\":\"2026-06-30\",\"tot_holder\":201400,"
                        + "\"close_before\":10.31},{\"enddate\":\"2026-09-30\",\"tot_holder\":198200,\"close_before\":10.56}]}",
                "/api/v1/stocks/SH600000/holders/",
                "[{\"holder_name\":\"上海国际集团有限公司\",\"hold_amount\":6331,\"hold_percent\":\"21.57%\"}]",
                "/api/v1/stocks/SZ000002/holders/history/", "{\"title\":\"\",\"results\":[]}",
                "/api/v1/stocks/SZ000002/holders/", "[]");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void showsTheHolderCountChartAndTheHoldersList() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StockHolderFragment fragment = StockHolderFragment.newInstance("SH600000");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The wait ends once a holder-name view has been inflated, which means the holders reply
        // has become rows.
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.tv_holder_name) != null);

        View root = fragment.getView();
        assertEquals("最新股东户数：19.82万户", ((TextView) root.findViewById(R.id.tv_latest_holder)).getText().toString());
        assertEquals("股东户数（万户）", ((TextView) root.findViewById(R.id.tv_holder_unit)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(R.id.machart).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_empty).getVisibility());
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.ll_f10_rows);
        // ll_f10_rows has two children although only one holder was served, so it holds a view
        // besides the holder row. findViewById returns the first matching name and percent views.
        assertEquals(2, rows.getChildCount());
        assertEquals("上海国际集团有限公司", ((TextView) rows.findViewById(R.id.tv_holder_name)).getText().toString());
        assertEquals("21.57%", ((TextView) rows.findViewById(R.id.tv_holder_percent)).getText().toString());
    }

    @Test
    public void aStockWithoutHolderCountsShowsTheEmptyView() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final StockHolderFragment fragment = StockHolderFragment.newInstance("SZ000002");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // With an empty results array, the empty view is shown and the chart is hidden.
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.rl_empty) != null);

        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.rl_empty).getVisibility());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.machart).getVisibility());
    }
}
