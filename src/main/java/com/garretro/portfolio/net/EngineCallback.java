/*
 * Listener that shows an optional loading dialog around a request. It maps the start, reply and
 * end calls to prepare, onSuccess and onOver.
 */
package com.garretro.portfolio.net;

import android.app.Dialog;
import android.content.Context;

/**
 * A request callback: prepare() before the request, onSuccess(T) with the result, onOver() after
 * success or failure.
 */
public abstract class EngineCallback<T> implements RequestListener {
    private Context dialogContext;
    private Dialog dialog;

    /** Shows a loading dialog on this screen while the request runs. */
    public EngineCallback<T> setLoadingDialog(Context context) {
        this.dialogContext = context;
        return this;
    }

    protected void prepare() {
    }

    protected void onSuccess(T result) {
    }

    protected void onOver() {
    }

    @Override
    public void onRequestStart() {
        // Always cancelable. With no context set, show returns null and no dialog appears.
        dialog = LoadingDialog.show(dialogContext, true);
        prepare();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReply(Object result) {
        onSuccess((T) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // Failures get no hook of their own. HttpClient shows the message, then onOver still runs.
        return false;
    }

    @Override
    public void onRequestEnd() {
        // The dialog is dismissed before onOver, so it is gone when onOver runs.
        LoadingDialog.dismiss(dialog);
        dialog = null;
        onOver();
    }
}
