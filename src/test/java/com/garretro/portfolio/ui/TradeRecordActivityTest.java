/*
 * Tests the trade record pager: fund records split across pages by direction, each row's type,
 * name, value and status texts, and which detail screen a click opens. page reads a page's
 * ListView from the fragment the pager adapter holds, and rows counts its data rows without
 * headers or footers; both give null or -1 until the page has a view, so waitUntil keeps polling
 * instead of failing.
 */
package com.garretro.portfolio.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.fragment.FundTradeRecordFragment;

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
public class TradeRecordActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Returns null while the page's fragment has no view yet.
     */
    private static ListView page(ViewPager pager, int index) {
        View view = ((FundTradeRecordFragment.TradeRecordPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return view == null ? null : (ListView) view.findViewById(android.R.id.list);
    }

    private static int rows(ListView list) {
        // -1 stands for a page without a list, which never equals an expected row count.
        return list == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void startServer() throws Exception {
        // Three records: a sell of 100 shares (id 3), a buy of 500 (id 2), both funds, and one
        // portfolio record (id 1).
        server = TestServer.start(data.getRoot(), "/api/v1/trades/", "{\"filters\":[\"direction\",\"is_portfolio\"],\"results\":["
                + "{\"id\":\"3\",\"direction\":1,\"status\":0,\"shares\":\"100\",\"is_portfolio\":false,\"apply_date\":\"2026-12-12\",\"fund\":{\"abbr_name\":\"成长A\"}},"
                + "{\"id\":\"2\",\"direction\":0,\"status\":1,\"amount\":\"500\",\"is_portfolio\":false,\"fund\":{\"abbr_name\":\"成长A\"}},"
                + "{\"id\":\"1\",\"direction\":1,\"status\":3,\"amount\":\"9\",\"is_portfolio\":true,\"portfolio\":{\"name\":\"稳健\"}}]}");
    }

    @Test
    public void pagesTheFundRecordsByDirection() throws Exception {
        startServer();
        // false asks for fund records, so the portfolio record is left out: two rows on the first
        // page and one each on the direction pages.
        TradeRecordActivity activity = TestServer.launch(TradeRecordActivity.class,
                TradeRecordActivity.newIntent(RuntimeEnvironment.getApplication(), false));
        ViewPager pager = activity.findViewById(R.id.vp_trade_record);
        TestServer.waitUntil(() -> rows(page(pager, 0)) == 2 && rows(page(pager, 1)) == 1 && rows(page(pager, 2)) == 1);

        // Showing page 2 lays its list out so its children can be read.
        pager.setCurrentItem(2);
        ListView sells = page(pager, 2);
        // The first data row sits right after the header views.
        View sold = sells.getChildAt(sells.getHeaderViewsCount());
        // The served shares "100" show as 100.00份 and status 0 with its confirming text.
        assertEquals("卖出 成长A 100.00份 卖出确认中", text(sold, R.id.tv_trade_type) + " " + text(sold, R.id.tv_fund_name)
                + " " + text(sold, R.id.tv_trade_value) + " " + text(sold, R.id.tv_trade_status));
        // The click position counts the headers, so it matches the child index used above.
        sells.performItemClick(sold, sells.getHeaderViewsCount(), 0);
        assertEquals(FundTradeDetailInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPortfolioRecordOpensThePortfolioTradeDetail() throws Exception {
        startServer();
        TradeRecordActivity activity = TestServer.launch(TradeRecordActivity.class,
                TradeRecordActivity.newIntent(RuntimeEnvironment.getApplication(), true));
        ViewPager pager = activity.findViewById(R.id.vp_trade_record);
        TestServer.waitUntil(() -> rows(page(pager, 0)) == 1);

        ListView all = page(pager, 0);
        // Clicking a portfolio row must open the portfolio trade detail, not the fund one.
        all.performItemClick(all.getChildAt(all.getHeaderViewsCount()), all.getHeaderViewsCount(), 0);
        assertEquals(CombinationTradeDetaiInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
