/*
 * Keeps one count of started activities, raised in onActivityStarted and lowered in
 * onActivityStopped, and calls the listener only when that count moves between zero and one.
 * Activities that started before register ran are never counted.
 */
package com.talviria.app.beautifulwords.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells a listener when the app comes to the front (its first activity starts) and when it goes
 * to the back (its last started activity stops), by counting started activities.
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private OnAppStatusListener listener;
    private int startedCount;

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // Only the step from 0 to 1 means coming to the front. When the app switches between
            // two of its own activities, the next one starts before the first stops, so the count
            // stays above 0.
            if (startedCount == 1) {
                listener.onFront();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                listener.onBack();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public void register(Application application, OnAppStatusListener listener) {
        // The listener is stored before the callbacks are registered, so the first start event
        // already finds it set.
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
