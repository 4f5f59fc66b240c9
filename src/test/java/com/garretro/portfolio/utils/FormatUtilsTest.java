/*
 * Pins the exact text that the number and date utilities return: debit schedules, percents and
 * decimals rounded half up, amounts stepped into 万 (divisor 1e4) and 亿 (divisor 1e8), and dates in
 * several input forms. Most cases sit on edges such as negatives, zero, tiny negatives that round
 * to zero, values one below a unit step, and input that is not a number or date.
 */
package com.garretro.portfolio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The number and date texts on the values that the screens pass.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void debitDatesNameTheWeekdayOrTheDayOfTheMonth() {
        assertEquals("每周三", NumberFormatUtils.formatFixDate(1, 3));
        assertEquals("每月8日", NumberFormatUtils.formatFixDate(0, 8));
        assertEquals("周日", DateUtils.getTradeDateName(1, 7));
        // The period picker lists weekly first: its row 0 is unit 1 and back.
        assertEquals(1, DateUtils.convertPeriod(0));
        assertEquals(0, DateUtils.convertPeriod(1));
    }

    @Test
    public void percentsAndDecimalsRoundHalfUp() {
        assertEquals("12.35%", NumberFormatUtils.format(2, 12.345f));
        assertEquals("-3.20%", NumberFormatUtils.format(2, -3.2f));
        assertEquals("12.30%", NumberFormatUtils.formatPercent(2, 12.3f));
        assertEquals("-1.20%", NumberFormatUtils.formatPercent(2, Float.valueOf(-1.2f)));
        // The value -0.001 rounds to zero and must print without a minus sign.
        assertEquals("0.00%", NumberFormatUtils.formatPercent(2, -0.001f));
        // The net value 1.0523 as a gain over 1, as the portfolio screen computes it.
        assertEquals("5.23", NumberFormatUtils.formatDecimal(2, (1.0523f - 1) * 100));
        // 2.675f is stored just below 2.675, so 2.68 comes out only if rounding starts from the
        // float's decimal text, not its exact binary value.
        assertEquals("2.68", NumberFormatUtils.formatDecimal(2, 2.675f));
        assertEquals("0.0000", NumberFormatUtils.formatDecimal(4, 0f));
        // Text that is not a number gives two dashes instead of an exception.
        assertEquals("--", NumberFormatUtils.formatDecimal(2, "abc"));
        assertEquals("1,234,567.80", NumberFormatUtils.formatAmount(2, 1234567.8));
        assertEquals("-1,000.00", NumberFormatUtils.formatCurrency(2, -1000f));
        assertEquals("7", NumberFormatUtils.formatRate(String.valueOf(0.7 * 10)));
        assertEquals("1:35", NumberFormatUtils.formatDuration(95 * 1000));
        // A delta of 0 means the result must be exactly the double 10.01, with half-up rounding at
        // the third place.
        assertEquals(10.01, NumberUtils.round(10.005f), 0);
    }

    @Test
    public void amountsAndCountsStepIntoWanAndYi() {
        assertEquals("999.00", NumberFormatUtils.format(999f));
        assertEquals("0.00", NumberFormatUtils.format(0f));
        // -23456 divided by 10,000 is -2.3456, which is kept to two places with its sign: -2.35万.
        assertEquals("-2.35万", NumberFormatUtils.format(-23456f));
        assertEquals("1.23亿", NumberFormatUtils.format(123456789f));
        assertEquals("1000", NumberFormatUtils.formatAmount(1000.0));
        assertEquals("5万", NumberFormatUtils.formatAmount(50000.0));
        // The divisor follows the magnitude, so -3e8 still steps into 亿.
        assertEquals(1e8f, NumberFormatUtils.scaleFor(-3e8f), 0);
        assertEquals("亿元", NumberFormatUtils.formatWithUnit(-3e8f, "元"));
        assertEquals(1e4f, NumberFormatUtils.getUnitDivisor(12345f), 0);
        assertEquals("万户", NumberFormatUtils.getUnitText(12345f, "户"));
        // 9999 is one below 10,000, so the bare unit is kept.
        assertEquals("户", NumberFormatUtils.getUnitText(9999f, "户"));
        assertEquals("999", NumberFormatter.format(999));
        // NumberFormatter keeps one decimal place and drops a trailing .0, as 20000 giving 2万
        // shows.
        assertEquals("1.2万", NumberFormatter.format(12345));
        assertEquals("2万", NumberFormatter.format(20000));
    }

    @Test
    public void datesAndSchedules() {
        // The offset sent with the time is kept, whatever the device's zone.
        assertEquals("2016-05-12", DateFormatUtils.formatDate("2016-05-12T00:30:00+08:00"));
        assertEquals("2016-05-12", DateFormatUtils.formatDate("2016-05-12 10:20:30"));
        assertEquals("2016-05-12", TimeUtils.formatDate("20160512"));
        assertEquals("05-12", DateFormatUtils.formatShortDate("2016-05-12"));
        assertEquals("2016-05-12 10:20", TimeUtils.formatPublishTime("2016-05-12T10:20:30+08:00"));
        // Empty input returns empty, and input that cannot be parsed is passed back unchanged.
        assertEquals("", DateFormatUtils.formatDate(""));
        assertEquals("abc", DateFormatUtils.formatDate("abc"));
        assertEquals("每月8日", NumberFormatUtils.formatFixDate(0, 8));
        assertEquals("每周三", NumberFormatUtils.formatInvestPeriod(1, 3));
    }
}
