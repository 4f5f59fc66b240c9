/*
 * Tests the sell screen for fund 7: the upper and lower share limits, the fee range text, the
 * trade-password check and the recorded sell. openSellScreen serves the fund, 300 sellable shares
 * on one card and the fee ratios, adds whatever paths a test passes, sets a session user, opens
 * the screen and waits until the fund name loads, so every test starts from a loaded screen.
 */
package com.garretro.portfolio.ui;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.TradePasswordDialogFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SellFundActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Serves fund 7 with 300 sellable shares on one card and its sell fee, plus the given paths, then
     * opens its sell screen for a signed-in user and waits for the fund's name.
     */
    private SellFundActivity openSellScreen(String... morePathsAndJson) throws Exception {
        // Paths and JSON replies alternate in one flat list, so extra arguments must come in path
        // and reply pairs.
        List<String> paths = new ArrayList<>(Arrays.asList(
                "/api/v1/funds/fund/mine/7/", "{\"fund\":{\"id\":7,\"symbol\":\"OF7\",\"abbrName\":\"成长A\",\"shares_min\":\"10\"}}",
                "/api/v1/fund_shares/7/", "[{\"bank_card\":{\"id\":\"c1\",\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\"},"
                        + "\"shares_enable\":300,\"shares_min_sell\":10}]",
                "/api/v1/trades/sell_fee/", "{\"code\":100,\"fare_ratio_sell_min\":0.5,\"fare_ratio_sell_max\":1.5}"));
        paths.addAll(Arrays.asList(morePathsAndJson));
        server = TestServer.start(data.getRoot(), paths.toArray(new String[0]));
        UserSession.setCurrent(new UserEntity());
        Application app = RuntimeEnvironment.getApplication();
        // The fund id "7" must match the served fund and share paths.
        SellFundActivity activity = TestServer.launch(SellFundActivity.class, SellFundActivity.createIntent(app, 1, "7"));
        TextView name = activity.findViewById(R.id.tv_fund_name);
        TestServer.waitUntil(() -> name.getText().toString().contains("成长A"));
        return activity;
    }

    @Test
    public void refusesTooManySharesAndAWrongPasswordThenSells() throws Exception {
        SellFundActivity activity = openSellScreen(
                "/api/v1/bank_status/", "false",
                "/api/v1/trades/", "{\"filters\":[\"direction\"],\"results\":[]}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}");

        EditText shares = activity.findViewById(R.id.et_shares);
        // 400 is above shares_enable 300, so the tip shows the maximum 300.0 and the sell click is
        // refused with a toast.
        shares.setText("400");
        TextView tip = activity.findViewById(R.id.tv_sell_poundage);
        assertEquals("最多可卖出300.0份", tip.getText().toString());
        activity.findViewById(R.id.btn_sell).performClick();
        assertEquals("卖出份额不能超过可卖份额300.0份", ShadowToast.getTextOfLatestToast());

        shares.setText("100");
        // Idling the main looper for 500 ms lets work posted by the text change run, which is when
        // the fee text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView fee = activity.findViewById(R.id.tv_sell_fee_desc);
        // The ratios 0.5 and 1.5 are expected with two decimals and a percent sign.
        TestServer.waitUntil(() -> fee.getText().toString().equals("赎回费率0.50%~1.50%"));
        activity.findViewById(R.id.btn_sell).performClick();
        // The password dialog appears asynchronously after the click.
        TestServer.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(TradePasswordDialogFragment.TAG) != null);
        TestServer.typeTradePassword(activity, "654321");
        // Here a wrong password shows as a toast, and the screen must stay open.
        TestServer.waitUntil(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        TestServer.typeTradePassword(activity, "123456");
        TestServer.waitUntil(activity::isFinishing);
        // The direction=1 query matches the filter the trades path declares; the record must hold
        // the shares as "100.00" and the fund's abbr_name.
        String records = new Scanner(new URL(server + "/api/v1/trades/?direction=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(records, records.contains("\"shares\":\"100.00\"") && records.contains("\"abbr_name\":\"成长A\""));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsTooFewShares() throws Exception {
        // Only the three default paths are served; the test never reaches a trade.
        SellFundActivity activity = openSellScreen();

        ((EditText) activity.findViewById(R.id.et_shares)).setText(".");
        // A lone "." keeps the sell button enabled and the click is refused against the minimum of
        // 10, shown as 10.0.
        assertTrue(activity.findViewById(R.id.btn_sell).isEnabled());
        activity.findViewById(R.id.btn_sell).performClick();
        assertEquals("卖出份额不能低于10.0份", ShadowToast.getTextOfLatestToast());
    }
}
