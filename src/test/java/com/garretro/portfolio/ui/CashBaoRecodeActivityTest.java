/*
 * Checks that the wallet trade history lists the server's trades 20 at a time and loads the rest
 * through the load-more footer.
 */
package com.garretro.portfolio.ui;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashBaoRecodeActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsTheWalletTradesPageByPage() throws Exception {
        StringBuilder rows = new StringBuilder();
        // Trade i has amount i and a minute of 10 + i, so the first row's time ends in 10:11.
        for (int i = 1; i <= 25; i++) {
            rows.append(i > 1 ? "," : "").append("{\"id\":\"t").append(i).append("\",\"direction\":0,\"status\":1,"
                    + "\"amount\":\"").append(i).append("\",\"time\":\"2026-12-01 10:").append(10 + i).append("\"}");
        }
        server = TestServer.start(data.getRoot(), "/api/v1/cash_bao/trades/", "{\"results\":[" + rows + "]}");
        CashBaoRecodeActivity activity = Robolectric.buildActivity(CashBaoRecodeActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The wrapped adapter counts only trade rows, leaving out the header and footer views.
        ListAdapter records = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        TestServer.waitUntil(() -> records.getCount() == 20);
        // ListView children are only created by layout, so populateItems builds them before the
        // first row's time is read.
        shadowOf(list).populateItems();
        assertEquals("2026-12-01 10:11", ((TextView) list.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());

        // The load-more view lives inside the list, so it is found through the list; clicking it
        // loads the last 5 trades.
        list.findViewById(R.id.ll_load_more).performClick();
        TestServer.waitUntil(() -> records.getCount() == 25);
    }
}
