/*
 * Sets RCChatSettingFragment's notification switch from the conversation's current RongIM
 * notification status.
 */
package com.garretro.portfolio.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Shows the conversation's notification status: on for NOTIFY, off for DO_NOT_DISTURB.
 */
class NotificationStatusCallback extends RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> {
    private final RCChatSettingFragment fragment;

    NotificationStatusCallback(RCChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Conversation.ConversationNotificationStatus status) {
        // Only NOTIFY checks the switch. Any other status, DO_NOT_DISTURB included, unchecks it.
        fragment.notifySwitch.setChecked(status == Conversation.ConversationNotificationStatus.NOTIFY);
    }
}
