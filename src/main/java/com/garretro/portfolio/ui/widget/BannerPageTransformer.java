/*
 * Scales each carousel page linearly with its distance from the centre, capped at one page, and
 * applies the same factor on both axes.
 */
package com.garretro.portfolio.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales the carousel's cards: the centred card grows to full size, and the neighbours shrink
 * back to 0.9 as they move one page away.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page away are clamped to distance 1, so they stay at the minimum
        // scale.
        float distance = Math.min(Math.abs(position), 1f);
        // For example, position 0.5 gives 0.9 + 0.1 × 0.5 = 0.95, and position 0 gives 1.
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - distance);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
