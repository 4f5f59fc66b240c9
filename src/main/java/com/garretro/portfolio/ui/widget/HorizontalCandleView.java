/*
 * Draws everything in onDraw from the current BenefitItem with one shared Paint, whose colour and
 * alignment are reset before each piece. setItem swaps the item and requests a redraw. The columns
 * and the bar are worked out again on each draw from the view's width and height.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.garretro.portfolio.R;
import com.garretro.portfolio.bean.BenefitItem;
import com.garretro.portfolio.utils.DateFormatUtils;

import java.util.Locale;

/**
 * One row of an income list: the date, a horizontal bar from zero to the income on the scale
 * minBenefit..maxBenefit that all rows share, and the income. The date and income columns are as
 * wide as the item's maxDateLength and maxBenefitLength characters, so the rows line up. Gains are
 * red and losses green; a row that is not bright is drawn faded.
 */
public class HorizontalCandleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private BenefitItem item;

    public HorizontalCandleView(Context context) {
        this(context, null);
    }

    public HorizontalCandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public void setItem(BenefitItem item) {
        this.item = item;
        invalidate();
    }

    /** Yields show 4 decimals and "%", ten-thousand-share incomes 4 decimals, others 2. */
    private String valueText() {
        if (item.isYld) {
            return String.format(Locale.US, "%.4f%%", item.income_latest);
        }
        return String.format(Locale.US, item.isTenthou ? "%.4f" : "%.2f", item.income_latest);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setItem has supplied an item.
        if (item == null) {
            return;
        }
        float gap = 8 * density;
        float charWidth = paint.measureText("0");
        String date = DateFormatUtils.formatDate(item.trade_date);
        String value = valueText();
        // Each text column takes the larger of its shared width (maxDateLength or maxBenefitLength
        // widths of "0") and its own text's width, plus an 8 dp gap, so a longer text still fits.
        float barLeft = Math.max(charWidth * item.maxDateLength, paint.measureText(date)) + gap;
        float barRight = getWidth() - Math.max(charWidth * item.maxBenefitLength, paint.measureText(value)) - gap;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the text vertically; ascent is negative, so with height 40, ascent -12 and
        // descent 3 the baseline is (40 + 12 - 3) / 2 = 24.5.
        float baseline = (getHeight() - fm.ascent - fm.descent) / 2;

        paint.setColor(getResources().getColor(R.color.darker_gray));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(date, 0, baseline, paint);

        int color = item.income_latest >= 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.green);
        if (!item.isBrightColor) {
            // Alpha 0x80 draws the colour at about half opacity.
            color = Color.argb(0x80, Color.red(color), Color.green(color), Color.blue(color));
        }
        float range = item.maxBenefit - item.minBenefit;
        // A zero range (every row has the same value) or no room between the columns skips the bar
        // and leaves just the texts.
        if (range > 0 && barRight > barLeft) {
            // Maps values linearly onto barLeft..barRight: with min -2, max 6, barLeft 100 and
            // barRight 500, zero lands at 200 and an income of 4 at 400, so the bar spans
            // 200..400.
            float zeroX = barLeft + (0 - item.minBenefit) / range * (barRight - barLeft);
            float valueX = barLeft + (item.income_latest - item.minBenefit) / range * (barRight - barLeft);
            // The bar is 60% of the row's height, centred.
            float half = getHeight() * 0.3f;
            paint.setColor(color);
            // A zero income still shows a one-dp sliver.
            canvas.drawRect(Math.min(zeroX, valueX), getHeight() / 2f - half,
                    Math.max(Math.max(zeroX, valueX), Math.min(zeroX, valueX) + density), getHeight() / 2f + half, paint);
        }
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(value, getWidth(), baseline, paint);
    }
}
