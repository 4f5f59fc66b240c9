/*
 * Extends the platform LinearLayout with nothing added; the three constructors forward context,
 * attributes and default style attribute to the matching parent ones.
 */
package com.garretro.portfolio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own LinearLayout, named in layouts and casts; it behaves as the platform one.
 */
public class LinearLayout extends android.widget.LinearLayout {

    public LinearLayout(Context context) {
        super(context);
    }

    public LinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
