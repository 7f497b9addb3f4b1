/*
 * Announces game wins as a sliding banner, with queued attachments played in FIFO order. Each one
 * slides the iconGh view in from the right, pauses, and slides it out to the left. enqueue stores
 * the item and starts playback. createAnimators builds the enter and exit animators once, and
 * playNext pairs them in a new AnimatorSet only when no banner is running. The exit end callback
 * resets the offset and calls playNext, so control loops until the queue is empty, and tapping
 * iconGo slides the banner away, sets the room's show-game flag and sends a TOPLAYGAME event.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.im.custom.bean.PlayGameActivityAttachment
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.AnimateHelper
import com.ixrovio.tmxq.utils.ImageLoadHelper
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString

import app.binding.RoomPlayGameBinding

import java.util.LinkedList

class PlayGameAnimator : RelativeLayout {

    /**
     * Screen width in pixels, e.g. 1080, so iconGh enters from 1080 to 0 and exits from 0 to
     * -1080.
     */
    private val slideWidth = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()

    private lateinit var enterAnimator: ValueAnimator

    private lateinit var exitAnimator: ValueAnimator

    /**
     * Banners waiting their turn; only playNext drains them, and detaching clears them.
     */
    private val pendingQueue = LinkedList<PlayGameActivityAttachment>()

    private var animatorSet: AnimatorSet? = null

    private var animating = false // 是否在动画播放中
    private var currentAttachment: PlayGameActivityAttachment? = null // 当前播放的内容
    private var binding: RoomPlayGameBinding? = null
    /**
     * The exit waits this many milliseconds after the entry, holding each banner about 3888 ms
     * between two 600 ms slides.
     */
    private var startDelay = 3888L

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.room_paly_game, this)
        binding = RoomPlayGameBinding.bind(findViewById(R.id.root_layout))
        // Starts iconGh off-screen to the right, so nothing shows before the first entry.
        reset()
    }

    private fun bindAttachment(animateData: PlayGameActivityAttachment?) {
        // Exceptions from binding are swallowed without logging, so the slide still runs.
        try {
            var nick = animateData?.nick ?: ""
            var gameNick = animateData?.gameNick ?: ""
            // Both names are capped at four characters plus "..", e.g. "abcdef" becomes "abcd..".
            nick = if (nick.length > 4) nick.substring(0, 4) + ".." else nick;
            gameNick = if (gameNick.length > 4) gameNick.substring(0, 4) + ".." else gameNick;
            if (binding != null) {
                // Builds a single HTML string. The name, playing label, game name and win label
                // are in white, the gold amount follows as an integer in a second color, and the
                // gold label texts close it in white.
                binding!!.label.text = Html.fromHtml("<font color='#ffffff'>" + nick +
                        " " + getString(R.string.playing) + " " +
                        gameNick + " " + getString(R.string.andwin) + "</font>" +
                        " <font color='#FFD000'> " + animateData?.gold?.toInt() + " </font>" +
                        "<font color='#ffffff'>" + getString(R.string.gold)
                        + " " + getString(R.string.gift_expend_gold) + "</font> ");
                // The player avatar goes on the left and the game image on the right, both loaded
                // at 30×30 dp with the default avatar as fallback.
                ImageLoadHelper.loadSizedImage(context,
                    animateData?.avatar,
                    binding!!.avatarLeft,
                    R.drawable.ic_default_avatar,
                    30.dp2px(),
                    30.dp2px())
                ImageLoadHelper.loadSizedImage(context,
                    animateData?.gameImage,
                    binding!!.avatarRight,
                    R.drawable.ic_default_avatar,
                    30.dp2px(),
                    30.dp2px())
            }
            binding?.iconGo?.clickSkip {
                onSkipClicked(this)
            }

        } catch (e: Exception) {
        }
    }

    private fun onSkipClicked(animator: PlayGameAnimator) {
        AnimateHelper.getInstance().slideView(false, animator)
        // After the slide-out request, the room data flag is set and TOPLAYGAME is sent with an
        // empty payload; this method does not touch the queue.
        RoomDataManager.get().setShowGameDia(true)
        FlowContext.send("TOPLAYGAME", "")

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
                    // reset clears animating so playNext can start the next banner; without it the
                    // queue would stall after the first item.
                    reset()
                    playNext()

                }
            })
            exitAnimator.startDelay = startDelay
            exitAnimator.duration = 600
        }
    }

    private fun updateEnterTranslation(animator: PlayGameAnimator, it: ValueAnimator) {
        animator.binding?.iconGh?.translationX = it.animatedValue as Float
    }

    private fun updateExitTranslation(animator: PlayGameAnimator, it: ValueAnimator) {
        animator.binding?.iconGh?.translationX = it.animatedValue as Float
    }

    private fun reset() {
        LogUtil.d("bindData  reset()");
        binding?.iconGh?.translationX = slideWidth

        animating = false
    }

    private fun startPlayback() {
        createAnimators()
        playNext()
    }

    private fun playNext() {
        // This guard keeps one banner on screen at a time; later items wait for the exit callback.
        if (!animating && pendingQueue.isNotEmpty()) {
            animating = true
            currentAttachment = pendingQueue.removeFirst()
            bindAttachment(currentAttachment)
            visibility = View.VISIBLE
            val set = AnimatorSet()
            // Reuses the two lazily built animators, whose listeners were attached only once.
            set.playSequentially(enterAnimator, exitAnimator)
            animatorSet = set
            set.start()
        }
    }

    fun enqueue(roomTurntableAttachment: PlayGameActivityAttachment) {
        pendingQueue.addLast(roomTurntableAttachment)
        startPlayback()
    }

    override fun onDetachedFromWindow() {
        // The queue is emptied before cancelling, so an exit end callback triggered by the cancel
        // has nothing to start.
        pendingQueue.clear()
        animatorSet?.cancel()
        animatorSet = null
        reset()
        canAnimate()
        super.onDetachedFromWindow()
    }

}
