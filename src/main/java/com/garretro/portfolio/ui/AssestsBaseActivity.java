/*
 * Initialises the gesture manager whenever an asset screen is created and records an unlock in the
 * shared AppConfig.gestureUnlocked flag, so one unlock covers every asset screen for the rest of
 * the process.
 */
package com.garretro.portfolio.ui;

import android.os.Bundle;

import com.garretro.portfolio.config.AppConfig;
import com.yang.gesturepassword.GesturePasswordCallback;
import com.yang.gesturepassword.GesturePasswordManager;

/**
 * Base of the asset screens: a ModelAcitivity behind the gesture lock. A user with a gesture
 * password passes the lock once per run (the lock screen answers request 100 with result 500);
 * until then checkGestureLock leaves the screen locked.
 */
public class AssestsBaseActivity extends ModelAcitivity implements GesturePasswordCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside super.onCreate, before subclass code, so a later checkGestureLock can ask
        // hasGesturePassword.
        GesturePasswordManager.getInstance().init(getApplication());
    }

    /** Counts the screen as unlocked when the lock was passed in this run or no gesture is set. */
    public void checkGestureLock() {
        if (AppConfig.gestureUnlocked || !GesturePasswordManager.getInstance().hasGesturePassword()) {
            onGestureUnlocked();
        }
    }

    @Override
    public void onGestureUnlocked() {
        // Only sets the shared flag; an override that skips the super call leaves later screens
        // locked.
        AppConfig.gestureUnlocked = true;
    }
}
