/*
 * Draws ExpectedChartView into a bitmap and checks that its three income curves end at heights in
 * proportion to their projected values. The test scans the rightmost pixel column from top to
 * bottom and counts each run of opaque bluish pixels as one curve, taking the run's midpoint as
 * its y. It then compares the midpoints by ratio only, so padding and the exact height do not
 * matter.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.garretro.portfolio.bean.ExpectIncomeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpectedChartViewTest {

    /**
     * Builds one year's item; the three incomes go in as strings, the form the bean's setters
     * take.
     */
    private static ExpectIncomeItem item(int year, String optimi, String stand, String pessimi) {
        ExpectIncomeItem item = new ExpectIncomeItem();
        item.setYear(year);
        item.setIncome_optimi(optimi);
        item.setIncome_stand(stand);
        item.setIncome_pessimi(pessimi);
        return item;
    }

    @Test
    public void drawsEachCurveToItsProjectedValue() {
        ExpectedChartView view = new ExpectedChartView(RuntimeEnvironment.getApplication());
        view.setData(Arrays.asList(item(1, "10", "5", "-5"), item(5, "40", "20", "-10")));
        Bitmap bitmap = TrendChartTest.draw(view, 300, 200);

        // At the right end the curves reach 10*(1+income/100): 14, 12 and 9 on the axis 0..15
        // (top at y 0), so they lie at 1/15, 3/15 and 6/15 of the chart's height.
        List<Integer> curves = new ArrayList<>();
        int start = -1;
        for (int y = 0; y <= bitmap.getHeight(); y++) {
            // The extra row at y == height reads as transparent, so a run that touches the bottom
            // edge is still closed and counted.
            int pixel = y < bitmap.getHeight() ? bitmap.getPixel(299, y) : 0;
            // A pixel counts as a curve only when it is clearly bluer than red and not nearly
            // transparent, so faint antialiased edges are left out.
            boolean line = Color.alpha(pixel) > 40 && Color.blue(pixel) - Color.red(pixel) > 0x60;
            if (line && start < 0) {
                start = y;
            } else if (!line && start >= 0) {
                curves.add((start + y - 1) / 2);
                start = -1;
            }
        }
        assertEquals(3, curves.size());
        int top = curves.get(0);
        // The deltas absorb the rounding of run midpoints and the stroke's width.
        assertEquals(3 * top, curves.get(1), 2);
        assertEquals(6 * top, curves.get(2), 3);
    }
}
