/*
 * Queues recharge notices and plays them one by one as a banner. The banner's container slides in
 * from the right, holds, then slides out to the left. enqueue adds to the queue and calls
 * startPlayback, which lazily builds the shared enter and exit animators. playNext starts the head
 * item only when animating is false. The exit animator's end listener resets the container
 * off-screen and calls playNext again, which drains the queue, and detaching drops pending items
 * and cancels the current set.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.custom.bean.PlayChargeAttachment
import com.pelridor.xchat_core.utils.StringUtils
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.AnimateHelper
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString

import app.binding.RoomPlayChargeBinding

import java.util.LinkedList

class PlayChargeAnimator : RelativeLayout {

    /**
     * Screen width in pixels drives both slides; on a 720 px screen the container moves 720→0 on
     * entry and 0→-720 on exit.
     */
    private val slideWidth = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()

    private lateinit var enterAnimator: ValueAnimator

    private lateinit var exitAnimator: ValueAnimator

    private val pendingQueue = LinkedList<PlayChargeAttachment>()

    private var animating = false // 是否在动画播放中
    private var currentAttachment: PlayChargeAttachment? = null // 当前播放的内容
    private var animatorSet: AnimatorSet? = null
    private var binding: RoomPlayChargeBinding? = null
    /**
     * Delay before the exit starts, so each notice rests about 3888 ms between two 600 ms slides.
     */
    private var startDelay = 3888L

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.room_paly_charge, this)
        binding = RoomPlayChargeBinding.bind(findViewById(R.id.root_layout))
        reset()
    }

    private fun bindAttachment(animateData: PlayChargeAttachment?) {
        // Any exception here is swallowed silently, so the slide still starts with whatever was
        // already bound.
        try {
            if (binding != null) {
                // Missing attachment fields fall back to 0 gold and an empty nick.
                val gold = animateData?.gold ?: 0
                var nick = animateData?.nick ?: ""
                // Nicks longer than ten characters keep the first ten plus "..", so a 12-character
                // nick shows 10 characters and "..".
                nick = if (nick.length > 10) nick.substring(0, 10) + ".." else nick;
                binding!!.marqueeText.text = getString(R.string.recharging, nick, StringUtils.transformToK(gold, 0))
                // The avatar loads at 40×40 dp, with the default avatar drawable as the
                // placeholder.
                ImageLoadHelper.loadSizedImage(context,
                    animateData?.avatar,
                    binding!!.cpAvatarLeft,
                    R.drawable.ic_default_avatar,
                    40.dp2px(),
                    40.dp2px())
            }
            binding?.ivOne?.clickSkip { onSkipClicked(this) }

        } catch (e: Exception) {
        }
    }

    private fun onSkipClicked(animator: PlayChargeAnimator) {
        // Skipping hands this view to AnimateHelper to slide out; this method leaves the queue and
        // the running set alone.
        AnimateHelper.getInstance().slideView(false, animator)
    }

    private fun createAnimators() {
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
                    // Resetting clears animating so playNext can take the next attachment; this
                    // listener is the only path that advances the queue.
                    reset()
                    playNext()

                }
            })
            exitAnimator.startDelay = startDelay
            exitAnimator.duration = 600
        }
    }

    private fun updateEnterTranslation(animator: PlayChargeAnimator, it: ValueAnimator) {
        animator.binding?.container?.translationX = it.animatedValue as Float
    }

    private fun updateExitTranslation(animator: PlayChargeAnimator, it: ValueAnimator) {
        animator.binding?.container?.translationX = it.animatedValue as Float
    }

    private fun reset() {
        LogUtil.d("bindData  reset()");
        binding?.container?.translationX = slideWidth

        animating = false
    }

    private fun startPlayback() {
        createAnimators()
        playNext()
    }

    private fun playNext() {
        // A call while a notice is playing does nothing, and the item waits until the exit
        // listener calls back.
        if (!animating && pendingQueue.isNotEmpty()) {
            animating = true
            currentAttachment = pendingQueue.removeFirst()
            bindAttachment(currentAttachment)
            visibility = View.VISIBLE
            val set = AnimatorSet()
            // The same two animators are placed in a new set for each notice; their listeners were
            // attached only once, in createAnimators.
            set.playSequentially(enterAnimator, exitAnimator)
            animatorSet = set
            set.start()
        }
    }

    fun enqueue(roomTurntableAttachment: PlayChargeAttachment) {
        pendingQueue.addLast(roomTurntableAttachment)
        startPlayback()
    }

    override fun onDetachedFromWindow() {
        // Clearing first means the exit listener, if the cancel fires it, finds no item to play.
        pendingQueue.clear()
        canAnimate()
        animatorSet?.cancel()
        animatorSet = null
        reset()
        super.onDetachedFromWindow()
    }

}
