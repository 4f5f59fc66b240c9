/*
 * Rounds doubles through NumberFormatUtils' text path and reads whole numbers from text with a
 * caller-chosen fallback.
 */
package com.garretro.portfolio.utils;

import android.text.TextUtils;

/**
 * Number helpers for shares and ids.
 */
public class NumberUtils {

    /** Rounds half up to two decimals, the precision of shares and amounts: 10.005 gives 10.01. */
    public static double round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            // NaN and infinity would turn into 0 on the text path, so they are returned as they
            // are.
            return value;
        }
        // 10.005 has no exact double, but its shortest text "10.005" is what gets rounded, so the
        // result is 10.01, and -10.005 gives -10.01.
        return Double.parseDouble(NumberFormatUtils.formatDecimal(2, value));
    }

    /** The whole number in the text, or the default when it is empty or no whole number. */
    public static int valueOf(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
