/*
 * Vertical list that rebuilds its children from a list of SimpleTextBean, adding one full-width
 * SimpleTextItem per entry and giving every row after the first a top margin of
 * widget_margin_normal.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.SimpleTextBean;

import java.util.ArrayList;

public class SimpleTextLayout extends LinearLayout {

    public SimpleTextLayout(Context context) {
        super(context);
    }

    public SimpleTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setData(Context context, ArrayList<SimpleTextBean> simpleTextBeanArrayList) {
        // Clearing first makes repeated setData calls replace the rows instead of appending to
        // them.
        removeAllViews();
        for (SimpleTextBean simpleTextBean : simpleTextBeanArrayList) {
            SimpleTextItem simpleTextItem = new SimpleTextItem(context, simpleTextBean);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(simpleTextItem, layoutParams);
            // indexOf returns the position of the first element equal to this bean, so a bean
            // equal to the first one is also treated as first and gets no margin.
            if (simpleTextBeanArrayList.indexOf(simpleTextBean)!=0){
                LayoutParams layoutParams1 = (LayoutParams) simpleTextItem.getLayoutParams();
                int normalDimen = context.getResources().getDimensionPixelSize(R.dimen.widget_margin_normal);
                // layoutParams1 is the params object addView just attached, so changing it in
                // place spaces that row; e.g. with three beans only rows two and three are pushed
                // down.
                layoutParams1.setMargins(0, normalDimen,0,0);
            }
        }
        invalidate();
    }


}
