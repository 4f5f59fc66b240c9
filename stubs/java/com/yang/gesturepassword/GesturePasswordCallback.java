// Stand-in for the gesture-password library's callback: told when the user has passed the gesture lock.
package com.yang.gesturepassword;

public interface GesturePasswordCallback {
    void onGestureUnlocked();
}
