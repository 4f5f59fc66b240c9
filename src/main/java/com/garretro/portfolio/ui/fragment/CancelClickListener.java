/*
 * Listener for the cancel button of RCChatSettingFragment's clear-messages prompt.
 */
package com.garretro.portfolio.ui.fragment;

import android.view.View;

/**
 * Cancel in the clear-messages prompt: drops the conversation the prompt was for.
 */
class CancelClickListener implements View.OnClickListener {
    private final RCChatSettingFragment fragment;

    CancelClickListener(RCChatSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the stored target is dropped, and no messages are touched.
        fragment.conversation = null;
    }
}
