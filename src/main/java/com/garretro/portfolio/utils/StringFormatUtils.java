/*
 * Forwards unchanged to NumberFormatUtils.formatDecimal, so both give identical text for any scale
 * and value.
 */
package com.garretro.portfolio.utils;

/**
 * Decimal texts, in the form of {@link NumberFormatUtils#formatDecimal(int, double)}.
 */
public class StringFormatUtils {

    /** Fixed decimals, rounded half up: 2 and 12.5 give "12.50". */
    public static String formatDecimal(int scale, double value) {
        return NumberFormatUtils.formatDecimal(scale, value);
    }
}
