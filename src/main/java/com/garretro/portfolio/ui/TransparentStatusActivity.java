/*
 * Adds a single toggle for the window's FLAG_TRANSLUCENT_STATUS flag to BaseActivity. Subclasses
 * call it with true to draw under the status bar and with false to stop.
 */
package com.garretro.portfolio.ui;

import android.view.WindowManager;

/**
 * Base of the screens that draw their own title under a see-through status bar.
 */
public class TransparentStatusActivity extends BaseActivity {

    /** With true the layout runs under a see-through status bar; false gives the bar back its own area. */
    public void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
