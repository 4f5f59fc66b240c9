package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's HttpHandler: the handle of a running request, which the caller may
 * cancel. After cancel() the request's callbacks are no longer delivered.
 */
public class HttpHandler {
    private volatile boolean cancelled;

    /**
     * This only sets the flag and stops no running work, unlike xUtils, whose cancel also stops
     * the request.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
