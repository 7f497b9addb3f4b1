/*
 * Keeps a shared ActivityStack in step with the app's activities and prepares each new activity as
 * it is created. onActivityCreated pushes the activity onto the stack, runs ActivityInjector on it
 * and logs its class name. onActivityDestroyed removes it again, so the stack holds activities
 * from creation until destruction. On API 35 and above, every activity except the publish screen
 * gets an insets listener that pads its decor view above the system bars. The other callbacks do
 * nothing.
 */
package com.pelridor.erban.libcommon

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import inject.ActivityInjector
import com.qualerix.library_utils.log.LogUtil

/**
 * @des: Activity生命周期回调
 */
open class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {
    companion object {
        /** Named by string: the library does not compile against the app's screens. */
        private const val DYNAMIC_PUBLISH_ACTIVITY = "com.ixrovio.tmxq.ui.home.dynamic.activity" + ".DynamicPublishActivity"

        /**
         * Fills a zero bottom padding with the system bar inset. For example, padding 0 with an
         * inset of 48 becomes 48; on the next dispatch the padding is already non-zero, so it is
         * left alone.
         */
        private fun applyNavigationBarPadding(
            v: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

            if (v.paddingBottom == 0 && insets.bottom != 0) {
                v.setPadding(v.paddingStart, v.paddingTop, v.paddingEnd, insets.bottom)
            }
            // Returns the insets unconsumed, so child views still receive them.
            return windowInsets
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityStack.getInstance().pushActivity(activity)
        ActivityInjector.inject(activity)
        LogUtil.d("ActivityLifecycleCallBack Created:" + activity.javaClass.name)

        // VANILLA_ICE_CREAM is API 35. The publish screen is excluded by exact fully qualified
        // class name, so it keeps its own inset handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
            activity.javaClass.name != DYNAMIC_PUBLISH_ACTIVITY) {
            activity.window?.decorView?.let { rootView ->
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, windowInsets ->
                    applyNavigationBarPadding(v, windowInsets)
                }
            }

        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        ActivityStack.getInstance().removeActivity(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }
}
