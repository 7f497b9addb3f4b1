/*
 * Drives the outgoing video-call request popup. showCallDialog stores the target user and result
 * callback, shows a VideoCallFloatWindow, and starts a 32-second timer that hangs up if the
 * business handler is still in the Calling state. A cancel from the window runs a wrapper that
 * rejects the call, resets state and then calls the caller's block. An application-wide resume
 * listener, registered on the first showCallDialog, re-shows the popup on the resumed activity
 * while a call is active. hangUp, dismiss and that wrapper each clear the shared fields
 * callActive, targetUser and resultCallback, so a later resume does nothing.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.user.bean.UserInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.home.match.dialog.VideoCallMoneyRunOutDialog
import com.ixrovio.tmxq.ui.onetoone.bean.VideoCallState
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallBusinessHandler
import com.ixrovio.tmxq.ui.onetoone.call.VideoCallViewModel
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.toast
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * @description: 视频请求弹窗客户端
 */
class VideoCallDialogClient(
    private val videoCallBusinessHandler: VideoCallBusinessHandler,
    private val viewModel: VideoCallViewModel
) {


    /** 生命周期回调是否注册 */
    private var lifecycleRegistered = false

    /** 请求接口弹窗是否显示 */
    private var callActive = false

    /** 悬浮窗，获取时不存在则创建 */
    var floatWindow: VideoCallFloatWindow? = null
        get() {
            // A null field is replaced on the next read, so assigning null discards the old window
            // and later ?. calls get a new, empty window rather than skipping.
            if (field == null) {
                field = VideoCallFloatWindow()
            }
            return field
        }

    /** 自动挂断任务 */
    private var autoHangUpJob: Job? = null

    /** 回调 */
    private var resultCallback: ((isCancel: Boolean) -> Unit)? = null

    /** 目标用户信息 */
    private var targetUser: UserInfo? = null

    /** 是否已最小化 */
    private var isMinimized = false

    companion object
    {

    }


    /**
     * 重置对话框状态
     */
    private fun resetState() {
        // Leaves callActive and floatWindow untouched, so callers clear those themselves.
        resultCallback = null
        targetUser = null
        isMinimized = false
    }

    /**
     * 注册生命周期回调以监听应用恢复状态
     *
     * 当应用恢复时，若通话仍在进行，则重新显示悬浮窗
     *
     * @param application 当前应用实例
     */
    private fun registerLifecycleCallbacks(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                LogUtil.i(
                    "VideoCallDialogClient",
                    "->onActivityResumed name=${activity::class.java.simpleName}"
                )
                // The re-show needs every piece saved by showCallDialog, and because the check
                // requires !isMinimized, the call below always passes false for isMinimized.
                if (!isMinimized && callActive && targetUser.isNotNull() && resultCallback.isNotNull() && activity is FragmentActivity) {
                    // The old timer is cancelled because showCallDialog starts a new 32-second one
                    // for the resumed activity.
                    autoHangUpJob?.cancel()
                    floatWindow?.dismissPopup()
                    // Nulling makes the getter build a new window bound to the resumed activity
                    // instead of reusing the view created for the previous one.
                    floatWindow = null
                    showCallDialog(
                        fragmentActivity = activity,
                        userInfo = targetUser!!,
                        isMinimized = isMinimized,
                        block = resultCallback!!
                    )
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * 完全关闭视频请求对话框
     *
     * 清除所有对话框相关状态和资源
     */
    fun dismiss() {
        // Unlike hangUp, this neither cancels autoHangUpJob nor resets callState, and it does not
        // run the result callback.
        callActive = false
        floatWindow?.dismissPopup()
        floatWindow = null
        resultCallback = null
        resetState()
    }

    /**
     * 显示悬浮窗
     *
     * 关闭当前悬浮窗并执行其回调
     */
    fun showFloatWindow() {
        // Cancels the popup, then fires the stored click callback with true, which for a window
        // from showCallDialog runs the same reject-and-reset wrapper as tapping cancel.
        floatWindow?.dismissPopup()
        floatWindow?.invokeCallback()
    }

    /**
     * 挂断通话
     *
     * 清除所有通话状态并关闭对话框
     */
    fun hangUp() {
        // Clearing callActive first keeps the resume listener from re-showing the popup, and the
        // result callback is dropped without being called.
        callActive = false
        autoHangUpJob?.cancel()
        autoHangUpJob = null
        videoCallBusinessHandler.callState = VideoCallState.None
        floatWindow?.dismissPopup()
        floatWindow = null
        resetState()
    }

    /**
     * 显示视频请求对话框
     *
     * @param fragmentActivity FragmentActivity 用于显示对话框
     * @param userInfo 目标用户信息
     * @param isMinimized 已最小化
     * @param block 结果回调函数，参数表示是否为取消调用
     */
    fun showCallDialog(
        fragmentActivity: FragmentActivity,
        userInfo: UserInfo,
        isMinimized: Boolean,
        block: (isCancel: Boolean) -> Unit
    ) {
        // Setting callActive and saving the user and callback here is what lets onActivityResumed
        // restore the popup later.
        callActive = true
        // 保存当前状态
        this.resultCallback = block
        this.targetUser = userInfo


        // 注册生命周期回调
        if (!lifecycleRegistered) {
            // The flag limits the listener to one registration per client, since otherwise each
            // showCallDialog would add another.
            lifecycleRegistered = true
            registerLifecycleCallbacks(fragmentActivity.application)
        }
        // The getter guarantees a window here, and the lambda is the wrapper run when the window
        // reports a cancel.
        floatWindow?.show(
            fragmentActivity = fragmentActivity,
            userInfo = userInfo,
            isMinimized = isMinimized
        ) {
            // State is cleared before block runs, so a block that starts a new call finds the
            // client already reset.
            callActive = false
            resultCallback = null
            // 发送拒绝请求
            viewModel.rejectCall(userInfo.uid, -1)
            // 更新状态
            if (it) {
                //当前为请求状态，取消时上报
                viewModel.callDetailSubmit(2001)
            }
            // rejectCall is sent with -1 on every cancel, the 2001 report only when isCancel is
            // true, and callState returning to None means the pending timer's Calling check fails
            // even before it is cancelled.
            videoCallBusinessHandler.callState = VideoCallState.None
            autoHangUpJob?.cancel()

            // 重置状态
            floatWindow = null
            resetState()

            // 执行原始回调
            block(it)
        }



        // 超时仍在呼叫中则提示对方忙并挂断
        autoHangUpJob?.cancel()
        // The timer lives in the current activity's lifecycleScope, so it ends if that activity is
        // destroyed, and no timer starts when getCurrentActivity returns null.
        videoCallBusinessHandler.getCurrentActivity()?.let { ac ->
            // 启动延时检查
            autoHangUpJob = ac.lifecycleScope.launch {
                delay(32000L)
                // 如果呼叫状态仍存在(本应该自动关闭,但是没有),则表示本应该自动关闭,但是没有
                if (videoCallBusinessHandler.callState == VideoCallState.Calling) {
                    toast(ac.getString(R.string.person_busying))
                    // hangUp closes the window and clears state without calling block or
                    // rejectCall.
                    hangUp()
                }
            }
        }


    }



    /**
     * 显示余额不足对话框
     * @param context 上下文
     */
    fun showMoneyRunOutDialog(context: Context?) {
        // A null context shows nothing.
        context?.let { ac ->
            VideoCallMoneyRunOutDialog.show(ac, 0)
        }
    }
}
