/*
 * Forwards both list forms unchanged to DateFormatUtils, so any change of format is made there;
 * formatPublishTime calls its formatPublishDate.
 */
package com.garretro.portfolio.utils;

/**
 * Time texts for lists, in the forms of {@link DateFormatUtils}.
 */
public class TimeUtils {

    /** "2016-05-12" for a trade date. */
    public static String formatDate(String date) {
        return DateFormatUtils.formatDate(date);
    }

    /** "2016-05-12 10:20" for a publication time. */
    public static String formatPublishTime(String publishAt) {
        return DateFormatUtils.formatPublishDate(publishAt);
    }
}
