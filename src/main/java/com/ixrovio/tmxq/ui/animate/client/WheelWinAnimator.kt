/*
 * Slides win banners across the screen one at a time: each enters from the right, holds, then
 * leaves to the left. enqueue appends an attachment and calls inflateLayout, which builds both
 * animators on first use and calls playNext, and the running flag keeps a single banner on screen.
 * When a banner's exit ends, reset moves the view back off-screen right. The next banner plays
 * only if a room is open and that room is not playing a gift effect. Otherwise the queue waits
 * until the ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP event arrives while idle.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.BaseAnimator
import com.ixrovio.tmxq.utils.ext.clickSkip
import java.util.LinkedList

class WheelWinAnimator : BaseAnimator() {

    private val queue = LinkedList<WheelWinAttachment>()
    private var currentAttachment: WheelWinAttachment? = null
    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    /**
     * Travel distance: translationX goes from screenWidth to 0 on enter and from 0 to -screenWidth
     * on exit.
     */
    private val screenWidth = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext)

    private var nickView: EditText? = null
    private var coinsView: TextView? = null

    override fun getLayoutRes(): Int {
        return R.layout.room_wheel_win
    }

    private var running = false

    override fun onLayoutInflated() {
        nickView = rootView.findViewById(R.id.nick_22)
        coinsView = rootView.findViewById(R.id.coins_22)
        // Parks the view off-screen right so it stays hidden before its first enter animation.
        reset()
    }

    /**
     * Copied into the exit animator, so a banner rests 3888 ms between its 600 ms slide-in and its
     * 600 ms slide-out.
     */
    private var startDelay = 3888L

    private fun reset() {
        LogUtil.d("bindData  reset()")
        layoutView?.translationX = screenWidth.toFloat()
        running = false
    }

    override fun initRootView() {
        super.initRootView()
        LiveEventBus.get<Any>("ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP")
            .observe(activity) {
                // Ignored while a banner is running; otherwise it resumes a queue that the
                // gift-effect or no-room checks left waiting.
                if (!running) {
                    reset()
                    inflateLayout()
                }
            }
    }

    override fun inflateLayout() {
        super.inflateLayout()
        createAnimators()
        playNext()
    }

    fun enqueue(roomTurntableAttachment: WheelWinAttachment) {
        queue.addLast(roomTurntableAttachment)
        inflateLayout()
    }

    private fun playNext() {
        // An enqueue during playback only queues; playNext is called again from the exit
        // animator's end callback.
        if (running) return
        if (queue.isEmpty()) return
        running = true
        currentAttachment = queue.removeFirst()
        bindData(currentAttachment)
        AnimatorSet().apply {
            playSequentially(enterAnimator, exitAnimator)
        }.start()
    }

    private fun bindData(attachment: WheelWinAttachment?) {
        LogUtil.d("bindData  nick==" + attachment?.nick)
        LogUtil.d("bindData  tv_coins==" + attachment?.gold)
        nickView?.setText(attachment?.nick.toString())
        // The win_coin string is formatted with the gold amount and then parsed as HTML, so markup
        // in that resource styles the text.
        coinsView?.text = Html.fromHtml(coinsView?.context?.getString(R.string.win_coin,attachment?.gold.toString()))
        LogUtil.d("bindData  tv_nick==" + nickView?.text)
        LogUtil.d("bindData  tv_coins==" + coinsView?.text)
        layoutView?.clickSkip {
            attachment?.let {
                // Clicking the banner switches to the winner's room unless we are already in it
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
                    // roomUid is converted to Long to compare with the current room's uid; a
                    // match, or having no current room, falls through to the log below.
                    if (BaseRoomServiceScheduler.getCurrentRoomInfo().uid != it.roomUid.toLong()) {
                        CoreEventBus.notifyClients(
                            IAVRoomCoreClient::class.java,
                            "switchOtherRoom",
                            it.roomUid.toLong(),
                            it.roomType,
                            it.roomTitle
                        )
                        return@clickSkip
                    }
                }
                LogUtil.d("点击了全服转盘全服飘萍 已此在房间内")

            }
        }
    }

    private fun createAnimators() {
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(screenWidth.toFloat(), 0f).apply {
                addUpdateListener {
                    layoutView?.translationX = it.animatedValue as Float
                }
                duration = 600
            }
        }
        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(0f, -screenWidth.toFloat()).apply {
                addUpdateListener {
                    layoutView?.translationX = it.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        reset()
                        // With no current room the queue is not advanced here; the event observer
                        // in initRootView can restart it.
                        if ( RoomDataManager.get().getCurrentRoomInfo() == null) return
                        if (!RoomDataManager.get().getCurrentRoomInfo().isPlayingGiftEffect) {
                            playNext()
                        }
                    }
                })
                // Qualified because a bare startDelay inside apply would name the ValueAnimator's
                // own property.
                startDelay = this@WheelWinAnimator.startDelay
                duration = 600
            }
        }
    }
}
