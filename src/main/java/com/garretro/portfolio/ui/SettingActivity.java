/*
 * Shows the signed-in user's name and mobile on the settings screen. The user is read once from
 * UserEngine when the screen is created, so later changes show only on the next visit.
 */
package com.garretro.portfolio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.engine.UserEngine;

/** The signed-in user's settings: its name and mobile. */
public class SettingActivity extends ModelAcitivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        UserEntity user = UserEngine.getCurrentUser();
        // With no signed-in user, both text views keep what the layout gives them.
        if (user != null) {
            ((TextView) findViewById(R.id.tv_user_name)).setText(user.getUsername());
            ((TextView) findViewById(R.id.tv_mobile)).setText(user.mobile);
        }
    }
}
