/*
 * Holds the process-wide Application: a static instance set in onCreate, a tracker fed by
 * lifecycle callbacks that records created activities and the resumed one, and a holder for a
 * fixed-investment change flag. getInstance returns null until onCreate has run. onCreate restores
 * the user session before registering the tracker and setting up image loading.
 */
package com.garretro.portfolio.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.garretro.portfolio.engine.UserSession;
import com.garretro.portfolio.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the app-wide context for code that has none of its own, and the list of open
 * screens so that the app can be closed as a whole.
 */
public class PortfolioApplication extends Application {
    /**
     * Set in onCreate; the platform creates one Application per process.
     */
    private static PortfolioApplication instance;

    /**
     * Entries are added on create and removed on destroy, in creation order.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity frontActivity;

    public static PortfolioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Puts the stored session's token in AppConfig.accessToken.
        UserSession.getCurrent();
        // Registered in onCreate, before any activity exists, so every activity reaches
        // onActivityCreated and enters the list.
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Screens also use the image library directly, so it is set up at start.
        ImageLoader.loader(this);
    }

    /**
     * Whether a user is signed in, read from the stored session.
     */
    public static boolean isLogin() {
        return UserSession.getCurrent() != null;
    }

    /**
     * Closes every open screen, which ends the app.
     */
    public void exitApp() {
        // Iterates over a copy so that removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * One instance for the application's lifetime, shared by every caller of the getter.
     */
    private final FixInvestUpdateManager fixInvestUpdateManager = new FixInvestUpdateManager();

    /** Marks that the fixed-investment plans changed. */
    public FixInvestUpdateManager getFixInvestUpdateManager() {
        return fixInvestUpdateManager;
    }

    public static class FixInvestUpdateManager {
        /**
         * Starts false and changes only through setFixInvestUpdateFlag.
         */
        private boolean updated;

        public void setFixInvestUpdateFlag(boolean updated) {
            this.updated = updated;
        }
    }

    /** The resumed screen, or null when none is. */
    public Activity getFrontActivity() {
        return frontActivity;
    }

    /** Keeps the list of created and not yet destroyed screens, and the resumed one. */
    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            // Cleared only when the destroyed screen is still the recorded one; a newer resumed
            // screen stays recorded.
            if (frontActivity == activity) {
                frontActivity = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // onActivityPaused does not clear it, so it keeps naming the last resumed screen until
            // another resumes or this one is destroyed.
            frontActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
