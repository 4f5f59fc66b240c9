/*
 * Tests the quotes screen for SH600000: the order book's buy and sell levels, the colour of prices
 * against the last close, the ticks on the second tab, recreation, and a RangeDetailView built
 * outside the screen. The server starts before every test, so each one reads the same reply; the
 * last test also replaces the ticks of the shown fragment and checks that the list redraws.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.StockQuotesBean;
import com.garretro.portfolio.bean.StockTradeDetailBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.fragment.StockLatestDetailFragment;
import com.garretro.portfolio.ui.widget.RangeDetailView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StockQuotesActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // The last close is 10.50, with two buy levels, one sell level and one tick at 10.56 with
        // direction 1.
        server = TestServer.start(data.getRoot(), "/api/v1/stocks/SH600000/quotes/",
                "{\"symbol\":\"SH600000\",\"lastclose\":10.50,"
                        + "\"buyprice\":{\"buyprice\":[\"10.55\",\"10.40\"],\"buyvol\":[\"1253\",\"862\"]},"
                        + "\"sellprice\":{\"sellprice\":[\"10.56\"],\"sellvol\":[\"932\"]},"
                        + "\"price_level\":[{\"time\":\"14:59:52\",\"price\":\"10.56\",\"vol\":\"128\",\"direction\":1}]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** Opens SH600000's quotes and waits until the order book shows its two buy levels. */
    private static StockQuotesActivity openQuotes() throws Exception {
        // extra_symbol carries the code whose quotes path is served.
        Intent intent = new Intent().putExtra("extra_symbol", "SH600000");
        StockQuotesActivity activity = Robolectric.buildActivity(StockQuotesActivity.class, intent).setup().get();
        final ListView buy = (ListView) activity.findViewById(R.id.list_five_range_buy);
        // Waits for both the adapter and two laid-out children, since the quotes load
        // asynchronously.
        TestServer.waitUntil(() -> buy.getAdapter() != null && buy.getChildCount() == 2);
        return activity;
    }

    @Test
    public void showsTheOrderBookLevelsAndTheTicksOnTheSecondTab() throws Exception {
        StockQuotesActivity activity = openQuotes();
        ListView buy = (ListView) activity.findViewById(R.id.list_five_range_buy);

        View level = buy.getChildAt(1);
        // The second child is labelled as the second buy level.
        assertEquals("买二", ((TextView) level.findViewById(R.id.tv_buytext)).getText().toString());
        TextView price = (TextView) level.findViewById(R.id.tv_detail_value);
        assertEquals("10.40", price.getText().toString());
        // 10.40 is below the last close of 10.50 and is expected in tag_green.
        assertEquals(activity.getResources().getColor(R.color.tag_green), price.getCurrentTextColor());
        ListView sell = (ListView) activity.findViewById(R.id.list_five_range_sell);
        // The one served sell level is counted through the adapter, which does not need the rows
        // laid out.
        assertEquals(1, sell.getAdapter().getCount());

        // tv_right switches to the tick tab, whose list loads asynchronously.
        activity.findViewById(R.id.tv_right).performClick();
        final ListView ticks = (ListView) activity.findViewById(R.id.lv_parent);
        TestServer.waitUntil(() -> ticks.getChildCount() == 1);
        TextView vol = (TextView) ticks.getChildAt(0).findViewById(R.id.tv_range_vol);
        assertEquals("128", vol.getText().toString());
        // The tick with direction 1 is also expected in tag_green.
        assertEquals(activity.getResources().getColor(R.color.tag_green), vol.getCurrentTextColor());
    }

    @Test
    public void aRecreatedScreenShowsTheQuotesOnItsRestoredPages() throws Exception {
        Intent intent = new Intent().putExtra("extra_symbol", "SH600000");
        ActivityController<StockQuotesActivity> controller = Robolectric.buildActivity(StockQuotesActivity.class, intent).setup();
        final ListView before = (ListView) controller.get().findViewById(R.id.list_five_range_buy);
        TestServer.waitUntil(() -> before.getAdapter() != null && before.getAdapter().getCount() == 2);

        // recreate builds a new activity, so the list is looked up again from controller.get() and
        // must reach two levels on its restored pages.
        controller.recreate();
        final ListView buy = (ListView) controller.get().findViewById(R.id.list_five_range_buy);
        TestServer.waitUntil(() -> buy.getAdapter() != null && buy.getAdapter().getCount() == 2);
    }

    @Test
    public void aViewMadeWithoutAManagerShowsTheQuotesGivenBeforeItsPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare FragmentActivity hosts the view, and setData runs before setContentView, so the
        // data exists before any page is made.
        RangeDetailView view = new RangeDetailView(activity);
        view.setData(new Gson().fromJson("{\"price_level\":[{\"time\":\"14:59:52\",\"price\":\"10.56\",\"vol\":\"128\"}]}",
                StockQuotesBean.class), activity.getSupportFragmentManager());
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        // The one tick given in price_level must reach the list's adapter.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_parent)).getAdapter().getCount());
    }

    @Test
    public void newTicksReachTheShownListWithTheirRefresh() throws Exception {
        StockQuotesActivity activity = openQuotes();
        activity.findViewById(R.id.tv_right).performClick();
        final ListView ticks = (ListView) activity.findViewById(R.id.lv_parent);
        TestServer.waitUntil(() -> ticks.getChildCount() == 1);

        // The first tick is reused to make a replacement list of two.
        StockTradeDetailBean tick = (StockTradeDetailBean) ticks.getAdapter().getItem(0);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StockLatestDetailFragment) {
                ((StockLatestDetailFragment) fragment).setTrades(new ArrayList<>(Arrays.asList(tick, tick)));
            }
        }
        // A touch puts the window in touch mode, which lays the list out before the posted refresh.
        ticks.onTouchModeChanged(true);
        // Idling runs the posted refresh, after which both ticks must be shown as children.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ticks.getChildCount());
    }
}
