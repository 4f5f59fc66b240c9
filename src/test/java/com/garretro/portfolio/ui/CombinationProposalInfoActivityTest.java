/*
 * Tests the portfolio trade proposal screen for both buying and selling against a local server.
 * The server serves the portfolio's buy and sell breakdowns and fees, the trade password and the
 * user's card, and it records posted trades. Each test calls a static start method with the
 * application context, takes the intent that was started and launches it through TestServer, then
 * reads the fund rows, totals and fee text. A buy needs the risk agreement box checked and the
 * right password, while a sell has no agreement box. A blank UserEntity is set as the current
 * session before each test.
 */
package com.garretro.portfolio.ui;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CombinationProposalInfoActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;
    private CombinationProposalInfoActivity activity;

    @Before
    public void startServer() throws Exception {
        // The buy info splits 3000 into 1800 and 1200 across two funds. The buy fee description
        // carries HTML bold tags, and the sell fee response sets show_free_service and
        // more_shares.
        server = TestServer.start(data.getRoot(),
                "/api/v1/fund_portfolios/7/buy_info/", "{\"portfolio\":{\"id\":\"7\",\"name\":\"平衡组合\"},\"amount\":\"3000\","
                        + "\"trade_record_list\":[{\"direction\":0,\"amount\":\"1800\",\"fund\":{\"abbrName\":\"成长A\"}},"
                        + "{\"direction\":0,\"amount\":\"1200\",\"fund\":{\"abbrName\":\"债券B\"}}]}",
                "/api/v1/fund_portfolios/7/buy_fee/", "{\"tradeFee\":{\"desc\":\"手续费<b>4.50</b>元\"}}",
                "/api/v1/fund_portfolios/7/sell_info/", "{\"portfolio\":{\"id\":\"7\",\"name\":\"平衡组合\"},\"shares\":\"500.5\","
                        + "\"trade_record_list\":[{\"direction\":1,\"shares\":\"500.5\",\"fund\":{\"abbrName\":\"成长A\"}}]}",
                "/api/v1/fund_portfolios/7/sell_fee/", "{\"more_shares\":true,\"show_free_service\":true,\"tradeFee\":{\"desc\":\"手续费0.75元\"}}",
                "/api/v1/accounts/invest_id/", "{\"investId\":\"2\"}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}",
                "/api/v1/bank_cards/", "[{\"id\":\"c1\",\"bank\":{\"id\":\"3\",\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\"}}]",
                "/api/v1/trades/", "{\"results\":[]}");
        UserSession.setCurrent(new UserEntity());
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Joins the direction, fund name and amount of the index-th child of trade_list, separated by
     * spaces.
     */
    private String row(int index) {
        View row = ((ViewGroup) activity.findViewById(R.id.trade_list)).getChildAt(index);
        return text(row.findViewById(R.id.tv_trade_direction)) + " " + text(row.findViewById(R.id.tv_abbr_name)) + " "
                + text(row.findViewById(R.id.tv_trade_amount));
    }

    @Test
    public void buysThePortfolioAfterTheRiskAgreementWithTheRightPasswordOnly() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The card passed in carries its bank name, which the recorded trade is checked for at the
        // end.
        Bank card = new Gson().fromJson("{\"id\":\"c1\",\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\",\"single_limit\":\"50000\",\"single_day_limit\":\"0\"}", Bank.class);
        CombinationProposalInfoActivity.startBuyActivity(app, "7", "c1", "3000", card, 1.5, 0.4);
        // startBuyActivity starts from the application, so the intent is taken from the
        // application's shadow and launched from there.
        activity = TestServer.launch(CombinationProposalInfoActivity.class, shadowOf(app).getNextStartedActivity());
        // Waits until the agreement box and the trade list exist and the fee text has arrived.
        TestServer.waitUntil(() -> activity.agreeInvestBox != null && activity.findViewById(R.id.trade_list) != null
                && text(activity.findViewById(R.id.tv_trade_info_fee)).length() > 0);

        assertEquals("平衡组合", text(activity.findViewById(R.id.tv_combination_name)));
        assertEquals("买入 成长A 1800.00元", row(0));
        assertEquals("买入 债券B 1200.00元", row(1));
        assertEquals("合计买入：3000.00元", text(activity.findViewById(R.id.tv_total)));
        // The bold tags in the fee description are rendered, so the text holds only the plain
        // characters.
        assertEquals("手续费4.50元", text(activity.findViewById(R.id.tv_trade_info_fee)));
        // The confirm button stays disabled until the risk agreement box is checked.
        assertFalse(activity.exchangeButton.isEnabled());
        activity.agreeInvestBox.performClick();
        assertTrue(activity.exchangeButton.isEnabled());

        activity.exchangeButton.performClick();
        // A wrong password shows the error in the dialog and keeps the screen open; the right one
        // finishes it and opens the combined trade detail.
        TestServer.typeTradePassword(activity, "111111");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG);
        TextView wrong = (TextView) dialog.getDialog().findViewById(R.id.tv_trade_pwd_wrong);
        TestServer.waitUntil(() -> "交易密码错误".equals(wrong.getText().toString()));
        assertFalse(activity.isFinishing());

        TestServer.typeTradePassword(activity, "123456");
        TestServer.waitUntil(() -> activity.isFinishing());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CombinationTradeDetaiInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Reading the trade list back confirms that the posted trade has amount 3000.00, is marked
        // as a portfolio trade and carries the card's bank name.
        try (InputStream in = new URL(server + "/api/v1/trades/").openStream()) {
            String trades = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(trades, trades.contains("\"amount\":\"3000.00\"") && trades.contains("\"is_portfolio\":true")
                    && trades.contains("\"name\":\"建设银行\""));
        }
    }

    @Test
    public void sellShowsSharesAndTheFreeServiceHintAndNeedsNoAgreement() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CombinationProposalInfoActivity.startSellActivity(app, "7", "c1", "500.5", null, 0.5, false);
        activity = TestServer.launch(CombinationProposalInfoActivity.class, shadowOf(app).getNextStartedActivity());
        // Without an agreement step, the confirm button enables once the proposal has loaded.
        TestServer.waitUntil(() -> activity.exchangeButton.isEnabled());

        assertEquals("确认卖出", text(activity.exchangeButton));
        // Shares are shown with two decimals, so 500.5 becomes 500.50.
        assertEquals("卖出 成长A 500.50份", row(0));
        assertEquals("合计卖出：500.50份", text(activity.findViewById(R.id.tv_total)));
        assertEquals("卖出组合「平衡组合」将卖出以下基金", text(activity.findViewById(R.id.tv_proposal_hint)));
        // The hint appears once the sell fee response, which sets show_free_service, has been
        // handled.
        TestServer.waitUntil(() -> activity.findViewById(R.id.tv_trade_info_hint).getVisibility() == View.VISIBLE);
        // No agreement box is created for a sell.
        assertEquals(null, activity.agreeInvestBox);
    }
}
