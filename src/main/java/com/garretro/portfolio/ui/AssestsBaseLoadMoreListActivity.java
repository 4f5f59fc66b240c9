/*
 * Adds gesture-password housekeeping to load-more list screens: the manager is initialised on
 * creation, and its state is reset whenever no access token is set.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.garretro.portfolio.config.AppConfig;
import com.yang.gesturepassword.GesturePasswordCallback;
import com.yang.gesturepassword.GesturePasswordManager;

public abstract class AssestsBaseLoadMoreListActivity extends LoadMoreListActivity implements GesturePasswordCallback {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GesturePasswordManager.getInstance().init(getApplication());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the same token check on every resume, not only after touches.
        onUserInteraction();
    }

    @Override
    public void onUserInteraction() {
        if (TextUtils.isEmpty(AppConfig.accessToken)) {
            GesturePasswordManager.getInstance().reset();
        }
    }
}
