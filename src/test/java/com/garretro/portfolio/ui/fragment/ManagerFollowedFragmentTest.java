/*
 * Checks the two sources ManagerFollowedFragment uses for followed managers. For a guest, follows
 * stored through FundIndexEngine.setFollowLocal carry only ids, and the row names come from the
 * full manager list served at /api/v1/fund_managers/. For a signed-in user, the followed endpoint
 * supplies the rows, and a long press followed by the unfollow choice removes one. Each test
 * starts its own server through start, which also hosts the fragment, and stopServer shuts it
 * afterwards.
 */
package com.garretro.portfolio.ui.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.FundManagerInfoBean;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.FundIndexEngine;
import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.widget.CommonChooseListDialogFragment;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ManagerFollowedFragmentTest {
    /**
     * The full manager list with ids 1 to 3, which gives the guest test's id-only local follows
     * their names.
     */
    private static final String MANAGERS = "{\"results\":[{\"id\":1,\"name\":\"张伟\"},{\"id\":2,\"name\":\"李娜\"},{\"id\":3,\"name\":\"王强\"}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    /**
     * Three paths are served: the full list, the followed list (id 3, then id 1) and the unfollow
     * reply. commitNow attaches the fragment synchronously, so its fields exist when start
     * returns.
     */
    private ManagerFollowedFragment start() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/", MANAGERS,
                "/api/v1/fund_managers/followed/", "{\"results\":[{\"id\":3,\"name\":\"王强\"},{\"id\":1,\"name\":\"张伟\"}]}",
                "/api/v1/fund_managers/unfollow/", "{\"message\":\"已取消关注\"}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ManagerFollowedFragment fragment = new ManagerFollowedFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Reads the name view of the row-th child of the list. That row must already be laid out,
     * which is why callers first wait on getChildCount.
     */
    private static String name(ManagerFollowedFragment fragment, int row) {
        return ((TextView) fragment.listView.getChildAt(row).findViewById(R.id.tv_name_manager)).getText().toString();
    }

    @Test
    public void aGuestsFollowsAreKeptOnTheDeviceAndListedNewestFirst() throws Exception {
        Gson gson = new Gson();
        // Id 3 is stored first and id 2 second. Newest first puts id 2 in row 0 and id 3 in row 1.
        // Id 1 is in the server list but was never followed, so it is not shown.
        FundIndexEngine.setFollowLocal(gson.fromJson("{\"id\":3}", FundManagerInfoBean.class), true);
        FundIndexEngine.setFollowLocal(gson.fromJson("{\"id\":2}", FundManagerInfoBean.class), true);
        ManagerFollowedFragment fragment = start();

        TestServer.waitUntil(() -> fragment.managers.size() == 2 && fragment.listView.getChildCount() >= 2);
        assertEquals("李娜", name(fragment, 0));
        assertEquals("王强", name(fragment, 1));
    }

    @Test
    public void aUsersListComesFromTheServerAndUnfollowRemovesTheRow() throws Exception {
        // A current user with an access token makes the fragment use the server's followed list.
        // That list keeps the served order (id 3, then id 1), so row 1 is the manager with id 1.
        UserEntity user = new UserEntity();
        user.access_token = "token";
        UserSession.setCurrent(user);
        ManagerFollowedFragment fragment = start();
        TestServer.waitUntil(() -> fragment.listView.getChildCount() >= 2);
        assertEquals("张伟", name(fragment, 1));

        // The long-click listener is called directly for position 1. It shows a
        // CommonChooseListDialogFragment in the child fragment manager, and the test waits for it
        // by tag before looking inside.
        fragment.listView.getOnItemLongClickListener().onItemLongClick(fragment.listView, fragment.listView.getChildAt(1), 1, 0);
        TestServer.waitUntil(() -> fragment.getChildFragmentManager().findFragmentByTag(CommonChooseListDialogFragment.TAG) != null);
        DialogFragment dialog = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(CommonChooseListDialogFragment.TAG);
        // The option is found by its tag text in the dialog's window. After the unfollow reply
        // only the id-3 manager remains, and the progress view is hidden again.
        dialog.getDialog().getWindow().getDecorView().findViewWithTag("取消关注").performClick();

        TestServer.waitUntil(() -> fragment.managers.size() == 1);
        assertEquals("王强", fragment.managers.get(0).getName());
        assertEquals(false, fragment.progressView.isShown());
    }
}
