/*
 * Launches the income screen with a total of 444 and index 0. Checks that the two stubbed income
 * records, one gain and one loss, each become a candle row, and that the header shows the
 * passed-in total with two decimals.
 */
package com.garretro.portfolio.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.HorizontalCandleView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MyIncomeActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Counts the children whose candleView is a HorizontalCandleView. A row where that id is
     * missing adds nothing, because instanceof is false for null.
     */
    private static int candles(ListView list) {
        int count = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            count += list.getChildAt(i).findViewById(R.id.candleView) instanceof HorizontalCandleView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void listsTheIncomeRecordsAsCandles() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/incomes/0/", "{\"results\":[{\"trade_date\":\"2026-12-11\","
                + "\"income_latest\":12.5},{\"trade_date\":\"2026-12-10\",\"income_latest\":-3.2}]}");
        // The last argument 0 matches the path segment of the stub, /api/v1/incomes/0/. 444 is the
        // total later shown as 444.00.
        MyIncomeActivity activity = TestServer.launch(MyIncomeActivity.class, MyIncomeActivity.newIntent(RuntimeEnvironment.getApplication(), 444, 0));
        ListView list = activity.findViewById(android.R.id.list);
        TestServer.waitUntil(() -> candles(list) == 2);
        assertEquals("444.00", ((TextView) activity.findViewById(R.id.tv_income_total)).getText().toString());
    }
}
