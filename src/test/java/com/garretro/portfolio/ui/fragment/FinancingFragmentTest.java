/*
 * Tests FinancingFragment, which shows a stock's margin-trading data: a difference chart in a
 * child FinancingDiffFragment, a latest-difference label and a two-column table of daily rows. The
 * local server answers two symbols. One has a dif series and a history list; the other only
 * reports is_margin false. Each test builds a fresh activity through show() and waits for the
 * table container before asserting.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.TrendChart;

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
public class FinancingFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @Before
    public void startServer() throws Exception {
        // The first symbol gets two dif points and two history rows. The second gets a body with
        // no dif or history arrays at all.
        server = TestServer.start(data.getRoot(), "/api/v1/stocks/SH600000/financing/",
                "{\"dif\":[{\"tradedate\":\"2026-11-05\",\"buy_sell_dif\":140300000,\"close\":10.41},"
                        + "{\"tradedate\":\"2026-11-06\",\"buy_sell_dif\":146800000,\"close\":10.56}],"
                        + "\"history\":[{\"tradedate\":\"2026-11-06\",\"buy_balance\":4521},"
                        + "{\"tradedate\":\"2026-11-05\",\"buy_balance\":4507}]}",
                "/api/v1/stocks/SZ000002/financing/", "{\"symbol\":\"SZ000002\",\"is_margin\":false}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /** Shows the stock's margin page and waits until its table is drawn. */
    private static FinancingFragment show(String symbol) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Every call builds its own activity, so tests never share a fragment or its child
        // fragments.
        final FinancingFragment fragment = FinancingFragment.newInstance(symbol);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls until the table container is inflated; until then getView() holds only the loading
        // state.
        TestServer.waitUntil(() -> fragment.getView().findViewById(R.id.ll_exchange_date) != null);
        return fragment;
    }

    @Test
    public void showsTheDifferenceChartAndOneTableRowPerDay() throws Exception {
        FinancingFragment fragment = show("SH600000");

        View root = fragment.getView();
        // The loading view is hidden once the response is bound.
        assertEquals(View.GONE, root.findViewById(R.id.ll_loading).getVisibility());
        TrendChart chart = (TrendChart) root.findViewById(R.id.machart);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // The label comes from the last dif entry: 146800000 divided by 100000000 is 1.468, which
        // is shown rounded to two decimals as 1.47 with the unit after it.
        assertEquals("11-06 融资融券差额：1.47亿",
                ((TextView) root.findViewById(R.id.tv_latest_diff)).getText().toString());
        ViewGroup dates = (ViewGroup) root.findViewById(R.id.ll_exchange_date);
        ViewGroup rows = (ViewGroup) root.findViewById(R.id.ll_financing_history);
        // The header row, then one row per day.
        assertEquals(3, dates.getChildCount());
        assertEquals(3, rows.getChildCount());
        assertEquals("交易日期", ((TextView) dates.getChildAt(0).findViewById(R.id.tv_tradedate)).getText().toString());
        // Child 1 holds the first history entry as served, so rows keep the response order rather
        // than being re-sorted.
        assertEquals("2026-11-06", ((TextView) dates.getChildAt(1).findViewById(R.id.tv_tradedate)).getText().toString());
        // buy_balance 4521 is formatted with two decimals as 4521.00.
        assertEquals("4521.00", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_buy_balance)).getText().toString());
    }

    @Test
    public void aRecreatedChartDrawsItsTwoLinesOnce() throws Exception {
        FinancingFragment fragment = show("SH600000");

        // The chart is a child fragment hosted in fl_chart.
        FinancingDiffFragment chart = (FinancingDiffFragment) fragment.getChildFragmentManager().findFragmentById(R.id.fl_chart);
        // Detaching and reattaching destroys and rebuilds the chart's view with the same fragment
        // instance. Two series afterwards shows the lines were not appended a second time, which
        // would give four.
        fragment.getChildFragmentManager().beginTransaction().detach(chart).commitNow();
        fragment.getChildFragmentManager().beginTransaction().attach(chart).commitNow();
        assertEquals(2, chart.chartSeries.size());
    }

    @Test
    public void aStockWithoutMarginDataShowsOnlyTheTableHeader() throws Exception {
        FinancingFragment fragment = show("SZ000002");

        // With no history rows, only the header child stays in the date column.
        assertEquals(1, ((ViewGroup) fragment.getView().findViewById(R.id.ll_exchange_date)).getChildCount());
        // With no dif data the latest-difference label stays empty.
        assertEquals("", ((TextView) fragment.getView().findViewById(R.id.tv_latest_diff)).getText().toString());
    }
}
