/*
 * Checks MyPurseFragment, a wallet page that loads the balance and the list of balance changes
 * from two stub server endpoints. The tests wait for both replies, then read the formatted balance
 * and either the change rows or the empty placeholder. They also follow the charge and withdraw
 * menu entries, which start the buy and sell screens with the wallet key from the balance reply.
 * host, rows and menuItem are shared helpers, and stopServer shuts each test's server.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.BuyFundActivity;
import com.garretro.portfolio.ui.SellFundActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPurseFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Hosts a new fragment in a plain activity. commitNow makes its view available as soon as host
     * returns.
     */
    private static MyPurseFragment host() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPurseFragment fragment = new MyPurseFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * The list has header views, so its adapter is a HeaderViewListAdapter. The change rows are
     * counted on the wrapped adapter, whose count leaves the headers out.
     */
    private static ListAdapter rows(MyPurseFragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Returns the action-menu child whose text equals the label. Every child is cast to TextView.
     * A missing label fails the test, with the label as the message.
     */
    private static View menuItem(MyPurseFragment fragment, String text) {
        for (int i = 0; i < fragment.actionMenu.getChildCount(); i++) {
            if (text.equals(((TextView) fragment.actionMenu.getChildAt(i)).getText().toString())) {
                return fragment.actionMenu.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void showsTheBalanceAndChangesAndOpensChargeAndWithdraw() throws Exception {
        // The balance arrives as the string "1234.5" and is shown to two decimals as "1234.50".
        // The wallet key "cb1" is what both menu entries pass on.
        server = TestServer.start(data.getRoot(), "/api/v1/wallet/balance/", "{\"balance\":\"1234.5\",\"wallet_key\":\"cb1\"}",
                "/api/v1/wallet/changes/", "{\"results\":[{\"id\":\"w1\",\"title\":\"充值\",\"amount\":\"+1000.00\","
                        + "\"time\":\"2026-12-01 10:20\"}]}");
        MyPurseFragment fragment = host();
        TextView balance = (TextView) fragment.getView().findViewById(R.id.tv_balance);
        TestServer.waitUntil(() -> rows(fragment).getCount() == 1 && balance.getText().length() > 0);
        assertEquals("1234.50", balance.getText().toString());
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
        // populateItems lays out the list rows so the amount view can be found. The amount string
        // is shown as sent, sign included.
        shadowOf(list).populateItems();
        assertEquals("+1000.00", ((TextView) list.findViewById(R.id.tv_amount)).getText().toString());

        // Charge opens BuyFundActivity and withdraw opens SellFundActivity. Both carry the wallet
        // key under extra_key.
        menuItem(fragment, "充值").performClick();
        Intent charge = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(BuyFundActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals("cb1", charge.getStringExtra("extra_key"));
        menuItem(fragment, "提现").performClick();
        Intent withdraw = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SellFundActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals("cb1", withdraw.getStringExtra("extra_key"));
    }

    @Test
    public void anEmptyWalletShowsThePlaceholderUnderTheBalance() throws Exception {
        // A balance of "0" is shown as "0.00". With no change rows, the placeholder under the
        // balance becomes visible, and the wait needs both conditions.
        server = TestServer.start(data.getRoot(), "/api/v1/wallet/balance/", "{\"balance\":\"0\",\"wallet_key\":\"cb1\"}",
                "/api/v1/wallet/changes/", "{\"results\":[]}");
        MyPurseFragment fragment = host();
        View placeholder = fragment.getView().findViewById(R.id.tv_placeholder);
        TextView balance = (TextView) fragment.getView().findViewById(R.id.tv_balance);
        TestServer.waitUntil(() -> placeholder.getVisibility() == View.VISIBLE && balance.getText().length() > 0);
        assertEquals("0.00", balance.getText().toString());
    }
}
