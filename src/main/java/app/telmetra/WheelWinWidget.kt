/*
 * Shows a queue of wheel-win banners one at a time; each banner slides in from the right, holds,
 * then slides out to the left. enqueue appends an entry and calls inflateLayout, which builds the
 * animators once and tries to play the head of the queue. The exit animation's end listener hides
 * the banner, clears isShowing and chains to the next entry. It skips that chaining while a gift
 * effect plays or no room info exists, and the queue then waits for another enqueue or a refresh
 * event from the bus. Tapping a banner asks room clients to switch to the banner's room.
 */
package app.telmetra

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.text.Html
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.animate.BaseAnimateComponent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient
import com.pelridor.xchat_core.im.custom.bean.WheelWinAttachment
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.clickSkip
import java.util.LinkedList

class WheelWinWidget : BaseAnimateComponent() {
    /**
     * Built once by initAnimators and shared by every AnimatorSet that showNextAttachment creates;
     * the isShowing guard keeps two sets from running them at the same time.
     */
    private lateinit var enterAnimator: ValueAnimator
    private lateinit var exitAnimator: ValueAnimator
    /**
     * True from dequeuing an entry until the exit slide ends; it gates showNextAttachment and the
     * bus refresh.
     */
    private var isShowing = false
    private var nickView: EditText? = null
    private var coinsView: TextView? = null

    //展示时长  毫秒
    private var displayDuration: Long = 3888L
    private val pendingQueue = LinkedList<WheelWinAttachment>()

    //移动距离
    private val slideDistance = DensityUtils.getScreenWidth(BasicConfig.INSTANCE.appContext).toFloat()

    private var currentAttachment: WheelWinAttachment? = null

    private fun bindData(attachment: WheelWinAttachment?) {
        LogUtil.d("bindData  nick==${attachment?.nick}")
        LogUtil.d("bindData  tv_coins==${attachment?.gold}")
        nickView?.setText("${attachment?.nick}")
        coinsView?.let { coins ->
            val coinStr = coins.context.getString(
                R.string.win_coin, "${attachment?.gold}"
            )
            // The win_coin string is formatted with the gold amount and then parsed as HTML, so
            // markup in that resource styles the text.
            coins.text = Html.fromHtml(coinStr)
        }
        LogUtil.d("bindData  tv_nick==${nickView?.text}")
        LogUtil.d("bindData  tv_coins==${coinsView?.text}")

        // The click listener is replaced on every bind, so a tap acts on the entry shown now. It
        // switches rooms only when the user is in a room whose uid differs from roomUid; otherwise
        // it just logs.
        contentView?.clickSkip {
            attachment?.run {
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
                    if (BaseRoomServiceScheduler.getCurrentRoomInfo().uid != roomUid.toLong()) {
                        CoreNotifier.notifyClients(
                            IAVRoomCoreClient::class.java,
                            "switchOtherRoom",
                            roomUid.toLong(),
                            roomType,
                            roomTitle
                        )
                    }else {
                        LogUtil.d("点击了全服转盘全服飘萍 已此在房间内")
                    }
                } else {
                    LogUtil.d("点击了全服转盘全服飘萍 已此在房间内")
                }
            }
        }
    }

    /**
     * 初始化动画
     */
    private fun initAnimators() {
        if (!this::enterAnimator.isInitialized) {
            enterAnimator = ValueAnimator.ofFloat(slideDistance, 0f).apply {
                addUpdateListener {
                    contentView?.translationX = it.animatedValue as Float
                }
                duration = 600
            }
        }

        if (!this::exitAnimator.isInitialized) {
            exitAnimator = ValueAnimator.ofFloat(0f, -slideDistance).apply {
                addUpdateListener {
                    contentView?.translationX = it.animatedValue as Float
                }
                addListener(object : AnimatorListenerAdapter() {
                    // Chains only when room info exists and no gift effect is playing; otherwise
                    // held entries stay queued.
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        resetView()
                        val currentRoom = RoomDataManager.get().currentRoomInfo ?: return
                        if (!currentRoom.isPlayingGiftEffect) {
                            showNextAttachment()
                        }
                    }
                })
                // Inside the sequential set this delay starts after the 600 ms enter slide ends,
                // so each banner takes 600 + 3888 + 600 = 5088 ms in total.
                startDelay = displayDuration
                duration = 600
            }
        }
    }


    private fun resetView() {
        LogUtil.d("bindData  reset()")
        // One screen width to the right keeps the banner off screen until its enter slide runs.
        contentView?.translationX = slideDistance
        isShowing = false
    }

    private fun showNextAttachment() {
        // The exit listener calls back here, so entries play in arrival order with no overlap.
        if (isShowing || pendingQueue.isEmpty()) return
        isShowing = true
        currentAttachment = pendingQueue.removeAt(0)
        bindData(currentAttachment)
        val set = AnimatorSet()
        set.playSequentially(enterAnimator, exitAnimator)
        set.start()
    }

    override fun initRootView() {
        super.initRootView()
        LiveEventBus.get<Any>("ACTION_TIME_TO_PLAY_ROOM_LV_UPDATE_TIP")
            .observe(activity, Observer {
                // An idle widget is reset and inflated again, which resumes entries held back
                // during a gift effect.
                if (!isShowing) {
                    resetView()
                    inflateLayout()
                }
            })
    }

    override fun onViewCreated() {
        nickView = rootView!!.findViewById(R.id.nick)
        coinsView = rootView!!.findViewById(R.id.coins)
        resetView()
    }

    override fun getLayoutId(): Int {
        return R.layout.room_wheel_win
    }

    override fun inflateLayout() {
        super.inflateLayout()
        initAnimators()
        showNextAttachment()
    }

    fun enqueue(roomTurntableAttachment: WheelWinAttachment) {
        pendingQueue.addLast(roomTurntableAttachment)
        // If the widget is idle, playback starts at once; otherwise the entry waits behind the
        // current banner.
        inflateLayout()
    }

}
