/*
 * Draws a RedTipButton with no background and 20 px of right padding, and checks that the tip
 * dot's colour appears at its expected spot. It then hides the tip with setTipVisibility(GONE) and
 * checks that the same spot no longer has that colour.
 */
package com.garretro.portfolio.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.garretro.portfolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedTipButtonTest {

    @Test
    public void theTipDotHidesWhenSetGone() {
        RedTipButton button = new RedTipButton(RuntimeEnvironment.getApplication());
        // Removing the background leaves nothing drawn at the sampled spot except what the button
        // itself paints.
        button.setBackground(null);
        button.setPadding(0, 0, 20, 0);
        int dotColor = RuntimeEnvironment.getApplication().getResources().getColor(R.color.title_color);
        // The dot sits 20 px from the right edge, raised above the middle by one glyph's width.
        int cy = (100 - (int) button.getPaint().measureText("正")) / 2;
        assertEquals(dotColor, TrendChartTest.draw(button, 200, 100).getPixel(180, cy));

        button.setTipVisibility(View.GONE);
        Bitmap hidden = TrendChartTest.draw(button, 200, 100);
        assertNotEquals(dotColor, hidden.getPixel(180, cy));
    }
}
