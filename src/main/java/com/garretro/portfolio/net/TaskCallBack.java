/*
 * Listener that ignores the requested type: parseReply always wraps the body in a BaseJSONBean on
 * the worker thread. The start, reply and end calls map to onStarted, onSuccess and onFinished.
 */
package com.garretro.portfolio.net;

import java.lang.reflect.Type;

/**
 * A request callback that takes the reply as a BaseJSONBean. onFailure(String, String) returns
 * true when it has handled the failure; otherwise onFailure(BaseException) follows and the message
 * is shown.
 */
public abstract class TaskCallBack implements RequestListener {

    public void onStarted() {
    }

    public void onSuccess(BaseJSONBean result) {
    }

    /** bjson is the reply body (null when no reply came), msg the message of the failure. */
    public boolean onFailure(String bjson, String msg) {
        return false;
    }

    public void onFailure(BaseException error) {
    }

    public void onFinished() {
    }

    @Override
    public void onRequestStart() {
        onStarted();
    }

    @Override
    public Object parseReply(String body, Type type) throws Exception {
        // A body that is not JSON makes the constructor throw. HttpClient then reports a failure
        // that keeps the body.
        return new BaseJSONBean(body);
    }

    @Override
    public void onReply(Object result) {
        onSuccess((BaseJSONBean) result);
    }

    @Override
    public boolean onRequestError(BaseException error) {
        // A true return skips onFailure(BaseException) and the toast. For a parse failure, bjson
        // is the body that could not be read.
        if (onFailure(error.getBody(), error.getMessage())) {
            return true;
        }
        onFailure(error);
        return false;
    }

    @Override
    public void onRequestEnd() {
        // Runs last, whether the request succeeded, failed or was cancelled.
        onFinished();
    }
}
