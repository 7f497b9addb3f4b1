/*
 * Reports night mode: an explicit AppCompat default decides directly, with any mode other than
 * MODE_NIGHT_YES counting as day, while follow-system reads the night bits of the system
 * configuration.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatDelegate;

public class UiModeUtils {
    public static boolean isNightMode() {
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode != AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
            return mode == AppCompatDelegate.MODE_NIGHT_YES;
        } else {
            return (Resources.getSystem().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
