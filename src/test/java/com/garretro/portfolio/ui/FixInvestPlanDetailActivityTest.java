/*
 * A Robolectric test walks a fixed-investment plan through its detail page, a revision, and a
 * stop. A stub server serves the plan, the user's plan list, trade records, the trade password, a
 * fund quote and a first-date answer. The detail activity loads the plan and its records. The test
 * then starts the revise screen as BuyFundActivity from the intent the detail page fires, enters
 * 800 with the password, and waits until the detail activity's own investment amount becomes 800.
 * Last, it stops the plan through a dialog and a password, and expects both the stop and revise
 * buttons to leave the layout.
 */
package com.garretro.portfolio.ui;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FixInvestPlanDetailActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void showsThePlanWithItsRecordsRevisesItAndStopsItWithThePassword() throws Exception {
        String plan = "{\"id\":\"41\",\"fund\":{\"id\":\"7\",\"symbol\":\"F1\",\"abbr_name\":\"测试成长\"},\"amount\":500,\"period_unit\":0,"
                + "\"trade_date\":8,\"status\":0,\"first_date\":\"2026-09-08\",\"next_date\":\"2026-12-08\"}";
        // The trades route returns one record for plan 41 and one for plan 99; only the first is
        // expected to reach tradeRecords, which is why the wait below checks for size 1.
        server = TestServer.start(data.getRoot(), "/api/v1/funds/fixed_investment/41/", plan,
                "/api/v1/funds/fixed_investment/mine/", "{\"results\":[" + plan + "]}",
                "/api/v1/funds/fixed_investment/trades/", "{\"filters\":[\"fixed_investment_id\"],\"results\":["
                        + "{\"id\":\"1\",\"fixed_investment_id\":\"41\",\"amount\":\"500.00\",\"apply_date\":\"2026-11-08\",\"status\":1},"
                        + "{\"id\":\"2\",\"fixed_investment_id\":\"99\",\"amount\":\"800.00\",\"apply_date\":\"2026-11-09\",\"status\":1}]}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}",
                "/api/v1/funds/F1/quote/", "{\"id\":7,\"symbol\":\"F1\",\"abbrName\":\"测试成长\",\"amount_fixed_min\":200}",
                "/api/v1/funds/fixed_investment/first_date/", "{\"days_ahead\":1}");
        FixInvestPlanDetailActivity activity = TestServer.launch(FixInvestPlanDetailActivity.class,
                FixInvestPlanDetailActivity.createIntent(RuntimeEnvironment.application, "41"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The wait covers two separate loads: ll_stop_fix appears once the plan is bound, and
        // tradeRecords fills from the trades request.
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_stop_fix) != null && activity.tradeRecords.size() == 1);
        assertEquals("测试成长", ((TextView) activity.findViewById(R.id.tv_fund_name)).getText().toString());
        // Row 0 is built straight from the adapter with a null convertView, so it is checked even
        // if the ListView has not laid it out; the amount "500.00" is shown with the 元 suffix.
        TextView paid = (TextView) activity.getAdapter().getView(0, null, list).findViewById(R.id.tv_paid_value);
        assertEquals("500.00元", paid.getText().toString());

        activity.findViewById(R.id.ll_revise_fix).performClick();
        // Robolectric does not start the next activity by itself, so the captured intent is
        // launched by hand to get the revise screen.
        BuyFundActivity revise = TestServer.launch(BuyFundActivity.class, shadowOf(activity).getNextStartedActivity());
        // fundQuote comes from the /funds/F1/quote/ route; the amount field and buy button are
        // only used after it arrives.
        TestServer.waitUntil(() -> revise.fundQuote != null);
        ((EditText) revise.findViewById(R.id.et_value)).setText("800");
        revise.findViewById(R.id.btn_buy).performClick();
        // The stub's trade password is "123456", so this entry is accepted.
        TestServer.typeTradePassword(revise, "123456");
        // The revise screen and the detail activity are separate objects, so this wait shows that
        // the change from 500 to 800 reached the detail page's own investment object.
        TestServer.waitUntil(() -> activity.investment.amount == 800f);

        activity.findViewById(R.id.ll_stop_fix).performClick();
        // The stop first shows a custom dialog, whose positive button is looked up by id, before
        // the password is asked for.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        TestServer.typeTradePassword(activity, "123456");
        // A stopped plan is expected to lose both action buttons, so the test waits for
        // ll_stop_fix to become null and then checks ll_revise_fix.
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_stop_fix) == null);
        assertNull(activity.findViewById(R.id.ll_revise_fix));
    }
}
