/*
 * Receives the page's reply payload for one event the app sent.
 */
package com.zenrilix;

import java.util.Map;

/**
 * Called back when the page has handled an event the app sent, with the page's reply.
 */
public interface JockeyCallback {
    void call(Map<Object, Object> payload);
}
