/*
 * Static helpers that read the context's display metrics and resources on every call, with nothing
 * cached.
 */
package com.garretro.portfolio.ui.widget.kline;

import android.content.Context;

/**
 * Screen sizes and unit conversion for views.
 */
public class DisplayUtil {

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dip2px(Context context, float dp) {
        // 10 dp at density 2.75 is 27.5, which rounds to 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system status bar, or 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, hence the 0 fallback.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
