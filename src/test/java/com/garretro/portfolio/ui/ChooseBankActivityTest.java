/*
 * Tests the bank picker, which lists banks from the server, tags those needing online payment and
 * returns the tapped bank as a Parceler-wrapped result. On a refused connection it shows a network
 * error toast and stops the refresh spinner.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.Bank;
import com.garretro.portfolio.net.UrlBuilder;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseBankActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void listsTheBanksAndReturnsTheOneTapped() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/banks/", "{\"results\":["
                + "{\"id\":\"1\",\"name\":\"工商银行\"},{\"id\":\"2\",\"name\":\"招商银行\",\"need_onlinepay\":true}]}");
        ChooseBankActivity activity = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // Waits for laid-out children rather than the adapter count, since rows are read through
        // getChildAt.
        TestServer.waitUntil(() -> list.getChildCount() >= 2);

        assertEquals("工商银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_bank)).getText().toString());
        // Only the second bank sets need_onlinepay, and its row shows the tag.
        assertTrue(list.getChildAt(1).findViewById(R.id.tv_tag).isShown());
        // Tapping position 1 finishes the screen with RESULT_OK and the second bank in the result.
        list.performItemClick(list.getChildAt(1), 1, 1);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Bank bank = Parcels.unwrap(result.getParcelableExtra("bank"));
        assertEquals("2", bank.getId());
        assertEquals("招商银行", bank.getName());
    }

    @Test
    public void aRefusedConnectionStopsTheSpinnerAndShowsTheError() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the screen's request is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the app's requests at the closed port, since this test starts no server.
        UrlBuilder.setBaseUrl("http://localhost:" + closedPort);
        ChooseBankActivity activity = Robolectric.buildActivity(ChooseBankActivity.class).setup().get();

        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The failure path must also end the pull-to-refresh indicator.
        assertFalse(activity.swipeRefreshLayout.isRefreshing());
    }
}
