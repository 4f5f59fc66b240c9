/*
 * Base for page-event handlers: perform only forwards to doPerform, so the subclass itself must
 * call the listener once its work, possibly asynchronous, is done.
 */
package com.zenrilix;

import java.util.Map;

/**
 * Handles one type of event sent by the page. The handler tells its listener when it is done;
 * the page's callback runs after every handler of the message is done.
 */
public abstract class JockeyHandler {

    /** Told when a handler has finished its event. */
    public interface OnCompletedListener {
        void onCompleted();
    }

    /** Handles the payload; the handler itself tells the listener when it is done. */
    public void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
    }

    /**
     * A handler that never calls onCompleted keeps the page's callback for that message from being
     * sent.
     */
    protected abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);
}
