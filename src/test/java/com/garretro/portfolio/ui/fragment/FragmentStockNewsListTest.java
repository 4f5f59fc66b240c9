/*
 * Tests FragmentStockNewsList for one symbol against a local server that returns eleven news
 * items. The list shows a first page followed by a "more" footer. Tapping a row turns its title to
 * the read colour and starts StockNewsActivity with that item's id. Tapping the footer loads more,
 * and the read state must carry over to the rebuilt rows.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.StockNewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentStockNewsListTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        StringBuilder news = new StringBuilder();
        // Builds items with ids n0 to n10 and titles ending in their index. The comma goes before
        // every item except the first, so the array stays valid JSON.
        for (int i = 0; i < 11; i++) {
            news.append(i == 0 ? "" : ",").append("{\"id\":\"n").append(i).append("\",\"title\":\"新闻").append(i)
                    .append("\",\"publish\":\"2026-11-20\",\"symbols\":[{\"abbrName\":\"浦发银行\"}]}");
        }
        server = TestServer.start(data.getRoot(), "/api/v1/stocks/SH600000/news/", "{\"results\":[" + news + "]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void showsAPageOfNewsAndKeepsATappedItemReadAfterLoadingMore() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentStockNewsList fragment = FragmentStockNewsList.newInstance("SH600000", "浦发银行");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ViewGroup rows = (ViewGroup) fragment.getView().findViewById(R.id.ll_content);
        // Nine news rows, then the "more" footer.
        TestServer.waitUntil(() -> rows.getChildCount() == 10);
        // Row 0 shows the stock name passed to newInstance as its label.
        assertEquals("浦发银行", ((TextView) rows.getChildAt(0).findViewById(R.id.adapter_market_title_num)).getText().toString());
        int black = activity.getResources().getColor(R.color.black);
        int read = activity.getResources().getColor(R.color.position_text_lgray);
        TextView title = (TextView) rows.getChildAt(1).findViewById(R.id.adapter_market_title);
        // Before any tap, titles use the unread colour.
        assertEquals(black, title.getCurrentTextColor());

        // The colour changes during the click itself, before any looper idling, and the tap also
        // starts the detail activity.
        rows.getChildAt(1).performClick();
        assertEquals(read, title.getCurrentTextColor());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(StockNewsActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is item n1, so its id is what travels under extra_id.
        assertEquals("n1", opened.getStringExtra("extra_id"));

        // Child 9 is the footer, given nine news rows before it.
        rows.getChildAt(9).performClick();
        // The row count growing from 10 to 11 shows the load-more response was bound.
        TestServer.waitUntil(() -> rows.getChildCount() == 11);
        assertEquals("新闻1", ((TextView) rows.getChildAt(1).findViewById(R.id.adapter_market_title)).getText().toString());
        // Row 1 is still n1 and keeps the read colour after the rows are rebuilt, while row 2 was
        // never tapped and stays black.
        assertEquals(read, ((TextView) rows.getChildAt(1).findViewById(R.id.adapter_market_title)).getCurrentTextColor());
        assertEquals(black, ((TextView) rows.getChildAt(2).findViewById(R.id.adapter_market_title)).getCurrentTextColor());
    }
}
