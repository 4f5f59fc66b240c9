/*
 * Thin wrappers over a context's resources, plus dp conversion and a liveness check for
 * activities; several methods are other names for the same call. DialogUtils relies on
 * isContextInvalid to decide whether it may show anything.
 */
package com.garretro.portfolio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Resource, size and screen helpers.
 */
public class ResourceUtils {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getResString(Context context, int resId) {
        return getString(context, resId);
    }

    public static String getResourceString(Context context, int resId) {
        return getString(context, resId);
    }

    /** The text of a string resource, styling dropped. */
    public static String getText(Context context, int resId) {
        return getString(context, resId);
    }

    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }

    /** The metrics of the screen. */
    public static DisplayMetrics getDisplayMetrics() {
        // System resources carry the default display's metrics, independent of any app
        // configuration, so no context is needed.
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Density-independent pixels to whole pixels, rounded. */
    public static int dip2px(int dp) {
        // At density 1.5, 3dp is 4.5 pixels and rounds to 5; at density 2.0, 24dp gives 48.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics()));
    }

    public static int dp2px(int dp) {
        return dip2px(dp);
    }

    public static int dpToPx(int dp) {
        return dip2px(dp);
    }

    /** True when there is no screen to work on: no context, or a finishing or destroyed one. */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // A context that is not an Activity, such as the application, always counts as valid.
        return false;
    }

    /** True when an action from this screen must be dropped, because the screen is gone or going. */
    public static boolean shouldIntercept(Activity activity) {
        return isContextInvalid(activity);
    }

    /** Opens the screen of the intent from a live activity; a gone activity opens nothing. */
    public static void startActivity(Activity activity, Intent intent) {
        // A null intent is skipped as well, so nothing is started and nothing throws.
        if (!isContextInvalid(activity) && intent != null) {
            activity.startActivity(intent);
        }
    }
}
