/*
 * Receives push notification callbacks from the Rong push library and accepts both arrival and
 * click events without acting on them.
 */
package com.garretro.portfolio.receiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongImNotificationReceiver extends PushMessageReceiver {

    /**
     * 收到应用的通知栏消息。
     *
     * @return 是否处理了接收到的通知。
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage message) {
        // Returns true whatever the message, ignoring both arguments.
        return true;
    }

    /**
     * 收到应用的点击通知。
     *
     * @return BOOL:是否处理了接收到的通知。
     */
    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage message) {

        return true;
    }

}
