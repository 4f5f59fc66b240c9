/*
 * Formats numbers for display, with every path rounding in fixed. fixed turns the value into a
 * BigDecimal through toDecimal, rounds it half up and prints it plainly. grouped adds thousands
 * separators to that already rounded text, and the unit forms first divide by the 万 or 亿 step
 * chosen by scaleFor. Text input is read by parse, whose null yields "--" or, for formatRate, the
 * input itself. Many public methods are other names for one of these paths and differ only in
 * parameter types.
 */
package com.garretro.portfolio.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number texts for amounts, shares, rates and percents. Values round half up to the given number
 * of decimals; large amounts can be shown in 万 (10^4) or 亿 (10^8). A text that can't be read as
 * a number shows "--".
 */
public class NumberFormatUtils {

    /** Shown where a value is missing or not a number. */
    private static final String EMPTY_VALUE = "--";

    private static final double WAN = 10000d;
    private static final double YI = 100000000d;

    /** Percent text, for example 12.345 and 2 give "12.35%". */
    public static String format(int scale, double value) {
        // The value is already a percent: 12.345 is printed as is, never multiplied by 100.
        return fixed(scale, value) + "%";
    }

    /** Like {@link #format(int, double)} for a value sent as text; "--" if it is no number. */
    public static String format(int scale, String value) {
        Double number = parse(value);
        return number == null ? EMPTY_VALUE : format(scale, number);
    }

    /**
     * An amount in its unit step with two decimals: 123456789 gives "1.23亿", -23456 gives
     * "-2.35万" and 999 gives "999.00".
     */
    public static String format(double value) {
        // The step is chosen by absolute value, so negatives get the same unit, and 10000 gives
        // "1.00万". HALF_UP rounds away from zero on both sides, so -2.3456 prints "-2.35".
        double divisor = scaleFor((float) value);
        return fixed(2, value / divisor) + unitOf(divisor);
    }

    /** Plain fixed decimals, for example 2 and -5.2 give "-5.20". */
    public static String formatDecimal(int scale, double value) {
        return fixed(scale, value);
    }

    /** Like {@link #formatDecimal(int, double)} for a value sent as text; "--" if it is no number. */
    public static String formatDecimal(int scale, String value) {
        Double number = parse(value);
        return number == null ? EMPTY_VALUE : fixed(scale, number);
    }

    public static String formatDouble(int scale, double value) {
        return fixed(scale, value);
    }

    public static String formatFloat(int scale, float value) {
        return fixed(scale, value);
    }

    public static String formatNumber(int scale, double value) {
        return fixed(scale, value);
    }

    public static String formatNumber(int scale, String value) {
        return formatDecimal(scale, value);
    }

    /** A price or net value with fixed decimals. */
    public static String formatPrice(int scale, double value) {
        return fixed(scale, value);
    }

    public static String formatNetValue(int scale, float value) {
        return fixed(scale, value);
    }

    /** Money with thousands separators, for example 2 and 1234567.8 give "1,234,567.80". */
    public static String formatAmount(int scale, double value) {
        return grouped(scale, value);
    }

    public static String formatCurrency(int scale, double value) {
        return grouped(scale, value);
    }

    /** Like {@link #formatCurrency(int, double)} for a value sent as text; "--" if it is no number. */
    public static String formatCurrency(int scale, String value) {
        Double number = parse(value);
        return number == null ? EMPTY_VALUE : grouped(scale, number);
    }

    public static String formatShares(int scale, double value) {
        return grouped(scale, value);
    }

    public static String formatShares(int scale, String value) {
        Double number = parse(value);
        return number == null ? EMPTY_VALUE : grouped(scale, number);
    }

    /**
     * A short amount such as a minimum purchase: at most two decimals, trailing zeros dropped, in
     * 万 or 亿 from 10^4 on. 100 gives "100", 50000 gives "5万", 12345 gives "1.23万".
     */
    public static String formatAmount(double value) {
        double divisor = scaleFor((float) value);
        // 50000 divides to 5, prints "5.00" and strips to "5"; 12345 divides to 1.2345 and prints
        // "1.23", which has no zeros to strip.
        return stripZeros(fixed(2, value / divisor)) + unitOf(divisor);
    }

    /**
     * Percent text: 12.3 gives "12.30%", -1.2 gives "-1.20%". No plus sign, because callers show
     * shares of a whole with it as well as gains.
     */
    public static String formatPercent(int scale, double value) {
        return format(scale, value);
    }

    /** Percent text for a rate, for example 2 and 8.5 give "8.50%". */
    public static String formatRate(int scale, double value) {
        return format(scale, value);
    }

