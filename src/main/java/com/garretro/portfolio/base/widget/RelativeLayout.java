/*
 * Extends the platform RelativeLayout without added behaviour, letting layouts use this package's
 * name; each constructor forwards context, attributes and default style to the parent.
 */
package com.garretro.portfolio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own RelativeLayout, named in layouts and casts; it behaves as the platform one.
 */
public class RelativeLayout extends android.widget.RelativeLayout {

    public RelativeLayout(Context context) {
        super(context);
    }

    public RelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
