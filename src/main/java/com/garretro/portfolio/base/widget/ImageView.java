/*
 * Extends the platform ImageView with no added behaviour, so layouts can name this class; each
 * constructor forwards its arguments to the parent unchanged.
 */
package com.garretro.portfolio.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own ImageView, named in layouts and casts; it behaves as the platform one.
 */
public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
