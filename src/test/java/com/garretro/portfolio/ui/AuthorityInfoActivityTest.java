/*
 * Checks that the authority info screen stays open after setup and finishes once a FinishEvent is
 * posted on the shared EventBus.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.ui.eventbus.EventBus;
import com.garretro.portfolio.ui.eventbus.FinishEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthorityInfoActivityTest {

    @Test
    public void staysUntilAFinishEventIsPosted() {
        AuthorityInfoActivity activity = Robolectric.buildActivity(AuthorityInfoActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The assertion right after expects the event to have reached the activity by the time
        // post returns, since no looper is idled in between.
        EventBus.getInstance().post(new FinishEvent());
        assertTrue(activity.isFinishing());
    }
}
