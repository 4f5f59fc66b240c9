/*
 * Opens CombinationDetailActivity for portfolio id 1 against a local server that answers the
 * positions path and the net-value history path. The screen combines a net-value header and a
 * trend chart inside fl_netvalue, a profile in fl_profile, and a holdings list. serve() splices
 * test-chosen JSON fields into the positions body, so each test varies risk, position visibility
 * and rebalance date. The tests cover the values and formatting shown, the history link, state
 * after recreate, the avatar before data arrives, and a private portfolio with a locked list.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.CombinationBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.CombinationDetailActivity;
import com.garretro.portfolio.ui.HistoryPositionDetailActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The portfolio page's fragments: net value header and curve, profile, and holdings. */
@RunWith(RobolectricTestRunner.class)
public class FragmentStockNetValueTrendTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private CombinationDetailActivity open(String portfolio) throws Exception {
        // Always passes a last-change field, so callers only vary the portfolio fields.
        return TestServer.launch(CombinationDetailActivity.class, serve(portfolio, "\"lastChangeDate\":\"2016-05-16\","));
    }

    /** Starts the stand-in on the portfolio's data and returns the intent that opens its page. */
    private Intent serve(String portfolio, String lastChange) throws Exception {
        // portfolio and lastChange are raw JSON fragments spliced in before the following field,
        // so each must end with a comma. An empty lastChange leaves lastChangeDate out of the body
        // altogether.
        server = TestServer.start(data.getRoot(), "/api/v1/fund_portfolios/1/positions/", "{\"portfolio\":{\"id\":\"1\","
                        + "\"name\":\"稳健增长组合\",\"createTime\":\"2015-09-01\",\"netvalue\":1.1523,\"followerCount\":256,"
                        + portfolio + "\"user\":{\"id\":2002,\"username\":\"老李\"}}," + lastChange
                        + "\"fund_percent\":20,\"positionList\":[{\"symbol\":\"000001\",\"symbol_name\":\"华夏成长\","
                        + "\"percent\":50},{\"symbol\":\"000002\",\"symbol_name\":\"万科A\",\"percent\":30}]}",
                "/api/v1/fund_portfolios/1/netvalues/history/", "[{\"tradedate\":\"2015-09-01\",\"percentage\":0},"
                        + "{\"tradedate\":\"2016-01-04\",\"percentage\":6.1},{\"tradedate\":\"2016-05-16\",\"percentage\":15.23}]");
        // The extra id "1" matches the id in both served paths.
        return new Intent(RuntimeEnvironment.getApplication(), CombinationDetailActivity.class).putExtra("combination_id", "1");
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if id is not a TextView, and NullPointerException if no view
        // has that id under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNetValueTheCurveTheProfileAndTheHoldings() throws Exception {
        CombinationDetailActivity activity = open("\"investmentRisk\":101,\"allowPositions\":true,");
        // Waits for all parts to load: a list with three adapter items, the chart fragment tagged
        // history inside the fl_netvalue fragment, and the profile's name view. The three items
        // are the two positionList entries plus one row, which is asserted below to show
        // fund_percent.
        TestServer.waitUntil(() -> activity.findViewById(R.id.lv_optional_layout) != null
                && ((ListView) activity.findViewById(R.id.lv_optional_layout)).getAdapter().getCount() == 3 && activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_netvalue).getChildFragmentManager().findFragmentByTag("history") != null
                && activity.findViewById(R.id.fl_profile).findViewById(R.id.tv_combination_name) != null);
        View root = activity.getWindow().getDecorView();
        ListView list = (ListView) activity.findViewById(R.id.lv_optional_layout);

        // The header shows the last history percentage, 15.23, as a percent string.
        assertEquals("15.23%", text(root, R.id.tv_income_netvalue));
        // The caption is the createTime value followed by fixed text.
        assertEquals("2015-09-01创建以来总收益", text(root, R.id.tv_income));
        assertEquals("256", text(root, R.id.tv_follow_num));
        assertEquals("中风险", text(root, R.id.tv_history_netvalue));
        ManagerTrendFragment trend = (ManagerTrendFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_netvalue).getChildFragmentManager().findFragmentByTag("history");
        // Three points, one per history entry served.
        assertEquals(3, trend.lines.get(0).getPointList().size());
        assertEquals("稳健增长组合", text(root.findViewById(R.id.fl_profile), R.id.tv_combination_name));
        assertEquals("万科A", text(list.getChildAt(1), R.id.tv_name));
        // Percents get two decimals, so 30 becomes 30.00%. The third row shows fund_percent 20 the
        // same way.
        assertEquals("30.00%", text(list.getChildAt(1), R.id.tv_percent));
        assertEquals("20.00%", text(list.getChildAt(2), R.id.tv_percent));
        assertEquals("老李", text(root, R.id.tv_combination_user));
        assertEquals("最近调仓：2016-05-16", text(root, R.id.tv_history));

        // Tapping the last-change text must start HistoryPositionDetailActivity, passing the
        // portfolio id under portfolio_id.
        root.findViewById(R.id.tv_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryPositionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("portfolio_id"));
    }

    @Test
    public void aPortfolioNeverRebalancedStillShowsItsOwnerAfterTheScreenIsRecreated() throws Exception {
        // No lastChangeDate and no investmentRisk, so the screen must cope with both being absent.
        ActivityController<CombinationDetailActivity> controller = Robolectric.buildActivity(CombinationDetailActivity.class,
                serve("\"allowPositions\":true,", "")).setup();
        TestServer.waitUntil(() -> controller.get().findViewById(R.id.tv_combination_user) != null
                && "老李".equals(text(controller.get().getWindow().getDecorView(), R.id.tv_combination_user)));

        // recreate destroys the activity and builds a new one, so root below is read from the new
        // instance.
        controller.recreate();
        View root = controller.get().getWindow().getDecorView();
        // The page reloads its header, whose detail reaches the holdings again.
        TestServer.waitUntil(() -> "256".equals(text(root, R.id.tv_follow_num)));
        // The owner name must come back even though no rebalance date was served.
        assertEquals("老李", text(root, R.id.tv_combination_user));
    }

    @Test
    public void theOwnersAvatarOpensNothingBeforeTheHoldingsLoad() throws Exception {
        // The server is started with no routes, so the holdings data has not been received when
        // the avatar is tapped.
        server = TestServer.start(data.getRoot());
        // A bean holding only id and name, parsed with Gson, is what newIntent receives.
        CombinationBean portfolio = new Gson().fromJson("{\"id\":\"1\",\"name\":\"稳健增长组合\"}", CombinationBean.class);
        CombinationDetailActivity activity = TestServer.launch(CombinationDetailActivity.class,
                CombinationDetailActivity.newIntent(RuntimeEnvironment.getApplication(), portfolio));
        activity.findViewById(R.id.iv_avatar).performClick();
        // null means the tap started no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void lowRiskPortfolioWithPrivatePositionsLocksTheListAndTheHistory() throws Exception {
        // investmentRisk 100 with allowPositions false. The risk label differs from the one shown
        // for 101 in the first test.
        CombinationDetailActivity activity = open("\"investmentRisk\":100,\"allowPositions\":false,");
        TestServer.waitUntil(() -> activity.findViewById(R.id.lv_optional_layout) != null
                && ((ListView) activity.findViewById(R.id.lv_optional_layout)).getAdapter().getCount() == 3);
        ListView list = (ListView) activity.findViewById(R.id.lv_optional_layout);
        View root = activity.getWindow().getDecorView();

        assertEquals("低风险", text(root, R.id.tv_history_netvalue));
        assertFalse(list.isEnabled());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_not_purchase).getVisibility());
        // With positions private, each row shows a placeholder instead of its percent, and the
        // list itself is disabled.
        assertEquals("--", text(list.getChildAt(0), R.id.tv_percent));
        assertEquals("调仓记录仅对关注者可见", text(root, R.id.tv_history));
    }
}
