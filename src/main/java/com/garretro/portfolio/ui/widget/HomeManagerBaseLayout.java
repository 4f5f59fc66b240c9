/*
 * Lays out its children like a plain LinearLayout and then draws two thin slanted lines over them,
 * one starting at the left edge and one ending at the right edge, each in its own colour resource.
 * Every constructor loads the same two colours and sets up the one Paint before any drawing.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

public class HomeManagerBaseLayout extends LinearLayout{
    /**
     * Half a dp in pixels, computed once when the class loads, and used as the stroke width for
     * both lines.
     */
    public static final float strokeWidth = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 0.5f);
    private Paint paint;

    private int rightColor;
    private int leftColor;

    public HomeManagerBaseLayout(Context context) {
        super(context);
        rightColor = getResources().getColor(R.color.colorccd6f5ff);
        leftColor = getResources().getColor(R.color.colorccffe2e2);
        initPaint();
    }

    public HomeManagerBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightColor = getResources().getColor(R.color.colorccd6f5ff);
        leftColor = getResources().getColor(R.color.colorccffe2e2);

        initPaint();
    }

    public HomeManagerBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rightColor = getResources().getColor(R.color.colorccd6f5ff);
        leftColor = getResources().getColor(R.color.colorccffe2e2);
        initPaint();
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
      * This is called after the children have been drawn but before it's own
      * foreground
      */
     @Override
     protected void dispatchDraw(Canvas canvas) {
         // The children are drawn first so the lines land on top of them.
         super.dispatchDraw(canvas);

         // Uses the measured size, so the lines follow the last measure pass.
         int tempHeight = getMeasuredHeight()  ;
         int tempWidth = getMeasuredWidth() ;
         int leftStartY = tempHeight * 2  / 3; //左侧起始Y点
         float leftEndY ; //左侧结束Y点
         int leftEndX = tempWidth / 4  ; //左侧结束X点


         int rightStartY = tempHeight / 3  ; //右侧起始Y点
         float rightEndY ; //右侧结束Y点
         int rightStartX = tempWidth * 3 / 4  ; //右侧起始X点

         // Both lines rise to the right with the same slope, 0.5773. Example: at 400 by 300 px the
         // left line runs from (0, 200) to (100, 142.27) and the right line from (300, 100) to
         // (400, 42.27).
         leftEndY = leftStartY - leftEndX * 0.5773f;
         paint.setColor(leftColor);
         canvas.drawLine(0 , leftStartY , leftEndX , leftEndY , paint);


         rightEndY = rightStartY - (tempWidth / 4 ) * 0.5773f;
         paint.setColor(rightColor);
         canvas.drawLine(rightStartX , rightStartY , tempWidth , rightEndY , paint);
     }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }


}
