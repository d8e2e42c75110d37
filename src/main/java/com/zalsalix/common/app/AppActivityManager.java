/*
 * Keeps a process-wide list of activities in the order they were added, treats the last added as
 * current, and finishes them by class or all at once. Activities enter and leave only through
 * addActivity and removeActivity; nothing here follows their lifecycle.
 */
package com.zalsalix.common.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面，最后加入的在最上面
 */
public class AppActivityManager {
    private static final AppActivityManager instance = new AppActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Class<?> cls) {
        // Iterating over a copy lets entries be removed inside the loop without a
        // ConcurrentModificationException. Only exact class matches are finished, not subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * 退出应用
     */
    public void exitApp(Context context) {
        finishAll();
    }
}
