package com.talnoria.interest.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in the order they were created (BaseActivity adds and removes
 * them).
 */
public class AppManager {

    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        // Iterates a copy, because finish() can lead to removeActivity changing the list during
        // the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity that stands above the newest MainActivity.
     */
    public void finishMainActivity() {
        // Walks from newest to oldest and stops at the first MainActivity; with none in the list,
        // all are finished.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            // Matched by simple name, so any class named MainActivity stops the walk.
            if ("MainActivity".equals(activity.getClass().getSimpleName())) {
                break;
            }
            activity.finish();
        }
    }

    /**
     * Finishes the older WalkActivity screens; the newest one, the caller, stays.
     */
    public void finishWalkActivity() {
        Activity newest = null;
        for (Activity activity : activityStack) {
            if ("WalkActivity".equals(activity.getClass().getSimpleName())) {
                if (newest != null) {
                    newest.finish();
                }
                // Each later match finishes the one before, so only the last in the list stays,
                // e.g. A, B, C leaves C.
                newest = activity;
            }
        }
    }

    public void appExit(Context context) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // Cleared at once instead of waiting for each activity's removal.
        activityStack.clear();
    }
}
