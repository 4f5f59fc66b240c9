/*
 * Adapts HttpClient's RequestListener calls to a set of overridable hooks. parseReply stores the
 * target type and routes the body through doInBackground on the worker. onReply and onRequestError
 * fan out to every hook style in a fixed order. The loading dialog is shown in onRequestStart and
 * dismissed in onRequestEnd.
 */
package com.garretro.portfolio.net;

import android.app.Dialog;
import android.content.Context;

import java.lang.reflect.Type;

/**
 * The callback of one request, in each style the screens override: callback(T) with onError(),
 * onSucceed(T), onSucess(T) with onFailure(Object), bindDataToView(T), onDataLoaded with
 * onLoadError(), parseDateTask with afterParseData, and the AsyncTask-like doInBackground with
 * onPostExecute. The reply is parsed off the main thread (doInBackground, which by default calls
 * parseDateTask) and handed on on the main thread (onPostExecute, then afterParseData, then the
 * success hooks). A screen overrides the hooks of its one style; the others do nothing.
 */
public class AsyncDataTask<T> implements RequestListener {
    private Object tag;
    /**
     * Set by parseReply on the worker thread just before parseDateTask reads it. When null, the
     * reply text itself becomes the result.
     */
    private Type type;
    /**
     * Null means no dialog. LoadingDialog.show also gives none for anything that is not an open
     * Activity.
     */
    private Context dialogContext;
    private boolean dialogCancelable = true;
    /**
     * Kept from onRequestStart to onRequestEnd so that the same dialog is dismissed.
     */
    private Dialog dialog;

    /** Shows a loading dialog on this screen while the request runs. */
    public AsyncDataTask<T> setLoadingDialog(Context context) {
        return setLoadingDialog(context, true);
    }

    public AsyncDataTask<T> setLoadingDialog(Context context, boolean cancelable) {
        this.dialogContext = context;
        this.dialogCancelable = cancelable;
        return this;
    }

    /** A value the caller keeps with the request, such as the amount it asked about. */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setTagDouble(double tag) {
        // The double is boxed, so getTag returns a Double.
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /** Main thread, before the request is sent. */
    public void beforeRequest() {
    }

    /** Worker thread: params[0] is the reply text. */
    @SuppressWarnings("unchecked")
    protected T doInBackground(Object... params) {
        // params[0] must be the body String. The cast to T is unchecked, so a wrong type only
        // shows up where a hook uses the result.
        return (T) parseDateTask((String) params[0]);
    }

    /** Worker thread: parses the reply into the type the engine asked for. */
    protected Object parseDateTask(String json) {
        return JsonBeanParser.fromJson(json, type);
    }

    protected void onPostExecute(T result) {
        afterParseData(result);
    }

    @SuppressWarnings("unchecked")
    protected void afterParseData(Object result) {
        // All five success hooks run in this order for every result.
        T data = (T) result;
        callback(data);
        onSucceed(data);
        onSucess(data);
        bindDataToView(data);
        onDataLoaded(data);
    }

    protected void callback(T data) {
    }

    public void onSucceed(T data) {
    }

    public void onSucess(T data) {
    }

    public void bindDataToView(T data) {
    }

    public void onDataLoaded(T data) {
    }

    public void onError() {
    }

    /** errString is the message of the failure. */
    public void onFailure(Object errString) {
    }

    public void onLoadError() {
    }

    @Override
    public void onRequestStart() {
        // Runs on the main thread before the worker starts: the dialog first, then beforeRequest.
        dialog = LoadingDialog.show(dialogContext, dialogCancelable);
        beforeRequest();
    }

    @Override
    public Object parseReply(String body, Type type) {
        // Kept in a field so that parseDateTask(String), which has no type parameter, can still
        // read it.
        this.type = type;
        return doInBackground(body);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReply(Object result) {
        // Goes on through onPostExecute and afterParseData to every success hook.
        onPostExecute((T) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // The three failure hooks run in this order. Returning false afterwards always has
        // HttpClient show the message as a toast too.
        onError();
        onFailure(error.getMessage());
        onLoadError();
        return false;
    }

    @Override
    public void onRequestEnd() {
        // Runs after success, failure or cancellation. dismiss accepts null, and clearing the
        // field keeps a later request through this task from touching the old dialog.
        LoadingDialog.dismiss(dialog);
        dialog = null;
    }
}
