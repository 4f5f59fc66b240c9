// Stand-in for the gesture-password library's manager: keeps whether a gesture password is set.
// The library's own screens, which set and ask for the gesture, are not rebuilt.
package com.yang.gesturepassword;

import android.content.Context;
import android.content.SharedPreferences;

public class GesturePasswordManager {
    private static final String KEY_GESTURE = "gesture_password";
    private static final GesturePasswordManager INSTANCE = new GesturePasswordManager();
    private SharedPreferences preferences;

    public static GesturePasswordManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("gesture_password", Context.MODE_PRIVATE);
    }

    public boolean hasGesturePassword() {
        return preferences != null && preferences.contains(KEY_GESTURE);
    }

    /** Forgets the gesture password, as when the user has signed out. */
    public void reset() {
        if (preferences != null) {
            preferences.edit().remove(KEY_GESTURE).apply();
        }
    }
}
