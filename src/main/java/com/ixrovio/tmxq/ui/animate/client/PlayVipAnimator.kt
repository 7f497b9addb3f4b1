/*
 * Plays queued VIP notices one at a time as a banner that slides in from the right screen edge,
 * waits, and slides out to the left. enqueue adds an attachment and starts playback if nothing is
 * playing. Each item is bound to the nickname text and avatar, then shown by an AnimatorSet that
 * runs the shared enter and exit animators in sequence. The exit animator's end listener resets
 * the banner and starts the next queued item.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.im.custom.bean.PlayVipAttachment
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.AnimateHelper
import com.ixrovio.tmxq.utils.ImageLoader
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.PlayVipBinding
import java.util.LinkedList

class PlayVipAnimator : RelativeLayout {

    /**
     * Screen width in pixels, used both as the off-screen start position and as the slide length
     * of each animation.
     */
    private val slideDistance: Float = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.getAppContext()).toFloat()
    private var binding: PlayVipBinding? = null

    private lateinit var mEnterAnimator: ValueAnimator

    private lateinit var mExitAnimator: ValueAnimator
    /**
     * Pause before the exit slide starts: 3 * 1000 + 888 = 3888 ms. With the 600 ms enter and exit
     * slides, each banner takes about 5088 ms.
     */
    private var mExitDelay = 3 * 1000L + 888L

    /**
     * First-in, first-out list of attachments waiting for the banner; enqueue adds at the tail and
     * playNextIfExists takes from the head.
     */
    private val mPendingTurntables = LinkedList<PlayVipAttachment>()
    /**
     * True while a banner is playing; reset clears it so the next queued item may start.
     */
    private var mAnimated = false
    private var currentAttachment: PlayVipAttachment? = null
    private var mAnimatorSet: AnimatorSet? = null

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(this.context, R.layout.room_paly_vip, this)
        binding = PlayVipBinding.bind(findViewById(R.id.root_layout))
        reset()
    }

    private fun bindData(data: PlayVipAttachment?) {
        try {
            var nick = data?.nick ?: ""
            // Nicknames longer than five characters are cut and marked, e.g. "abcdefg" becomes
            // "abcde..".
            if (nick.length > 5) {
                nick = nick.substring(0, 5)
                nick += ".."
            }
            binding?.apply {
                // Only the nickname is HTML-escaped before it is put into the markup; vipId is
                // inserted as it stands.
                val strText = "<font color='#ffffff'>" + getString(R.string.vip_play, TextUtils.htmlEncode(nick)) + "</font> <font color='#FFE600'> VIP" + data?.vipId + ".</font> "
                tvRoomNameRoomNotice.text = Html.fromHtml(strText)
                ImageLoader.loadSizedImage(context, data?.avatar, ivRoomHeadRoomNotice, R.drawable.ic_default_avatar, dp2px(30), dp2px(30))
            }
            binding?.ivClose?.clickSkip {
                AnimateHelper.getInstance().slideView(false, this)
            }
        } catch (e: Exception) {
        }

    }

    private fun prepare() {
        // Both animators are built once and reused by every AnimatorSet, so the isInitialized
        // checks make repeated calls from enqueue do nothing.
        if (!::mEnterAnimator.isInitialized) {
            mEnterAnimator = ValueAnimator.ofFloat(slideDistance, 0f)
            mEnterAnimator.addUpdateListener {
                binding?.hlRoomTurntableRaceNotice?.apply {
                    translationX = it.animatedValue as Float
                }
            }
            mEnterAnimator.duration = 600L
        }

        if (!::mExitAnimator.isInitialized) {
            mExitAnimator = ValueAnimator.ofFloat(0f, -slideDistance)
            mExitAnimator.addUpdateListener {
                binding?.hlRoomTurntableRaceNotice?.apply {
                    translationX = it.animatedValue as Float
                }
            }
            // Chaining from the end of the exit slide is what drains the queue: the banner moves
            // back off-screen, the flag is cleared, and the next attachment plays.
            mExitAnimator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    reset()
                    playNextIfExists()
                }
            })
            mExitAnimator.startDelay = mExitDelay
            mExitAnimator.duration = 600L
        }
    }

    private fun reset() {
        LogUtil.d("bindData  reset()")
        binding?.hlRoomTurntableRaceNotice?.apply {
            translationX = slideDistance
        }
        mAnimated = false
    }

    private fun prepareAndPlay() {
        prepare()
        playNextIfExists()
    }

    private fun playNextIfExists() {
        // A call made while a banner is playing only leaves the item queued; it plays when the
        // current exit ends.
        if (!mAnimated && mPendingTurntables.isNotEmpty()) {
            mAnimated = true
            currentAttachment = mPendingTurntables.removeFirst()
            bindData(currentAttachment)
            this@PlayVipAnimator.visibility = View.VISIBLE
            mAnimatorSet = AnimatorSet().apply {
                playSequentially(mEnterAnimator, mExitAnimator)
                start()
            }
        }


    }

    fun enqueue(roomTurntableAttachment: PlayVipAttachment) {
        mPendingTurntables.addLast(roomTurntableAttachment)
        prepareAndPlay()
    }

    override fun onDetachedFromWindow() {
        // The queue is emptied before the set is cancelled, so any end callback that fires then
        // finds nothing left to play.
        mPendingTurntables.clear()
        canAnimate()
        mAnimatorSet?.cancel()
        mAnimatorSet = null
        reset()
        super.onDetachedFromWindow()
    }
}
