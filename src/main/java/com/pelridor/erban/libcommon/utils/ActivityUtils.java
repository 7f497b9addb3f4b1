/*
 * Answers whether an Activity or Context is still usable and whether an Activity is at the top of
 * the foreground task; every method returns false for null input, and the two liveness checks
 * reject an Activity that is finishing or destroyed.
 */
package com.pelridor.erban.libcommon.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ActivityUtils {

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // If either check throws, the exception is dropped and the activity counts as alive.
        try {
            if (activity.isFinishing()) {
                return false;
            }
            if (activity.isDestroyed()) {
                return false;
            }
        } catch (Exception e) {

        }
        return true;
    }

    public static boolean isActivityTop(Activity activity) {
        if (activity == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is requested; its top activity's component string is then
        // matched by substring against this class's simple name.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        String cmpNameTemp = null;
        if (null != runningTaskInfos && runningTaskInfos.size() > 0 && null != runningTaskInfos.get(0).topActivity) {
            cmpNameTemp = (runningTaskInfos.get(0).topActivity).toString();
        }
        if (null == cmpNameTemp) {
            return false;
        }

        return cmpNameTemp.contains(activity.getClass().getSimpleName());
    }


    public static boolean isContextAlive(Context activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof Activity) {
            Activity activity1 = (Activity) activity;
            boolean destroyed = activity1.isDestroyed();
            boolean finishing = activity1.isFinishing();
            return !destroyed && !finishing;
        }
        // Any non-Activity context, such as an application context, is treated as alive.
        return true;
    }
}
