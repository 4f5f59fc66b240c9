/*
 * Tests the portfolio trade detail screen for a single rebalance trade. The screen loads
 * /api/v1/trades/77/ and fills in the header, a fee block, the status steps and the per-fund trade
 * rows. Tapping a fund row opens that fund's trade detail. The complete button finishes the screen
 * and opens the user's fund list.
 */
package com.garretro.portfolio.ui;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CombinationTradeDetaiInfoActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Reads text by id under any view; it is used with the window's decor view so lookups can
     * reach the whole screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRebalanceWithItsFeesStepsAndFundTrades() throws Exception {
        // Direction 10 with rebalance_type 1 is shown with the quick-rebalance label. The one fund
        // record is a sell of 300 shares with status 1.
        server = TestServer.start(data.getRoot(), "/api/v1/trades/77/", "{\"id\":\"77\",\"direction\":10,\"status\":8,"
                + "\"rebalance_type\":1,\"amount_real\":\"2000.5\",\"amount_confirm\":\"1990\",\"shares_confirm\":\"1500\","
                + "\"fare_buy\":\"3\",\"fare_sell\":\"7.5\",\"portfolio\":{\"id\":\"7\",\"name\":\"平衡组合\"},"
                + "\"bank_card\":{\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\"},"
                + "\"status_info\":[{\"title\":\"提交申请\",\"desc\":\"12-10\",\"status\":0},{\"title\":\"份额确认\",\"status\":2}],"
                + "\"trade_record_list\":[{\"id\":\"78\",\"direction\":1,\"status\":1,\"shares\":\"300\","
                + "\"apply_date\":\"2026-12-10 10:20:30\",\"fund\":{\"abbrName\":\"成长A\"}}]}");
        Application app = RuntimeEnvironment.getApplication();
        CombinationTradeDetaiInfoActivity activity = TestServer.launch(CombinationTradeDetaiInfoActivity.class,
                CombinationTradeDetaiInfoActivity.newIntent(app, "77", true));
        View root = activity.getWindow().getDecorView();
        // The portfolio name appearing marks that the detail response has been rendered.
        TestServer.waitUntil(() -> text(root, R.id.tv_fund_name).equals("平衡组合"));

        assertEquals("快速调仓", text(root, R.id.tv_trade_direction));
        // An amount_real of 2000.5 shows as 2000.50 with no digit grouping, while the confirmed
        // amount of 1990 below shows as 1,990.00.
        assertEquals("2000.50", text(root, R.id.tv_trade_number));
        assertEquals("建设银行(尾号1234)", text(root, R.id.tv_bankcard_name));
        ViewGroup fees = activity.findViewById(R.id.ll_detail_contaier);
        // The first fee row pairs the confirmed amount with the sell fee of 7.5. The second pairs
        // the confirmed 1500 shares with the buy fee of 3.
        assertEquals("确认金额 1,990.00元 卖出手续费 7.50元", feeRow(fees.getChildAt(0)));
        assertEquals("确认份额 1500.00份 买入手续费 3.00元", feeRow(fees.getChildAt(1)));
        ViewGroup steps = activity.findViewById(R.id.ll_container_status);
        // There is one step per status_info entry, and the second step shows its title.
        assertEquals(2, steps.getChildCount());
        assertEquals("份额确认", text(steps.getChildAt(1), R.id.tv_info_tip));
        View record = ((ViewGroup) activity.findViewById(R.id.ll_trade_item_container)).getChildAt(0);
        assertEquals("卖出 成长A 300.00份 交易成功", text(record, R.id.tv_trade_type) + " " + text(record, R.id.tv_fund_name)
                + " " + text(record, R.id.tv_trade_value) + " " + text(record, R.id.tv_trade_status));

        // Tapping the fund record opens the fund trade detail; the complete button then finishes
        // the screen and opens MyFundsActivity.
        record.performClick();
        assertEquals(FundTradeDetailInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_complete).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MyFundsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Joins a fee row's confirm title and value with its fee heading and cost, separated by
     * spaces.
     */
    private static String feeRow(View row) {
        return text(row, R.id.tv_title_confirm_percent) + " " + text(row, R.id.tv_confirm_percent) + " "
                + text(row, R.id.tv_trade_fare_head) + " " + text(row, R.id.tv_trade_cost);
    }
}
