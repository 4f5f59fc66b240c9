/*
 * Draws a PieGraph with two slices, 25 and 75, into a 200 by 200 bitmap. It samples pixels on the
 * ring to check that each slice covers its share of the circle in order, and that the centre stays
 * transparent.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PieGraphTest {

    private static PieSlice slice(int color, float value) {
        PieSlice slice = new PieSlice();
        slice.setColor(color);
        slice.setValue(value);
        return slice;
    }

    @Test
    public void slicesTakeTheirShareOfTheCircle() {
        PieGraph graph = new PieGraph(RuntimeEnvironment.getApplication());
        // Center text is off so that no label is drawn over the sampled centre pixel.
        graph.setDrawCenterText(false);
        ArrayList<PieSlice> slices = new ArrayList<>();
        slices.add(slice(Color.RED, 25));
        slices.add(slice(Color.BLUE, 75));
        graph.setSlices(slices);

        Bitmap bitmap = TrendChartTest.draw(graph, 200, 200);

        // On the ring (radius 75 of 100) clockwise from twelve o'clock: red takes 0..90 degrees,
        // blue 90..360.
        assertEquals(Color.RED, bitmap.getPixel(153, 47));
        // The point (100, 175) lies straight below the centre at radius 75, which is 180 degrees
        // round and inside blue.
        assertEquals(Color.BLUE, bitmap.getPixel(100, 175));
        assertEquals(Color.BLUE, bitmap.getPixel(47, 47));
        // The hole stays empty.
        assertEquals(0, bitmap.getPixel(100, 100));
    }
}
