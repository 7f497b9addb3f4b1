/*
 * Shows a modal warning popup with a five-minute countdown and reports how it ended through the
 * callback. `show` builds the dialog and displays it through XPopup, with back press and outside
 * taps unable to close it. `onCreate` wires the confirm button and starts a countdown coroutine on
 * the host's lifecycle scope that rewrites the message every second. The callback receives true
 * when the countdown reaches zero and false when the user confirms. Each `dismiss` cancels the
 * countdown and resets the shared warn count.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding.DialogRoomLiveFaceCheckWaringBinding
import com.lxj.xpopup.core.CenterPopupView
import com.pelridor.erban.libcommon.utils.DateUtils
import com.pelridor.xchat_core.manager.CheckFaceAble
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.spanColor
import com.ixrovio.tmxq.utils.ext.res.getString
import com.ixrovio.tmxq.utils.ext.res.spanStringColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import com.lxj.xpopup.XPopup

@SuppressLint("ViewConstructor")
class LiveFaceCheckWaringDialog(
    context: Context,
    private val block: (Boolean) -> Unit
) : CenterPopupView(context) {

    /** 倒计时任务 */
    private var countDownJob: Job? = null

    /**
     * Resolved lazily, so it must first be read after the layout is inflated, as in `onCreate`.
     */
    private val binding by lazy {
        DialogRoomLiveFaceCheckWaringBinding.bind(findViewById(R.id.root_layout))
    }

    companion object {
        fun show(context: Context, block: (Boolean) -> Unit): LiveFaceCheckWaringDialog {
            return LiveFaceCheckWaringDialog(context, block).apply {
                XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(this)
                    .show()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        binding.confirmText.clickSkip {
            onConfirmClick()
        }
        // Shows the full time at once, because the flow waits one second before emitting its first
        // value.
        binding.contentText.setText(getString(R.string.face_check_waring, "(05:00)"))
        binding.contentText.spanColor("(05:00)", R.color.appColor)

        // 5 分钟 = 300 秒，每秒刷新一次，结束时关闭弹窗
        countDownJob =
            (context as? LifecycleOwner)?.lifecycleScope?.launch {
                (300 downTo 0).asFlow()
                    .onEach { delay(1000) }
                    .collect { sec ->
                        val min = sec / 60
                        // For example, sec = 125 gives min 2 and second 5, shown as "(02:05)".
                        val second = sec % 60
                        val countdownText = "(${DateUtils.padTwoDigits(min)}:${DateUtils.padTwoDigits(second)})"
                        val contentText =
                            spanStringColor(getString(
                                R.string.face_check_waring,
                                countdownText
                            ), countdownText, R.color.appColor)
                        binding.contentText.setText(contentText)
                        // The timeout reports true before dismissing.
                        if (sec == 0) {
                            block.invoke(true)
                            dismiss()
                        }
                    }
            }
    }

    /**
     * 关闭时，会清除警告次数 [CheckFaceAble.setWarnCount]
     */
    override fun dismiss() {
        countDownJob?.cancel()
        // Reset on both the timeout and confirm paths.
        CheckFaceAble.instance.warnCount = 0
        super.dismiss()
    }

    /**
     * Confirming reports false, then closes.
     */
    private fun onConfirmClick() {
        block.invoke(false)
        dismiss()
    }

    override fun getImplLayoutId() = R.layout.dialog_room_live_face_check_waring
}
