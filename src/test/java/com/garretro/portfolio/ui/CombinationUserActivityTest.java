/*
 * Robolectric tests drive the user page against a stub server that TestServer starts with canned
 * JSON for each path. The first test signs in as user 1001, opens user 2002, and waits for the
 * counts and the first portfolio row. It then uses the first action-menu item to follow, which
 * raises the follower count from 5 to 6, and to unfollow through a confirm dialog. The second test
 * opens the signed-in user's own page and expects the follow menu to be hidden. The @After method
 * stops the server and clears the shared session so that no login leaks into the next test.
 */
package com.garretro.portfolio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CombinationUserActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Handle returned by TestServer.start; it is only passed back to StubServer.stop.
     */
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
        // UserSession holds a shared current user, so it is reset here to keep one test's login
        // out of the next.
        UserSession.setCurrent(null);
    }

    /**
     * Reads a TextView's current text; each waitUntil condition polls it until the activity's
     * async load has bound its data.
     */
    private static String text(CombinationUserActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndItsPortfoliosThenFollowsAndUnfollows() throws Exception {
        // Two routes: the profile, with followed_by_count 5, and a one-row portfolio list; any
        // other path is left unrouted.
        server = TestServer.start(data.getRoot(), "/api/v1/users/2002/", "{\"id\":2002,\"username\":\"老李\","
                        + "\"followed_by_count\":5,\"friends_count\":2,\"symbols_count\":3,\"portfolios_following_count\":1}",
                "/api/v1/users/2002/portfolios/", "{\"results\":[{\"id\":\"1\",\"name\":\"稳健增长组合\",\"netvalue\":1.1}]}");
        UserEntity me = new UserEntity();
        me.id = 1001;
        // The viewer's id 1001 differs from the page's 2002, so the follow menu is expected to
        // stay visible.
        UserSession.setCurrent(me);
        CombinationUserActivity activity = TestServer.launch(CombinationUserActivity.class,
                CombinationUserActivity.newIntent(RuntimeEnvironment.getApplication(), "老李", "2002"));
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The test waits for both the profile (followers "5") and an inflated portfolio row,
        // because the two requests can finish in either order.
        TestServer.waitUntil(() -> "5".equals(text(activity, R.id.tv_followers)) && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.tv_combination_name) != null);

        assertEquals("老李", text(activity, R.id.tv_user_name));
        assertEquals("4", text(activity, R.id.tv_symbols));
        assertEquals("稳健增长组合", ((TextView) list.getChildAt(0).findViewById(R.id.tv_combination_name)).getText().toString());

        ViewGroup menu = activity.actionMenu;
        assertEquals("关注", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        // A follow is taken as done once the follower count goes from 5 to 6, and the menu label
        // then flips to unfollow.
        TestServer.waitUntil(() -> "6".equals(text(activity, R.id.tv_followers)));
        assertEquals("取消关注", ((TextView) menu.getChildAt(0)).getText().toString());

        menu.getChildAt(0).performClick();
        // The unfollow goes through a confirmation; clicking the positive button is what sends the
        // request, which brings the count back to 5.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitUntil(() -> "5".equals(text(activity, R.id.tv_followers)));
        assertEquals("关注", ((TextView) menu.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void theOwnPageKeepsTheFollowMenuHidden() throws Exception {
        // Only the profile route is served, because the own page is not expected to request
        // anything else the test depends on.
        server = TestServer.start(data.getRoot(), "/api/v1/users/1001/", "{\"id\":1001,\"username\":\"小王\",\"followed_by_count\":5}");
        UserEntity me = new UserEntity();
        me.id = 1001;
        UserSession.setCurrent(me);
        CombinationUserActivity activity = TestServer.launch(CombinationUserActivity.class,
                CombinationUserActivity.newIntent(RuntimeEnvironment.getApplication(), "小王", "1001"));
        // Waiting for the follower count makes sure the profile has loaded before the menu's
        // visibility is checked.
        TestServer.waitUntil(() -> "5".equals(text(activity, R.id.tv_followers)));

        assertEquals(View.GONE, activity.actionMenu.getVisibility());
    }
}
