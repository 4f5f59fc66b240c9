/*
 * Binds the Handler to the main looper whatever thread creates it, so every message it gets is
 * handled on the UI thread.
 */
package com.garretro.portfolio.handler;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler that hands a list screen's data messages to its callback.
 */
public class ListDataHandler extends Handler {

    public ListDataHandler() {
        super(Looper.getMainLooper());
    }

    public ListDataHandler(Handler.Callback callback) {
        // With a callback, each message goes to the callback first. handleMessage runs only when
        // the callback returns false.
        super(Looper.getMainLooper(), callback);
    }
}
