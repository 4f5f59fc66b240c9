/*
 * Shifts the layout by a fraction of its own width or height through its translation. If the size
 * is still zero, the fraction is stored and a pre-draw listener is registered on the view tree
 * instead of translating.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

    /**
     * Each setter stores its fraction here even when the translation cannot be applied yet.
     */
    float yFraction = 0;
    float xFraction = 0;
    /**
     * One listener slot serves both axes, so once either setter has registered a listener, the
     * other setter registers none.
     */
    ViewTreeObserver.OnPreDrawListener preDrawListener = null;

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setYFraction(float yFraction) {
        this.yFraction = yFraction;
        if (getHeight() == 0) {
            if (preDrawListener == null) {
                preDrawListener = new YFractionPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            // e.g. height 400 and yFraction -0.5 move the layout up by 200px.
            float translationY = getHeight() * yFraction;
            setTranslationY(translationY);
        }
    }

    public void setXFraction(float xFraction) {
        this.xFraction = xFraction;
        if (getWidth() == 0) {
            if (preDrawListener == null) {
                preDrawListener = new XFractionPreDrawListener(this);
                getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            float translationX = getWidth() * xFraction;
            setTranslationX(translationX);
        }
    }
}
