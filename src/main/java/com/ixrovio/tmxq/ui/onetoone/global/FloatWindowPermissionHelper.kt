/*
 * Decides whether the floating overlay window may be used by combining Android's overlay
 * permission with a flag stored in KvStore. It requests that permission through XXPermissions from
 * the top activity, and it also keeps an enter counter in KvStore. PermissionCallback writes the
 * flag after each request result, and the companion check reads it. So isFloatPermissionGranted
 * reflects both the system setting and the outcome of the last request.
 */
package com.ixrovio.tmxq.ui.onetoone.global

import android.Manifest
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.ixrovio.tmxq.utils.ext.isNull
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import com.pelridor.erban.libcommon.utils.KvStore
import com.hjq.permissions.OnPermissionCallback

class FloatWindowPermissionHelper {

    companion object {

        private const val TAG_WINDOW_FLOAT_PERMISSION = "WINDOW_FLOAT_PERMISSION"
        private const val TAG_ENTER_TIME = "TAG_ENTER_TIME"

        /**
         * Returns true only when both the system overlay permission and the stored flag are true.
         * The flag defaults to false, so a user who allowed the overlay in system settings without
         * a request reaching onGranted still gets false.
         */
        fun isFloatPermissionGranted(): Boolean {
            val kvFloatPermission = KvStore.getBoolOrDefault(TAG_WINDOW_FLOAT_PERMISSION, false)
            return Settings.canDrawOverlays(BasicConfig.INSTANCE.appContext) && kvFloatPermission
        }

        fun setFloatPermissionEnabled(enabled: Boolean) =
            KvStore.putBool(TAG_WINDOW_FLOAT_PERMISSION, enabled)
    }

    /**
     * Returns early when there is no user core or no cached login user. Otherwise, while the top
     * activity is a FragmentActivity, the stored counter is incremented unless it is already at
     * least 1 and the user's isGirl is true. For example, a count of 0 becomes 1; a count of 1
     * stays 1 for such a user but becomes 2 for anyone else. Any exception is logged and not
     * rethrown.
     */
    fun checkSecondTimeEnter() {
        try {
            val topActivity = ActivityStack.getInstance().topAppCompatActivity

            var first: Int? = null
            val second = topActivity is FragmentActivity

            if (CoreNotifier.getCore(IUserCore::class.java) == null
                || CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo == null
            ) {
                LogUtil.d("checkIsSecondTimeEnterApp return")
                return
            }

            CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo?.let { cachedUser ->
                if (second && topActivity != null) {

                    KvStore.getIntOrDefault(TAG_ENTER_TIME, 0).let { currentCount ->
                        first = currentCount.takeIf {
                            !(it < 1 || !cachedUser.isGirl)
                        }

                        if (first.isNull()) {
                            KvStore.putInt(TAG_ENTER_TIME, currentCount + 1)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            LogUtil.d("checkIsSecondTimeEnterApp Error:" + ex.message)
        }
    }

    fun requestFloatPermission(function: ((Boolean) -> Unit)?) {
        XXPermissions.with(ActivityStack.getInstance().topAppCompatActivity)
            .permission(Manifest.permission.SYSTEM_ALERT_WINDOW)
            .request(PermissionCallback(function))
    }

    /**
     * Reports the result to the optional function first, then stores it as the flag read by
     * isFloatPermissionGranted. On a permanent denial it also shows a toast.
     */
    class PermissionCallback(private val function: ((Boolean) -> Unit)?) : OnPermissionCallback {

        override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
            function?.invoke(false)
            setFloatPermissionEnabled(false)
            if (doNotAskAgain) toast(getString(R.string.grand_float_permission))
        }

        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            function?.invoke(true)
            setFloatPermissionEnabled(true)
        }

    }
}
