/*
 * Hosts a full-screen MainRewardFragment opened in community mode, with the title bar hidden and a
 * transparent status bar.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;

import com.garretro.portfolio.R;
import com.garretro.portfolio.ui.fragment.MainRewardFragment;

public class RewardCommunityActivity extends ModelAcitivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleBar();
        setStatusBarTransparent();
        setContentView(R.layout.activity_reward_community);

        // replace swaps out any fragment already in fl_container, so a recreated activity still
        // holds one fragment there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, MainRewardFragment.newInstance(MainRewardFragment.FROM_COMMUNITY)).commit();
    }
}
