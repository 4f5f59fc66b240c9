/*
 * A Robolectric test checks that the position history lists a date row and then one row for each
 * position change under it. A stub server serves one date with a fund change and a stock change.
 * The rows are read from the laid-out ListView children, and the test expects percent ranges and
 * reference prices whose label and decimal count depend on the symbol type.
 */
package com.garretro.portfolio.ui;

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

/** The position history's rows: a date row, then each change with its fund or stock price. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPositionDetailActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Uses getChildAt, so only rows the ListView has laid out can be read; row indexes start at
     * the top of the visible list.
     */
    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEachChangeUnderItsDate() throws Exception {
        // One date with two positions: a fund, symbol_type "3", priced 1.2345, and a stock,
        // symbol_type "1", priced 18.5.
        server = TestServer.start(data.getRoot(), "/api/v1/fund_portfolios/1/history/", "{\"results\":[{\"date\":"
                + "\"2016-05-16\",\"positions\":[{\"symbol_name\":\"华夏成长\",\"symbol_code\":\"000001\",\"symbol_type\":\"3\","
                + "\"from_percent\":30,\"to_percent\":40,\"price\":1.2345},{\"symbol_name\":\"万科A\",\"symbol_code\":\"000002\","
                + "\"symbol_type\":\"1\",\"from_percent\":25,\"to_percent\":15,\"price\":18.5}]}]}");
        HistoryPositionDetailActivity activity = TestServer.launch(HistoryPositionDetailActivity.class,
                HistoryPositionDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "1"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // At least three rows are needed: the date row and one row for each of the two changes.
        TestServer.waitUntil(() -> list.getChildCount() >= 3);

        assertEquals("2016-05-16", text(list, 0, R.id.tv_date));
        assertEquals("000001", text(list, 1, R.id.tv_symbol));
        // from_percent 30 and to_percent 40 are shown with two decimals and joined by an arrow.
        assertEquals("30.00% → 40.00%", text(list, 1, R.id.tv_change));
        // The fund row labels its price "参考净值" and keeps four decimals, so 1.2345 stays 1.2345.
        assertEquals("参考净值：1.2345", text(list, 1, R.id.tv_refrence_price));
        // The stock row labels its price "参考成交价" and uses two decimals, so 18.5 becomes 18.50.
        assertEquals("参考成交价：18.50", text(list, 2, R.id.tv_refrence_price));
    }
}
