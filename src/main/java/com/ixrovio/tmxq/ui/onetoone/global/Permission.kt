/*
 * Tracks and requests the overlay (draw over other apps) permission. Its state is kept in two
 * places: the system setting and an MMKV boolean under WINDOW_FLOAT_PERMISSION. The request
 * callbacks write the MMKV boolean, and hasOverlayPermission requires both to be true.
 * checkSecondTimeEnterApp uses an MMKV launch counter to decide when to call
 * checkGlobalWindowPermission. That method shows a confirm dialog, and confirming starts an
 * XXPermissions request.
 */
package com.ixrovio.tmxq.ui.onetoone.global

import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.qualerix.library_utils.log.LogUtil
import com.qualerix.mmkv.MmkvStore
import com.pelridor.erban.libcommon.ActivityProvider
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.user.IUserCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.other.DialogHelper
import com.ixrovio.tmxq.utils.ext.res.getString

/**
 * 权限请求工具类
 */
class Permission {

    companion object {

        /**
         * 是否有悬浮窗权限
         */
        fun hasOverlayPermission(): Boolean {
            // Settings.canDrawOverlays exists only from API 23, so older devices return true
            // without the stored flag. From API 23 on, a system grant made outside these callbacks
            // still reads as false until a callback stores true.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val hasGrantedOverlayPermission = MmkvStore.getBooleanOrDefault("WINDOW_FLOAT_PERMISSION", false)
                Settings.canDrawOverlays(BasicConfig.INSTANCE.appContext) && hasGrantedOverlayPermission
            } else {
                true
            }
        }

        /**
         * 设置悬浮窗权限授权状态
         */
        fun setOverlayPermissionGranted(granted: Boolean) {
            MmkvStore.putBoolean("WINDOW_FLOAT_PERMISSION", granted)
        }
    }

    /**
     * 请求悬浮窗权限
     */
    fun requestOverlayPermission(block: ((Boolean) -> Unit)?) {
        // Uses whatever activity is current when this is called. The result goes to
        // PermissionResultListener, which reports to block and stores the outcome.
        val request = XXPermissions.with(ActivityProvider.getInstance().getCurrentActivity())
        request.permission("android.permission.SYSTEM_ALERT_WINDOW")
        request.request(PermissionResultListener(block))
    }

    /**
     * 悬浮窗权限申请结果侦听
     */
    private class PermissionResultListener(private val block: ((Boolean) -> Unit)?) : OnPermissionCallback {

        /**
         * never is true when the user chose not to be asked again, and only then is the toast
         * shown. block runs before the flag is stored, so a block that calls hasOverlayPermission
         * sees the previous value.
         */
        override fun onDenied(denied: MutableList<String>, never: Boolean) {
            block?.invoke(false)
            setOverlayPermissionGranted(false)
            if (never) {
                toast(getString(R.string.grand_float_permission))
            }
        }

        override fun onGranted(granted: MutableList<String>, all: Boolean) {
            block?.invoke(true)
            setOverlayPermissionGranted(true)
        }
    }

    /**
     * 检测全局窗口权限
     */
    fun checkGlobalWindowPermission(activity: FragmentActivity, block: ((Boolean) -> Unit)? = null) {
        // The dialog has an empty title, and only confirming starts the request, whose callbacks
        // behave like PermissionResultListener. Cancelling reports false to block and leaves the
        // stored flag unchanged.
        DialogHelper.showConfirmDialog(
            activity,
            "",
            getString(R.string.grand_float_permission),
            {
                val request = XXPermissions.with(activity)
                request.permission("android.permission.SYSTEM_ALERT_WINDOW")
                request.request(object : OnPermissionCallback {
                    override fun onDenied(denied: MutableList<String>, never: Boolean) {
                        block?.invoke(false)
                        setOverlayPermissionGranted(false)
                        if (never) {
                            toast(getString(R.string.grand_float_permission))
                        }
                    }

                    override fun onGranted(granted: MutableList<String>, all: Boolean) {
                        block?.invoke(true)
                        setOverlayPermissionGranted(true)
                    }

                })
            },
            { block?.invoke(false) }
        )
    }

    /**
     * Returns early when no login user is cached or the current activity is not a
     * FragmentActivity, and then the counter is not touched either. Any exception is logged and
     * swallowed.
     */
    fun checkSecondTimeEnterApp() {
        try {
            val activity = ActivityProvider.getInstance().getCurrentActivity() as? FragmentActivity
            if (CoreManager.getCore(IUserCore::class.java)?.cacheLoginUserInfo == null) {
                LogUtil.d("checkIsSecondTimeEnterApp return")
                return
            }
            val userInfo = CoreManager.getCore(IUserCore::class.java)?.cacheLoginUserInfo ?: return
            val safeActivity = activity ?: return

            // Example for a girl user: the first call reads 0 and stores 1. The second call reads
            // 1 and shows the dialog if hasOverlayPermission is false. The counter then stays at
            // 1.
            val age = MmkvStore.getInt("TAG_ENTER_TIME", 0)

            // A girl user is counted once (0 to 1) and checked on every later call. Other users
            // only have the counter incremented, on every call.
            if (age >= 1 && userInfo.isGirl) {
                // 女性用户第二次及以上进入app,进行判断悬浮窗权限
                if (!hasOverlayPermission()) {
                    // 无悬浮窗权限，进行申请
                    checkGlobalWindowPermission(safeActivity)
                }
            } else {
                // 记录进入app次数
                MmkvStore.putInt("TAG_ENTER_TIME", age + 1)
            }
        } catch (e: Exception) {
            LogUtil.d("checkIsSecondTimeEnterApp Error:${e.message}")
        }
    }
}
