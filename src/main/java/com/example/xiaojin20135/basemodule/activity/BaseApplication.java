/*
 * Records the most recently created or resumed activity in a static field through lifecycle
 * callbacks, so code without an Activity reference can reach the screen in front through
 * getActivity().
 */
package com.example.xiaojin20135.basemodule.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps track of the activity in front.
 */
public class BaseApplication extends Application {
    /**
     * Static, so it outlives any single screen. It is null before the first activity is created
     * and after the recorded one is destroyed.
     */
    private static Activity currentActivity;

    public static Activity getActivity() {
        return currentActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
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

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Cleared only when the destroyed activity is the recorded one. For example, B
                // created over A and then destroyed leaves null until A resumes and is recorded
                // again.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }
}
