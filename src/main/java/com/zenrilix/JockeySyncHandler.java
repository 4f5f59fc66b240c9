/*
 * Completes on its own: perform calls the listener right after doPerform returns, so subclasses
 * need not call it, and a null listener is skipped.
 */
package com.zenrilix;

import java.util.Map;

/**
 * A handler that is done as soon as it returns.
 */
public abstract class JockeySyncHandler extends JockeyHandler {

    @Override
    public void perform(Map<Object, Object> payload, OnCompletedListener listener) {
        doPerform(payload, listener);
        if (listener != null) {
            listener.onCompleted();
        }
    }
}
