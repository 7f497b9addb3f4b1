/*
 * Shows a centred incoming video-call popup with the caller's avatar, an optional price and a
 * countdown, and reports the outcome to block as an int code. Tapping the centre asks for camera
 * and microphone permission and, once both are granted, reports 0. Cancel reports 1, and the
 * countdown reaching zero reports 2. The countdown runs in the host's lifecycleScope, so it only
 * starts when context is a LifecycleOwner, and each exit path cancels it.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.home.VideoCallInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.DialogVideoCallBinding
import com.hjq.permissions.OnPermissionCallback
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach

/**
 * 视频通话接听界面
 */
@SuppressLint("ViewConstructor")
class VideoCallGrandDialog(
    context: Context,
    private val videoCallInfo: VideoCallInfo,
    private val block: (type: Int) -> Unit,
) : CenterPopupView(context) {
    companion object {
        /**
         * Builds and displays the popup in one call, with no shadow background and no dark theme,
         * and returns the dialog so the caller can later call dismissCall.
         */
        fun show(
            context: Context,
            videoCallInfo: VideoCallInfo,
            block: (type: Int) -> Unit,
        ) = VideoCallGrandDialog(context, videoCallInfo, block).apply {
            XPopup.Builder(context)
                .hasShadowBg(false)
                .isDarkTheme(false)
                .asCustom(this)
                .show()
        }
    }

    /**
     * Bound lazily because the root view only exists after the layout is inflated, so it must not
     * be touched before onCreate.
     */
    private val bindingLazy by lazy { bindLayout() }

    /**
     * Stays null when the context is not a LifecycleOwner; then no countdown runs and the
     * completion check in onGranted never blocks acceptance.
     */
    private var countdownJob: Job? = null

    /**
     * Reports code 0 and closes; reached only when both permissions are granted.
     */
    private fun finishCall() {
        block(0)
        dismiss()
        countdownJob?.cancel()
    }

    private fun bindLayout(): DialogVideoCallBinding {
        return DialogVideoCallBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * 申请相机和音频权限
     */
    private fun requestCameraAudioPermission() {
        XXPermissions.with(context)
            .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    granted: MutableList<String>,
                    allGranted: Boolean
                ) {
                    // Ignores a late grant once the countdown has already reported 2, so the
                    // caller never receives both a timeout and an acceptance.
                    if (countdownJob?.isCompleted == true) return
                    if (allGranted) {
                        finishCall()
                    } else {
                        toast(getString(R.string.grand_camera_audio_permission))
                    }
                }

                // Denial only shows a toast; the popup stays open and the countdown keeps running.
                override fun onDenied(denied: MutableList<String>, doNotAskAgain: Boolean) {
                    toast(getString(R.string.grand_camera_audio_permission))
                }

            })
    }

    private fun onCenterClick() {
        requestCameraAudioPermission()
    }

    private fun onCancelClick() {
        block(1)
        dismiss()
        countdownJob?.cancel()
    }

    /**
     * Closes without invoking block, for when the caller ends the call itself.
     */
    fun dismissCall() {
        countdownJob?.cancel()
        dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        bindingLazy.run {
            avatarImage.loadImage(videoCallInfo.avatar)
            countdownJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
                // remainTime is in milliseconds, and 0 falls back to 30 seconds; for example,
                // 15000 gives 15.
                val time = if (videoCallInfo.remainTime == 0L) {
                    30L
                } else {
                    videoCallInfo.remainTime / 1000
                }
                // Each value from time down to 0 is emitted after a one-second delay, so with time
                // 15 the 0 arrives about 16 seconds after launch.
                agreeTimeText.text = getString(R.string.agree_s, time)
                (time downTo 0).asFlow()
                    .onEach { delay(1000) }
                    .collect {
                        agreeTimeText.text = getString(R.string.agree_s, it.toString())
                        if (it == 0L) {
                            // Dismisses the popup first, then reports timeout code 2.
                            dismiss()
                            block(2)
                        }
                    }
            }
            // The price group is shown only for a positive price; otherwise it keeps the
            // visibility set in the layout.
            if (videoCallInfo.price > 0L) {
                priceGroup.visible()
                priceText.text = videoCallInfo.price.toString()
            }
            centerBackground.clickSkip { onCenterClick() }
            cancelText.clickSkip { onCancelClick() }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_call_grand
    }
}
