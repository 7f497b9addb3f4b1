/*
 * Shows a draggable floating card with the callee's avatar and nick and reports a cancel tap to a
 * stored callback. show picks the host: the given activity normally, or the stack's top activity
 * when minimized, in which case the view uses the application context and the popup is built on
 * the Application. The view and popup are kept across calls, so show, dismissPopup and show again
 * hide and redisplay the same popup. invokeCallback triggers the cancel path without a tap.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.app.Activity
import android.app.Application
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelridor.erban.libcommon.ActivityStack
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.toast
import com.hjq.xtoast.XToast
import com.hjq.xtoast.draggable.SpringDraggable

/**
 * @description: 视频请求悬浮窗
 */
class VideoCallFloatWindow : DefaultLifecycleObserver {
    private var floatView: View? = null
    private var popup: XToast<XToast<*>>? = null
    private var clickCallback: ((Boolean) -> Unit)? = null

    /**
     * 显示悬浮窗
     *
     * 管理悬浮窗的创建、显示和回调处理
     *
     * @param fragmentActivity 用于显示的activity
     * @param userInfo 目标用户信息
     * @param block 取消操作的回调函数
     */
    fun show(
        fragmentActivity: FragmentActivity,
        userInfo: UserInfo,
        isMinimized: Boolean,
        block: (isCancel: Boolean) -> Unit
    ) {
        // The callback is stored before the host checks, so even when show returns early, a later
        // tap or invokeCallback calls this newest block.
        clickCallback = block
        var activity: Activity? = null
        if (isMinimized) {
            activity = ActivityStack.getInstance().topActivity
        } else {
            activity = fragmentActivity
        }
        // With no usable activity nothing is shown or refreshed, and an existing popup stays as it
        // was.
        if (activity.isNull()) return
        if (activity!!.isFinishing || activity.isDestroyed) return
        // Only a non-minimized host is observed, so a minimized popup is not tied to any
        // activity's lifecycle.
        if (!isMinimized) (activity as? FragmentActivity)?.lifecycle?.addObserver(this)
        // The view and popup are built once per instance. Later calls only rerun show() and refresh
        // the avatar and nick, and the iv_cancel handler calls the most recently stored block.
        if (floatView.isNull()) {
            floatView = View.inflate(
                if (isMinimized) activity.applicationContext else activity,
                R.layout.layout_video_call_float,
                null
            )
            val application = BasicConfig.INSTANCE.appContext as Application
            popup = if (isMinimized)
                XToast(application)
            else
                XToast(activity)
            popup?.run {
                setContentView(floatView)
                setGravity(Gravity.TOP or Gravity.START)
                // Pins the card to the top-left, 120 dp down, and lets the user drag it.
                setYOffset(120.dp2px())
                setDraggable(SpringDraggable())
                setOutsideTouchable(true)
                // 给图片添加点击事件
                setOnClickListener(R.id.iv_cancel) { popup, _: ImageView ->
                    popup.cancel()
                    // 取消操作
                    clickCallback?.invoke(true)
                }
                // 显示通知弹窗
                show()
            }
        } else {
            // Redisplays the popup that an earlier dismissPopup cancelled, keeping the host chosen
            // the first time even if this call picked a different activity.
            popup?.show()
        }
        // Avatar and nick are refreshed on every call that gets past the host checks.
        floatView?.apply {
            val ivAvatar = findViewById<ImageView>(R.id.iv_avatar)
            val tvName = findViewById<TextView>(R.id.tv_name)

            // 加载图片
            ivAvatar.loadImage(userInfo.avatar)
            tvName.text = userInfo.nick
            // 刷新视图
            requestLayout()
        }
    }

    /**
     * 关闭弹出窗口
     */
    fun dismissPopup() {
        // Only hides the popup, and the view, popup and callback are kept so show can reuse them.
        popup?.cancel()
    }

    /**
     * 调用回调函数
     */
    fun invokeCallback() {
        // Acts like a cancel tap without closing the popup, which is why
        // VideoCallDialogClient.showFloatWindow dismisses first.
        clickCallback?.invoke(true)
    }

    /**
     * 显示按住录制提示
     */
    fun showRecordHint() {
        toast(getString(R.string.press_to_record))
    }

    /**
     * Only the empty default runs, so a destroyed host does not cancel the popup by itself.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

}
