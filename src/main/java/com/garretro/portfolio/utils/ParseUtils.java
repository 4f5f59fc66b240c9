/*
 * Turns server number text into a double, stripping blanks and every comma, so "1,234.5" gives
 * 1234.5; parse exceptions reach the caller.
 */
package com.garretro.portfolio.utils;

/**
 * Reads numbers that the server sends as text.
 */
public class ParseUtils {

    /**
     * The number in the text, ignoring surrounding blanks and thousands separators. Text that is
     * empty or no number throws NumberFormatException, and null throws NullPointerException, so
     * callers can tell a missing value from 0.
     */
    public static double parseDouble(String value) {
        return Double.parseDouble(value.trim().replace(",", ""));
    }
}
