/*
 * Sets out what the callback classes must supply to HttpClient. Only onReply and onRequestError
 * have to be written; the rest default to doing nothing or to Gson parsing.
 */
package com.garretro.portfolio.net;

import java.lang.reflect.Type;

/**
 * What HttpClient reports to during one request. Each callback class implements it and hands the
 * reply on in its own style.
 */
public interface RequestListener {

    /** Main thread, before the request is sent. */
    default void onRequestStart() {
    }

    /** Worker thread: turns the reply text into the result, by default with Gson into type. */
    default Object parseReply(String body, Type type) throws Exception {
        // With a null type the body text itself is the result, so onReply gets a String.
        return JsonBeanParser.fromJson(body, type);
    }

    /** Main thread: the parsed result. */
    void onReply(Object result);

    /**
     * Main thread: the request failed. Returns true when the failure is handled, false to have its
     * message shown.
     */
    boolean onRequestError(BaseException error);

    /** Main thread, last, after success or failure. */
    default void onRequestEnd() {
    }
}