    /**
     * A rate sent as text, with at most two decimals and no trailing zeros: "4.0" gives "4" and
     * "7.000000000000001" gives "7". Text that is no number comes back as it is.
     */
    public static String formatRate(String value) {
        Double number = parse(value);
        // parse gives null for null, empty or non-numeric text, so those come back unchanged: ""
        // stays "" and null stays null.
        return number == null ? value : stripZeros(fixed(2, number));
    }

    /** A duration in milliseconds as "m:ss", or "h:mm:ss" from one hour on; 95000 gives "1:35". */
    public static String formatDuration(long millis) {
        // Negative durations clamp to 0 and give "0:00", and partial seconds are dropped, so 1999
        // gives "0:01". Hours have no upper bound: 90000000 is 25000 seconds, or 6 hours, 56
        // minutes and 40 seconds, "6:56:40".
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long rest = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%d:%02d", minutes, rest);
    }

    /** A fixed-investment schedule, for example "每月8日" or "每周三". */
    public static String formatFixDate(int periodUnit, int tradeDate) {
        return DateUtils.getScheduleName(periodUnit, tradeDate);
    }

    public static String formatDebitDate(int periodUnit, int tradeDate) {
        return formatFixDate(periodUnit, tradeDate);
    }

    public static String formatInvestPeriod(int periodUnit, int tradeDate) {
        return formatFixDate(periodUnit, tradeDate);
    }

    /** A description for sharing: trimmed, and "" when there is none. */
    public static String formatDescription(String description) {
        return description == null ? "" : description.trim();
    }

    /** The divisor of the unit step that fits the value: 1, 10^4 or 10^8 (by absolute value). */
    public static float scaleFor(float value) {
        // Exactly 10000 already takes the 万 step, while 9999 stays at 1.
        double abs = Math.abs(value);
        if (abs >= YI) {
            return (float) YI;
        } else if (abs >= WAN) {
            return (float) WAN;
        }
        return 1;
    }

    public static float getUnitDivisor(float value) {
        return scaleFor(value);
    }

    /** The unit text of the step that fits the value: 12345 and "元" give "万元", 12 gives "元". */
    public static String formatWithUnit(float value, String unit) {
        return unitOf(scaleFor(value)) + unit;
    }

    public static String getUnitText(float value, String unit) {
        return formatWithUnit(value, unit);
    }

    /** The number in the text, or 0 when it is empty or no whole number. */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Only whole numbers in int range parse: "12.5" and "3000000000" both give 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String unitOf(double divisor) {
        // The divisor arrives as a float from scaleFor; 10^4 and 10^8 are exact in float, so the
        // comparisons still pick the matching unit.
        if (divisor >= YI) {
            return "亿";
        } else if (divisor >= WAN) {
            return "万";
        }
        return "";
    }

    private static String fixed(int scale, double value) {
        // A negative scale is treated as 0, so whole numbers come out. NaN and infinity reach here
        // as zero, so at scale 2 they print "0.00".
        String text = toDecimal(value).setScale(Math.max(0, scale), RoundingMode.HALF_UP).toPlainString();
        // A negative value that rounds to zero shows no minus sign.
        return text.startsWith("-") && new BigDecimal(text).signum() == 0 ? text.substring(1) : text;
    }

    private static String grouped(int scale, double value) {
        // A scale of 0 or less leaves "#,##0", with no decimal point.
        StringBuilder pattern = new StringBuilder("#,##0");
        if (scale > 0) {
            pattern.append('.');
            for (int i = 0; i < scale; i++) {
                pattern.append('0');
            }
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        // The text is already rounded half up to exactly scale digits, so DecimalFormat's own
        // rounding never changes it. For example, 1234567.8 at scale 2 becomes "1234567.80" and
        // then "1,234,567.80". Locale.US fixes the comma and dot whatever the device locale.
        return format.format(new BigDecimal(fixed(scale, value)));
    }

    /**
     * Most values come from float fields. A double that a float holds exactly is read through the
     * float's own shortest text, so 2.675f rounds to 2.68 and not to 2.67.
     */
    private static BigDecimal toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return BigDecimal.ZERO;
        }
        float asFloat = (float) value;
        if (asFloat == value) {
            return new BigDecimal(Float.toString(asFloat));
        }
        // A double no float holds exactly, such as 0.1, goes through Double.toString and keeps its
        // shortest decimal, "0.1".
        return BigDecimal.valueOf(value);
    }

    private static String stripZeros(String text) {
        // Text without a point keeps its zeros, so "100" stays "100"; "1.20" becomes "1.2", and
        // "5.00" becomes "5" by way of "5.".
        if (text.indexOf('.') < 0) {
            return text;
        }
        text = text.replaceAll("0+$", "");
        return text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
    }

    private static Double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // Double.parseDouble also reads "NaN" and "Infinity", which toDecimal then turns into
            // zero; "1,234" fails here and gives "--".
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
