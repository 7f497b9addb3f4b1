/*
 * Shows a video call match prompt with an avatar, a price and a countdown, and reports the outcome
 * as an Int through resultCallback. The companion show displays it in a popup that ignores back
 * presses and outside touches, so only the buttons, the countdown or cancelAndDismiss close it. A
 * full camera and audio grant reports 0, the cancel button reports 1, and a countdown reaching
 * zero reports 2. The countdown job is shared state: closing paths cancel it, and a permission
 * grant is ignored once it has completed.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.home.VideoCallInfo
import com.ixrovio.tmxq.R
import app.binding.VideoCallMatchDialogBinding
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.res.getString
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * 视频通话匹配对话框
 */
@SuppressLint("ViewConstructor")
class VideoCallMatchDialog(
    context: Context,
    private val videoCallInfo: VideoCallInfo,
    private val resultCallback: (Int) -> Unit
) : CenterPopupView(context) {

    /**
     * 倒计时Job
     */
    private var job: Job? = null

    /**
     * ViewBinding
     */
    private val bindingLazy by lazy {
        // findViewById only works after the popup has inflated its layout, so this must first be
        // read in or after onCreate.
        VideoCallMatchDialogBinding.bind(findViewById(R.id.root_layout))
    }
    private val binding get() = bindingLazy

    override fun getImplLayoutId(): Int = R.layout.dialog_video_call_match

    override fun onCreate() {
        super.onCreate()
        val binding = binding
        // 头像
        binding.ivAvatar.loadImage(videoCallInfo.avatar)
        // 倒计时，每秒刷新一次
        job = (context as? LifecycleOwner)
            ?.lifecycleScope
            ?.launch {
                // 显示倒计时
                binding.tvAgreeTime.text = getString(R.string.agree, 10)
                (10 downTo 0).asFlow()
                    .onEach { delay(1000) }
                    .collect {
                        // Each value waits one second before it is shown. Traced: "10" appears at
                        // once, again at 1s, "9" at 2s, and "0" at 11s.
                        binding.tvAgreeTime.text = getString(R.string.agree, it.toString())
                        // 倒计时结束，关闭并回调
                        if (it == 0) {
                            dismiss()
                            resultCallback.invoke(2)
                        }
                    }
            }
        // 设置价格
        binding.tvPrice.text = videoCallInfo.price.toString()
        // 同意
        binding.centerBg.clickSkip {
            requestPermissions()
        }
        // 拒绝
        binding.tvCancel.clickSkip {
            // Cancelling the job stops a later collect from also reporting 2.
            resultCallback.invoke(1)
            dismiss()
            job?.cancel()
        }
    }

    /**
     * 权限已授予，回调并关闭
     */
    private fun onTimeout() {
        resultCallback.invoke(0)
        dismiss()
        job?.cancel()
    }

    private fun requestPermissions() {
        XXPermissions.with(context)
            .permission(
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(granted: MutableList<String>, all: Boolean) {
                    // If the countdown has already finished and sent 2, a late grant must not also
                    // send 0.
                    if (job?.isCompleted == true) return
                    // With a partial grant the dialog stays open and the countdown keeps running.
                    if (all.not()) {
                        // 没有通过所有权限，提示
                        toast(getString(R.string.grand_camera_audio_permission))
                        return
                    }
                    onTimeout()
                }

                // A denial only shows a toast, so the user can tap again before time runs out.
                override fun onDenied(denied: MutableList<String>, never: Boolean) {
                    toast(getString(R.string.grand_camera_audio_permission))
                }
            })
    }

    /**
     * 取消倒计时并关闭
     */
    fun cancelAndDismiss() {
        // Closes the dialog from outside without invoking resultCallback.
        job?.cancel()
        dismiss()
    }

    companion object {

        fun show(
            context: Context,
            videoCallInfo: VideoCallInfo,
            block: (Int) -> Unit
        ): VideoCallMatchDialog {
            val dialog = VideoCallMatchDialog(context, videoCallInfo, block)
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show()
            // The returned dialog lets the caller close it later with cancelAndDismiss.
            return dialog
        }
    }

}
