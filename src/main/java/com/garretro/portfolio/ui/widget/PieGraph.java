/*
 * Keeps the slice list and two flags as plain fields and works out every angle and size again in
 * onDraw. setSlices redraws at once, while the two flag setters wait for the next draw.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Ring chart: each slice takes 360 degrees times its share of the total, clockwise from twelve
 * o'clock, in the order given. The ring fills the smaller side of the view; its hole is half its
 * radius. With drawBg a grey ring lies under the slices; with drawCenterText the hole shows the
 * first slice's share.
 */
public class PieGraph extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PieSlice> slices = new ArrayList<PieSlice>();
    private boolean drawBg;
    private boolean drawCenterText = true;

    public PieGraph(Context context) {
        this(context, null);
    }

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 200 x 100 view the radius is 50, the ring 25 wide and mid 37.5, so the stroke
        // covers 25..50 from the centre and the hole's radius is 25.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ring = radius / 2;
        // The stroke is centred on the path, so the oval runs through the middle of the ring.
        float mid = radius - ring / 2;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        if (drawBg) {
            paint.setColor(0xFFEEEEEE);
            canvas.drawCircle(cx, cy, mid, paint);
        }
        float total = 0;
        for (PieSlice slice : slices) {
            // Negative values count as zero, both in the total and in each sweep.
            total += Math.max(0, slice.getValue());
        }
        // With no slices, or no positive value, only the grey ring is drawn, and only if drawBg is
        // on.
        if (total <= 0) {
            return;
        }
        // drawArc measures clockwise from three o'clock, so -90 starts at twelve.
        float start = -90;
        for (PieSlice slice : slices) {
            // Values 1 and 3 give sweeps of 90 and 270 degrees.
            float sweep = 360 * Math.max(0, slice.getValue()) / total;
            paint.setColor(slice.getColor());
            canvas.drawArc(oval, start, sweep, false, paint);
            start += sweep;
        }
        if (drawCenterText && !slices.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.DKGRAY);
            // With those values the hole shows "25.0%".
            String text = String.format(Locale.US, "%.1f%%", 100 * Math.max(0, slices.get(0).getValue()) / total);
            // Shifts the baseline so the middle of the text sits on cy; ascent is negative.
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public void setSlices(ArrayList<PieSlice> slices) {
        // The list is kept as passed, so later changes to it show on the next redraw; null is
        // taken as empty.
        this.slices = slices == null ? new ArrayList<PieSlice>() : slices;
        invalidate();
    }

    public void setDrawBg(boolean drawBg) {
        this.drawBg = drawBg;
    }

    public void setDrawCenterText(boolean drawCenterText) {
        this.drawCenterText = drawCenterText;
    }
}
