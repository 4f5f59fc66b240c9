/*
 * Callback for the IM client's conversation lookup, used only by RCChatSettingFragment's pin
 * switch.
 */
package com.garretro.portfolio.ui.fragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Shows whether the conversation is pinned; a conversation not yet held keeps the switch as it is.
 */
class ConversationCallback extends RongIMClient.ResultCallback<Conversation> {
    private final RCChatSettingFragment fragment;

    ConversationCallback(RCChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Conversation conversation) {
        if (conversation != null) {
            // The switch takes the stored pin state directly.
            fragment.setTopSwitch.setChecked(conversation.isTop());
        }
    }
}
