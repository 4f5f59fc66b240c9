package com.garretro.portfolio.config;

/**
 * App-wide settings and state kept for the whole run.
 */
public class AppConfig {

    /** Set once the user has passed the gesture lock in this run; the asset screens check it. */
    public static boolean gestureUnlocked = false;

    /** The signed-in user's token, sent with requests and web pages; null when signed out. */
    public static String accessToken;

}
