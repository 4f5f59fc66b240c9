/*
 * Robolectric tests cover the holding page for a fund or a portfolio. Each test starts a stub
 * server, sets a signed-in user and launches the page with a FundQuoteBean that Gson builds from
 * JSON. The first test checks the portfolio holding's totals, the pending-sell line, the chart and
 * record tabs, and that choosing a fund from the sell picker starts SellFundActivity with the fund
 * symbol and portfolio id. The second does the same for a single fund, and checks the type and key
 * extras. The third serves no routes, so the holdings request fails, and it expects the loading
 * view to be gone.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundQuoteBean;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garretro.portfolio.ui.FundTradeDetailInfoActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FundInfoActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Counts views with id candleView in the whole subtree, the root included; it recurses through
     * ViewGroups.
     */
    private static int candles(View v) {
        int count = v.getId() == R.id.candleView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += candles(((ViewGroup) v).getChildAt(i));
        }
        return count;
    }

    @Test
    public void showsTheHoldingWithItsTabsAndSellsAFundOfThePortfolio() throws Exception {
        // The mine/1 route holds the whole portfolio holding: totals, two income points, one trade
        // record and one sellable fund.
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fund_portfolios/mine/1/", "{\"income_total\":825,"
                + "\"sell_unconfirm\":1,\"shares_unconfirm\":50,\"allow_sell\":true,\"fund_portfolio\":{\"id\":1},"
                + "\"income_list\":[{\"trade_date\":\"2026-12-11\",\"income_latest\":12.5},{\"trade_date\":\"2026-12-10\",\"income_latest\":-3.2}],"
                + "\"trade_record_list\":[{\"id\":\"9\",\"direction\":0,\"status\":1,\"amount\":\"500\",\"apply_date\":\"2026-12-01\"}],"
                + "\"funds_list\":[{\"shares_enable\":40,\"bank_card\":{\"id\":\"c1\"},\"fund\":{\"id\":7,\"symbol\":\"OF7\",\"abbr_name\":\"成长A\",\"allow_sell\":true}}]}");
        // An empty UserEntity is enough to count as signed in for these screens.
        UserSession.setCurrent(new UserEntity());
        // Gson fills the bean from JSON, including isFundPortfolio, which is expected to make the
        // page use the portfolio holding route.
        FundQuoteBean portfolio = new Gson().fromJson("{\"id\":1,\"name\":\"稳健组合\",\"isFundPortfolio\":true,\"allow_buy\":true}", FundQuoteBean.class);
        FundInfoActivity activity = TestServer.launch(FundInfoActivity.class, FundInfoActivity.newIntent(RuntimeEnvironment.getApplication(), portfolio));
        // fl_container may not exist until the holding has loaded, so its presence and its three
        // children are both waited on.
        TestServer.waitUntil(() -> activity.findViewById(R.id.fl_container) != null
                && ((ViewGroup) activity.findViewById(R.id.fl_container)).getChildCount() == 3);
        ViewGroup tabs = activity.findViewById(R.id.fl_container);

        // The decor view is searched so that views outside the content layout are found as well.
        View root = activity.getWindow().getDecorView();
        assertEquals("825.00", ((TextView) root.findViewById(R.id.tv_total_profit)).getText().toString());
        // sell_unconfirm 1 and shares_unconfirm 50 are expected to show as one pending sell of
        // 50.00 shares.
        assertEquals("1笔卖出待确认，共50.00份", ((TextView) root.findViewById(R.id.tv_sell_tobe_confirmed)).getText().toString());
        // Two of the three tabs are expected to contain a candleView.
        assertEquals(2, candles(tabs));
        // The trade record's amount "500" is expected to show as "500.00元" somewhere in the tabs.
        assertNotNull(find(tabs, "500.00元"));

        find(activity.findViewById(R.id.floating_action_view), "卖出").performClick();
        // The sell picker is a dialog that lists the sellable funds; the fund is chosen by its
        // displayed name.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成长A").performClick();
        Intent sell = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SellFundActivity.class.getName(), sell.getComponent().getClassName());
        // Both extras are joined into one string, so a single assertion checks the symbol "OF7"
        // and the portfolio id "1".
        assertEquals("OF7 1", sell.getStringExtra("extra_fund_symbol") + " " + sell.getStringExtra("extra_portfolio_id"));
    }

    @Test
    public void aSingleFundsRowInTheSharePickerSellsTheFund() throws Exception {
        // A single-fund holding route that is keyed by the fund id 7 rather than by a portfolio.
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fund/mine/7/", "{\"allow_sell\":true,\"fund\":{\"id\":7},"
                + "\"funds_list\":[{\"shares_enable\":40,\"bank_card\":{\"id\":\"c1\"},\"fund\":{\"id\":7,\"symbol\":\"OF7\",\"abbr_name\":\"成长A\",\"allow_sell\":true}}]}");
        UserSession.setCurrent(new UserEntity());
        FundQuoteBean fund = new Gson().fromJson("{\"id\":7,\"symbol\":\"OF7\",\"abbrName\":\"成长A\",\"allow_sell\":true}", FundQuoteBean.class);
        FundInfoActivity activity = TestServer.launch(FundInfoActivity.class, FundInfoActivity.newIntent(RuntimeEnvironment.getApplication(), fund));
        // The wait ends once the floating action view has a "卖出" label, which shows that the
        // holding has loaded.
        TestServer.waitUntil(() -> find(activity.findViewById(R.id.floating_action_view), "卖出") != null);

        find(activity.findViewById(R.id.floating_action_view), "卖出").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成长A").performClick();
        Intent sell = shadowOf(activity).getNextStartedActivityForResult().intent;
        // For a single fund the sell intent is expected to carry extra_type 1 and the fund id "7"
        // as extra_key, instead of a symbol and a portfolio id.
        assertEquals(1, sell.getIntExtra("extra_type", 0));
        assertEquals("7", sell.getStringExtra("extra_key"));
    }

    @Test
    public void aFailedHoldingsRequestTakesTheLoadingAway() throws Exception {
        // No routes are given, so the holdings request is expected to fail.
        server = TestServer.start(data.getRoot());
        UserSession.setCurrent(new UserEntity());
        FundQuoteBean portfolio = new Gson().fromJson("{\"id\":1,\"name\":\"稳健组合\",\"isFundPortfolio\":true}", FundQuoteBean.class);
        FundInfoActivity activity = TestServer.launch(FundInfoActivity.class, FundInfoActivity.newIntent(RuntimeEnvironment.getApplication(), portfolio));
        // The failure is taken as handled once a toast has been shown.
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(View.GONE, activity.findViewById(R.id.fl_model_loading).getVisibility());
    }
}
