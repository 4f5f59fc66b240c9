/*
 * Tests the bank card list and the card binding flow against stubbed endpoints. The first test
 * lists one bound card with its number masked to the last four digits, and checks that the add row
 * starts the card number screen for a result. The second walks the chain by hand: list, binding
 * screen, bank chooser result, finished binding, reloaded list, then the forget-trade-password
 * screen and its card info screen. Every started intent and returned result is passed on
 * explicitly between the activities.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.utils.RequestCode;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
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
        // Lets delayed main-looper work, up to half a second of it, run before waiting on the
        // load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        TestServer.waitUntil(() -> activity.bankCards.size() == 1);
        // Makes the shadow list create its item views, so getChildAt finds the card row and the
        // add row after it.
        shadowOf(list).populateItems();

        assertEquals("**** **** **** 1234",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_card_num)).getText().toString());
        assertEquals("小王", ((TextView) list.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());
        // The refresh indicator must be stopped once the load has completed.
        assertFalse(activity.refreshLayout.isRefreshing());

        list.getChildAt(1).findViewById(R.id.tv_addbank).performClick();
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BankCardNoActivity.class.getName(), next.intent.getComponent().getClassName());
        // The request code is the enum's ordinal, so reordering RequestCode changes the value this
        // check expects.
        assertEquals(RequestCode.BANK_CARD_NO_REQUEST.ordinal(), next.requestCode);
    }

    @Test
    public void aBoundCardShowsInTheListAndInTheResetChooser() throws Exception {
        // Starts with an empty card list, so the card counted later is the one bound in this test.
        // /api/v1/banks/ serves the list of banks to choose from.
        server = TestServer.start(data.getRoot(), "/api/v1/bank_cards/", "[]", "/api/v1/banks/", "{\"results\":[{\"id\":\"5\","
                + "\"name\":\"招商银行\",\"single_limit\":\"5万\",\"single_day_limit\":\"10万\",\"status\":1}]}");
        MyBankCardsActivity cards = Robolectric.buildActivity(MyBankCardsActivity.class).setup().get();
        cards.getRightButton().performClick();
        ShadowActivity.IntentForResult add = shadowOf(cards).getNextStartedActivityForResult();
        BankCardNoActivity bind = Robolectric.buildActivity(BankCardNoActivity.class, add.intent).setup().get();
        bind.findViewById(R.id.tv_choose_bank).performClick();
        Bank bank = new Gson().fromJson("{\"id\":\"5\",\"name\":\"招商银行\"}", Bank.class);
        // Answers the bank chooser the way the system would, with the bank wrapped by Parceler
        // under the key "bank".
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("bank", Parcels.wrap(bank)));
        ((TextView) bind.findViewById(R.id.et_real_name)).setText("王小明");
        ((TextView) bind.findViewById(R.id.et_bank_card_no)).setText("6225880112345678");
        bind.findViewById(R.id.btn_bind).performClick();
        TestServer.waitUntil(bind::isFinishing);
        // Hands the binding screen's result code back to the card list. No data intent goes with
        // it, only the code.
        shadowOf(cards).receiveResult(add.intent, shadowOf(bind).getResultCode(), null);
        TestServer.waitUntil(() -> cards.bankCards.size() == 1);
        // The tail is the last four digits of the number typed into the binding form:
        // 6225880112345678 gives 5678.
        assertEquals("5678", cards.bankCards.get(0).getBank_card_no_tail());

        ForgetTradePasswordActivity forget = Robolectric.buildActivity(ForgetTradePasswordActivity.class).setup().get();
        ListView list = (ListView) forget.findViewById(R.id.lv_bank_card);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        // The chooser row combines the bank name with the same tail, 5678.
        assertEquals("招商银行（尾号5678）", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        BankCardInfoActivity info = Robolectric.buildActivity(BankCardInfoActivity.class,
                shadowOf(forget).getNextStartedActivityForResult().intent).setup().get();
        ((TextView) info.findViewById(R.id.et_id_no)).setText("110101199001011234");
        ((TextView) info.findViewById(R.id.et_trade_password)).setText("654321");
        info.findViewById(R.id.btn_submit).performClick();
        TestServer.waitUntil(info::isFinishing);
        // Success is reported with the BANK_CARD_INFO_RESULT ordinal, not with RESULT_OK.
        assertEquals(RequestCode.BANK_CARD_INFO_RESULT.ordinal(), shadowOf(info).getResultCode());
    }
}
