/*
 * Static colour constants and lookups. getColor cycles a private ten-entry palette by index,
 * getTextColor picks by the value's sign, and the other two getters just delegate to these.
 * colorResIds holds resource ids the caller must resolve, unlike the ARGB ints everywhere else.
 * Both lists are independent, so index i in one has no tie to index i in the other.
 */
package com.garretro.portfolio.utils;

import com.garretro.portfolio.R;

/**
 * Colours of charts and of rises and falls. A rise is red and a fall green, as on Chinese
 * markets; no change is grey.
 */
public class ColorUtils {

    /** The main line of a chart, in the theme colour. */
    public static final int MAIN_LINE_COLOR = 0xFF2A4D8F;
    /**
     * Alias with the same value as MAIN_LINE_COLOR.
     */
    public static final int lineColor = MAIN_LINE_COLOR;
    /** A manager's or fund's trend line. */
    public static final int TREND_LINE_COLOR = 0xFFFF8A3D;
    /** The lines of the expected-income chart. */
    public static final int LINE_COLOR = 0xFF4A90E2;
    /** The fund share in a position pie. */
    public static final int FUND_COLOR = 0xFFB8C2CC;

    private static final int RISE_COLOR = 0xFFE5404B;
    private static final int FALL_COLOR = 0xFF1AAD5F;
    private static final int FLAT_COLOR = 0xFF999999;

    /** Twenty colour resources for items told apart by position. */
    public static final int[] colorResIds = {
            R.color.palette_color_1,
            R.color.palette_color_2,
            R.color.palette_color_3,
            R.color.palette_color_4,
            R.color.palette_color_5,
            R.color.palette_color_6,
            R.color.palette_color_7,
            R.color.palette_color_8,
            R.color.palette_color_9,
            R.color.palette_color_10,
            R.color.palette_color_11,
            R.color.palette_color_12,
            R.color.palette_color_13,
            R.color.palette_color_14,
            R.color.palette_color_15,
            R.color.palette_color_16,
            R.color.palette_color_17,
            R.color.palette_color_18,
            R.color.palette_color_19,
            R.color.palette_color_20
    };

    /**
     * ARGB values indexed by getColor; the array length sets the repeat cycle.
     */
    private static final int[] PALETTE = {
            0xFF4A90E2,
            0xFFF5A623,
            0xFF7ED321,
            0xFFD0021B,
            0xFF9013FE,
            0xFF50E3C2,
            0xFFE86A92,
            0xFF8B572A,
            0xFF417505,
            0xFFBD10E0
    };

    /** The colour of a series or item by its index, repeating after the palette's ten. */
    public static int getColor(int index) {
        // Math.abs makes negative indexes wrap as well: 12 and -12 both give 12 % 10 = 2.
        return PALETTE[Math.abs(index) % PALETTE.length];
    }

    /**
     * Same result as getColor for the same index.
     */
    public static int getLineColor(int index) {
        return getColor(index);
    }

    /** Red for a rise, green for a fall, grey for none. */
    public static int getTextColor(float value) {
        // Only a value of exactly zero gets the flat colour. NaN fails both comparisons and gets
        // it too.
        return value > 0 ? RISE_COLOR : value < 0 ? FALL_COLOR : FLAT_COLOR;
    }

    /**
     * Same result as getTextColor for the same value.
     */
    public static int getPercentColor(float value) {
        return getTextColor(value);
    }
}
