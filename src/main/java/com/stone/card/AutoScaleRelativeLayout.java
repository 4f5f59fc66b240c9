/*
 * Makes the layout's height follow its width. The height is the measured width times a ratio,
 * which is 0.35 unless the card attribute cardWidthHeightRate sets another value.
 */
package com.stone.card;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garretro.portfolio.R;

/**
 * 用于缩放item的大小 高度适配宽度
 *
 */
public class AutoScaleRelativeLayout extends RelativeLayout {
    private float ratio = 0.35f;

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.card, 0, 0);
        // The attribute replaces the default only when it is set, and recycle hands the TypedArray
        // back to the framework.
        ratio = arr.getFloat(R.styleable.card_cardWidthHeightRate, ratio);
        arr.recycle();
    }

    public AutoScaleRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoScaleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only supplies the measured width. For example, a width of 1000 px at
        // 0.35 gives a height of 350 px, and the int cast drops any fraction.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度根据使用比例调整

        int heightSize = (int) (getMeasuredWidth() * ratio);

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = heightSize;
        // Measured again at that height in this pass, so no further layout pass is requested.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
    }

}
