/*
 * Builds the Chinese names shown for a plan's schedule from its period_unit and trade_date, and
 * maps the period picker's rows to units and back. getScheduleName joins the period and day names,
 * and NumberFormatUtils reaches it through formatFixDate.
 */
package com.garretro.portfolio.utils;

/**
 * Names for the schedule of a fixed-investment plan. A plan's period_unit is 0 for monthly and 1
 * for weekly (any other unit reads as monthly); its trade_date is the day of the month, or the
 * weekday counted from 1 for Monday.
 */
public class DateUtils {

    private static final int PERIOD_MONTH = 0;
    private static final int PERIOD_WEEK = 1;

    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /** "每周" for a weekly plan, "每月" otherwise. */
    public static String getPeriodName(int periodUnit) {
        return periodUnit == PERIOD_WEEK ? "每周" : "每月";
    }

    /** "周三" for weekday 3 of a weekly plan, "8日" for day 8 of a monthly one. */
    public static String getTradeDateName(int periodUnit, int tradeDate) {
        if (periodUnit == PERIOD_WEEK) {
            // Weekday n reads WEEKDAYS[n - 1], so 3 gives "周三" and 7 gives "周日"; a day outside 1
            // to 7 gives "".
            return tradeDate >= 1 && tradeDate <= WEEKDAYS.length ? "周" + WEEKDAYS[tradeDate - 1] : "";
        }
        // Monthly days get no range check, so 0 gives "0日".
        return tradeDate + "日";
    }

    /** The name of the first debit day of a period, which the picker resets to. */
    public static String getFirstTradeDateName(int periodUnit) {
        return getTradeDateName(periodUnit, 1);
    }

    /** The whole schedule, "每月8日" or "每周三". */
    static String getScheduleName(int periodUnit, int tradeDate) {
        String day = getTradeDateName(periodUnit, tradeDate);
        // A weekly day name already starts with "周", so only "每" is added: "每" + "周三" is "每周三".
        return periodUnit == PERIOD_WEEK ? "每" + day : getPeriodName(periodUnit) + day;
    }

    /**
     * Turns a period picker row into a period_unit and back. The period picker lists "每周" first
     * and "每月" second, the other way round from the units.
     */
    public static int convertPeriod(int value) {
        // Any value other than 0 maps to monthly, so the mapping is its own inverse only for 0 and
        // 1.
        return value == PERIOD_MONTH ? PERIOD_WEEK : PERIOD_MONTH;
    }
}
