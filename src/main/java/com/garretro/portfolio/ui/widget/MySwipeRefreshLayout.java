/*
 * Decides once per gesture in onInterceptTouchEvent, using the down point and the system touch
 * slop; moves not yet judged sideways go to SwipeRefreshLayout's own interception.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly sideways drags to its children (pagers, sliders and
 * horizontal lists inside the page), so only a downward pull starts a refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Stays set for the rest of a gesture once set.
     */
    private boolean sideways;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move counts as sideways when the horizontal travel passes the touch slop and
                // beats the vertical travel: with slop 8, dx 20 and dy 5 it counts, and once set
                // it holds even if the finger turns downward.
                if (sideways || (dx > touchSlop && dx > Math.abs(ev.getY() - downY))) {
                    sideways = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
