/*
 * Shows the app's feedback in three forms. Toasts go on the application context and need no
 * screen. A single progress dialog lives in a static field that each show replaces and each
 * dismiss clears. ConfirmDialog prompts are only built on a screen that isn't finishing or
 * destroyed. Tip dialogs look up the front screen themselves and fall back to a toast when there
 * is none.
 */
package com.garretro.portfolio.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.ConfirmDialog;

/**
 * Toasts, the one shared progress dialog, and the app's confirm and tip dialogs.
 */
public class DialogUtils {

    /**
     * At most one progress dialog exists at a time; it is null after a dismiss, or when the last
     * show had no live screen.
     */
    private static ProgressDialog progressDialog;

    /** Shows the shared progress dialog on the screen, replacing one still shown. */
    public static void showProgressDialog(Context context, String message) {
        // Dismissing first means a second show never leaves an earlier dialog on screen with no
        // field pointing at it.
        dismissProgressDialog();
        if (ResourceUtils.isContextInvalid(context)) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // Taps outside don't close it; the back key still can, and then isShowing is false and
        // dismissProgressDialog only clears the field.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void showProgress(Context context, String message) {
        showProgressDialog(context, message);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its screen is already gone, and the dialog with it.
            }
        }
        // Cleared even when the dialog had already closed, so the next show starts from null.
        progressDialog = null;
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    public static void showMessage(int messageId) {
        showToast(messageId);
    }

    public static void showTip(String message) {
        showToast(message);
    }

    public static void showToast(String message) {
        // The application context lets a toast show from any screen or from none.
        Toast.makeText(PortfolioApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int messageId) {
        Toast.makeText(PortfolioApplication.getInstance(), messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastRes(int messageId) {
        showToast(messageId);
    }

    public static void showNoNetworkToast() {
        showToast(R.string.no_network_tip);
    }

    /** A confirm dialog on the screen, for the caller to fill. */
    public static ConfirmDialog createConfirmDialog(Context context) {
        return new ConfirmDialog(context);
    }

    /**
     * A message with one closing button, on the screen in front. Without a screen in front the
     * message is shown as a toast.
     */
    public static void showTipDialog(String message, int buttonId) {
        Activity activity = getFrontActivity();
        if (activity == null) {
            // No screen means no dialog can be attached, so the text still reaches the user as a
            // toast.
            showToast(message);
            return;
        }
        createConfirmDialog(activity).setMessage(message).setPositiveButton(buttonId, null).show();
    }

    public static void showTipDialog(int messageId, int buttonId) {
        showTipDialog(PortfolioApplication.getInstance().getString(messageId), buttonId);
    }

    /** Asks whether to call customer service, and opens the dialer with its number. */
    public static void showDialDialog(final Context context) {
        if (ResourceUtils.isContextInvalid(context)) {
            return;
        }
        final String phone = context.getString(R.string.customer_service_phone);
        createConfirmDialog(context)
                .setMessage(context.getString(R.string.dial_customer_service_format, phone))
                .setPositiveButton(R.string.dial, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        if (!(context instanceof Activity)) {
                            // Starting an activity from a context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void showCallDialog(Context context) {
        showDialDialog(context);
    }

    /** The resumed screen of the running application, or null. */
    private static Activity getFrontActivity() {
        PortfolioApplication app = PortfolioApplication.getInstance();
        Activity activity = app == null ? null : app.getFrontActivity();
        // A finishing or destroyed front screen counts as none, so no dialog is attached to a
        // dying window.
        return ResourceUtils.isContextInvalid(activity) ? null : activity;
    }
}
