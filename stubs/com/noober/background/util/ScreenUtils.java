// Replacement for BackgroundLibrary (not served): layout-direction helper (also reached as ScreenUtils.Companion from Java).
package com.noober.background.util;

import android.content.Context;
import android.view.View;

public class ScreenUtils {
    public static final Companion Companion = new Companion();

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean isRtl(Context context) {
            return ScreenUtils.isRtl(context);
        }
    }
}
