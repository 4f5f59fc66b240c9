/*
 * Hosts the chat setting fragment inside the shared ModelAcitivity frame. The base class takes its
 * title from getTitleResId.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.RCChatSettingFragment;

/**
 * The chat settings screen, opened by rong://&lt;package&gt;/conversationsetting/&lt;type&gt;?targetId=...;
 * it hosts RCChatSettingFragment, which reads that address.
 */
public class RCChatSettingActivity extends ModelAcitivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After the activity is recreated, the FragmentManager restores the earlier fragment, so
        // adding another one here would stack a duplicate.
        if (savedInstanceState == null) {
            replaceContentFragment(new RCChatSettingFragment());
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.rc_setting_title;
    }
}
