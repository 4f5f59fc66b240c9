/*
 * Shows TradePasswordDialogFragment and types into the first child of its GridPasswordView. The
 * listener gets nothing at five digits, and at six it gets the password together with the dialog
 * itself. Tapping the forgot-password text then starts ForgetTradePasswordActivity and removes the
 * fragment.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.ForgetTradePasswordActivity;
import com.jungly.gridpasswordview.GridPasswordView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordDialogFragmentTest {

    @Test
    public void theSixthDigitHandsThePasswordOnAndForgotOpensTheReset() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TradePasswordDialogFragment dialog = TradePasswordDialogFragment.newInstance();
        // Slot 0 holds the password and slot 1 the dialog that the listener hands back, both
        // captured from the lambda.
        final Object[] got = new Object[2];
        dialog.setListener((password, d) -> {
            got[0] = password;
            got[1] = d;
        });
        dialog.show(activity.getSupportFragmentManager(), TradePasswordDialogFragment.TAG);
        // Idling runs the pending fragment transaction, so getDialog() returns a dialog that is
        // showing.
        shadowOf(Looper.getMainLooper()).idle();

        GridPasswordView grid = (GridPasswordView) dialog.getDialog().findViewById(R.id.gpv_trade_password);
        // Setting text on the grid's inner EditText takes the place of key presses.
        EditText input = (EditText) grid.getChildAt(0);
        input.setText("12345");
        assertEquals(null, got[0]);
        input.setText("123456");
        assertEquals("123456", got[0]);
        assertSame(dialog, got[1]);

        dialog.getDialog().findViewById(R.id.tv_forget_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgetTradePasswordActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(dialog.isAdded());
    }
}
