package com.pelridor.erban.libcommon;

import android.app.Activity;

/**
 * The activity in front, from the activity stack the lifecycle handler keeps.
 */
public class ActivityProvider {

    public static final ActivityProvider instance = new ActivityProvider();

    public static ActivityProvider getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return ActivityStack.Companion.getInstance().getTopActivity();
    }

    public Activity currentActivity() {
        return getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }
}
