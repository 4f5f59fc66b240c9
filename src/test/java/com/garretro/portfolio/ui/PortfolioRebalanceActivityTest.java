/*
 * Tests the rebalance screen for portfolio 7 against a local HTTP server that TestServer.start
 * fills with one JSON reply per path under the temporary folder. The first test walks the whole
 * flow: load the proposal, switch to the second rebalance type, fail once with a wrong trade
 * password, then succeed and read back the recorded trade. The second test overwrites the proposal
 * on disk and reloads it, so rows left from the first load must go. Each test keeps its server URL
 * in the server field so stopServer can shut it down afterwards.
 */
package com.garretro.portfolio.ui;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PortfolioRebalanceActivityTest {
    /**
     * Root folder for the server's JSON files; JUnit gives each test a fresh one and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Base URL returned by TestServer.start, used to build request URLs and handed to
     * StubServer.stop after each test.
     */
    private String server;
    private PortfolioRebalanceActivity activity;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Reads the text of the view with this id on the current activity; the cast fails if that view
     * is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rebalancesTheChosenWayWithTheRightPasswordOnly() throws Exception {
        // Serves the proposal, the password check, the bank cards and a trades list that starts
        // empty, so any trade the final read finds came from this test.
        server = TestServer.start(data.getRoot(),
                "/api/v1/fund_portfolios/7/rebalance/", "{\"portfolio\":{\"id\":\"7\",\"name\":\"平衡组合\"},\"fare\":\"12.5\","
                        + "\"reason\":\"降低成长A\",\"type_list\":[{\"rebalance_type\":0,\"title\":\"普通调仓\",\"trade_type\":\"先卖后买\","
                        + "\"trade_note\":\"约T+3完成\"},{\"rebalance_type\":1,\"title\":\"快速调仓\",\"trade_type\":\"现金宝垫付\","
                        + "\"trade_note\":\"约T+1完成\"}],\"detail_list\":[{\"direction\":1,\"shares\":\"900\",\"fund\":{\"abbrName\":\"成长A\"}},"
                        + "{\"direction\":0,\"amount\":\"1000\",\"fund\":{\"abbrName\":\"消费B\"}}]}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}",
                "/api/v1/bank_cards/", "[{\"id\":\"c1\",\"bank\":{\"id\":\"c1\",\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\"}}]",
                "/api/v1/trades/", "{\"results\":[]}");
        // The cards reach the screen through the intent as parsed Bank beans, separately from the
        // bank_cards path served above.
        ArrayList<Bank> cards = new Gson().fromJson("[{\"id\":\"c1\",\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\",\"single_limit\":\"50000\",\"single_day_limit\":\"0\",\"bank_status\":1}]",
                new TypeToken<ArrayList<Bank>>() {
                }.getType());
        Application app = RuntimeEnvironment.getApplication();
        // The id "7" must match the portfolio id in the served rebalance path, or the screen asks
        // for a path the server does not have.
        activity = TestServer.launch(PortfolioRebalanceActivity.class, PortfolioRebalanceActivity.createIntent(app, "7", "平衡组合", cards));
        ViewGroup types = activity.findViewById(R.id.ll_rebalance_type_container);
        // The proposal loads asynchronously, so this waits until both entries of type_list have
        // been inflated.
        TestServer.waitUntil(() -> types.getChildCount() == 2);

        assertEquals("平衡组合", text(R.id.tv_fund_name));
        assertEquals("降低成长A", text(R.id.tv_reason_balance));
        // The first type is selected by default: its trade_note comes first, then on a new line
        // the fare "12.5" shown with two decimals as 12.50.
        assertEquals("约T+3完成\n预估手续费：12.50元", text(R.id.tv_balance_desc));
        // The first detail row is the direction 1 entry; its shares "900" are shown as 900.00.
        View sell = ((ViewGroup) activity.findViewById(R.id.ll_trade_detail_container)).getChildAt(0);
        assertEquals("卖出 900.00份", ((TextView) sell.findViewById(R.id.tv_trade_direction)).getText() + " "
                + ((TextView) sell.findViewById(R.id.tv_trade_amount)).getText());
        // Picking the second type swaps in its own trade_note while the fare stays 12.50, and
        // marks that row's state icon as selected.
        types.getChildAt(1).findViewById(R.id.ll_parent_balance).performClick();
        assertEquals("约T+1完成\n预估手续费：12.50元", text(R.id.tv_balance_desc));
        assertTrue(((ViewGroup) activity.findViewById(R.id.ll_rebalance_type_container)).getChildAt(1)
                .findViewById(R.id.iv_state_select_general).isSelected());

        ((ViewGroup) activity.findViewById(R.id.floating_action_view)).getChildAt(0).performClick();
        // The click on the floating action view opens the trade-password dialog; 111111 differs
        // from the served 123456 and must be refused.
        TestServer.typeTradePassword(activity, "111111");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG);
        // On this screen the refusal shows as text inside the dialog's own view, so the dialog is
        // looked up by its TAG to read it.
        TextView wrong = (TextView) dialog.getDialog().findViewById(R.id.tv_trade_pwd_wrong);
        TestServer.waitUntil(() -> "交易密码错误".equals(wrong.getText().toString()));
        assertFalse(activity.isFinishing());

        TestServer.typeTradePassword(activity, "123456");
        // The right password finishes the screen and starts the portfolio trade detail screen.
        TestServer.waitUntil(() -> activity.isFinishing());
        assertEquals(CombinationTradeDetaiInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The recorded trade must carry direction 10, the chosen rebalance_type 1 and the shares
        // formatted as "900.00".
        try (InputStream in = new URL(server + "/api/v1/trades/").openStream()) {
            // The \A delimiter makes the Scanner return the whole response as one token.
            String trades = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(trades, trades.contains("\"direction\":10") && trades.contains("\"rebalance_type\":1")
                    && trades.contains("\"shares\":\"900.00\""));
        }
    }

    @Test
    public void aReloadedProposalWithoutTradesClearsTheOldRows() throws Exception {
        // A proposal without portfolio or reason, one type and one sell row.
        server = TestServer.start(data.getRoot(),
                "/api/v1/fund_portfolios/7/rebalance/", "{\"fare\":\"12.5\",\"type_list\":[{\"rebalance_type\":0,\"title\":\"普通调仓\","
                        + "\"trade_note\":\"约T+3完成\"}],\"detail_list\":[{\"direction\":1,\"shares\":\"900\",\"fund\":{\"abbrName\":\"成长A\"}}]}");
        ArrayList<Bank> cards = new Gson().fromJson("[{\"id\":\"c1\",\"name\":\"建设银行\",\"single_limit\":\"50000\",\"single_day_limit\":\"0\"}]",
                new TypeToken<ArrayList<Bank>>() {
                }.getType());
        activity = TestServer.launch(PortfolioRebalanceActivity.class,
                PortfolioRebalanceActivity.createIntent(RuntimeEnvironment.getApplication(), "7", "平衡组合", cards));
        ViewGroup details = activity.findViewById(R.id.ll_trade_detail_container);
        // Waits for the one detail row of the first load before changing the served reply.
        TestServer.waitUntil(() -> details.getChildCount() == 1);

        // Overwrites the file the server reads for the rebalance path, now with fare 8 and no
        // detail rows.
        Files.write(new File(data.getRoot(), "api/v1/fund_portfolios/7/rebalance.json").toPath(), ("{\"fare\":\"8\",\"type_list\":"
                + "[{\"rebalance_type\":0,\"title\":\"普通调仓\",\"trade_note\":\"约T+3完成\"}],\"detail_list\":[]}").getBytes(StandardCharsets.UTF_8));
        // Waiting for the fare text to show 8.00 proves the new reply was applied before the row
        // count is checked.
        activity.loadRebalanceTypes();
        TestServer.waitUntil(() -> text(R.id.tv_balance_desc).contains("8.00元"));
        assertEquals(0, details.getChildCount());
    }
}
