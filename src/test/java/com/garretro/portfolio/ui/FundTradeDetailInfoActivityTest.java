/*
 * A Robolectric test covers a fund trade's detail page. It checks the fund name and code, the sell
 * direction, the shares, and the status timeline, then cancels the trade. A wrong password must
 * bring up an error dialog. After that dialog is dismissed, the right password must add a third
 * "已撤单" step and hide the cancel button. The static find helper does a depth-first search for a
 * TextView with exact text, and FundInfoActivityTest reuses it.
 */
package com.garretro.portfolio.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FundTradeDetailInfoActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Returns the first view, in depth-first order, whose text equals text exactly; it returns
     * null if none matches. Non-TextView views are only searched through when they are ViewGroups.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheTimelineAndCancelsWithThePasswordAfterAWrongOne() throws Exception {
        // The trade has two status_info entries, so the timeline starts with two steps; the trade
        // password route returns "123456".
        server = TestServer.start(data.getRoot(), "/api/v1/trades/55/", "{\"id\":\"55\",\"direction\":1,\"status\":0,"
                        + "\"shares\":\"100\",\"allow_undo\":true,\"fund\":{\"id\":7,\"symbol\":\"OF7\",\"abbrName\":\"成长A\"},"
                        + "\"bank_card\":{\"name\":\"建设银行\",\"bank_card_no_tail\":\"1234\"},"
                        + "\"status_info\":[{\"title\":\"卖出申请已提交\",\"status\":0},{\"title\":\"基金公司确认份额\",\"status\":2}]}",
                "/api/v1/trades/", "{\"results\":[{\"id\":\"55\",\"direction\":1,\"status\":0}]}",
                "/api/v1/trade_password/", "{\"trade_password\":\"123456\"}");
        FundTradeDetailInfoActivity activity = TestServer.launch(FundTradeDetailInfoActivity.class,
                FundTradeDetailInfoActivity.newIntent(RuntimeEnvironment.getApplication(), "55", false));
        TextView name = activity.findViewById(R.id.tv_fund_name);
        // The name is bound only after the trade request returns, and it joins abbrName and symbol
        // as "成长A（OF7）".
        TestServer.waitUntil(() -> name.getText().toString().equals("成长A（OF7）"));
        assertEquals("卖出(份)", ((TextView) activity.findViewById(R.id.tv_trade_direction)).getText().toString());
        // shares "100" is expected to show with two decimals.
        assertEquals("100.00", ((TextView) activity.findViewById(R.id.tv_trade_number)).getText().toString());
        ViewGroup steps = activity.findViewById(R.id.ll_container_status);
        assertEquals(2, steps.getChildCount());

        find(activity.getWindow().getDecorView(), "撤单").performClick();
        // The password input is taken as the first child of passwordView.
        EditText password = (EditText) activity.passwordView.getChildAt(0);
        // "111111" differs from the stub's "123456", so the test expects the error dialog rather
        // than a cancel.
        password.setText("111111");
        TestServer.waitUntil(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "交易密码错误") != null);

        // The error dialog is dismissed before the retry so that the later checks are not blocked
        // by it.
        ShadowDialog.getLatestDialog().dismiss();
        // No further click is made, so setting the text is expected to submit the password once
        // all its digits are entered.
        password.setText("123456");
        TestServer.waitUntil(() -> steps.getChildCount() == 3);
        assertNotNull(find(steps.getChildAt(2), "已撤单"));
        // The cancel button still exists after the cancel but is hidden; find locates it by its
        // text.
        assertEquals(View.GONE, find(activity.getWindow().getDecorView(), "撤单").getVisibility());
    }
}
