/*
 * Reads and writes typed values in the application's default shared preferences, fetched afresh on
 * each call; the put and save variants are other names for the same writes. Reads fall back to
 * false or "", so a stored "" can't be told from no value. A key must be read with the type it was
 * written with.
 */
package com.garretro.portfolio.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garretro.portfolio.app.PortfolioApplication;

/**
 * The app's stored settings: the default shared preferences of the application.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(PortfolioApplication.getInstance());
    }

    /** The stored flag, false when none is stored. */
    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    /** The stored text, "" when none is stored. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void save(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void save(String key, String value) {
        put(key, value);
    }

    public static void save(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void saveString(String key, String value) {
        put(key, value);
    }
}
