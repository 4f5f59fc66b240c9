/*
 * Checks the two choices of PickCustomerServiceDialogFragment. showDialog adds the dialog through
 * show and runs the pending transactions, so getDialog is ready in each test. The chat choice
 * starts a VIEW intent for the customer-service conversation and dismisses the dialog. The dial
 * choice asks for confirmation in a second dialog, then starts a DIAL intent for the phone number
 * held in resources.
 */
package com.garretro.portfolio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.garretro.portfolio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickCustomerServiceDialogFragmentTest {

    private FragmentActivity activity;
    private PickCustomerServiceDialogFragment dialog;

    @Before
    public void showDialog() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog = new PickCustomerServiceDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "customer_service");
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void chatChoiceOpensTheCustomerServiceConversation() {
        // Idling the main looper lets posted work run before the started intent and isAdded are
        // checked.
        dialog.getDialog().findViewById(R.id.tv_customer_service_rong).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("/conversation/customer_service", uri.getPath());
        // The URI path names the conversation type, and the targetId query parameter must equal
        // the value given here.
        assertEquals("YOUR_KEFU_ID", uri.getQueryParameter("targetId"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void dialChoiceDialsTheCustomerServicePhone() {
        dialog.getDialog().findViewById(R.id.tv_dial).performClick();
        // The dial choice opens a confirm dialog, and only its positive button starts the dial.
        // The number is built as "tel:" plus the customer_service_phone string.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + activity.getString(R.string.customer_service_phone), intent.getDataString());
    }
}
