/*
 * A Robolectric test covers the forgotten trade password flow. The stub server serves one bound
 * card, and the test expects the card row's text and size. A tap on the row must start
 * BankCardInfoActivity for a result. Feeding back BANK_CARD_INFO_RESULT must make the activity
 * finish with FORGET_TRADE_PASSWORD_RESULT.
 */
package com.garretro.portfolio.ui;

import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.utils.RequestCode;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetTradePasswordActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void listsTheBoundCardsAndClosesOnceTheCardStepIsDone() throws Exception {
        // A single card, so the list is expected to hold exactly one row.
        server = TestServer.start(data.getRoot(), "/api/v1/bank_cards/", "[{\"id\":\"c1\",\"bank\":{\"id\":\"3\","
                + "\"name\":\"建设银行\"},\"bank_card_no_tail\":\"1234\"}]");
        ForgetTradePasswordActivity activity = Robolectric.buildActivity(ForgetTradePasswordActivity.class)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_bank_card);
        TestServer.waitUntil(() -> list.getChildCount() == 1);

        // The row joins the bank name and the card tail "1234" in one label.
        assertEquals("建设银行（尾号1234）", ((TextView) list.getChildAt(0)).getText().toString());
        // The row's text is the dimension's pixels, not scaled again as points.
        assertEquals(activity.getResources().getDimension(R.dimen.widget_text_18px), ((TextView) list.getChildAt(0)).getTextSize(), 0.01f);
        // The view, position 0 and id 0 are passed so the list's item click listener runs as it
        // would for a real tap.
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BankCardInfoActivity.class.getName(), next.intent.getComponent().getClassName());

        // The RequestCode ordinal is passed as the result code, with no data intent.
        shadowOf(activity).receiveResult(next.intent, RequestCode.BANK_CARD_INFO_RESULT.ordinal(), null);
        assertTrue(activity.isFinishing());
        // The activity reports its own result through a RequestCode ordinal, just as it received
        // one.
        assertEquals(RequestCode.FORGET_TRADE_PASSWORD_RESULT.ordinal(), shadowOf(activity).getResultCode());
    }
}
