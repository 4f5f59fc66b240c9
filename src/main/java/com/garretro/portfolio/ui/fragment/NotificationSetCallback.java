/*
 * Sets the chat setting's notification switch from the status RongIM returns after a change.
 */
package com.garretro.portfolio.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Shows the notification status that RongIM reports as set.
 */
class NotificationSetCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
    private final RCChatSettingFragment fragment;

    NotificationSetCallback(RCChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus status) {
        // The switch is on only for NOTIFY. Any other status turns it off.
        fragment.notifySwitch.setChecked(status == Conversation.ConversationNotificationStatus.NOTIFY);
    }
}
