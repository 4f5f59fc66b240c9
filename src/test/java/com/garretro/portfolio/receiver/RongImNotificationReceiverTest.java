/*
 * Checks the receivers that the manifest declares for PushMessageReceiver's arrived and clicked
 * actions. For each broadcast it asks the package manager for the single matching receiver, builds
 * it by reflection and calls onReceive directly. It then inspects the notification manager and the
 * application's started activities.
 */
package com.garretro.portfolio.receiver;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RongImNotificationReceiverTest {

    /** The receiver takes both pushes as handled, so neither a notification nor a screen comes up. */
    @Test
    public void pushesAreReportedHandled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushNotificationMessage message = new PushNotificationMessage();
        message.setPushContent("您有一条新消息");
        // Both intents carry the same PushNotificationMessage under EXTRA_MESSAGE; only the action
        // differs.
        Intent arrived = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        Intent clicked = new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
        // The push service's part: the receivers the manifest declares for its actions get the broadcasts.
        for (Intent intent : new Intent[]{arrived, clicked}) {
            // Resolution uses the app's manifest, so exactly one receiver must be declared per
            // action, and a second declaration or none fails here.
            List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
            assertEquals(1, receivers.size());
            // The receiver class needs an accessible no-argument constructor, or newInstance
            // throws.
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                    .getDeclaredConstructor().newInstance();
            // onReceive runs on the test thread with the application as context instead of going
            // through sendBroadcast, so the outcome does not wait on looper idling.
            receiver.onReceive(app, intent);
        }

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow's size counts the notifications posted through this manager.
        assertEquals(0, shadowOf(manager).size());
        // The check uses the application's shadow because the application is the context the
        // receivers got.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
