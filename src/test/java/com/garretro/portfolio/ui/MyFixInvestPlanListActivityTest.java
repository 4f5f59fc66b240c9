/*
 * Checks the fixed investment plan list. A plan row shows the fund name with its symbol and a
 * status text. Tapping it opens the plan detail with the plan id. A refresh after an empty first
 * load replaces the empty view with the list. Between the two loads, the second test rewrites the
 * file it expects the stub server to answer that path from.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFixInvestPlanListActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsThePlansAndOpensOne() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fixed_investment/mine/", "{\"results\":[{\"id\":\"41\","
                + "\"fund\":{\"symbol\":\"F1\",\"abbr_name\":\"测试成长\"},\"amount\":500,\"total_amount\":1500,\"period_unit\":1,"
                + "\"trade_date\":3,\"status\":1}]}");
        MyFixInvestPlanListActivity activity = Robolectric.buildActivity(MyFixInvestPlanListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits for a bound row, not just any child, because the name view is looked up right
        // after.
        TestServer.waitUntil(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_fund_name) != null);

        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_fund_name);
        assertEquals("测试成长（F1）", name.getText().toString());
        // For this plan's status of 1, the test expects the terminated text in the next-debit
        // field instead of a date.
        assertEquals("已终止", ((TextView) list.getChildAt(0).findViewById(R.id.tv_next_debit_date)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixInvestPlanDetailActivity.class.getName(), next.getComponent().getClassName());
        // The plan id travels as the string "41" under EXTRA_ID_INVEST.
        assertEquals("41", next.getStringExtra("EXTRA_ID_INVEST"));
    }

    @Test
    public void aRefreshAfterAnEmptyListShowsThePlans() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fixed_investment/mine/", "{\"results\":[]}");
        MyFixInvestPlanListActivity activity = Robolectric.buildActivity(MyFixInvestPlanListActivity.class).setup().get();
        View empty = activity.findViewById(android.R.id.empty);
        // An empty results array must end with the empty view shown.
        TestServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // Replaces the response for the same path so the next request returns one plan. The file
        // name is the request path with its trailing slash turned into .json.
        Files.write(new File(data.getRoot(), "api/v1/funds/fixed_investment/mine.json").toPath(), ("{\"results\":[{\"id\":\"41\","
                + "\"fund\":{\"symbol\":\"F1\",\"abbr_name\":\"测试成长\"},\"amount\":500}]}").getBytes(StandardCharsets.UTF_8));
        activity.fetchData(); // as a pull to refresh does
        TestServer.waitUntil(() -> activity.investPlans.size() == 1);
        // Both visibilities are checked because a refresh has to undo the earlier empty state, not
        // only fill in the data.
        assertEquals(View.VISIBLE, activity.findViewById(android.R.id.list).getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
    }
}
