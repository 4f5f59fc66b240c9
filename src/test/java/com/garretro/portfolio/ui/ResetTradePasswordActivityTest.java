/*
 * Checks that each of the two rows on the reset screen starts its own activity.
 * getNextStartedActivity removes the intent it returns, so the second check sees only the intent
 * from the second click.
 */
package com.garretro.portfolio.ui;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetTradePasswordActivityTest {

    @Test
    public void eachRowOpensItsRoute() {
        ResetTradePasswordActivity activity = Robolectric.buildActivity(ResetTradePasswordActivity.class).setup().get();
        // The row for a remembered password leads to the password setting screen, the other row to
        // the forgotten-password flow.
        activity.findViewById(R.id.rl_remember_original_trade_password).performClick();
        assertEquals(TradePasswordSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_not_remember_trade_password).performClick();
        assertEquals(ForgetTradePasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
