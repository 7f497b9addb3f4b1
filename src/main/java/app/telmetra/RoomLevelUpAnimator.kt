/*
 * Slides room-level and room-star-level upgrade banners across the screen one at a time from a
 * FIFO queue. enqueue appends an attachment and starts playback unless no room info exists or a
 * gift effect is playing. An event-bus event later restarts playback when idle. Each banner slides
 * in from the right, holds, and slides out to the left. The exit listener then resets the position
 * and plays the next banner, unless the same room checks block it. Tapping the banner asks
 * listening clients to switch to the banner's room when it differs from the current one.
 */
package app.telmetra

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.widget.ImageView
import android.widget.TextView
import app.animate.BaseAnimateComponent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.im.custom.bean.RoomLvOrRoomStarLvUpGradeAttachment
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.visible
import java.util.LinkedList

class RoomLevelUpAnimator : BaseAnimateComponent() {

    private var lvUpdateText: TextView? = null

    private var levelIcon: ImageView? = null

    private var starLvUpdateText: TextView? = null

    /**
     * Set by playNext and cleared by resetPosition; stops a second banner starting while one is
     * moving.
     */
    private var playing = false

    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    /**
     * Last attachment shown; it stays set after its animation, so the click handler keeps using
     * it.
     */
    private var current: RoomLvOrRoomStarLvUpGradeAttachment? = null


    private var displayDuration = 5000L
    /**
     * Screen width in pixels, so the banner starts and ends fully off screen. With a width of
     * 1080, it enters from 1080 to 0 and exits from 0 to -1080.
     */
    private val slideDistance: Float = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()

    private val queue = LinkedList<RoomLvOrRoomStarLvUpGradeAttachment>()

    override fun initRootView() {
        super.initRootView()
        // When the event fires and nothing is playing, the view is reset and inflateLayout reruns,
        // picking up attachments left queued while playback was blocked.
        LiveEventBus.get<Any>("ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP")
            .observe(activity) {
                if (!playing) {
                    resetPosition()
                    inflateLayout()
                }
            }
    }

    override fun onViewCreated() {
        lvUpdateText = rootView.findViewById(R.id.tv_room_lv_update)
        levelIcon = rootView.findViewById(R.id.iv_level)
        starLvUpdateText = rootView.findViewById(R.id.tv_room_star_lv_update)

        // Nothing happens without a current attachment or room, or when the attachment's room uid
        // equals the current room's uid. Otherwise it logs and notifies switchOtherRoom with the
        // target uid, the current room type and the title.
        contentView?.clickSkip {
            val roomLvOrRoomStarLvUpGradeAttachment = current ?: return@clickSkip
            val currentRoomInfo = BaseRoomServiceScheduler.getCurrentRoomInfo()
            if (null == currentRoomInfo) {
                return@clickSkip
            }
            if (currentRoomInfo.uid == roomLvOrRoomStarLvUpGradeAttachment.getRoomUid()) {
                return@clickSkip
            } else {
                LogUtil.d(
                    "RoomLvOrStarLvUpGradeAnimator",
                    "当前房间不做跳转 ${currentRoomInfo.uid} ${roomLvOrRoomStarLvUpGradeAttachment.getRoomUid()}"
                )
                CoreNotifier.notifyClients(
                    IAVRoomCoreClient::class.java,
                    "switchOtherRoom",
                    roomLvOrRoomStarLvUpGradeAttachment.getRoomUid(),
                    RoomDataManager.get().roomType,
                    roomLvOrRoomStarLvUpGradeAttachment.getTitle()
                )
            }
        }
        // Parks the content off screen to the right until the enter slide.
        resetPosition()
    }

    override fun getLayoutId(): Int {
        return R.layout.room_lv_or_star_upgrade_float
    }

    private fun showAttachment(attachment: RoomLvOrRoomStarLvUpGradeAttachment) {
        // The current room gets the getSelf text and any other room gets the getMsg text.
        val sourceMsg =
            if (RoomDataManager.get().currentRoomInfo.roomId == attachment.getRoomId()) {
                attachment.getSelf()
            } else attachment.getMsg()

        // When getFirst equals 100032 the icon variant is shown. Room levels 1 to 7 pick their own
        // drawable; any other level, such as 0 or 9, falls to the level-8 drawable.
        if (attachment.getFirst() == 100032) {
            val resTypeStarLv: Int = when (attachment.getRoomLv()) {
                1 -> R.drawable.room_star_lv1
                2 -> R.drawable.room_star_lv2
                3 -> R.drawable.room_star_lv3
                4 -> R.drawable.room_star_lv4
                5 -> R.drawable.room_star_lv5
                6 -> R.drawable.room_star_lv6
                7 -> R.drawable.room_star_lv7
                else -> R.drawable.room_star_lv8
            }
            levelIcon?.setImageResource(resTypeStarLv)
            lvUpdateText?.visible()
            starLvUpdateText?.gone()
            levelIcon?.visible()
        } else {
            // In this branch only starLvUpdateText is visible, and it has no icon.
            LogUtil.d("room level upgrade")
            lvUpdateText?.gone()
            starLvUpdateText?.visible()
            levelIcon?.gone()
        }


        // Both text views get the same text; the visibility set above decides which one is seen.
        lvUpdateText?.text = sourceMsg
        starLvUpdateText?.text = sourceMsg
    }

    private fun ensureAnimators() {
        if (!::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(slideDistance, 0f).apply {
                addUpdateListener {
                    contentView?.translationX = it.animatedValue as Float
                }
                duration = 600
            }
        }
        if (!::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(0f, -slideDistance).apply {
                addUpdateListener {
                    contentView?.translationX = it.animatedValue as Float
                }
                duration = 600
                // Per banner: 600 ms in + 5000 ms hold + 600 ms out = 6200 ms.
                startDelay = displayDuration
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // 动画播放完成
                        resetPosition()
                        if (RoomDataManager.get()
                                .currentRoomInfo == null || RoomDataManager.get().currentRoomInfo.isPlayingGiftEffect
                        ) {
                            return
                        }
                        playNext()
                    }
                })
            }
        }
    }

    private fun resetPosition() {
        contentView?.translationX = slideDistance
        playing = false
    }

    private fun playNext() {
        if (!playing && queue.isNotEmpty()) {
            playing = true
            // Takes the oldest queued attachment.
            current = queue.removeAt(0)
            showAttachment(current!!)
            AnimatorSet().apply {
                playSequentially(enterAnimator, exitAnimator)
            }.start()
        }
    }

    override fun inflateLayout() {
        super.inflateLayout()
        // The animators must exist before playNext hands them to the AnimatorSet.
        ensureAnimators()
        playNext()
    }

    fun enqueue(roomLvOrRoomStarLvUpGradeAttachment: RoomLvOrRoomStarLvUpGradeAttachment) {
        queue.addLast(roomLvOrRoomStarLvUpGradeAttachment)
        // A blocked attachment stays queued and plays once playback restarts.
        if (RoomDataManager.get().currentRoomInfo == null || RoomDataManager.get().currentRoomInfo.isPlayingGiftEffect) {
            return
        }
        inflateLayout()
    }
}
