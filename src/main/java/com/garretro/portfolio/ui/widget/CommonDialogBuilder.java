/*
 * Every call goes straight through to one ConfirmDialog, so the order is fixed: builder() first,
 * then any setters, then show() or showDialog().
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * Builder-style front for a two-button ConfirmDialog: builder() makes the dialog, the setters fill
 * it and show() opens it.
 */
public class CommonDialogBuilder {

    private final Context context;
    /**
     * Null until builder() runs; every setter and show dereference it.
     */
    private ConfirmDialog dialog;

    public CommonDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the dialog, dropping whatever the earlier setters put on it.
     */
    public CommonDialogBuilder builder() {
        dialog = new ConfirmDialog(context);
        return this;
    }

    /**
     * Passing false leaves only the two buttons able to close the dialog.
     */
    public CommonDialogBuilder setCancelable(boolean cancelable) {
        dialog.setDismissible(cancelable);
        return this;
    }

    public CommonDialogBuilder setMessage(String message) {
        dialog.setMessage(message);
        return this;
    }

    public CommonDialogBuilder setMsg(String message) {
        return setMessage(message);
    }

    public CommonDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        dialog.setPositiveButton(text, listener);
        return this;
    }

    public CommonDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }
}
