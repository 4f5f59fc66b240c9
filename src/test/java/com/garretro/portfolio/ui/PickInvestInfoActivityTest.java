/*
 * Turns the weekday wheel of the pick screen with a synthetic drag, then checks that commit
 * returns RESULT_OK with index 2 and that index's label.
 */
package com.garretro.portfolio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickInvestInfoActivityTest {

    @Test
    public void returnsTheWeekdayTheWheelWasTurnedTo() {
        Intent intent = PickInvestInfoActivity.newIntent(RuntimeEnvironment.application, 2, 0);
        PickInvestInfoActivity activity = Robolectric.buildActivity(PickInvestInfoActivity.class, intent).setup().get();
        ViewGroup picker = (ViewGroup) activity.findViewById(R.id.rl_picker);
        View wheel = picker.getChildAt(picker.getChildCount() - 1);
        // Height of one wheel row in pixels: 18 scaled-pixel units converted by the display's
        // scaledDensity, plus the item spacing dimen.
        int item = (int) (18 * activity.getResources().getDisplayMetrics().scaledDensity)
                + activity.getResources().getDimensionPixelOffset(R.dimen.wheel_picker_item_space);

        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Drags up by two rows minus 5 pixels, leaving the wheel nearest the row two steps on. The
        // long gaps between events keep the gesture slow.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 300 - 2 * item + 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 300 - 2 * item + 5, 0));
        // Gives the wheel a second of looper time to settle before commit reads its selection.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_commit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // Starting from index 0, two rows on gives index 2.
        assertEquals(2, result.getIntExtra("data_index", -1));
        assertEquals("周三", result.getStringExtra("data_string"));
    }
}
