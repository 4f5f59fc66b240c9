/*
 * Lists the time ranges a trend chart can ask for; each constant is fixed and exposes its server
 * type string and its day count through the getters.
 */
package com.garretro.portfolio.ui.widget;

/**
 * Options shared by the trend charts.
 */
public class ChartOptions {

    /**
     * The time range of a trend: its value is the type sent to the server, and its days the
     * number of days asked for.
     */
    public enum TimeRange {
        /** 近一年 */
        ToYear("year", 365),
        /** 任职以来 */
        OfficeDay("office", 0);

        private final String value;
        /**
         * OfficeDay carries 0 here, not a span of days.
         */
        private final int days;

        TimeRange(String value, int days) {
            this.value = value;
            this.days = days;
        }

        public String getValue() {
            return value;
        }

        public int getDays() {
            return days;
        }
    }
}
