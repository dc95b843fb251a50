package com.tormelin.shennong.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: which are open, and whether any is started; the listeners hear
 * of each turn to the foreground or the background.
 */
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    private final List<String> activities = new ArrayList<>();
    private final List<IOnAppStatusChangedListener> listeners = new CopyOnWriteArrayList<>();
    private int startedCount;

    public void addOnAppStatusChangedListener(IOnAppStatusChangedListener listener) {
        listeners.add(listener);
    }

    public boolean isAppForeground() {
        return startedCount > 0;
    }

    /** The open activities' names, oldest first. */
    public synchronized String getActivitys() {
        return String.join(",", activities);
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (IOnAppStatusChangedListener l : listeners) {
                l.onForeground(activity.getIntent() == null ? new Intent() : activity.getIntent());
            }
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
        if (startedCount > 0 && --startedCount == 0) {
            for (IOnAppStatusChangedListener l : listeners) {
                l.onBackground(activity.getIntent() == null ? new Intent() : activity.getIntent());
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity.getClass().getSimpleName());
    }
}
