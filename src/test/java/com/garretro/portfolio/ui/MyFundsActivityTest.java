/*
 * Checks the held funds screen with one fund that has a pending sell. The row shows the name, the
 * total profit rounded to two decimals, a hidden pending-buy block, and a pending-sell line with
 * its count and shares. The title bar's right button opens trade records, and tapping the row
 * opens the fund's info screen.
 */
package com.garretro.portfolio.ui;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFundsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsTheHeldFundsWithPendingSellsAndOpensRecordsAndTheHolding() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fund/mine/", "{\"results\":[{\"fund\":{\"id\":7,\"abbrName\":\"成长A\"},"
                + "\"income_latest\":1.5,\"trade_date\":\"2026-12-11\",\"worth_value\":300,\"income_total\":12.345,"
                + "\"sell_unconfirm\":1,\"shares_unconfirm\":100}]}");
        MyFundsActivity activity = TestServer.launch(MyFundsActivity.class, MyFundsActivity.createIntent(RuntimeEnvironment.getApplication(), false));
        ListView list = activity.findViewById(android.R.id.list);
        // The adapter is set and filled asynchronously. A data row exists only once the count
        // exceeds the header and footer views together.
        TestServer.waitUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Builds the first data row directly from the adapter, at the first position after the
        // headers.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        assertEquals("成长A", ((TextView) row.findViewById(R.id.tv_fund_name)).getText().toString());
        // 12.345 is expected as 12.35, rounded to two decimals.
        assertEquals("12.35", ((TextView) row.findViewById(R.id.tv_total_profit)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.ll_buy_tobe_confirmed).getVisibility());
        // sell_unconfirm 1 supplies the count and shares_unconfirm 100 supplies the shares, shown
        // with two decimals as 100.00.
        assertEquals("1笔卖出待确认，共100.00份", ((TextView) row.findViewById(R.id.tv_sell_tobe_confirmed)).getText().toString());

        activity.getRightButton().performClick();
        assertEquals(TradeRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click position includes the header offset, so it matches the position the list's
        // listener receives.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        assertEquals(FundInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
