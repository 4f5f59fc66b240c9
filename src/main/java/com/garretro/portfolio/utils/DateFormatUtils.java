/*
 * Turns the server's date and time texts into the app's display forms. Every text first goes
 * through normalize into ISO form. It is then parsed with Joda's ISO parser, keeping the offset it
 * was sent with, and printed with one of three fixed patterns. formatPublishDate looks at the
 * normalized text before formatting to choose between a bare day and a day with minutes. Empty
 * input gives "", and text the parser rejects is returned untouched.
 */
package com.garretro.portfolio.utils;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date texts from the server's dates. The server sends "2016-05-12", "20160512",
 * "2016-05-12 10:20:30" or ISO times such as "2016-05-12T10:20:30+08:00"; a time keeps the offset
 * it was sent with. No date gives "", and text that is no date comes back as it is.
 */
public class DateFormatUtils {

    /**
     * Joda formatters are immutable and thread-safe, so one shared instance serves every caller.
     */
    private static final DateTimeFormatter DATE = DateTimeFormat.forPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SHORT_DATE = DateTimeFormat.forPattern("MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

    /** "2016-05-12" for any of the server's forms of that day. */
    public static String formatDate(String date) {
        return format(date, DATE);
    }

    public static String formatDate(DateTime date) {
        return date == null ? "" : DATE.print(date);
    }

    /** Month and day, "05-12". */
    public static String formatShortDate(String date) {
        return format(date, SHORT_DATE);
    }

    /** A trade date as the server takes it in a query, "2016-05-12". */
    public static String formatTradeDate(String date) {
        return format(date, DATE);
    }

    public static String formatCalendar(Calendar calendar) {
        // Calendar months count from 0, hence the +1; Locale.US keeps the digits ASCII whatever
        // the device locale, so a calendar on 12 May, whose month field is 4, prints "05". A null
        // calendar throws here.
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Day and minute of a publication, "2016-05-12 10:20"; a bare date stays "2016-05-12". */
    public static String formatPublishDate(String date) {
        String text = normalize(date);
        // normalize only inserts a 'T' when a time follows the date, so "2016-05-12 10:20:30"
        // becomes "2016-05-12T10:20:30" and prints "2016-05-12 10:20", while "20160512" becomes
        // "2016-05-12" and prints the bare day; null falls through to format and gives "".
        return text != null && text.indexOf('T') < 0 ? format(date, DATE) : format(date, DATE_TIME);
    }

    private static String format(String date, DateTimeFormatter formatter) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return formatter.print(ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(normalize(date)));
        } catch (IllegalArgumentException e) {
            // The caller's original text, untrimmed, is what comes back when parsing fails.
            return date;
        }
    }

    /** Puts the server's other forms into ISO form: "20160512" and "2016-05-12 10:20:30". */
    private static String normalize(String date) {
        if (date == null) {
            return null;
        }
        // Trimming first keeps a trailing blank from matching the pattern below and leaving a
        // dangling 'T' behind the date.
        String text = date.trim();
        if (text.matches("\\d{8}")) {
            return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6);
        }
        return text.replaceFirst("^(\\d{4}-\\d{1,2}-\\d{1,2})\\s+", "$1T");
    }
}
