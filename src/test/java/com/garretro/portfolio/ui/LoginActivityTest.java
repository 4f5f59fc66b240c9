/*
 * Drives the login screen against a stub server that knows one account. A wrong password must
 * leave the app logged out and show the error toast. The right password must finish the screen
 * with RESULT_OK, mark the app as logged in and store the returned access token. The server runs
 * from a temporary folder made for each test and is stopped after every test.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.widget.EditText;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.config.AppConfig;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void signingInThroughTheServerStoresTheSession() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/accounts/login/", "[{\"mobile\":\"13800138000\","
                + "\"password\":\"123456\",\"user\":{\"id\":7,\"username\":\"小王\",\"access_token\":\"t-7\"}}]");
        // Checks the starting state first, because a session left over from earlier would make the
        // final isLogin check prove nothing.
        assertFalse(PortfolioApplication.isLogin());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText("13800138000");

        ((EditText) activity.findViewById(R.id.et_password)).setText("654321");
        activity.findViewById(R.id.btn_login).performClick();
        // The login request completes off the test thread, so the test polls until a toast exists
        // instead of asserting straight after the click.
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(PortfolioApplication.isLogin());

        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.btn_login).performClick();
        TestServer.waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(PortfolioApplication.isLogin());
        assertEquals("t-7", AppConfig.accessToken);
    }
}
