/*
 * A Button that paints a small dot near its right edge on top of its normal drawing. The dot's
 * colour comes from the tipStyle attribute read in init(). setTipVisibility switches the dot on or
 * off and redraws. The radius is half the right padding, so a button with no right padding shows
 * no dot.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.garretro.portfolio.R;

/**
 * 带提示的按钮
 */
public class RedTipButton extends Button {
    private Context context;
    /**
     * Read from RedTipButton_tipStyle. It stays 0 when the button is built without attributes.
     */
    private int tipStyle = 0;
    private int tipVisibility = VISIBLE;


    public RedTipButton(Context context) {
        super(context);
        init(context, null);
    }

    public RedTipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RedTipButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context c, AttributeSet attrs) {
        context = c;
        if (attrs != null) {
            // Attributes are read only when an AttributeSet is given, as for XML-inflated buttons.
            // The TypedArray is recycled right after use.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipButton);
            tipStyle = a.getInt(R.styleable.RedTipButton_tipStyle, 0);
            a.recycle();
        }


    }


    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw runs first, so the dot is painted over the background and text.
        super.onDraw(canvas);
        if (tipVisibility != VISIBLE) {
            return;
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        // tipStyle 1 picks the theme colour; any other value picks the title colour. The dot is
        // drawn only while the tip is VISIBLE.
        if (tipStyle == 1) {
            p.setColor(context.getResources().getColor(R.color.theme_primary));
        } else {
            p.setColor(context.getResources().getColor(R.color.title_color));
        }

        int w = getWidth();
        int h = getHeight();

        // Width of one CJK glyph at the button's text size, used as an approximate text height.
        int hPadding = (int) getPaint().measureText("正");

        int radius = getPaddingRight() / 2;

        // The dot centre sits horizontally where the right padding begins and vertically half a
        // glyph above the middle. Example: w 200, right padding 20, h 60 and glyph 30 give a
        // centre of (180, 15) with radius 10.
        int cx = w - getPaddingRight();
        int cy = (h - hPadding) / 2;

        canvas.drawCircle(cx, cy, radius, p);
    }

    public void setTipVisibility(int visibility) {

        // VISIBLE draws the dot; GONE or INVISIBLE hides it. The colour stays as tipStyle set it.
        tipVisibility = visibility;
        invalidate();
    }
}
