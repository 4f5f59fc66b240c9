/*
 * Runs an animation loop on the main thread over the fragment's visibleMomoViews list, which other
 * code rebuilds as the page scrolls. Each handled message animates one icon and posts the next
 * message. The fragment's counter is shared state and keeps advancing across rounds.
 */
package com.garretro.portfolio.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garretro.portfolio.ui.widget.CustomMomoView;

/**
 * Plays the tag icons that are on screen one after another: each message 769 animates the next
 * visible icon (counter picks it) and asks for the following one a moment later.
 */
class RefreshHandler extends Handler {
    static final int MSG_ANIMATE_NEXT = 769;
    /** Each icon plays for 1100 ms; the next one starts a little after. */
    private static final long NEXT_DELAY = 1500;

    private final ManagerChooseLabelFragment fragment;

    RefreshHandler(ManagerChooseLabelFragment fragment) {
        // Bound to the main looper, so startAnimation always runs on the UI thread, whichever
        // thread sends the first message.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // An empty list ends the loop, because no further message is posted until some other code
        // sends one again.
        if (msg.what != MSG_ANIMATE_NEXT || fragment.visibleMomoViews.isEmpty()) {
            return;
        }
        // The modulo keeps the index in range even when the list has shrunk or grown between
        // messages. For example, counter 7 with 3 visible views picks index 1.
        int index = fragment.counter % fragment.visibleMomoViews.size();
        fragment.counter++;
        CustomMomoView momoView = fragment.visibleMomoViews.get(index);
        momoView.startAnimation();
        // This re-post is the only thing that keeps the loop going.
        sendEmptyMessageDelayed(MSG_ANIMATE_NEXT, NEXT_DELAY);
    }
}
