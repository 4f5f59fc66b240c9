/*
 * Abbreviates counts by cutting off extra digits toward zero, so 19999 gives "1.9万" and not "2万".
 * Negatives take the unit of their absolute value, so -12345 gives "-1.2万".
 */
package com.garretro.portfolio.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short texts for counts: below 10^4 the count itself, then one decimal in 万 or 亿 without a
 * trailing ".0", so 12345 gives "1.2万" and 20000 gives "2万".
 */
public class NumberFormatter {

    public static String format(long count) {
        long abs = Math.abs(count);
        if (abs < 10000L) {
            return String.valueOf(count);
        }
        long divisor = abs < 100000000L ? 10000L : 100000000L;
        String unit = divisor == 10000L ? "万" : "亿";
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(divisor), 1, RoundingMode.DOWN);
        // toPlainString matters after stripTrailingZeros: 100000 gives 10.0, which strips to 1E+1
        // and still prints "10万".
        return value.stripTrailingZeros().toPlainString() + unit;
    }
}
