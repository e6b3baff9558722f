/*
 * Keeps an ordered list of the activities that exist, so the newest one can be found and all of
 * them can be closed. Each activity is added in onActivityCreated and removed in
 * onActivityDestroyed. Every access to the list holds the singleton's lock.
 */
package com.meltera.intelligenceClient.appmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, filled through the application's activity lifecycle callbacks.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * Ordered by creation, so the last element is the newest activity not yet destroyed.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    /**
     * The activity started last that is still alive.
     */
    public synchronized Activity currentActivity() {
        // Null when no activity exists.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every activity. The process is left to the system.
     */
    public void AppExit(Context context) {
        List<Activity> all;
        synchronized (this) {
            // The copy is taken under the lock and finished outside it. Finishing leads to
            // removals from the live list, which would break a loop running over that list.
            all = new ArrayList<>(activities);
        }
        for (Activity activity : all) {
            activity.finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
