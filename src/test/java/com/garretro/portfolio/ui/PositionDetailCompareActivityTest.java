/*
 * Checks that the compare screen lists each position before and after a rebalance of portfolio 7
 * with its name, value and share, all to two decimals, under fixed headings. startRebalanceCompare
 * starts the screen from the application, so the test takes the started intent from the shadow
 * application and builds the activity from it; the server reply arrives asynchronously, so the
 * test waits for the rows.
 */
package com.garretro.portfolio.ui;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PositionDetailCompareActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void showsThePositionsBeforeAndAfterTheRebalance() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_portfolios/7/rebalance_compare/",
                "{\"before_positions\":[{\"fund\":{\"abbrName\":\"成长A\"},\"worth_value\":8000,\"percent\":100}],"
                        + "\"after_positions\":[{\"fund\":{\"abbrName\":\"成长A\"},\"worth_value\":5200.5,\"percent\":65.006},"
                        + "{\"fund\":{\"abbrName\":\"消费B\"},\"worth_value\":2799.5,\"percent\":34.994}]}");
        // Puts an empty UserEntity in the session before the screen opens.
        UserSession.setCurrent(new UserEntity());
        Application app = RuntimeEnvironment.getApplication();
        PositionDetailCompareActivity.startRebalanceCompare(app, "7", "101");
        PositionDetailCompareActivity activity = Robolectric.buildActivity(PositionDetailCompareActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup after = activity.findViewById(R.id.ll_after_adjust);
        // Three children are the heading row plus the two after-positions.
        TestServer.waitUntil(() -> after.getChildCount() == 3);

        assertEquals("调仓前持仓", text(activity.findViewById(R.id.tv_before_adjust)));
        assertEquals("调仓后持仓", text(activity.findViewById(R.id.tv_after_adjust)));
        // Index 1 skips the heading row at 0; 8000 shows as 8000.00元 and 100 as 100.00%.
        assertEquals("成长A 8000.00元 100.00%", row(activity.findViewById(R.id.ll_before_adjust), 1));
        assertEquals("基金简称 预估市值 预估占比", row(after, 0));
        // 5200.5 gains a trailing zero and the percent 65.006 is cut to two decimals as 65.01;
        // likewise 34.994 becomes 34.99.
        assertEquals("成长A 5200.50元 65.01%", row(after, 1));
        assertEquals("消费B 2799.50元 34.99%", row(after, 2));
    }

    /**
     * Joins the name, market value and percent texts of one child row with single spaces.
     */
    private static String row(ViewGroup list, int index) {
        ViewGroup row = (ViewGroup) list.getChildAt(index);
        return text(row.findViewById(R.id.tv_fund_name)) + " " + text(row.findViewById(R.id.tv_market_value)) + " "
                + text(row.findViewById(R.id.tv_percent));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
