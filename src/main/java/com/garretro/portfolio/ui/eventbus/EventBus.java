/*
 * Extends Otto's Bus into one eagerly built singleton. ThreadEnforcer.ANY lets any thread register
 * or post. Posts made off the main thread are queued on the main looper, so they reach subscribers
 * later, after post has already returned.
 */
package com.garretro.portfolio.ui.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus (Otto). Subscribers get every event on the main thread: a post from
 * another thread is handed to the main thread first.
 */
public class EventBus extends Bus {

    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The qualified super call reaches Bus.post; a plain post here would re-enter
                    // this override.
                    EventBus.super.post(event);
                }
            });
        }
    }
}
