/*
 * Subclasses the platform Button unchanged, so layouts and code can use this package's name; each
 * constructor passes its arguments straight to the matching platform constructor.
 */
package com.garretro.portfolio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own Button, named in layouts and casts; it behaves as the platform one.
 */
public class Button extends android.widget.Button {

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
