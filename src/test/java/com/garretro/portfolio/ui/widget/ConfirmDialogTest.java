/*
 * Checks that the positive button of ConfirmDialog runs the listener passed to setPositiveButton
 * exactly once, and that the click also dismisses the dialog; a Robolectric activity hosts the
 * dialog's window.
 */
package com.garretro.portfolio.ui.widget;

import android.app.Activity;
import android.view.View;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmButtonRunsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener change a count the test can read
        // afterwards, since it may only capture effectively final locals.
        final int[] clicks = {0};
        ConfirmDialog dialog = new ConfirmDialog(activity).setMessage("确认终止？")
                .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks[0]++;
                    }
                });
        dialog.show();

        dialog.findViewById(R.id.btn_dialog_positive).performClick();

        assertEquals(1, clicks[0]);
        assertFalse(dialog.isShowing());
    }
}
