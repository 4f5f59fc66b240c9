/*
 * Feeds the assets screen two positions, one cash entry and two bank cards from two stubbed
 * endpoints, then checks the totals and counts it derives. Rows are built straight from the
 * adapter past the header views, so the checks do not depend on which rows the list has laid out.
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyAssestsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private static String text(ListView list, int row, int id) {
        // Asks the adapter for a fresh view at the row plus the header count, so row 0 is always
        // the first data row whatever headers exist.
        return ((TextView) list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void sumsThePositionsCashAndCards() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/assets/", "{\"positions\":[{\"value\":100,\"day_diff\":1},"
                        + "{\"value\":50,\"day_diff\":2}],\"cash\":[{\"value\":20,\"day_diff\":0}]}",
                "/api/v1/bank_cards/", "[{\"id\":\"c1\"},{\"id\":\"c2\"}]");
        MyAssestsActivity activity = Robolectric.buildActivity(MyAssestsActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_assests);
        // Waits on both responses. The card row needs the bank card list, and 170.00 is 100 + 50 +
        // 20, which needs both the positions and the cash.
        TestServer.waitUntil(() -> text(list, 4, R.id.tv_info_tip).equals("2张") && text(list, 2, R.id.tv_assests).equals("170.00"));

        // Each position's own value times its change: 100 * 1% + 50 * 2%.
        assertEquals("2.00", text(list, 1, R.id.tv_assests));
        assertEquals("3只", text(list, 0, R.id.tv_info_tip));
        assertEquals("2只", text(list, 1, R.id.tv_info_tip));
    }
}
