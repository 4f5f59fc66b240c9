/*
 * Checks that the yield history screen shows the latest yield in the list header. It also checks
 * that the chart's yields are listed as bars, newest first, with only the newest one highlighted.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CashBaoYearYldHistoryActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void showsTheLatestYieldAndTheBarsNewestFirst() throws Exception {
        // Serves two chart points, and the later one must come first in the list.
        server = TestServer.start(data.getRoot(), "/api/v1/funds/cb1/chart/",
                "[{\"date\":\"2026-11-29\",\"year_yld\":2.7},{\"date\":\"2026-11-30\",\"year_yld\":2.8}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashBaoYearYldHistoryActivity.class)
                .putExtra("ids", "cb1").putExtra("latest_yld", 2.8);
        CashBaoYearYldHistoryActivity activity = Robolectric.buildActivity(CashBaoYearYldHistoryActivity.class, intent)
                .setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // fundChartBeans being set marks that the chart response has been handled.
        TestServer.waitUntil(() -> activity.fundChartBeans != null);

        // The header sits inside the list, so tv_yld is found through the list; latest_yld of 2.8
        // shows as 2.8000%.
        assertEquals("2.8000%", ((TextView) list.findViewById(R.id.tv_yld)).getText().toString());
        android.widget.ListAdapter bars = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(2, bars.getCount());
        // The first bar is the latest date, marked as a yield row and drawn bright; the older bar
        // is not bright.
        BenefitItem first = (BenefitItem) bars.getItem(0);
        assertEquals("2026-11-30", first.trade_date);
        assertTrue(first.isBrightColor && first.isYld);
        assertFalse(((BenefitItem) bars.getItem(1)).isBrightColor);
    }
}
