/*
 * Holds one eagerly built instance with a plain list of activities. LibraryActivity adds to the
 * list on create and removes from it on destroy. Callers read the live list through
 * getActivityList, and finishAllActivity calls finish on each entry.
 */
package com.gun0912.library.custom;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the open screens: each LibraryActivity adds itself on create and removes itself on destroy.
 */
public class CustomActivityManager {

    private static final CustomActivityManager instance = new CustomActivityManager();

    private final List<Activity> activityList = new ArrayList<>();

    public static CustomActivityManager getInstance() {
        return instance;
    }

    public List<Activity> getActivityList() {
        // Returns the live list rather than a copy; the tests clear it through this reference.
        return activityList;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Only the first equal entry is removed, so an activity added twice stays listed once.
        activityList.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so the list can change while finish() is being called on its entries.
        for (Activity activity : new ArrayList<>(activityList)) {
            activity.finish();
        }
    }
}
