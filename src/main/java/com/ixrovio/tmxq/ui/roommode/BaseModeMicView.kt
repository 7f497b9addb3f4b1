/*
 * Base RelativeLayout for room seat layouts: subclasses fill micViews and override the open
 * getters for music, less, invite and motion controls, each null here by default. On attach it
 * observes three FlowBus channels tied to the hosting activity, redraws seats from
 * RoomDataManager's mic queue map, sets control visibility, wires clicks and records seat window
 * positions after a delay; detaching cancels those observations. Room events then drive seat
 * refreshes, single-seat state, speaking waves and charm values, all kept in RoomDataManager's
 * shared state. The view starts gone and shows itself only once seats and queue data are both
 * present.
 */
package com.ixrovio.tmxq.ui.roommode

import com.pelridor.erban.libcommon.ext.toastShort
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.util.putAll
import app.face.AnimFaceFactory
import app.room.queue.FaceReceiveWrapper
import app.room.queue.RoomQueueItem
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.StringUtils3
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.player.IPlayerCore
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomModeDialog2
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.invisible
import com.ixrovio.tmxq.utils.ext.toast
import com.ixrovio.tmxq.utils.ext.visible
import kotlinx.coroutines.Job

open class BaseModeMicView constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Seat views in seat order; a view's index is the key used for queue map lookups, click
     * payloads, face targets and recorded positions, so the order must match the room's seat
     * numbering.
     */
    val micViews = ArrayList<ModelMicView>()
    var job: Job? = null
    /**
     * job1, job4 and job5 hold the FlowBus observations started in onAttachedToWindow and
     * cancelled in onDetachedFromWindow, so each attach creates a fresh set.
     */
    var job1: Job? = null
    var job4: Job? = null
    var job5: Job? = null

    /**
     * onInit runs from the base constructor, before any subclass property initializers, so an
     * override can rely only on base fields such as micViews; the view then stays gone until
     * refreshMicViews finds seats and queue data.
     */
    init {
        onInit()
        gone()
    }

    open fun onInit() {
    }

    private fun bindClickListeners() {
        // Each seat click forwards its own index, so seat 2 sends the queue entry stored under key
        // 2 together with position 2.
        if (micViews.size > 0) {
            micViews.forEachIndexed { index, modelMicView ->
                modelMicView.setOnClickListener {
                    onMicClick(index, it)
                }
            }
        }
        musicView?.setOnClickListener { onMusicClick(this, it) }
        getTopView()?.setOnClickListener {

        }
        // Sends the LESS_FACE signal with the value 5 to whatever listens on FlowContext.
        lessView?.setOnClickListener { FlowContext.send("LESS_FACE", 5) }
        getInviteView()?.setOnClickListener { onInviteClick(this, it) }

        // Capturing seat positions here means they are refreshed on every attach, after the seat
        // views exist.
        getLocations()
        moLayout?.setTransitionListener(TransitionListener())
    }

    /**
     * Nothing is sent while the mic queue map is null.
     */
    private fun onMicClick(index: Int, view: View) {
        RoomDataManager.get().mMicQueueMemberMap?.also {
            FlowContext.send("MICVIEWONCLICK", RoomQueueItem(it[index], index))
        }
    }

    /**
     * Only the room owner can start music; when the player core reports state 1 the plz_off string
     * is shown as a toast instead.
     */
    private fun onMusicClick(view: BaseModeMicView, clicked: View) {
        if (RoomDataManager.get().isRoomOwner) {
            if (CoreNotifier.getCore(IPlayerCore::class.java).state == 1) {
                view.context.getString(R.string.plz_off).toastShort()
            } else {
                view.playMusic()
            }
        }
    }

    /**
     * The invite dialog opens only in room modes 2 and 3 and is given the current seat count.
     */
    private fun onInviteClick(view: BaseModeMicView, clicked: View) {
        if (view.getRoomMode() == 3 || view.getRoomMode() == 2) {
            RoomModeDialog2.show3(view.context, view.micViews.size)
        }
    }

    /**
     * Only logs completed transitions; the other callbacks are intentionally empty.
     */
    private class TransitionListener : MotionLayout.TransitionListener {
        override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) {
        }

        override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
            LogUtil.d("onTransitionCompleted")
        }

        override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) {
        }

        override fun onTransitionTrigger(
            layout: MotionLayout,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
        }
    }

    fun getLocations() {
        // Posted with a 200 ms delay so the seat views have been laid out before their window
        // coordinates are read.
        postDelayed({ recordMicLocations(this) }, 200)
    }

    /**
     * Stores each seat's top-left window coordinates under its index, so a seat at (40, 300)
     * becomes key 0 mapped to Point(40, 300); merging into an existing map replaces matching keys
     * and keeps the others.
     */
    private fun recordMicLocations(view: BaseModeMicView) {
        val map = SparseArray<Point>();
        view.micViews.forEachIndexed { index, modelMicView ->
            val intArray = IntArray(2)
            modelMicView.getLocationInWindow(intArray)
            map.put(index, Point(intArray[0], intArray[1]))
        }
        if (RoomDataManager.get().mMicPointMap != null) {
            RoomDataManager.get().mMicPointMap.putAll(map)
        } else {
            RoomDataManager.get().mMicPointMap = map
        }
    }

    private fun refreshMicViews() {
        LogUtil.d("notifyDataSetChanged canC(" + isMicReady());
        LogUtil.d("notifyDataSetChanged111111 micViews(" + micViews.size);
        // Without seats or queue data the view keeps its current visibility and nothing is
        // redrawn.
        if (isMicReady()) {
            visible()
            micViews.forEachIndexed { index, it ->
                it.updateMic(
                    RoomDataManager.get().mMicQueueMemberMap[index],
                    index
                )
                it.showBadge()
            }
        }
    }

    private fun clickButton(button: Button) {
        button.callOnClick()
    }

    /**
     * When music starts playing, the player core's current local music info is cleared.
     */
    private fun onMusicPlayChanged(view: BaseModeMicView, selected: Boolean) {
        view.musicView?.setSelected(selected)
        if (selected) {
            CoreNotifier.getCore(IPlayerCore::class.java).clearCurrLocalMusicInifo()
        }
    }

    private fun onFaceShow(view: BaseModeMicView, wrapper: FaceReceiveWrapper) {
        // firstCount picks the target seat and is bounds-checked, so a face for seat 12 on a
        // 9-seat layout is dropped; secondCount is passed for both count arguments.
        if (wrapper.firstCount < view.micViews.size && view.micViews[wrapper.firstCount].faceView != null) {
            AnimFaceFactory.showFace(
                wrapper.faceInfo,
                view.micViews[wrapper.firstCount].faceView,
                view.context,
                wrapper.secondCount,
                wrapper.secondCount
            )
        }
    }

    private fun onRoomEvent(view: BaseModeMicView, roomEvent: IMRoomEvent) {
        LogUtil.d("BaseModeMicView RoomEvent 222:" + view.javaClass.name)
        // Events 6 and 9 toggle the less control for the current user only (hidden at once, or
        // shown 200 ms later), and both redraw all seats.
        when (roomEvent.event) {
            6, 9 -> {
                if (roomEvent.event == 6) {
                    if (roomEvent.account == CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()) {
                        view.lessView?.post {
                            hideLessView(view)
                        };
                    }
                } else if (roomEvent.event == 9) {
                    if (roomEvent.account == CoreNotifier.getCore(IAuthCore::class.java).currentUid.toString()) {
                        view.lessView?.postDelayed({ showLessView(view) }, 200)
                        LogUtil.d("MIC_Change getLessView()?.visible()")
                    }
                }
                view.refreshMicViews()
            }
            7 -> {
                // Only the one seat named by micPosition is updated, and only when that index
                // exists in this layout.
                if (view.micViews.size > roomEvent.micPosition) {
                    LogUtil.d("MIC_QUEUE_STATE_CHANGE micPosition:" + roomEvent.micPosition)
                    view.micViews[roomEvent.micPosition]
                        .setMicState(roomEvent.imRoomQueueInfo?.mRoomMicInfo)
                }
            }
            13 -> {
                roomEvent.micPositionList?.onEach {
                    LogUtil.d("SPEAK index:" + it)
                    // Holds the seat list only when the index is in range, so out-of-range speaker
                    // indexes are skipped; the wave starts only on seats with a member.
                    val micPosition = if (it < view.micViews.size) view.micViews else null
                    micPosition?.let { list ->
                        val mRoomQueueInfo = RoomDataManager.get()
                            .mMicQueueMemberMap?.get(it)
                        if (mRoomQueueInfo?.mChatRoomMember != null) {
                            micPosition[it].modelMicViewLayoutBinding?.waveView?.start()
                        }
                    }
                };
            }
            69, 10 -> {
                view.refreshMicViews()
            }
            // Charm updates are ignored until both the charm payload and the queue map exist.
            73 -> {
                if (roomEvent.roomCharmInfo == null || RoomDataManager.get()
                        .mMicQueueMemberMap == null
                ) return
                LogUtil.d("notifyPosCharm 111")
                if (roomEvent.roomCharmInfo.second == 1) {
                    roomEvent.roomCharmInfo.latestCharm?.also {
                        // Stale pushes are dropped: with a stored timestamp of 1000, an update
                        // stamped 900 is skipped, while one stamped 1200 is applied and becomes
                        // the new stored value.
                        if (it.isNotEmpty() && roomEvent.roomCharmInfo.timestamps > RoomDataManager.get().charmTimestamps) {
                            RoomDataManager.get().charmTimestamps = roomEvent.roomCharmInfo.timestamps
                            // Walks entries by storage order through valueAt and matches charm
                            // data by member account, not by seat key.
                            for (i in 0 until RoomDataManager.get().mMicQueueMemberMap.size()) {
                                val micQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i)
                                micQueueInfo?.mChatRoomMember?.also { member ->
                                    if (StringUtils3.isNotEmpty(member.account)) {
                                        val info = roomEvent.roomCharmInfo.latestCharm[member.account]
                                        info?.also {
                                            member.charmValue = info.value.toInt()
                                            member.charmHatUrl = info.hatUrl
                                            LogUtil.d("notifyPosCharm 2222:" + micQueueInfo.mRoomMicInfo.position)
                                        }
                                    }
                                }
                            }
                            view.refreshMicViews()
                        }
                    }
                } else if (roomEvent.roomCharmInfo.second == 211) {//清空数据
                    // The first queue entry is left untouched
                    for (i in 1 until RoomDataManager.get().mMicQueueMemberMap.size()) {
                        val micQueueInfo = RoomDataManager.get().mMicQueueMemberMap.valueAt(i)
                        micQueueInfo?.mChatRoomMember?.also { member ->
                            member.charmValue = 0
                            member.charmHatUrl = ""
                        }
                    }
                    view.refreshMicViews()
                }
            }
        }
    }

    private fun hideLessView(view: BaseModeMicView) {
        view.lessView?.invisible()
        LogUtil.d("MIC_Change getLessView()?.invisible()")
    }

    private fun showLessView(view: BaseModeMicView) {
        view.lessView?.visible()
    }

    /**
     * Non-owners have music and invite hidden, but the less control is changed only when the user
     * is the owner or the owner is on mic, so otherwise it keeps its previous state.
     */
    private fun updateControlVisibility() {
        if (RoomDataManager.get().isRoomOwner()) {
            musicView?.visible()
            lessView?.visible()
            getInviteView()?.visible()
        } else {
            musicView?.invisible()
            getInviteView()?.invisible()
        }
        if (RoomDataManager.get().isOwnerOnMic) {
            lessView?.visible()
        }

        // The music control's selected state mirrors whether DealMesgControl reports playback.
        musicView?.setSelected(DealMesgControl.INSTANCE.isPlaying())
    }

    /**
     * The context must be an AppCompatActivity, since each observe call casts it and fails
     * otherwise.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val mBtn = motionLayout
        // The Button returned by motionLayout is clicked automatically 50 ms after attach.
        mBtn?.also { postDelayed({ clickButton(it) }, 50) }
        job1 = FlowBus.instance.with<Boolean>("MODE_MUSCIC_PLAY")
            .observe(context as AppCompatActivity) { onMusicPlayChanged(this, it) }
        job4 = FlowBus.instance.with<FaceReceiveWrapper>("SHOWFACE")
            .observe(context as AppCompatActivity) { onFaceShow(this, it) }
        job5 = FlowBus.instance.with<IMRoomEvent>("RoomEvent")
            .observe(context as AppCompatActivity) { onRoomEvent(this, it) }

        refreshMicViews()
        updateControlVisibility()
        bindClickListeners()
        // The owner auto-plays this layout's track only when the room's current play id differs,
        // so reattaching does not restart the same track.
        if (RoomDataManager.get().isRoomOwner() && RoomDataManager.get().playid != musicResid) {
            playMusic()
        }
    }

    open fun getTopView(): View? {
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job?.cancel()
        job1?.cancel()
        job4?.cancel()
        job5?.cancel()
    }

    /**
     * True only when at least one seat view exists and the queue map has been set.
     */
    fun isMicReady(): Boolean {
        return micViews.size > 0 && RoomDataManager.get().mMicQueueMemberMap != null
    }

    /**
     * Overridable hooks; the null or zero defaults leave the related listeners unset and the
     * visibility calls skipped.
     */
    open val moLayout: MotionLayout?
        get() = null
    open fun getInviteView(): View? {
        return null
    }

    /**
     * Defaults to 10.
     */
    open val micCount: Int
        get() = 10

    open fun playMusic() {
        DealMesgControl.INSTANCE.musicPlay(musicResid)
    }

    open fun getRoomMode(): Int {
        return 0
    }

    open val ownerPos: Int
        get() = 0

    open val musicResid: Int
        get() = 0

    open val musicView: View?
        get() = null

    /**
     * Clicked by onAttachedToWindow when a subclass returns one.
     */
    open val motionLayout: Button?
        get() = null

    open val lessView: View?
        get() = null
}
