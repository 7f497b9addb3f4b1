/*
 * Shows lottery banner messages one at a time. Each banner slides an inner layout in from the
 * right edge, holds it, and slides it out to the left. enqueue adds an attachment and builds the
 * two shared animators once. playNext starts the head of the queue only when nothing is playing.
 * The exit animator's end listener resets the position and pulls the next item, so the queue
 * drains in FIFO order until detach clears it and cancels the running set.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.custom.bean.LotteryBannerAttachment
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.AnimateHelper
import com.ixrovio.tmxq.utils.ext.clickSkip

import app.binding.RoomBannerLotteryBinding

import java.util.LinkedList

class LotteryBannerAnimator : RelativeLayout {

    /**
     * Screen width in pixels is both the off-screen start offset and the exit distance; on a 1080
     * px screen the layout enters 1080→0 and leaves 0→-1080.
     */
    private val slideWidth = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()

    private lateinit var enterAnimator: ValueAnimator

    private lateinit var exitAnimator: ValueAnimator

    /**
     * Banners waiting their turn; playNext removes them and detaching clears them.
     */
    private val pendingQueue = LinkedList<LotteryBannerAttachment>()

    private var animating = false // 是否在动画播放中
    private var currentAttachment: LotteryBannerAttachment? = null // 当前播放的内容
    private var binding: RoomBannerLotteryBinding? = null
    private var runningSet: AnimatorSet? = null
    /**
     * Milliseconds the exit waits after the entry ends, so each banner rests about 3888 ms between
     * two 600 ms slides.
     */
    private var startDelay = 3888L

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.room_banner_lottery, this)
        binding = RoomBannerLotteryBinding.bind(findViewById(R.id.root_layout))
        reset()
    }

    private fun bindAttachment(lotteryBannerAttachment: LotteryBannerAttachment?) {
        try {
            var userName = ""
            if (lotteryBannerAttachment != null && lotteryBannerAttachment.userName != null) {
                userName = lotteryBannerAttachment.userName
            }
            // Caps the shown name at five characters plus "..", e.g. "abcdefg" becomes "abcde..".
            userName = if (userName.length > 5) userName.substring(0, 5) + ".." else userName;

            if (binding != null) {
                var message: String? = null
                if (lotteryBannerAttachment != null && lotteryBannerAttachment.message != null) {
                    // Every occurrence of the full user name in the message is swapped for the
                    // shortened name wrapped in a colored font tag with a trailing space. Without
                    // a name, the message is used unchanged.
                    message = if (lotteryBannerAttachment.userName == null) lotteryBannerAttachment.message else lotteryBannerAttachment.message.replace(lotteryBannerAttachment.userName, "<font color='#FFE020'>" + userName + "</font> ")
                }
                binding!!.tvLottery.text = Html.fromHtml(message ?: "")
            }

            binding?.ivBg?.clickSkip { onSkipClicked(this) }

        } catch (e: Exception) {
            // The error is logged and swallowed, so playNext still starts the slide even when
            // binding failed.
            Log.e("LotteryBannerAnimator", "bindAttachment failed", e)
        }
    }

    private fun onSkipClicked(lotteryBannerAnimator: LotteryBannerAnimator) {
        AnimateHelper.getInstance().slideView(false, lotteryBannerAnimator)
    }

    private fun createAnimators() {
        // These guards build the animators and their listeners once, and every later AnimatorSet
        // reuses them, so listeners are never stacked.
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(slideWidth, 0F)
            enterAnimator.addUpdateListener { updateEnterTranslation(this, it) }
            enterAnimator.duration = 600
        }

        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(0F, -slideWidth)
            exitAnimator.addUpdateListener { updateExitTranslation(this, it) }
            exitAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // reset clears animating before playNext runs, otherwise the next queued item
                    // would be skipped. This callback is the only place that advances the queue.
                    reset()
                    playNext()

                }
            })
            exitAnimator.startDelay = startDelay
            exitAnimator.duration = 600
        }
    }

    private fun updateEnterTranslation(lotteryBannerAnimator: LotteryBannerAnimator, it: ValueAnimator) {
        lotteryBannerAnimator.binding?.layout?.translationX = it.animatedValue as Float
    }

    private fun updateExitTranslation(lotteryBannerAnimator: LotteryBannerAnimator, it: ValueAnimator) {
        lotteryBannerAnimator.binding?.layout?.translationX = it.animatedValue as Float
    }

    private fun reset() {
        LogUtil.d("bindData  reset()");
        binding?.layout?.translationX = slideWidth

        animating = false
    }

    private fun startPlayback() {
        createAnimators()
        playNext()
    }

    private fun playNext() {
        // Only one banner plays at a time; an item enqueued during playback waits until the exit
        // listener calls back here.
        if (!animating && pendingQueue.isNotEmpty()) {
            animating = true
            currentAttachment = pendingQueue.removeFirst()
            bindAttachment(currentAttachment)
            visibility = View.VISIBLE
            val set = AnimatorSet()
            set.playSequentially(enterAnimator, exitAnimator)
            runningSet = set
            set.start()
        }
    }

    fun enqueue(roomTurntableAttachment: LotteryBannerAttachment) {
        pendingQueue.addLast(roomTurntableAttachment)
        startPlayback()
    }

    override fun onDetachedFromWindow() {
        // The queue is cleared before cancelling because a cancel can end the exit animator and
        // fire its listener, which calls playNext. With an empty queue, nothing restarts.
        pendingQueue.clear()
        canAnimate()
        runningSet?.cancel()
        runningSet = null
        reset()
        super.onDetachedFromWindow()
    }

}
