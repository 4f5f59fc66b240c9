/*
 * Decides what the app does with a URL from the server. Empty values and schemes other than http
 * and https are dropped. Web links open in WebActivity with an empty title. The router works from
 * any Context, adding the flag needed when there is no calling activity.
 */
package com.garretro.portfolio.ui.messagecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garretro.portfolio.ui.WebActivity;

/**
 * Routes a URL that the server hands out (ads, pushes, links) to the screen that shows it. Web
 * pages open in {@link WebActivity}.
 */
public class MessageHandler {

    private final Context context;

    public MessageHandler(Context context) {
        this.context = context;
    }

    /** Opens the URL in the app; anything that is not an http(s) link is ignored. */
    public void handleURL(String url) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            Intent intent = WebActivity.newIntent(context, "", url);
            // Starting an activity from a context that is not an activity needs
            // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Handles the URL if it is an in-app route, and tells whether it did. This router knows web
     * pages only, which the caller opens itself, so it claims none.
     */
    public boolean needHandle(String url) {
        // Always false, so callers always handle the URL themselves.
        return false;
    }
}
