/*
 * Checks that BusProvider.getInstance() and EventBus.getInstance() reach the same subscribers: a
 * Subscriber registered through one receives events posted through the other. One event is posted
 * on the test thread and one from a worker thread. After the main looper is drained, both must
 * arrive in posting order, and the worker's event must be handled on the main looper's thread.
 */
package com.garretro.portfolio.ui.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /**
     * Each handler appends to both lists together, so threads.get(i) is the thread that delivered
     * events.get(i).
     */
    public static class Subscriber {
        final List<Object> events = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onAssessFinished(AssessFinishedEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }

        @Subscribe
        public void onHidden(FragmentHiddenEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void postOnOneNameReachesSubscriberOfTheOtherOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        // The subscriber is registered through BusProvider while the posts below go through
        // EventBus. Crossing the two accessors is what the test checks.
        BusProvider.getInstance().register(subscriber);
        try {
            AssessFinishedEvent finished = new AssessFinishedEvent();
            EventBus.getInstance().post(finished);
            final FragmentHiddenEvent hidden = new FragmentHiddenEvent(true);
            // The post comes from a thread other than the main one, so the thread assertion below
            // holds only if the bus hands such posts to the main looper.
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getInstance().post(hidden);
                }
            });
            worker.start();
            // join makes sure post has returned before the looper is drained. Without it the
            // delivery might not be queued yet when idle runs.
            worker.join();
            // Runs what is queued on the main looper. Without this, the worker's event would not
            // have been delivered and events would hold one entry, not two.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(2, subscriber.events.size());
            assertSame(finished, subscriber.events.get(0));
            assertSame(hidden, subscriber.events.get(1));
            assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(1));
        } finally {
            // Unregistered in finally so that a failed assertion does not leave this subscriber on
            // the shared bus for later tests.
            EventBus.getInstance().unregister(subscriber);
        }
    }
}
