/*
 * Drives the fund purchase screen end to end against a local HTTP test server that serves fixed
 * JSON per API path and records posted trades. Each test launches BuyFundActivity with an intent
 * from one of its builders and waits for the quote to render. It then types amounts, taps views,
 * and answers the trade-password dialog and the picker activities through Robolectric shadows.
 * Assertions read on-screen text, toasts, started intents and the server's trade list. The server
 * is started fresh before every test and stopped after it, so no state carries over between tests.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FixInvestmentBean;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.ChooseBankCardDialogFragment;
import com.garretro.portfolio.ui.widget.FixInvestSuccessActivity;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;
import com.garretro.portfolio.utils.RequestCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.parceler.Parcels;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyFundActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;
    /**
     * Set by each test from TestServer.launch; text() reads from it, so it must be assigned before
     * text() is called.
     */
    private BuyFundActivity activity;

    @Before
    public void startServer() throws Exception {
        // The F1 quote has risk 4, a single-buy minimum of 100 and a plan minimum of 200, while
        // the user's trade status reports risk level 3. The only bank card caps one purchase at
        // 5000, the fee endpoint gives a 1.5 ratio with a 0.4 discount, and the password endpoint
        // holds 123456, which the tests treat as the correct password.
        server = TestServer.start(data.getRoot(),
                "/api/v1/funds/F1/quote/", "{\"id\":7,\"symbol\":\"F1\",\"abbrName\":\"测试成长\",\"investment_risk\":4,"
                        + "\"amount_min_buy\":100,\"amount_fixed_min\":200}",
                "/api/v1/funds/", "{\"results\":[{\"id\":7,\"symbol\":\"F1\",\"abbrName\":\"测试成长\"}]}",
                "/api/v1/fund_portfolios/9/quote/", "{\"id\":9,\"name\":\"测试组合\",\"isFundPortfolio\":true,\"investment_risk\":3,\"amount_min_buy\":1000}",
                "/api/v1/bank_cards/", "[{\"id\":\"c1\",\"bank\":{\"id\":\"1\",\"name\":\"工商银行\",\"single_limit\":\"5000\","
                        + "\"single_day_limit\":\"0\",\"status\":1},\"bank_card_no_tail\":\"6688\"}]",
                "/api/v1/trade_status/", "{\"has_trade_password\":true,\"risk_level\":3}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}",
                "/api/v1/trades/fee/", "{\"fare_ratio_buy\":1.5,\"discount_rate_buy\":0.4}",
                "/api/v1/trades/", "{\"results\":[]}",
                "/api/v1/funds/fixed_investment/first_date/", "{\"days_ahead\":1}",
                "/api/v1/funds/fixed_investment/mine/", "{\"results\":[]}");
    }

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buysWithTheRightPasswordOnly() throws Exception {
        // Type 1 with code F1 loads the quote at /api/v1/funds/F1/quote/; the portfolio test below
        // uses type 2 with id 9 instead.
        activity = TestServer.launch(BuyFundActivity.class,
                BuyFundActivity.buildIntentForType(RuntimeEnvironment.application, 1, "F1"));
        // The risk row becoming visible is the signal that the quote has loaded and the form is
        // filled in.
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_invest_risk).isShown());
        assertEquals("测试成长（F1）", text(R.id.tv_fund_name));
        // The hint shows amount_min_buy of 100 formatted with two decimals.
        assertEquals("最低100.00元", ((EditText) activity.findViewById(R.id.et_value)).getHint().toString());
        activity.findViewById(R.id.ll_invest_risk).performClick();

        ((EditText) activity.findViewById(R.id.et_value)).setText("50");
        // An amount of 50 is below the minimum of 100, so the poundage line shows the minimum
        // notice instead of a fee.
        assertEquals("最低申购金额为100.0元", text(R.id.tv_buy_poundage));
        activity.findViewById(R.id.btn_buy).performClick();
        // Pressing buy with too small an amount only raises a toast; no password dialog is added
        // under its tag.
        assertEquals("申购金额不能低于100.00元", ShadowToast.getTextOfLatestToast());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG));

        ((EditText) activity.findViewById(R.id.et_value)).setText("1000");
        // Advances the main looper clock by 500 ms so that work posted with a delay after the text
        // change can run before the test waits for the fee.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The expected fee is 1000 × 1.5% × 0.4 = 6.00, which matches the fee endpoint's ratio and
        // discount.
        TestServer.waitUntil(() -> text(R.id.tv_buy_fee_desc).contains("手续费6.00元"));
        activity.findViewById(R.id.btn_buy).performClick();
        // A wrong password keeps the dialog open, shows its error text and leaves the activity
        // running.
        TestServer.typeTradePassword(activity, "111111");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG);
        TextView wrong = (TextView) dialog.getDialog().findViewById(R.id.tv_trade_pwd_wrong);
        TestServer.waitUntil(() -> "交易密码错误".equals(wrong.getText().toString()));
        assertFalse(activity.isFinishing());

        // The right password finishes the screen and opens the fund trade detail.
        TestServer.typeTradePassword(activity, "123456");
        TestServer.waitUntil(() -> activity.isFinishing());
        assertEquals(FundTradeDetailInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Reads the whole trade list back from the server, where the \A delimiter makes next()
        // return the entire stream. This confirms the order was sent with amount 1000.00.
        try (InputStream in = new URL(server + "/api/v1/trades/").openStream()) {
            String trades = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(trades, trades.contains("\"amount\":\"1000.00\""));
        }
    }

    @Test
    public void warnsOfTheRiskAndTheCardLimitAndOffersTheCards() throws Exception {
        activity = TestServer.launch(BuyFundActivity.class,
                BuyFundActivity.buildIntentForType(RuntimeEnvironment.application, 1, "F1"));
        // Also waits for buyFee, so that the amount checks below run after the fee request has
        // returned.
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_invest_risk).isShown() && activity.buyFee != null);
        // The fund's risk of 4 is above the user's level of 3. The description therefore names the
        // user's risk type and offers a new assessment, and buy stays disabled.
        assertTrue(text(R.id.tv_invest_desc), text(R.id.tv_invest_desc).contains("平衡型") && text(R.id.tv_invest_desc).contains("重新测评"));
        assertFalse(activity.findViewById(R.id.btn_buy).isEnabled());

        ((EditText) activity.findViewById(R.id.et_value)).setText("6000");
        // An amount of 6000 exceeds the card's single_limit of 5000, while 3000 stays within it
        // and clears the limit warning.
        assertEquals("超出该银行卡单笔申购限额", text(R.id.tv_buy_poundage));
        ((EditText) activity.findViewById(R.id.et_value)).setText("3000");
        assertEquals("最低申购金额为100.0元", text(R.id.tv_buy_poundage));
        activity.findViewById(R.id.ll_bank_info).performClick();
        // Fragment commits run on the main looper, so the looper is idled before looking the card
        // dialog up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ChooseBankCardDialogFragment.TAG) != null);
    }

    @Test
    public void createsAWeeklyPlanWithThePickedDay() throws Exception {
        // buildIntentForSymbol opens the plan form, which defaults to monthly on day 1.
        activity = TestServer.launch(BuyFundActivity.class, BuyFundActivity.buildIntentForSymbol(RuntimeEnvironment.application, "F1"));
        TestServer.waitUntil(() -> activity.findViewById(R.id.ll_invest_risk).isShown());
        assertEquals("每月", text(R.id.tv_invest_period));
        assertEquals("1日", text(R.id.tv_invest_date));

        activity.findViewById(R.id.tv_invest_period).performClick();
        // Choosing the weekly period resets the day to Monday.
        pick(0, "每周");
        assertEquals("周一", text(R.id.tv_invest_date));
        activity.findViewById(R.id.tv_invest_date).performClick();
        pick(2, "周三");
        // first_date reports days_ahead 1, so the expected first debit is the first Wednesday from
        // tomorrow on. Run on a Monday that is two days later, on a Tuesday it is tomorrow, and on
        // a Wednesday it is a week later.
        LocalDate first = LocalDate.now().plusDays(1);
        while (first.getDayOfWeek() != DayOfWeek.WEDNESDAY) {
            first = first.plusDays(1);
        }
        String firstDate = first.toString();
        TestServer.waitUntil(() -> text(R.id.tv_first_debit_date).equals("首次扣款日：" + firstDate));

        ((EditText) activity.findViewById(R.id.et_value)).setText("300");
        activity.findViewById(R.id.ll_invest_risk).performClick();
        ((CheckBox) activity.findViewById(R.id.cb_agree)).setChecked(true);
        activity.findViewById(R.id.btn_buy).performClick();
        TestServer.typeTradePassword(activity, "123456");
        TestServer.waitUntil(() -> activity.isFinishing());
        // The result code is the ordinal of FUND_BUY_SELL_RESULT, and the success screen receives
        // the plan as a Parceler-wrapped extra.
        assertEquals(RequestCode.FUND_BUY_SELL_RESULT.ordinal(), shadowOf(activity).getResultCode());
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(FixInvestSuccessActivity.class.getName(), success.getComponent().getClassName());
        FixInvestmentBean plan = Parcels.unwrap(success.getParcelableExtra("fix_invest_bean"));
        // Weekly is stored as period_unit 1, and Wednesday, picked at index 2, becomes trade_date
        // 3.
        assertEquals(1, plan.period_unit);
        assertEquals(3, plan.trade_date);
        assertEquals(firstDate, plan.next_date);
    }

    @Test
    public void aPortfolioGoesOnToItsBuyProposal() throws Exception {
        // Type 2 with id 9 loads the portfolio quote, and the button reads as a next step instead
        // of a purchase.
        activity = TestServer.launch(BuyFundActivity.class, BuyFundActivity.buildIntentForType(RuntimeEnvironment.application, 2, "9"));
        TestServer.waitUntil(() -> "下一步".equals(text(R.id.btn_buy)));
        ((EditText) activity.findViewById(R.id.et_value)).setText("2000");
        // An amount of 2000 is above the portfolio's minimum of 1000 and its risk of 3 equals the
        // user's level. The test waits for the button to enable without tapping the risk row.
        TestServer.waitUntil(() -> activity.findViewById(R.id.btn_buy).isEnabled());
        activity.findViewById(R.id.btn_buy).performClick();
        // Instead of a password dialog, the click starts the proposal screen with the portfolio
        // id, the amount as typed and the id of the only card.
        Intent proposal = shadowOf(activity).getNextStartedActivity();
        assertEquals(CombinationProposalInfoActivity.class.getName(), proposal.getComponent().getClassName());
        assertEquals("9", proposal.getStringExtra("FUND_PORTFOLIO_ID"));
        assertEquals("2000", proposal.getStringExtra("AMOUNT"));
        assertEquals("c1", proposal.getStringExtra("BANK_CARD_ID"));
    }

    /** Answers the picker the screen opened with the row index and text chosen. */
    private void pick(int index, String name) {
        // Takes the latest activity started for a result and checks that it is the picker. It then
        // hands the picker's intent back with RESULT_OK and the chosen row, as if the user had
        // picked it.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PickInvestInfoActivity.class.getName(), picker.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("data_index", index).putExtra("data_string", name));
    }
}
