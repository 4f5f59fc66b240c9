/*
 * Holds the draw helper that the other chart tests share, and a test that TrendChart scales each
 * line to its own axis. The helper measures and lays out a view at an exact size and paints it
 * onto a new ARGB bitmap. The test gives the chart a 0..100 left axis, a 0..10 right axis and four
 * point slots, with grid lines off so that only the curves are drawn.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.garretro.portfolio.ui.widget.chart.ChartPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendChartTest {

    /**
     * Package-private so the other widget tests can reuse it. EXACTLY specs make the view exactly
     * width by height, and a new bitmap starts fully transparent, so any pixel not drawn reads as
     * 0.
     */
    static Bitmap draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Turns each value into one point in order; the 3 px stroke gives the sampled pixel rows a
     * little room.
     */
    private static ChartLine<ChartPoint> line(int color, float... values) {
        List<ChartPoint> points = new ArrayList<>();
        for (float value : values) {
            ChartPoint point = new ChartPoint();
            point.setValue(value);
            points.add(point);
        }
        ChartLine<ChartPoint> line = new ChartLine<>();
        line.setColor(color);
        line.setLineWidth(3);
        line.setPoints(points);
        return line;
    }

    @Test
    public void scalesPointsToTheViewAndTheRightAxis() {
        TrendChart chart = new TrendChart(RuntimeEnvironment.getApplication());
        chart.setDisplayLatitude(false);
        chart.setDisplayLongitude(false);
        chart.setDrawDiff(true);
        chart.setMinValue(0);
        chart.setMaxValue(100);
        chart.setMinRightValue(0);
        chart.setMaxRightValue(10);
        chart.setMaxPointNum(4);
        // Two points of four slots span the first third; the second line is on the right axis.
        chart.setLineData(new ArrayList<ChartLine>(Arrays.asList(line(Color.RED, 25, 25), line(Color.BLUE, 7.5f, 7.5f, 7.5f, 7.5f))));

        Bitmap bitmap = draw(chart, 300, 200);

        // 25 of 0..100 lies a quarter up a 200px height: y 150; it ends at x 100.
        assertEquals(Color.RED, bitmap.getPixel(50, 150));
        // The point x 200 lies past the second of four slots, so nothing red may be drawn there.
        assertNotEquals(Color.RED, bitmap.getPixel(200, 150));
        // 7.5 of 0..10 lies three quarters up: y 50, across the whole width.
        assertEquals(Color.BLUE, bitmap.getPixel(250, 50));
        // Blue must not also show at the left axis's height for 25, which shows it is scaled on
        // the right axis only.
        assertNotEquals(Color.BLUE, bitmap.getPixel(250, 150));
    }
}
