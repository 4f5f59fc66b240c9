/*
 * Wraps the user requests. Sign-in posts a form. Profile and follow fill the user id into a Urls
 * template with MessageFormat. Every request hands its listener to HttpClient, which reports back
 * on the main thread. getCurrentUser reads the stored session on each call.
 */
package com.garretro.portfolio.engine;

import com.garretro.portfolio.bean.UserEntity;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.EngineCallback;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.Urls;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The users: the signed-in one and signing in.
 */
public class UserEngine {

    /** The signed-in user, or null. */
    public static UserEntity getCurrentUser() {
        // Parses the stored session again on every call, which also resets AppConfig.accessToken.
        return UserSession.getCurrent();
    }

    /** Sends the sign-in form; the reply is the user with its access_token. */
    public void login(String mobile, String password, AsyncDataTask<UserEntity> callback) {
        // HttpClient sends this map as a POST form body. A null mobile or password is left out of
        // the form, not sent empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        HttpClient.post(Urls.LOGIN, params, UserEntity.class, callback);
    }

    /** A user's profile with its counts and whether the signed-in user follows it. */
    public void loadUserInfo(String userId, EngineCallback<UserEntity> callback) {
        // The id takes the path's {0} slot. A null params map sends no query string.
        HttpClient.get(MessageFormat.format(Urls.USER_INFO, userId), null, UserEntity.class, callback);
    }

    /** Follows the user, or stops following it when already followed; answers the user. */
    public void toggleFollow(String userId, EngineCallback<UserEntity> callback) {
        // POST with no params still goes out as a form request with an empty body.
        HttpClient.post(MessageFormat.format(Urls.USER_FOLLOW, userId), null, UserEntity.class, callback);
    }
}
