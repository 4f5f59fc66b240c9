/*
 * Shows UpdateDialogFragment for an apk URL and taps its image. It checks that a DownloadManager
 * request for that URL was enqueued and that the dialog then closes. The request is found by the
 * download id that the dialog stores as a string under the preference key_app_id.
 */
package com.garretro.portfolio.ui.widget;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.garretro.portfolio.R;
import com.garretro.portfolio.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {

    @Test
    public void tappingThePromptRequestsTheDownload() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UpdateDialogFragment dialog = UpdateDialogFragment.newInstance(null, "http://localhost/app.apk", false);
        dialog.show(activity.getSupportFragmentManager(), UpdateDialogFragment.TAG);
        // Runs the show transaction now, so getDialog() is ready before the tap.
        activity.getSupportFragmentManager().executePendingTransactions();

        dialog.getDialog().findViewById(R.id.iv_ad).performClick();
        DownloadManager manager = (DownloadManager) activity.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        long id = Long.parseLong(PrefUtils.getString("key_app_id"));
        assertEquals("http://localhost/app.apk", shadowOf(shadowOf(manager).getRequest(id)).getUri().toString());
        // Removal is checked only after idling the main looper, so a dismissal posted to it has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
