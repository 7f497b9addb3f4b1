/*
 * Shows an incoming video-call match popup with the caller's avatar and a 30-second countdown. It
 * reports the user's choice through block as an integer code: 0 when the camera and microphone
 * permissions are all granted, 1 on cancel or back press, and 2 when the countdown reaches zero.
 * Every exit path shares the one countdown job and cancels it, so a late tick cannot report a
 * timeout after another choice. show builds the popup with back-press dismissal turned off and
 * returns it, so the caller can close it later through cancelCall.
 */
package com.ixrovio.tmxq.ui.home.match.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.xchat_core.ext.toast
import com.pelridor.xchat_core.home.VideoCallInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.loadImage
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.VideoCallMatchDialogBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import com.hjq.permissions.OnPermissionCallback
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class VideoCallMatchDialog(
    context: Context, private val videoCallInfo: VideoCallInfo,
    private val block: (type: Int) -> Unit,
) : CenterPopupView(context) {

    private val binding: VideoCallMatchDialogBinding by lazy {
        VideoCallMatchDialogBinding.bind(findViewById(R.id.root_layout))
    }

    /**
     * Null until onCreate runs, and stays null when the context is not a LifecycleOwner; in that
     * case there is no countdown and no timeout code.
     */
    private var countdownJob: Job? = null

    companion object {

        fun show(
            context: Context,
            videoCallInfo: VideoCallInfo,
            block: (type: Int) -> Unit,
        ): VideoCallMatchDialog {
            val dialog = VideoCallMatchDialog(context, videoCallInfo, block)

            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasStatusBar(true)
                .asCustom(dialog)
                .show()

            return dialog
        }

    }

    /**
     * Dismissing also cancels the countdown, so code 0 cannot be followed by a timeout code 2.
     */
    private fun acceptCall() {
        block(0)
        dismiss()
        countdownJob?.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_video_call_match
    }

    private fun requestCallPermissions() {
        XXPermissions.with(context)
            .permission(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO",
            ).request(object : OnPermissionCallback {

                override fun onGranted(
                    granted: MutableList<String>,
                    allGranted: Boolean,
                ) {
                    // A partial grant gets the same toast as a denial. The dialog stays open and
                    // the countdown keeps running. A grant after the countdown ended is ignored.
                    if (countdownJob?.isCompleted == true) return
                    if (allGranted) {
                        acceptCall()
                    } else {
                        toast(getString(R.string.grand_camera_audio_permission))
                    }
                }

                override fun onDenied(
                    denied: MutableList<String>,
                    doNotAskAgain: Boolean,
                ) {
                    toast(getString(R.string.grand_camera_audio_permission))
                }

            })
    }

    /**
     * Closes the popup without calling block, so the owner gets no code from this path.
     */
    fun cancelCall() {
        countdownJob?.cancel()
        dismiss()
    }

    override fun dismiss() {
        super.dismiss()
        countdownJob?.cancel()
    }

    override fun onBackPressed(): Boolean {
        block(1)
        return super.onBackPressed()
    }

    override fun onCreate() {
        super.onCreate()

        val binding = binding

        binding.ivAvatar.loadImage(videoCallInfo.avatar)

        // The flow waits one second before each value, so 30 is written at once and again after
        // one second, and 0 arrives after 31 seconds.
        countdownJob = (context as? LifecycleOwner)?.lifecycleScope?.launch {
            //倒计时
            binding.tvAgreeTime.text = getString(R.string.agree_s, 30)
            //倒数30秒
            (30 downTo 0).asFlow()
                .onEach { delay(1000) }
                .collect {
                    //更新进度
                    binding.tvAgreeTime.text = getString(R.string.agree_s, it.toString())

                    if (it == 0) {
                        // dismiss cancels this same job, yet block(2) still runs because no
                        // suspension point comes before it.
                        dismiss()
                        block(2)
                    }
                }
        }

        // Accepting always goes through the permission request, and acceptCall only runs from its
        // granted callback.
        binding.centerBg.clickSkip { requestCallPermissions() }

        binding.tvCancel.clickSkip {
            block(1)
            dismiss()
            countdownJob?.cancel()
        }

    }
}
