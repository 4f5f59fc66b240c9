/*
 * Checks that the main screen opens on the first tab, and that the static showInfoTab and
 * showWelfareTab helpers move both the checked radio button and the visible fragment. Each helper
 * only starts an activity. deliver feeds that intent back through newIntent so the same instance
 * handles it, and the fragment shown before must then be hidden.
 */
package com.garretro.portfolio.ui;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnManagersThenShowInfoTabAndShowWelfareTabSwitchTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertShown(activity, R.id.rb_tab_managers, "tab0");

        MainActivity.showInfoTab(activity);
        deliver(controller);
        assertShown(activity, R.id.rb_tab_info, "tab1");
        assertFalse(fragment(activity, "tab0").isVisible());

        MainActivity.showWelfareTab(activity);
        deliver(controller);
        assertShown(activity, R.id.rb_tab_welfare, "tab2");
        assertFalse(fragment(activity, "tab1").isVisible());
    }

    /** Hands the started intent back to the single-top main screen, as the system would. */
    private static void deliver(ActivityController<MainActivity> controller) {
        // The helper only queued a start request, so the intent is taken off the shadow's queue
        // and handed back by hand.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.newIntent(intent);
        // Runs the work posted to the main looper, such as the fragment switch, before the
        // visibility checks read the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShown(MainActivity activity, int buttonId, String tag) {
        assertTrue(((RadioButton) activity.findViewById(buttonId)).isChecked());
        assertTrue(fragment(activity, tag).isVisible());
    }

    private static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
