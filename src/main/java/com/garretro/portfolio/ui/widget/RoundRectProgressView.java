/*
 * Draws a horizontal progress bar as two filled rounded rectangles: one covering the whole view as
 * background, and one inset on every side whose width scales with a progress fraction. Colours
 * come from XML attributes, falling back to application-level defaults. setProgress stores the
 * fraction and bar colour, then requests a redraw, and onDraw rebuilds both rectangles from the
 * current size on each pass.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.ui.widget.kline.DisplayUtil;

public class RoundRectProgressView extends View {
    /**
     * These defaults are static, so they are resolved once from the application's resources when
     * the class loads, not from the context of each view.
     */
    private static final int defaultProgressColor = PortfolioApplication.getInstance().getResources().getColor(R.color.theme_primary);
    private static final int defaultBackgroundColor = PortfolioApplication.getInstance().getResources().getColor(R.color.activity_bg_color);
    /**
     * Both sizes are converted from dp to pixels once at class load; inset is the gap between the
     * background edge and the bar on every side.
     */
    private static final int inset = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 2);
    private static final int cornerRadius = DisplayUtil.dip2px(PortfolioApplication.getInstance(), 7);
    private Paint paint;
    private int progressColor;
    private int backgroundColor;
    private float progress;


    public RoundRectProgressView(Context context) {
        this(context, null);
    }

    public RoundRectProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRectProgressView);
        progressColor = a.getColor(R.styleable.RoundRectProgressView_progressColor, defaultProgressColor);
        backgroundColor = a.getColor(R.styleable.RoundRectProgressView_progressBackgroundColor, defaultBackgroundColor);
        a.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        paint.setColor(progressColor);
        // The right edge is width * progress minus inset; e.g. width 200px, progress 0.5 and inset
        // 4px give a bar spanning x = 4 to 96.
        RectF progressRect = new RectF(inset, inset, getWidth() * progress - inset, getHeight() - inset);
        // A bar narrower than both insets (e.g. progress 0) would be inverted, so none is drawn.
        if (progressRect.right > progressRect.left) {
            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
        }

    }


    public void setProgress(float val, int color) {
        // Values above 1 are clamped to 1, so the bar's right edge stays at width - inset and
        // never passes the background.
        if (val > 1) {
            val = 1;
        }
        this.progressColor = color;
        progress = val;
        // invalidate schedules onDraw, which reads the new fraction and colour.
        invalidate();

    }
}
