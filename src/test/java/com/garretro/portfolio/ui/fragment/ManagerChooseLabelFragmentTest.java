/*
 * Drives MainActivity's fund-manager tab to its label-choosing page, then checks the tag rules on
 * that page and what confirming sends. A stub server answers the categories request with an empty
 * list so the hub can load. The custom-manager prompt flag is stored beforehand. The test clicks
 * tags, reads the check boxes and the latest toast, and inspects the intent that confirm starts.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

import com.garretro.portfolio.R;
import com.garretro.portfolio.server.StubServer;
import com.garretro.portfolio.server.TestServer;
import com.garretro.portfolio.ui.MainActivity;
import com.garretro.portfolio.utils.PrefUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ManagerChooseLabelFragmentTest {

    /**
     * Each test gets a fresh folder, which TestServer.start takes as its root. The returned server
     * handle is kept in a field so stopServer can shut that server after the test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private String server;

    @After
    public void stopServer() {
        StubServer.stop(server);
    }

    @Test
    public void choosesAtMostThreeTagsOneFundTypeAtATimeAndConfirmOpensTheRecommendedManagers() throws Exception {
        server = TestServer.start(data.getRoot(), "/api/v1/fund_managers/categories/", "{\"results\":[]}");
        // The flag is written before the activity is built, so it is already stored while setup
        // creates the tabs.
        PrefUtils.putBoolean("KEY_HAVE_SHOW_CUSTOM_MANAGER_PROMPT", true);
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The hub is found by the tag "tab0". Clicking the second child of ll_manager_tab switches
        // it to the label page. Idling the main looper lets the pending child-fragment work run
        // before the page is searched.
        FundManagerMainFragment hub = (FundManagerMainFragment) activity.getSupportFragmentManager().findFragmentByTag("tab0");
        ((android.view.ViewGroup) hub.getView().findViewById(R.id.ll_manager_tab)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        // Keeps the view of the last ManagerChooseLabelFragment among the hub's children. If none
        // was added, page stays null and the clicks below throw.
        for (Fragment fragment : hub.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ManagerChooseLabelFragment) {
                page = fragment.getView();
            }
        }

        // Tags 3 to 7 are fund types: choosing 4 drops 3.
        for (int id : new int[]{R.id.momoview3, R.id.momoview4, R.id.momoview8, R.id.momoview9, R.id.momoview10}) {
            page.findViewById(id).performClick();
        }
        assertFalse(((CheckBox) page.findViewById(R.id.cb_tag_desc3)).isChecked());
        assertFalse(((CheckBox) page.findViewById(R.id.cb_tag_desc10)).isChecked());
        assertEquals(activity.getString(R.string.manager_tag_limit_tip), ShadowToast.getTextOfLatestToast());

        // The list comparison is ordered, so the extras must hold exactly these three labels in
        // this order, with entrance type 0. Afterwards the page has cleared its choice: 4 is
        // unchecked and confirm is disabled again.
        page.findViewById(R.id.btn_confirm).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.garretro.portfolio.ui.RecommendManagerActivity", intent.getComponent().getClassName());
        assertEquals(Arrays.asList("混合型", "抗跌能手", "牛市猛将"), intent.getStringArrayListExtra("TAGS"));
        assertEquals(0, intent.getIntExtra("ENTRANCE_TYPE", -1));
        assertFalse(((CheckBox) page.findViewById(R.id.cb_tag_desc4)).isChecked());
        assertFalse(page.findViewById(R.id.btn_confirm).isEnabled());
    }
}
