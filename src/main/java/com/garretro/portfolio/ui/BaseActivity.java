package com.garretro.portfolio.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens without the title bar, such as the translucent overlays: each draws its
 * whole window from its own layout.
 */
public class BaseActivity extends FragmentActivity {
}
