/*
 * Extends the platform ImageButton with no added behaviour; every constructor hands its context,
 * attributes and default style straight to the parent.
 */
package com.garretro.portfolio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own ImageButton, named in layouts and casts; it behaves as the platform one.
 */
public class ImageButton extends android.widget.ImageButton {

    public ImageButton(Context context) {
        super(context);
    }

    public ImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
