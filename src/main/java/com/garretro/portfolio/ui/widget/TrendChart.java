/*
 * Each frame draws in a fixed order: background, grid, lines with optional fill and end titles, Y
 * titles, X titles, then the touch overlay on top. All geometry goes through
 * chartLeft/Right/Top/Bottom, xOf and yOf, so margins, the reserved X-title band and the slot
 * count shape every layer alike. onTouchEvent turns a finger's x into touchIndex, which drawTouch
 * reads; lifting or cancelling resets it to -1 and hides the overlay. The data setters call
 * invalidate, but the style setters only store fields.
 */
package com.garretro.portfolio.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.garretro.portfolio.ui.widget.chart.ChartPoint;
import com.garretro.portfolio.ui.widget.chart.ChartPoint2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Line chart of {@link ChartLine}s over a grid. Of maxPointNum slots, point i sits at
 * i/(maxPointNum-1) of the width (with no maxPointNum, a line's own size counts); a value sits
 * between minValue at the bottom and maxValue at the top, or, with drawDiff, lines after the first
 * use minRightValue..maxRightValue. Horizontal grid lines (longitudes) and the Y titles are spread
 * evenly from bottom to top, vertical ones (latitudes) from left to right, and the X titles run
 * along the bottom. A touch shows the values of the slot under the finger unless noTouchView.
 */
public class TrendChart extends View {

    /**
     * Screen density, used to turn dp sizes and margins into pixels.
     */
    private final float density;
    /**
     * Shared by the background, lines, fill, dots and touch box. Each use sets style and colour
     * first, because the previous draw leaves its own.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alignment and colour change per use, so each drawing step sets them again.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built once: 4 dp on and 3 dp off, reused by every dashed grid line.
     */
    private final DashPathEffect dash;

    /**
     * Never null, because setLineData replaces null with an empty list.
     */
    private List<ChartLine> lineData = new ArrayList<ChartLine>();
    private int maxPointNum;
    /**
     * Values map to the bottom (min) and top (max); equal bounds put every point on the middle
     * line.
     */
    private float maxValue;
    private float minValue;
    /**
     * Read only when drawDiff is on, and only for lines after index 0.
     */
    private float maxRightValue;
    private float minRightValue;
    private List<String> axisXTitles;
    private List<String> axisYTitles;
    private List<String> axisRightYTitles;
    /**
     * Names for the touch box, by line index; a missing entry falls back to the line's title.
     */
    private List<String> pointTitleList;

    /** Vertical grid lines, borders included. */
    private int ylineCounts = 2;
    /** Horizontal grid lines, borders included. */
    private int xLineCounts = 5;
    private boolean displayLatitude = true;
    private boolean displayLongitude = true;
    private boolean dashLatitude = true;
    private boolean dashLongitude = true;
    private boolean drawBoraderGridX = true;
    private boolean drawBoraderGridY = true;
    private int latitudeColor = Color.LTGRAY;
    private int longitudeColor = Color.LTGRAY;
    private int xtitleColor = Color.GRAY;
    private int latitudeFontColor = Color.GRAY;
    private int longtitudeFontColor = Color.GRAY;
    private int backgroudColor = Color.TRANSPARENT;
    /**
     * Stored in pixels; the setters take dp.
     */
    private float axisMarginLeft;
    private float axisMarginRight;
    private float axisMarginBottom;

    private boolean fill;
    /**
     * Index into lineData of the single line whose area gets filled when fill is on.
     */
    private int fillLineIndex;
    private boolean drawRightYTitle;
    private boolean drawDiff;
    /** Values are percentages, shown with "%". */
    private boolean fromCompare;
    /** A dashed line marks the first line's starting value. */
    private boolean isBenefitDash;
    /** The touched points are marked with dots. */
    private boolean isDrawBenefit;
    /** The touch box adds a holder point's change. */
    private boolean isFundTrendCompare;
    /** Y titles take latitudeFontColor (left) and longtitudeFontColor (right). */
    private boolean displayAxisYTitleColor;
    private boolean noTouchView;
    /**
     * The slot under the finger, or -1 when nothing is touched.
     */
    private int touchIndex = -1;

    public TrendChart(Context context) {
        this(context, null);
    }

    public TrendChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dash = new DashPathEffect(new float[]{4 * density, 3 * density}, 0);
        // 10 sp, so the text follows the system font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        gridPaint.setStyle(Paint.Style.STROKE);
        // Width 1 is in pixels, not dp.
        gridPaint.setStrokeWidth(1);
    }

    private float chartLeft() {
        return axisMarginLeft;
    }

    private float chartRight() {
        return getWidth() - axisMarginRight;
    }

    private float chartTop() {
        // Lines may reach the view's very top edge.
        return 0;
    }

    private float chartBottom() {
        // When there are X titles, a band of one text height plus 2 dp is kept below the plot.
        // With height 300, bottom margin 0, text height 14 and density 2, the bottom is 300 - 18 =
        // 282.
        float titles = axisXTitles == null || axisXTitles.isEmpty() ? 0 : textHeight() + 2 * density;
        return getHeight() - axisMarginBottom - titles;
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this is the full line height.
        return fm.descent - fm.ascent;
    }

    /** Number of x slots: maxPointNum, or the first line's size when it is not set. */
    private int slots() {
        if (maxPointNum > 0) {
            return maxPointNum;
        }
        // Lines after the first never affect the count.
        return lineData.isEmpty() ? 0 : lineData.get(0).getPointList().size();
    }

    private float xOf(int index) {
        int slots = slots();
        // With 5 slots, left 0 and right 400, index 2 sits at 2*400/4 = 200. With one slot or none
        // every point sits at the left edge, which avoids dividing by zero.
        return chartLeft() + (slots > 1 ? index * (chartRight() - chartLeft()) / (slots - 1) : 0);
    }

    private float yOf(float value, int lineIndex) {
        // The right-hand range applies only with drawDiff on and only to lines other than the
        // first.
        boolean right = drawDiff && lineIndex > 0;
        float max = right ? maxRightValue : maxValue;
        float min = right ? minRightValue : minValue;
        // A flat range would divide by zero, so every value is placed at the vertical middle.
        if (max == min) {
            return (chartTop() + chartBottom()) / 2;
        }
        // With min 0, max 10, top 0 and bottom 200, value 7.5 gives 200 - 0.75*200 = 50. Values
        // outside min..max are not clamped.
        return chartBottom() - (value - min) / (max - min) * (chartBottom() - chartTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A transparent colour skips the rectangle; otherwise only the plot area, not the margins,
        // is filled.
        if (backgroudColor != Color.TRANSPARENT) {
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setColor(backgroudColor);
            canvas.drawRect(chartLeft(), chartTop(), chartRight(), chartBottom(), linePaint);
        }
        drawGrid(canvas);
        drawLines(canvas);
        drawYTitles(canvas, axisYTitles, false);
        if (drawRightYTitle) {
            drawYTitles(canvas, axisRightYTitles, true);
        }
        drawXTitles(canvas);
        // Drawn last so the marker line and box cover the lines and titles.
        drawTouch(canvas);
    }

    private void drawGridLine(Canvas canvas, float x0, float y0, float x1, float y1, int color, boolean dashed) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        gridPaint.setColor(color);
        gridPaint.setPathEffect(dashed ? dash : null);
        canvas.drawPath(path, gridPaint);
    }

    private void drawGrid(Canvas canvas) {
        float left = chartLeft(), right = chartRight(), top = chartTop(), bottom = chartBottom();
        // At least two lines are needed, because the spacing divides by xLineCounts - 1.
        if (displayLongitude && xLineCounts > 1) {
            for (int i = 0; i < xLineCounts; i++) {
                // i = 0 is the bottom edge and the last i the top. With border lines off and a
                // count of 5, only i = 1..3 draw, at 1/4, 1/2 and 3/4 of the height.
                if (drawBoraderGridX || (i > 0 && i < xLineCounts - 1)) {
                    float y = bottom - i * (bottom - top) / (xLineCounts - 1);
                    drawGridLine(canvas, left, y, right, y, longitudeColor, dashLongitude);
                }
            }
        }
        if (displayLatitude && ylineCounts > 1) {
            for (int i = 0; i < ylineCounts; i++) {
                if (drawBoraderGridY || (i > 0 && i < ylineCounts - 1)) {
                    float x = left + i * (right - left) / (ylineCounts - 1);
                    drawGridLine(canvas, x, top, x, bottom, latitudeColor, dashLatitude);
                }
            }
        }
        // Marks the first line's first value on the left scale, even when that line is hidden.
        if (isBenefitDash && !lineData.isEmpty() && !lineData.get(0).getPointList().isEmpty()) {
            float y = yOf(((ChartPoint) lineData.get(0).getPointList().get(0)).getValue(), 0);
            drawGridLine(canvas, left, y, right, y, longitudeColor, true);
        }
    }

    /**
     * The first point starts the path and the rest join with straight segments, without smoothing.
     */
    private Path linePath(List<ChartPoint> points, int count, int lineIndex) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float x = xOf(i), y = yOf(points.get(i).getValue(), lineIndex);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }

    private void drawLines(Canvas canvas) {
        int slots = slots();
        for (int i = 0; i < lineData.size(); i++) {
            ChartLine line = lineData.get(i);
            List<ChartPoint> points = line.getPointList();
            // Points past the slot count are not drawn; a shorter line simply ends early.
            int count = Math.min(slots, points.size());
            // Skipped lines keep their index, so yOf's scale choice and fillLineIndex still count
            // them.
            if (!line.isDisplay() || count == 0) {
                continue;
            }
            Path path = linePath(points, count, i);
            if (fill && i == fillLineIndex) {
                // Copies the stroke path and closes it down to the bottom edge, under its last and
                // then its first x, giving the area below the line.
                Path area = new Path(path);
                area.lineTo(xOf(count - 1), chartBottom());
                area.lineTo(xOf(0), chartBottom());
                area.close();
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(line.getColor());
                // A quarter of the line's alpha in integer division: 255 gives 63.
                linePaint.setAlpha(line.getAlpha() / 4);
                canvas.drawPath(area, linePaint);
            }
            // Style, colour and alpha are set again so the stroke does not inherit the fill's
            // settings.
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setColor(line.getColor());
            linePaint.setAlpha(line.getAlpha());
            linePaint.setStrokeWidth(line.getLineWidth());
            canvas.drawPath(path, linePaint);
            // Right-aligned, so the title ends at the last drawn point's x, 3 dp above it.
            if (line.isShowValue() && line.getTitle() != null) {
                textPaint.setColor(line.getColor());
                textPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(line.getTitle(), xOf(count - 1), yOf(points.get(count - 1).getValue(), i) - 3 * density, textPaint);
            }
        }
    }

    private void drawYTitles(Canvas canvas, List<String> titles, boolean right) {
        if (titles == null || titles.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int color = right ? longtitudeFontColor : latitudeFontColor;
        // With displayAxisYTitleColor off, both sides use xtitleColor.
        textPaint.setColor(displayAxisYTitleColor ? color : xtitleColor);
        textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Left titles start 2 dp inside the left edge; right titles end 2 dp inside the right
        // edge.
        float x = right ? chartRight() - 2 * density : chartLeft() + 2 * density;
        int n = titles.size();
        for (int i = 0; i < n; i++) {
            // Spread like the grid: 5 titles on a plot 200 high put title i at bottom - i*50. A
            // single title sits at the bottom.
            float y = chartBottom() - (n > 1 ? i * (chartBottom() - chartTop()) / (n - 1) : 0);
            // Each title sits just above its grid line; the top one just below it.
            float baseline = i == n - 1 && n > 1 ? y - fm.ascent + 1 : y - fm.descent - 1;
            canvas.drawText(titles.get(i), x, baseline, textPaint);
        }
    }

    private void drawXTitles(Canvas canvas) {
        if (axisXTitles == null || axisXTitles.isEmpty()) {
            return;
        }
        textPaint.setColor(xtitleColor);
        // The baseline is 2 dp below the plot minus the ascent, so the text starts at the top of
        // the band chartBottom reserved.
        float baseline = chartBottom() + 2 * density - textPaint.getFontMetrics().ascent;
        int n = axisXTitles.size();
        for (int i = 0; i < n; i++) {
            String title = axisXTitles.get(i);
            // Spread over the width by the title count, not the slot count.
            float x = chartLeft() + (n > 1 ? i * (chartRight() - chartLeft()) / (n - 1) : 0);
            // The first title is left-aligned and the last right-aligned so the edge titles stay
            // inside the plot; a lone title aligns left.
            textPaint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == n - 1 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            // A null entry draws as an empty string.
            canvas.drawText(title == null ? "" : title, x, baseline, textPaint);
        }
    }

    /** A vertical line at the touched slot and a box with its label and each line's value. */
    private void drawTouch(Canvas canvas) {
        // Also catches an index left over after the data shrank.
        if (touchIndex < 0 || touchIndex >= slots()) {
            return;
        }
        float x = xOf(touchIndex);
        // Always solid, whatever dashLatitude says.
        drawGridLine(canvas, x, chartTop(), x, chartBottom(), latitudeColor, false);
        List<String> texts = new ArrayList<String>();
        String label = null;
        for (int i = 0; i < lineData.size(); i++) {
            ChartLine line = lineData.get(i);
            List<ChartPoint> points = line.getPointList();
            if (!line.isDisplay() || touchIndex >= points.size()) {
                continue;
            }
            ChartPoint point = points.get(touchIndex);
            // The first shown line that has a point at this slot supplies the box's heading.
            if (label == null) {
                label = point.getTime();
            }
            if (isDrawBenefit) {
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(line.getColor());
                canvas.drawCircle(x, yOf(point.getValue(), i), 3 * density, linePaint);
            }
            // pointTitleList entries take precedence over line titles, matched by line index.
            String name = pointTitleList != null && i < pointTitleList.size() ? pointTitleList.get(i) : line.getTitle();
            // Name "A", value 3.456 and fromCompare on give "A 3.46%". Locale.US keeps the dot as
            // the decimal separator.
            String text = (name == null ? "" : name + " ") + String.format(Locale.US, "%.2f", point.getValue()) + (fromCompare ? "%" : "");
            // Only ChartPoint2 points add the holder texts, and null ones are left out.
            if (isFundTrendCompare && point instanceof ChartPoint2) {
                ChartPoint2 holder = (ChartPoint2) point;
                text += (holder.holderChange == null ? "" : " " + holder.holderChange) + (holder.holderPercent == null ? "" : " " + holder.holderPercent);
            }
            texts.add(text);
        }
        // The time heading goes first whenever any line had a point here.
        if (label != null) {
            texts.add(0, label);
        }
        float width = 0;
        for (String text : texts) {
            // The box is as wide as its widest text.
            width = Math.max(width, textPaint.measureText(text));
        }
        float pad = 4 * density, th = textHeight();
        // The box sits opposite the finger: a touch right of centre puts it pad inside the left
        // edge, otherwise its right side ends pad inside the right edge.
        float boxLeft = x > (chartLeft() + chartRight()) / 2 ? chartLeft() + pad : chartRight() - pad - width - 2 * pad;
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xE6FFFFFF);
        // One text height per entry plus padding, starting pad below the top; with no texts an
        // empty padded box is still drawn.
        canvas.drawRect(boxLeft, pad, boxLeft + width + 2 * pad, pad + texts.size() * th + 2 * pad, linePaint);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < texts.size(); i++) {
            // Row i's baseline is its top minus the ascent, i text heights below the inner
            // padding.
            canvas.drawText(texts.get(i), boxLeft + pad, 2 * pad + i * th - textPaint.getFontMetrics().ascent, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int slots = slots();
        // With touches off, or no slots to point at, the event goes to View's default handling.
        if (noTouchView || slots == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (getParent() != null) {
                // Stops ancestors from intercepting while the finger scrubs across the chart.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The fraction across the plot, e.g. x 300 on 0..400 is 0.75, and with 5 slots
            // round(0.75*4) = 3. Touches outside the plot clamp to the first or last slot.
            float part = (event.getX() - chartLeft()) / (chartRight() - chartLeft());
            touchIndex = Math.max(0, Math.min(slots - 1, Math.round(part * (slots - 1))));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchIndex = -1;
        }
        // Redraws on every event, even a move that stays within the same slot.
        invalidate();
        // Consumes every event, which claims ACTION_DOWN so the later moves arrive here.
        return true;
    }

    public void setLineData(List<ChartLine> lineData) {
        // Stores the caller's list itself, so later changes to it show on the next redraw.
        this.lineData = lineData == null ? new ArrayList<ChartLine>() : lineData;
        invalidate();
    }

    public void setMaxPointNum(int maxPointNum) {
        this.maxPointNum = maxPointNum;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxRightValue(float maxRightValue) {
        this.maxRightValue = maxRightValue;
        invalidate();
    }

    public void setMinRightValue(float minRightValue) {
        this.minRightValue = minRightValue;
        invalidate();
    }

    public void setAxisXTitles(List<String> axisXTitles) {
        this.axisXTitles = axisXTitles;
        invalidate();
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
        invalidate();
    }

    public void setAxisRightYTitles(List<String> axisRightYTitles) {
        this.axisRightYTitles = axisRightYTitles;
        invalidate();
    }

    /**
     * This and the setters below do not invalidate, so their effect shows only on the next redraw.
     */
    public void setDrawRightYTitle(boolean drawRightYTitle) {
        this.drawRightYTitle = drawRightYTitle;
    }

    public void setPointTitleList(List<String> pointTitleList) {
        this.pointTitleList = pointTitleList;
    }

    /**
     * The count includes both borders; below 2, no vertical lines are drawn.
     */
    public void setYlineCounts(int ylineCounts) {
        this.ylineCounts = ylineCounts;
    }

    /**
     * The count includes both borders; below 2, no horizontal lines are drawn.
     */
    public void setxLineCounts(int xLineCounts) {
        this.xLineCounts = xLineCounts;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDashLatitude(boolean dashLatitude) {
        this.dashLatitude = dashLatitude;
    }

    public void setDashLongitude(boolean dashLongitude) {
        this.dashLongitude = dashLongitude;
    }

    public void setDrawBoraderGridX(boolean drawBoraderGridX) {
        this.drawBoraderGridX = drawBoraderGridX;
    }

    public void setDrawBoraderGridY(boolean drawBoraderGridY) {
        this.drawBoraderGridY = drawBoraderGridY;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setXtitleColor(int xtitleColor) {
        this.xtitleColor = xtitleColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongtitudeFontColor(int longtitudeFontColor) {
        this.longtitudeFontColor = longtitudeFontColor;
    }

    public void setDisplayAxisYTitleColor(boolean displayAxisYTitleColor) {
        this.displayAxisYTitleColor = displayAxisYTitleColor;
    }

    public void setBackgroudColor(int backgroudColor) {
        this.backgroudColor = backgroudColor;
    }

    /** In dp. */
    public void setAxisMarginLeft(float axisMarginLeft) {
        // Converted once here, e.g. 10 dp at density 3 is stored as 30.
        this.axisMarginLeft = axisMarginLeft * density;
    }

    /** In dp. */
    public void setAxisMarginRight(float axisMarginRight) {
        this.axisMarginRight = axisMarginRight * density;
    }

    /** In dp. */
    public void setAxisMarginBottom(float axisMarginBottom) {
        this.axisMarginBottom = axisMarginBottom * density;
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setFillLineIndex(int fillLineIndex) {
        this.fillLineIndex = fillLineIndex;
    }

    public void setDrawDiff(boolean drawDiff) {
        this.drawDiff = drawDiff;
    }

    public void setFromCompare(boolean fromCompare) {
        this.fromCompare = fromCompare;
    }

    public void setIsBenefitDash(boolean isBenefitDash) {
        this.isBenefitDash = isBenefitDash;
    }

    public void setIsDrawBenefit(boolean isDrawBenefit) {
        this.isDrawBenefit = isDrawBenefit;
    }

    public void setIsFundTrendCompare(boolean isFundTrendCompare) {
        this.isFundTrendCompare = isFundTrendCompare;
    }

    public void setNoTouchView(boolean noTouchView) {
        this.noTouchView = noTouchView;
    }
}
