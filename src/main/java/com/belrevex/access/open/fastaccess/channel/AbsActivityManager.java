package com.belrevex.access.open.fastaccess.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's live activities through the application's lifecycle callbacks: an activity is
 * pushed when created, moves to the top when resumed and is removed when destroyed.
 */
public class AbsActivityManager implements Application.ActivityLifecycleCallbacks {
    private static AbsActivityManager instance;
    /**
     * Live activities, the most recently resumed last.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Application mApplication;

    private AbsActivityManager() {
    }

    public static synchronized AbsActivityManager getInstance() {
        if (instance == null) {
            instance = new AbsActivityManager();
        }
        return instance;
    }

    /**
     * Registers the lifecycle callbacks once per application. A new application starts an empty
     * activity list.
     */
    public synchronized void register(Application application) {
        if (application == null || application == mApplication) {
            return;
        }
        activities.clear();
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Adds the activity on top, or moves it there when already tracked.
     */
    public synchronized void pushActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public synchronized void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The topmost tracked activity that is not finishing, or null.
     */
    public synchronized Activity getCurrentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes and drops every tracked activity of the given class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        pushActivity(activity);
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
        popActivity(activity);
    }
}
