/*
 * Package helper that shows and dismisses the callbacks' progress dialog. It returns null, rather
 * than failing, when there is no screen to show it on. The callback keeps the returned dialog and
 * passes it back to dismiss.
 */
package com.garretro.portfolio.net;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog that a callback's setLoadingDialog asks for, shown while its request runs.
 */
final class LoadingDialog {

    /** Shows nothing without a screen that is still open. */
    static Dialog show(Context context, boolean cancelable) {
        // A null context, an application context or a finishing activity gets no dialog, since
        // showing one needs a live activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * Accepts null and dialogs already closed, so callers call it on every path.
     */
    static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its screen has already gone
            }
        }
    }
}
