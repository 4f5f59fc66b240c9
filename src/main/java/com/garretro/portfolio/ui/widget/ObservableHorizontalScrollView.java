/*
 * A horizontal scroll view that reports each scroll change to a listener and signals when the
 * content reaches its left or right edge. dispatchTouchEvent tracks horizontal drags. At an edge,
 * a drag that pushes further past it lets the parent intercept the gesture. Elsewhere, a drag that
 * is more horizontal than vertical asks the parent not to intercept, so this view and its parent
 * share swipes.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    /**
     * Last touch position. It is set on ACTION_DOWN and updated after each ACTION_MOVE, so each
     * move is compared with the previous event rather than with the press.
     */
    private int lastTouchX;
    private int lastTouchY;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnScrollChangedListener scrollListener;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Pixels of content still to the right of the viewport, zero when scrolled fully right.
        // Example: last child right edge 1000, width 400 and scrollX 600 give 0.
        final int distanceToEnd = getChildAt(getChildCount() - 1).getRight() - (getWidth() + getScrollX());
        // onScrollChanged2 fires on every change, before the edge callbacks. Both edge callbacks
        // can fire in one call when the content is no wider than the view.
        if (scrollListener != null)
            scrollListener.onScrollChanged2(this, l, t, oldl, oldt);

        if (distanceToEnd == 0 && scrollListener != null)
            scrollListener.onReachEnd();
        if (getScrollX() == 0 && scrollListener != null)
            scrollListener.onReachStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int eventX = (int) ev.getX();
                final int eventY = (int) ev.getY();
                // Largest scrollX for the single child. A child 1200 wide in a view 400 wide gives
                // 800.
                final int maxScrollX = getChildAt(0).getMeasuredWidth() - getMeasuredWidth();
                // At the left edge a rightward drag (eventX greater than lastTouchX) cannot scroll
                // any further, so the parent may take it. The right edge is handled the same way
                // for leftward drags.
                if (getScrollX() == 0 && eventX - lastTouchX > 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (getScrollX() == maxScrollX && eventX - lastTouchX < 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // Only a move whose horizontal step exceeds its vertical step claims the
                    // gesture. A move that leans vertical leaves the earlier request as it was.
                    if (Math.abs(eventY - lastTouchY) < Math.abs(eventX - lastTouchX)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastTouchX = eventX;
                lastTouchY = eventY;

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        /**
         * 拖到右侧时
         */
        void onReachEnd();

        void onScrollChanged2(HorizontalScrollView who, int l, int t, int oldl, int oldt);

        /**
         * 拖到左侧时
         */
        void onReachStart();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
