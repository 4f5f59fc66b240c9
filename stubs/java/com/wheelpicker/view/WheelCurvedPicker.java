// Stand-in for the WheelPicker library's curved wheel (not served): a vertical wheel of text items that scrolls
// or flings to one, settles on it and reports its index and text to the change listener.
package com.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's curved wheel bends its items as if on a turning drum; this one draws them flat,
 * one text row per item, with only the centred row in the current colour.
 */
public class WheelCurvedPicker extends android.view.View {

    /** Hears the item the wheel settled on. */
    public interface OnWheelChangeListener {
        /**
         * The library's listener also hears each scroll step and each change of scroll state; this
         * one only hears the item the wheel settled on.
         */
        void onWheelSelected(int index, String data);
    }

    private final List<String> data = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker tracker;
    private OnWheelChangeListener listener;
    private int textColor = 0xff999999, currentTextColor = 0xff000000;
    private int itemSpace;
    private int index;
    /** Scroll offset in pixels: index * item height when settled. */
    private int offset;
    private float lastY;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                offset = scroller.getCurrY();
                invalidate();
                postOnAnimation(this);
            } else {
                settle();
            }
        }
    };

    public WheelCurvedPicker(Context context) {
        super(context);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    protected void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        setItemIndex(index);
    }

    public void setItemIndex(int index) {
        this.index = Math.max(0, Math.min(index, data.size() - 1));
        offset = this.index * itemHeight();
        invalidate();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        offset = index * itemHeight();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentTextColor(int color) {
        currentTextColor = color;
        invalidate();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) paint.getTextSize() + itemSpace;
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(step);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(maxOffset(), offset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                int velocity = (int) tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    scroller.fling(0, offset, 0, -velocity, 0, 0, 0, maxOffset());
                    postOnAnimation(step);
                } else {
                    settle();
                }
                break;
        }
        return true;
    }

    /** Snaps to the nearest item, then reports it. */
    private void settle() {
        int nearest = Math.round(offset / (float) itemHeight());
        if (offset != nearest * itemHeight()) {
            scroller.startScroll(0, offset, 0, nearest * itemHeight() - offset, 150);
            postOnAnimation(step);
            return;
        }
        index = nearest;
        if (listener != null && index < data.size()) {
            listener.onWheelSelected(index, data.get(index));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * h - offset;
            if (y > -h && y < getHeight() + h) {
                paint.setColor(Math.abs(i * h - offset) < h / 2 ? currentTextColor : textColor);
                canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
            }
        }
    }
}
