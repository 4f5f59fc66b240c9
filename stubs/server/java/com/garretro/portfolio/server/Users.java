package com.garretro.portfolio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the server stand-in: following users. A follow request on a followed user stops
 * following it; the user's me_follow and follower count change with it.
 */
class Users {

    static void register(Map<String, Store.Action> actions) {
        actions.put("/api/v1/users/*/follow/", Users::toggleFollow);
    }

    /** The user is the path's second last segment. */
    private static JsonElement toggleFollow(Store store, String[] path, Map<String, String> form) {
        String userPath = "/api/v1/users/" + path[path.length - 2] + "/";
        JsonElement stored = store.read(userPath);
        if (stored == null) {
            throw new Store.Refused(404, "用户不存在");
        }
        JsonObject user = stored.getAsJsonObject();
        boolean follow = !(user.has("me_follow") && user.get("me_follow").getAsBoolean());
        int count = user.has("followed_by_count") ? user.get("followed_by_count").getAsInt() : 0;
        user.addProperty("me_follow", follow);
        user.addProperty("followed_by_count", Math.max(0, count + (follow ? 1 : -1)));
        store.write(userPath, user);
        return user;
    }
}
