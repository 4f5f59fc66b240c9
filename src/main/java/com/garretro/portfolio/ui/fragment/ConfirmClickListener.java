/*
 * Listener for the OK button of RCChatSettingFragment's clear-messages prompt. It reads the
 * conversation the prompt was raised for from the fragment and asks the RongIM client to clear its
 * messages. The result arrives later, through the callback.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.utils.DialogUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * OK in the clear-messages prompt: clears the conversation's messages and tells the user once done.
 */
class ConfirmClickListener implements View.OnClickListener {
    private final RCChatSettingFragment fragment;

    ConfirmClickListener(RCChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The conversation is read at tap time, so it is the one the fragment holds when OK is
        // pressed, not when the prompt opened.
        Conversation conversation = fragment.conversation;
        // The conversation is identified by its type and target id.
        RongIM.getInstance().clearMessages(conversation.getConversationType(), conversation.getTargetId(),
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean cleared) {
                        // Only a definite true shows the toast, so false or null stays silent.
                        if (Boolean.TRUE.equals(cleared)) {
                            DialogUtils.showToast(R.string.rc_setting_clear_msg_success);
                        }
                    }
                });
    }
}
