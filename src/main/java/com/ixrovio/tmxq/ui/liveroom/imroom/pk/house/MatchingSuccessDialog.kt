/*
 * Shows the matched opponent and counts down the seconds before a PK starts. The countdown flow's
 * delays run on a background dispatcher, while CountDownCollector updates the text in the view
 * lifecycle scope. When the flow finishes normally, the dialog closes and PKHelper ends matching,
 * then starts the PK with the same attachment.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.dialog.BaseCustomDialogFragment
import app.binding.MatchingSuccessDialogBinding
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MatchingSuccessDialog(private val message: PKInfoAttachment) : BaseCustomDialogFragment() {

    private val binding by FragmentViewBindingDelegate(MatchingSuccessDialogBinding::class.java)

    override fun onBindViews(view: View?) {
        super.onBindViews(view)

        message.info.apply {
            loadImage(infoB?.avatar, binding.avatar)
            binding.content.text = getString(R.string.id_and_gh, infoB.userNo, infoB.guildName)

            // preTime is divided by 1000 and truncated, so 5500 becomes 5; any value below 1000
            // gives 0, which makes the range empty and starts the PK at once.
            val duration = (preTime / 1000).toInt()

            // Counts down once per second, then starts the PK when the countdown completes
            viewLifecycleOwner.lifecycleScope.launch {
                // The first value is shown at once; with duration 5 the flow then emits 4, 3, 2,
                // 1, 0, each after a one-second delay, so the PK starts about five seconds later.
                binding.countDown.text = getString(R.string.start_after_second, duration.toString())
                (duration - 1 downTo 0)
                    .asFlow()
                    .onEach {
                        delay(1000L)
                    }
                    .flowOn(Dispatchers.Default)
                    .onCompletion { cause ->
                        // Runs on only when the countdown finishes normally; matching is ended
                        // before the PK starts.
                        if (cause != null) return@onCompletion
                        dismiss()
                        PKHelper.instance.finishMatching()
                        PKHelper.instance.startPk(message)
                        // Posts on the CLOSE_RANK_PAGE channel once the PK has been started.
                        LiveEventBus.get("CLOSE_RANK_PAGE", String::class.java).post("CLOSE_RANK_PAGE")
                    }
                    .collect(
                        CountDownCollector(this@MatchingSuccessDialog, binding)
                    )
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.matching_success_dialog
    }

    override fun setWindowSize(window: Window?) {
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
