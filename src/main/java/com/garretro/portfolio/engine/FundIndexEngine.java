/*
 * A guest's follows are kept as one comma-joined string in PrefUtils, which is rebuilt as a list
 * on each change. A signed-in user's follow changes go through postFollow, which posts manager_id
 * to a path and turns the reply into a FollowListener call. Manager details and return points are
 * fetched with GETs whose results go to AsyncDataTask callbacks. The trend goes through
 * ChartEngine.DataListenerTask to an IGetKgetDetailDataListener.
 */
package com.garretro.portfolio.engine;

import android.text.TextUtils;

import com.garretro.portfolio.bean.FundManagerBean;
import com.garretro.portfolio.bean.FundIndexEntity;
import com.garretro.portfolio.bean.FundManagerInfoBean;
import com.garretro.portfolio.bean.MoreDataBean;
import com.garretro.portfolio.net.AsyncDataTask;
import com.garretro.portfolio.net.BaseJSONBean;
import com.garretro.portfolio.net.HttpClient;
import com.garretro.portfolio.net.TaskCallBack;
import com.garretro.portfolio.net.Urls;
import com.garretro.portfolio.utils.PrefUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fund managers and following them. A guest's follows are kept on the device, as the manager ids
 * under KEY_MANAGER_IDS (comma-separated, the newest or pinned first); a signed-in user's are kept
 * on the server.
 */
public class FundIndexEngine {
    /**
     * The stored value looks like "12,5,9", front first; an empty or missing value means no
     * follows.
     */
    public static final String KEY_MANAGER_IDS = "KEY_MANAGER_IDS";

    /** The outcome of a follow request; msg is the server's message. */
    public interface FollowListener {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    /** A guest follows the manager (its id goes first) or stops following it. */
    public static void setFollowLocal(FundManagerInfoBean manager, boolean followed) {
        String id = String.valueOf(manager.getId());
        String stored = PrefUtils.getString(KEY_MANAGER_IDS);
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            // The isEmpty check also covers a missing value, which split could not take.
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        // Removing the id before any insert keeps each id once: following 5 with "12,5,9" stored
        // gives "5,12,9", and unfollowing it gives "12,9".
        ids.remove(id);
        if (followed) {
            ids.add(0, id);
        }
        // Once the last id is removed, join writes an empty string, which the read above treats as
        // no follows.
        PrefUtils.put(KEY_MANAGER_IDS, TextUtils.join(",", ids));
    }

    /**
     * A guest follows a manager the assessment matched (its id goes first); marked true, the
     * followed tab shows its tip dot for the new follow.
     */
    public static void addFavorite(FundManagerBean manager, boolean markNew) {
        // These are the same list steps as setFollowLocal with followed true, but taken from a
        // FundManagerBean.
        String id = String.valueOf(manager.getId());
        String stored = PrefUtils.getString(KEY_MANAGER_IDS);
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(stored)) {
            ids.addAll(Arrays.asList(stored.split(",")));
        }
        ids.remove(id);
        ids.add(0, id);
        PrefUtils.put(KEY_MANAGER_IDS, TextUtils.join(",", ids));
        if (markNew) {
            // This class only sets the flag; it never clears it.
            PrefUtils.putBoolean("key_follow_new_manager", true);
        }
    }

    /** The signed-in user follows the managers (ids comma-separated), as after the assessment. */
    public static void uploadFavorites(String managerIds, FollowListener listener) {
        // The ids string is sent unchanged as the manager_id parameter of the batch path.
        postFollow(Urls.MANAGER_FOLLOW_BATCH, managerIds, listener);
    }

    /** Pins a guest's followed manager: its id moves to the front. */
    public static void moveToTopLocal(FundManagerInfoBean manager) {
        // setFollowLocal with true removes the id and reinserts it at the front, which is the pin.
        setFollowLocal(manager, true);
    }

    /** The signed-in user stops following the manager. */
    public static void unfollow(String managerId, FollowListener listener) {
        postFollow(Urls.MANAGER_UNFOLLOW, managerId, listener);
    }

    /** Pins the signed-in user's followed manager to the top of the list. */
    public static void stickOnTop(String managerId, FollowListener listener) {
        postFollow(Urls.MANAGER_STICK_ON_TOP, managerId, listener);
    }

    /** Loads one manager; the reply is a page holding just that manager. */
    public static void loadManager(String managerId, AsyncDataTask<MoreDataBean<FundManagerInfoBean>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", managerId);
        // Uses the same FUND_MANAGERS path as a guest's followed list, with a single id as the ids
        // filter.
        HttpClient.get(Urls.FUND_MANAGERS, params, new TypeToken<MoreDataBean<FundManagerInfoBean>>() {
        }.getType(), callback);
    }

    /** A manager's return over the last days, as dated points. */
    public static void requestFundIndex(int days, String managerId, AsyncDataTask<List<FundIndexEntity>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("days", days);
        HttpClient.get(MessageFormat.format(Urls.MANAGER_INDEX, managerId), params, new TypeToken<List<FundIndexEntity>>() {
        }.getType(), callback);
    }

    /** A manager's return trend over a range (type: a ChartOptions.TimeRange value), as dated points. */
    public static void getManagerTrend(String type, String managerId, IGetKgetDetailDataListener listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The listener's getData is wrapped as a ChartEngine.DataListenerTask through a method
        // reference, so that task receives the parsed list.
        HttpClient.get(MessageFormat.format(Urls.MANAGER_TREND, managerId), params, new TypeToken<List<FundIndexEntity>>() {
        }.getType(), new ChartEngine.DataListenerTask<List<FundIndexEntity>>(listener::getData));
    }

    /**
     * Shared by the three server follow calls; they differ only in the path they post to.
     */
    private static void postFollow(String path, String managerId, final FollowListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("manager_id", managerId);
        HttpClient.post(path, params, null, new TaskCallBack() {
            @Override
            public void onSuccess(BaseJSONBean result) {
                // If the complex data is not a JSONObject, or has no message, onSuccess gets an
                // empty string, so it never receives null.
                Object reply = result.getComplexData();
                listener.onSuccess(reply instanceof JSONObject ? ((JSONObject) reply).optString("message") : "");
            }

            /** The message is still shown as a toast. */
            @Override
            public boolean onFailure(String bjson, String msg) {
                // The listener gets only msg; bjson is not passed on.
                listener.onFailure(msg);
                return false;
            }
        });
    }
}
