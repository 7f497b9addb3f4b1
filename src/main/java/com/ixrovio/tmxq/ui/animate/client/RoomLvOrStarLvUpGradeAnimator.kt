/*
 * Shows room level and star level upgrade notices one at a time as a banner that slides in from
 * the right edge, rests, and slides out to the left. enqueue puts notices on a FIFO queue and
 * starts playback unless there is no current room or a gift effect is playing. The busy flag keeps
 * one banner on screen. The exit animator's end listener clears that flag and pulls the next
 * notice, and an event bus message can restart a held-back queue. Tapping the banner asks to
 * switch to the announced room.
 */
package com.ixrovio.tmxq.ui.animate.client

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreEventBus
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.animate.BaseAnimator
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible

import java.util.LinkedList

/**
 * <p> 房主中动画播放框：房间等级升级动画 </p>
 *
 */
class RoomLvOrStarLvUpGradeAnimator : BaseAnimator() {
    private var levelText: TextView? = null
    private var levelImage: ImageView? = null
    private var starLevelText: TextView? = null
    private val queue = LinkedList<RoomLvOrRoomStarLvUpGradeAttachment>()
    private var current: RoomLvOrRoomStarLvUpGradeAttachment? = null
    /**
     * True from showNext until the exit animation ends; while it is set, showNext and the event
     * bus observer do nothing.
     */
    private var busy: Boolean = false
    /**
     * Screen width in pixels, used as the off-screen offset: with a width of 1080 the banner
     * enters from 1080, rests at 0 and leaves to -1080.
     */
    private val translationX: Float = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()
    // 等待时间，单位毫秒
    private var delayMs: Long = 5000L
    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    private fun bindContent(attachment: RoomLvOrRoomStarLvUpGradeAttachment) {
        // Viewers already in the announced room get the self text; all others get msg.
        val isSelf = RoomDataManager.get().currentRoomInfo.roomId == attachment.roomId
        val msg = if (isSelf) attachment.self else attachment.msg
        //status 100032：房间星级升级通知
        if (attachment.first == 100032) {
            val roomLv: Int = attachment.roomLv
            // Levels 1 to 7 map to their own image. Any other value, including 0, negatives and 8
            // or more, shows the level 8 image.
            val levelImageRes = when (roomLv) {
                1 -> R.drawable.room_star_lv1
                2 -> R.drawable.room_star_lv2
                3 -> R.drawable.room_star_lv3
                4 -> R.drawable.room_star_lv4
                5 -> R.drawable.room_star_lv5
                6 -> R.drawable.room_star_lv6
                7 -> R.drawable.room_star_lv7
                else -> R.drawable.room_star_lv8
            }
            levelImage?.setImageResource(levelImageRes)
            levelText?.visible()
            starLevelText?.gone()
            levelImage?.visible()
        } else {
            LogUtil.d("room level upgrade")
            levelText?.gone()
            starLevelText?.visible()
            levelImage?.gone()
        }
        levelText?.text = msg
        starLevelText?.text = msg
    }

    private fun createAnimators() {
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(translationX, 0f).apply {
                addUpdateListener { onEnterUpdate(it) }
                setDuration(600)
            }
        }
        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(0f, -translationX).apply {
                addUpdateListener { onExitUpdate(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // This moves the banner back off screen to the right and clears busy;
                        // showNext would return at once if busy were still set.
                        resetPosition()
                        if (RoomDataManager.get().currentRoomInfo == null) {
                            return
                        }
                        // While a gift effect plays the queue waits, and a later
                        // ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP event can resume it.
                        if (!RoomDataManager.get().currentRoomInfo.isPlayingGiftEffect) {
                            showNext()
                        }
                    }
                })
                startDelay = delayMs
                setDuration(600)
            }
        }
    }

    private fun onEnterUpdate(animation: ValueAnimator) {
        layoutView?.run {
            val value = animation.animatedValue as Float
            translationX = value
        }
    }

    private fun onExitUpdate(animation: ValueAnimator) {
        layoutView?.run {
            val value = animation.animatedValue as Float
            translationX = value
        }
    }

    private fun resetPosition() {
        layoutView?.run {
            // The qualified this reads the screen-width field, because a plain translationX inside
            // run is the View's own property.
            translationX = this@RoomLvOrStarLvUpGradeAnimator.translationX
        }
        busy = false
    }

    private fun showNext() {
        if (busy || queue.isEmpty()) return
        busy = true
        current = queue.removeFirst()
        current?.let {
            bindContent(it)
        }
        val animator = AnimatorSet()
        animator.playSequentially(enterAnimator, exitAnimator)
        animator.start()
    }

    override fun initRootView() {
        super.initRootView()
        // The observer is bound to the activity's lifecycle. When nothing is showing, it resets
        // the position and calls inflateLayout, which inflates if needed and starts the next
        // queued notice.
        LiveEventBus.get<Any>("ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP")
                .observe(activity) {
                    if (!busy) {
                        resetPosition()
                        inflateLayout()
                    }
                }
    }

    override fun onLayoutInflated() {
        levelText = rootView.findViewById(R.id.tv_room_lv_update)
        levelImage = rootView.findViewById(R.id.iv_level)
        starLevelText = rootView.findViewById(R.id.tv_room_star_lv_update)
        layoutView?.run {
            clickSkip {
                if (current == null) {
                    return@clickSkip
                }
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
                    // A switch is requested only for a notice about another room. A tap in the
                    // announced room, or with no current room, does nothing.
                    if (BaseRoomServiceScheduler.getCurrentRoomInfo().uid != current!!.roomUid) {
                        LogUtil.d("RoomLvOrStarLvUpGradeAnimator", "当前房间不做跳转 " + BaseRoomServiceScheduler.getCurrentRoomInfo().uid + " " + current!!.roomUid)
                        CoreEventBus.notifyClients(IAVRoomCoreClient::class.java, "switchOtherRoom", current!!.roomUid, RoomDataManager.get().roomType, current!!.title)
                    }
                }
            }
        }
        // The fresh banner starts off screen to the right, so it stays hidden until the enter
        // animation runs.
        resetPosition()
    }

    override fun inflateLayout() {
        super.inflateLayout()
        createAnimators()
        showNext()
    }

    override fun getLayoutRes() = R.layout.room_lv_or_star_upgrade_float

    fun enqueue(roomLvOrRoomStarLvUpGradeAttachment: RoomLvOrRoomStarLvUpGradeAttachment) {
        queue.addLast(roomLvOrRoomStarLvUpGradeAttachment)
        // In these cases the notice stays queued, to be shown later by the exit listener or the
        // event bus observer.
        if (RoomDataManager.get().currentRoomInfo == null || RoomDataManager.get().currentRoomInfo.isPlayingGiftEffect) {
            return
        }
        inflateLayout()
    }

}
