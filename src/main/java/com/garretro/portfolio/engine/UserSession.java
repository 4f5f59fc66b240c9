/*
 * Keeps the signed-in user as Gson JSON under one key of a private preferences file. No copy is
 * cached in memory, so every read parses the stored text again. Reads and writes both keep
 * AppConfig.accessToken in step with the stored user. HttpClient reads the session before each
 * request to get its bearer token.
 */
package com.garretro.portfolio.engine;

import android.content.Context;
import android.content.SharedPreferences;

import com.garretro.portfolio.app.PortfolioApplication;
import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.config.AppConfig;
import com.garretro.portfolio.net.JsonBeanParser;

/**
 * The signed-in user, stored in the app's preferences so that it outlives the run. getInstance(),
 * getCurrent() and getCurrentUser() all return it, or null when no one is signed in. Reading it
 * also puts its token in AppConfig.accessToken.
 */
public class UserSession {
    private static final String PREFS_NAME = "session";
    private static final String KEY_USER = "user";

    public static UserEntity getCurrent() {
        SharedPreferences prefs = getPreferences();
        // Before the application instance exists, prefs is null and the result is no user.
        String json = prefs == null ? null : prefs.getString(KEY_USER, null);
        UserEntity user = json == null ? null : (UserEntity) JsonBeanParser.fromJson(json, UserEntity.class);
        // Every read overwrites the shared token, so a read after a sign-out also clears it.
        AppConfig.accessToken = user == null ? null : user.getAccess_token();
        return user;
    }

    public static UserEntity getInstance() {
        return getCurrent();
    }

    public static UserEntity getCurrentUser() {
        return getCurrent();
    }

    /** Stores the user that has signed in; null signs out. */
    public static void setCurrent(UserEntity user) {
        // Needs the application instance. getPreferences returns null before it exists, and edit()
        // on null would throw.
        SharedPreferences.Editor editor = getPreferences().edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, JsonBeanParser.toJson(user));
        }
        // commit writes synchronously, so a getCurrent right after this already sees the new user
        // or its absence.
        editor.commit();
        AppConfig.accessToken = user == null ? null : user.getAccess_token();
    }

    private static SharedPreferences getPreferences() {
        PortfolioApplication app = PortfolioApplication.getInstance();
        // MODE_PRIVATE keeps the preferences file readable only by this app.
        return app == null ? null : app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
