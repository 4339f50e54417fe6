/*
 * register must run before any front or back report, since it both stores the listener and hooks
 * the callbacks into the application. The listener is checked for null at each report. Only
 * starts, stops, resumes and destroys matter, because the other callbacks are empty.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the front or goes to the back, by counting started activities.
 * The front activity is kept statically, so any instance can report it.
 */
public class AppFrontBackHelper {
    /**
     * Set on each start and resume, and cleared only when that same activity is destroyed, so
     * after onBack it can still refer to a stopped activity.
     */
    private static Activity frontActivity;
    private int activityStartCount = 0;
    private OnAppStatusListener mOnAppStatusListener;

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public Activity getFrontActivity() {
        return frontActivity;
    }

    /**
     * Built during construction, so it already exists when register hands it to the application.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            frontActivity = activity;
            activityStartCount++;
            // Example: A starts (count 1, onFront), then B starts (2), then A stops (1); switching
            // between activities fires nothing.
            if (activityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            frontActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityStartCount--;
            if (activityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // A reference check, so destroying an older activity does not clear a newer front one.
            if (frontActivity == activity) {
                frontActivity = null;
            }
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
