/*
 * Keeps a list of the process's live activities: as lifecycle callbacks it adds each activity when
 * it is created and drops it when it is destroyed. finishAll can then close every tracked activity
 * at once with one shared exit animation. The list is set to null when its last activity is
 * removed and is rebuilt on the next add.
 */
package com.ixrovio.tmxq.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.pelridor.erban.libcommon.utils.CollectionUtils2;

import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Null whenever no activity is tracked, so both addActivity and finishAll handle a null list.
     */
    private List<Activity> activities = new LinkedList<>();

    /**
     * Adds an activity at most once, so a repeated create callback for the same instance does not
     * duplicate it.
     */
    public void addActivity(Activity activity) {
        if (activities == null) {
            activities = new LinkedList<>();
        }
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        // Once the last activity is gone, the list is released; addActivity creates a fresh one on
        // the next create.
        if (activities.size() == 0) {
            activities = null;
        }
    }

    public void finishAll() {
        if (CollectionUtils2.isEmpty(activities)) {
            return;
        }

        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
                // No enter animation is used, and the exit uses the shared exitAnim resource,
                // which gives no animation while left at 0.
                activity.overridePendingTransition(0, exitAnim);
            }
        }
    }

    /**
     * Static, so one value applies to every instance's finishAll.
     */
    public static int exitAnim;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
