package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyBankCardsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsTheBoundCardsAndTheAddRowOpensBinding() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/bank_cards/", "[{\"id\":\"c1\",\"bank\":{\"id\":\"3\","
                + "\"name\":\"建设银行\"},\"bank_card_no_tail\":\"1234\",\"real_name\":\"小王\"}]");
        MyBankCardsActivity activity = Robolectric.buildActivity(MyBankCardsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        TestServer.waitUntil(() -> activity.bankCards.size() == 1);
        shadowOf(list).populateItems();

        assertEquals("**** **** **** 1234",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals("小王", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        assertFalse(activity.refreshLayout.isRefreshing());

        list.getChildAt(1).findViewById(R.id.tv_addbank).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BankCardNoActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(RequestCode.BANK_CARD_NO_REQUEST.ordinal(), next.requestCode);
    }
}
