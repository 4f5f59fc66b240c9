/*
 * Tests the cash wallet profit screen, which lists either daily yields from the fund chart or the
 * user's incomes. The PROFIT_TYPE extra picks which one, and an action sheet under the title
 * switches between them. Each test starts the local server with the JSON for the paths its profit
 * type reads, then builds the activity and waits on the list's row count. Tests start the server
 * themselves because each serves different data, and it is stopped after every test.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.ActionSheetLayout;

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
public class CashBaoProfitActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Builds the screen for fund cb1 with latest yield 2.8, ten-thousand-unit income 0.75 and
     * total income 12.5. The tests below use profitType 0 to open on yields and 2 to open on
     * incomes.
     */
    private CashBaoProfitActivity start(int profitType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashBaoProfitActivity.class)
                .putExtra("ids", "cb1").putExtra("latest_yld", 2.8).putExtra("LATEST_TENTHOU", 0.75)
                .putExtra("INCOME_TOTAL", 12.5).putExtra("PROFIT_TYPE", profitType);
        return Robolectric.buildActivity(CashBaoProfitActivity.class, intent).setup().get();
    }

    /**
     * Unwraps the header adapter so that counts and items exclude header and footer rows such as
     * load-more.
     */
    private static ListAdapter rows(CashBaoProfitActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Sends a raw down/up pair at (5, 5), which reaches handlers that read touch events rather
     * than click listeners.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void showsTheYieldsAndSwitchesToTheIncomesFromTheSheet() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/funds/cb1/chart/",
                "[{\"date\":\"2026-11-29\",\"year_yld\":2.7,\"tenthou_unit_incm\":0.72},"
                        + "{\"date\":\"2026-11-30\",\"year_yld\":2.8,\"tenthou_unit_incm\":0.75}]",
                "/api/v1/incomes/1/", "{\"results\":[{\"trade_date\":\"2026-11-30\",\"income_latest\":1.52}]}");
        CashBaoProfitActivity activity = start(0);
        TestServer.waitUntil(() -> rows(activity).getCount() == 2);
        // The latest_yld of 2.8 is shown as a percentage with four decimals.
        assertEquals("2.8000%", ((TextView) activity.findViewById(R.id.tv_yld)).getText().toString());
        // Rows come newest first, and a yield row carries its yield in income_latest, so the first
        // row holds 2.8.
        BenefitItem latest = (BenefitItem) rows(activity).getItem(0);
        assertEquals("2026-11-30", latest.trade_date);
        assertEquals(2.8f, latest.income_latest, 1e-6);

        ActionSheetLayout sheet = (ActionSheetLayout) activity.findViewById(R.id.action_sheet_layout);
        // Touching the title opens the sheet; choosing total profit closes it and retitles the
        // screen.
        touch(activity.getTitleView());
        assertTrue(sheet.isShow() && activity.findViewById(R.id.action_sheet_container).isShown());
        activity.findViewById(R.id.ll_total_profit).performClick();
        assertFalse(sheet.isShow());
        assertEquals("累计收益", activity.getTitleView().getText().toString());
        // The income total view only exists after the switch, so the wait also checks that it is
        // not null. INCOME_TOTAL of 12.5 is then shown with two decimals.
        TestServer.waitUntil(() -> activity.findViewById(R.id.tv_income_total) != null && rows(activity).getCount() == 1);
        assertEquals("12.50", ((TextView) activity.findViewById(R.id.tv_income_total)).getText().toString());
        assertEquals(1.52f, ((BenefitItem) rows(activity).getItem(0)).income_latest, 1e-6);
    }

    @Test
    public void theIncomesComePageByPageAndEndWithTheEndNote() throws Exception {
        StringBuilder incomes = new StringBuilder();
        // Builds 25 incomes where row i has income i, so the last row, at index 24, holds 25.
        for (int i = 1; i <= 25; i++) {
            incomes.append(i > 1 ? "," : "").append("{\"trade_date\":\"2026-11-").append(i + 1).append("\",\"income_latest\":").append(i).append('}');
        }
        server = TestServer.start(data.getRoot(), "/api/v1/incomes/1/", "{\"results\":[" + incomes + "]}");
        CashBaoProfitActivity activity = start(2);
        // The first page shows 20 of the 25 rows and keeps the end note hidden.
        TestServer.waitUntil(() -> rows(activity).getCount() == 20);
        View tip = activity.findViewById(R.id.footer_tip);
        assertEquals(View.GONE, tip.getVisibility());

        // Load more brings in the remaining 5. After that, either the end note shows or a second
        // footer has been added.
        activity.findViewById(R.id.ll_load_more).performClick();
        TestServer.waitUntil(() -> rows(activity).getCount() == 25);
        assertEquals(25f, ((BenefitItem) rows(activity).getItem(24)).income_latest, 1e-6);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        assertTrue(tip.getVisibility() == View.VISIBLE || list.getFooterViewsCount() == 2);
    }

    @Test
    public void noIncomesShowTheEmptyText() throws Exception {
        // An empty result leaves the list empty and fills the empty view with its no-records text.
        server = TestServer.start(data.getRoot(), "/api/v1/incomes/1/", "{\"results\":[]}");
        CashBaoProfitActivity activity = start(2);
        TextView empty = (TextView) activity.findViewById(android.R.id.empty);
        TestServer.waitUntil(() -> empty.getText().length() > 0);
        assertEquals("暂无收益记录", empty.getText().toString());
    }
}
