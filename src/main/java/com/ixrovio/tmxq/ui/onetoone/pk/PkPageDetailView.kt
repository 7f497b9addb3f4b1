/*
 * Shows a one-to-one PK overlay between the room owner's seat (mic position -1) and the seat at
 * mic position 1, driven by IMRoomEvent objects that arrive on the FlowBus "RoomEvent" channel
 * once the view is attached inside an AppCompatActivity. onReceiveRoomEvent picks a handler by
 * numeric event code: start, ready, value, result, render and mic-queue changes. Each handler
 * reads shared state from RoomDataManager (queue members, pk value info, owner flag) and pushes it
 * into the bound children: infoRight for the owner's side, infoLeft for the other side, progress,
 * countDownTimer and two SVGA players. resetPkView and clearPkState call
 * RoomDataManager.clearPkInfo, so any code that needs the pk value info must read it before they
 * run. pkuid and agoraFlag carry state from one event to the next, and onDetachedFromWindow sets
 * binding to null, after which every binding?. call does nothing.
 */
package com.ixrovio.tmxq.ui.onetoone.pk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextPaint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import com.qualerix.library_utils.log.LogUtil
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.erban.libcommon.utils.ThreadManager
import com.pelridor.erban.libcommon.utils.ToastUtils2
import com.pelridor.xchat_core.bean.PkReadyInfo
import com.pelridor.xchat_core.bean.PkValueInfo
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.utils.ext.res.getString
import app.binding.PkPageDetailBinding
import home.AnimationFinishCallback
import io.reactivex.disposables.Disposable
import com.ixrovio.tmxq.utils.ext.decodeFromAssets

class PkPageDetailView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    companion object

    /**
     * Seat states passed as the last argument of PkDetailInfoView.setData; this class passes
     * PK_CONNECTED (2) for the owner's side, and initValue passes the literal 1 for the other
     * side.
     */
    val PK_CONNECT = 1
    val PK_CONNECTED = 2
    val PK_RESULT = 3

    /**
     * Main-looper handler for the delayed resetPkView in processPkStartStep;
     * LazyThreadSafetyMode.NONE skips locking, so it relies on being created from one thread.
     */
    private val delay by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    /**
     * apply sets count and formatMode on the DefaultConfig instance itself and returns that same
     * instance, which playStartSvga uses for both avatar URLs.
     */
    private val imageView2Mode by lazy(LazyThreadSafetyMode.NONE) {
        PkDisplayConfig.DefaultConfig
            .apply {
                count = 80
                formatMode = ImageFormat.Png
            }
    }
    private val roundPic by lazy(LazyThreadSafetyMode.NONE) { RoundPicMode.AutoRoundPicMode }

    /**
     * Set in init and set to null in onDetachedFromWindow, which is why every access uses ?..
     */
    private var binding: PkPageDetailBinding? = null
    /**
     * Account of the mic-1 member parsed to Int at render event 146; clearPkState mutes this uid,
     * which is 0 until a render event sets it.
     */
    var pkuid = 0
    /**
     * Set to true at render event 146 when Agora is the engine, the viewer is not the owner and
     * the rendered uid is the owner's; initValue checks it before giving the owner's side
     * PK_CONNECTED.
     */
    private var agoraFlag = false
    private var simpleInfoClickListener: SimpleInfoClickListener? = null
    private var disposable: Disposable? = null
    /**
     * Stops a second FlowBus observer from being registered when the view is attached again.
     */
    private var roomEventObserved = false
    /**
     * These three fields keep the listener objects so onDetachedFromWindow can drop them along
     * with the players' and timer's references.
     */
    private var svgaCallback: AnimationFinishCallback? = null
    private var startCallback: AnimationFinishCallback? = null
    private var tickFinishListener: PkCountDownTimerView.OnTickFinishListener? = null

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_widget_pk_page_detail,
            this,
            true
        )
        // Cloning this layout after inflation copies the constraints of the children just added,
        // so the new top constraint of space keeps the others intact.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        // Pushes space below the status bar; for example, a 72 px status bar plus 80 dp at density
        // 3 (240 px) gives a 312 px top margin.
        constraintSet.connect(
            R.id.space, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,
            DensityUtils.getStatusBarHeight(context) + DensityUtils.dip2px(context, 80f)
        )
        constraintSet.applyTo(this)
        // The timer reports a type when it finishes; handleCountdownTick shows and plays svgaRight
        // for type 1 and hides it for any other value.
        binding?.countDownTimer?.setOnTickFinishListener(object : PkCountDownTimerView.OnTickFinishListener {
            override fun onTimerFinished(type: Int) {
                handleCountdownTick(type)
            }
        }.also { tickFinishListener = it })
        // The click wiring is crossed: tapping infoRight reports the owner's member (mic -1)
        // through onLeftClick, and tapping infoLeft reports the mic-1 member through onRightClick.
        binding?.infoRight?.setOnClickListener { onLeftClick(it) }
        binding?.infoLeft?.setOnClickListener { onRightClick(it) }
        // svgaLeft plays the countdown started by event 281; when that single loop ends, this
        // callback hides the player and calls resetPkView, which moves the overlay into the PK
        // display.
        object : AnimationFinishCallback {
            override fun onFinished() {
                binding?.svgaLeft?.run {
                    visibility = View.GONE
                    stopAnimation()
                    clearAnimation()
                }
                LogUtil.i("room_log ---> IM", "countdownCallback >> onFinished")
                resetPkView()
            }
        }.also {
            svgaCallback = it
            binding?.svgaLeft?.run {
                callback = it
                // Playing once and clearing on stop or detach frees the frames after each run, so
                // every run must set a new drawable.
                clearsAfterDetached = true
                clearsAfterStop = true
                loops = 1
            }
        }
        // svgaRight plays the start animation and the timer-driven animation; unlike svgaLeft,
        // finishing only hides it and resets nothing.
        object : AnimationFinishCallback {
            override fun onFinished() {
                binding?.svgaRight?.run {
                    visibility = View.GONE
                    stopAnimation()
                    clearAnimation()
                }
                LogUtil.i("room_log ---> IM", "startCallback >> onFinished")
            }
        }.also {
            startCallback = it
            binding?.svgaRight?.run {
                clearsAfterDetached = true
                callback = it
                clearsAfterStop = true
                loops = 1
            }
        }
    }

    private fun onReceiveRoomEvent(roomEvent: IMRoomEvent?) {
        LogUtil.d("PkPageDetailView onReceiveRoomEvent ${roomEvent?.event}")
        // A null event or an event code of 0 is ignored, and codes not listed below fall through
        // the when with no effect.
        val event = roomEvent?.takeIf { it.event != 0 } ?: return
        when (event.event) {
            // 1: enter room, 281: PK start changed, 41: handled as reconnect
            1, 41, 281 -> processPkStartStep(event)
            // 151 carries the ready info (PkReadyInfo) of a match that is starting; a null
            // pkStartInfo is dropped inside initValue.
            151 -> initValue(event.pkStartInfo)
            // 145 is a score update: the progress bar takes the value info as it comes, and both
            // sides handle the event themselves.
            145 -> {
                binding?.progress?.updateProgress(true, event.pkValueInfo)
                binding?.infoRight?.handleRoomEvent(event)
                binding?.infoLeft?.handleRoomEvent(event)
            }
            144 -> {
                // A result of 3 returns before any toast, side update or animation change.
                if (event.pkResultInfo.result == 3) return

                if (RoomDataManager.get().isRoomOwner) {
                    ToastUtils2.showLongToastText(getString(event.pkResultInfo.resultTips))
                }

                binding?.infoLeft?.handleRoomEvent(event)
                binding?.infoRight?.handleRoomEvent(event)
                // Runs before the draw check, so svgaRight is hidden for every handled result, a
                // draw included.
                toggleSvgaRight(false)

                // 0 is a draw. It clears the started flag and returns before setupPenaltyTimer, so
                // only a win (1) or a loss (any other value) updates the timer.
                if (event.pkResultInfo.result == 0) {
                    LogUtil.i(
                        "room_log ---> IM",
                        "ROOM_PK_RESULT_CHANGED : result : RESULT_DRAW"
                    )
                    RoomDataManager.get().setStaredPkState(false)
                    return
                } else {
                    val result =
                        if (event.pkResultInfo.result == 1) "RESULT_WIN" else "RESULT_LOSE"
                    LogUtil.i("room_log ---> IM", "ROOM_PK_RESULT_CHANGED : result : $result")
                }
                binding?.countDownTimer?.setupPenaltyTimer()
            }
            146 -> {
                // Missing keys fall back to frame type 1 and render resource 1, which fail the
                // check below, so incomplete bundles change nothing.
                val b = event.renderBundle
                val renderUid = b.getLong("KEY_UID", 0L)
                val frameType = b.getInt("KEY_FRAME_TYPE", 1)
                val renderResource = b.getInt("KEY_RENDER_RESOURCE", 1)
                if (frameType == 2 && renderResource == 2) {
                    // Only a non-owner viewer on Agora who sees the owner's stream rendered fills
                    // the owner's side here; the mic-1 block below runs for every render event
                    // that passes the check above.
                    if (RtcEngineManager.get().isAgora && !RoomDataManager.get().isRoomOwner && RoomDataManager.get().isRoomOwner(renderUid)) {
                        //房主
                        agoraFlag = true
                        // The seat is accepted only when its account string equals the rendered
                        // uid; for example, renderUid 1001 matches account "1001".
                        var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
                        queueInfo =
                            if (queueInfo != null && queueInfo.mChatRoomMember != null && queueInfo.mChatRoomMember.account == (renderUid.toString())) queueInfo else null
                        if (queueInfo != null) {
                            binding?.infoRight?.setData(
                                queueInfo.mChatRoomMember.account,
                                queueInfo.mChatRoomMember.avatar,
                                queueInfo.mChatRoomMember.nick,
                                PK_CONNECTED
                            )
                        }
                    }
                    //主播
                    var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
                    queueInfo =
                        if (queueInfo != null && queueInfo.mChatRoomMember != null && queueInfo.mChatRoomMember.account == (renderUid.toString())) queueInfo else null
                    if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                        binding?.infoLeft?.setData(
                            queueInfo.mChatRoomMember.account,
                            queueInfo.mChatRoomMember.avatar,
                            queueInfo.mChatRoomMember.nick,
                            PK_CONNECTED
                        )
                        // Unmutes the opponent's remote audio; String.toInt throws
                        // NumberFormatException if the account is not numeric.
                        RtcEngineManager.get()
                            .muteRemoteAudioStream(queueInfo.mChatRoomMember.account.toInt(), false)
                        // Saved so that clearPkState can mute this same stream when the PK ends or
                        // the member leaves the mic.
                        pkuid = queueInfo.mChatRoomMember.account.toInt()
                    }
                }
            }

            7 -> {
                parseMicQueueStateChanged(event)
            }
            6 -> {
                //下麦重置pk数据
                clearPkState()
                LogUtil.d("RoomEvent.DOWN_MIC")
            }
            // 9 re-reads both seats from RoomDataManager instead of using the event's own queue
            // info.
            9 -> processMicroQueueStateChanged("UP_MIC")
        }
    }

    private fun refreshPkInfo(pkValueInfo: PkValueInfo?) {
        // Runs only with a non-null value info while RoomDataManager reports a member in PK;
        // otherwise nothing changes, not even visibility.
        pkValueInfo?.takeIf { RoomDataManager.get().hasMemberInPk() }?.let {
            binding?.countDownTimer?.resetPkTimer()
            // Plays the start animation with the current seat members, so both of their avatars
            // must be non-empty for it to show.
            updateStartNicks()
            visibility = View.VISIBLE
            binding?.progress?.updateProgress(true, it)

            //房主麦位信息
            var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
            queueInfo =
                if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
            if (queueInfo != null && queueInfo.mChatRoomMember != null) {
                val member = queueInfo.mChatRoomMember
                // The owner's side shows PK_CONNECTED only to the owner; other viewers get setData
                // without a state.
                if (RoomDataManager.get().isRoomOwner()) {
                    binding?.infoRight?.setData(
                        member.account,
                        member.avatar,
                        member.nick,
                        PK_CONNECTED
                    )
                } else {
                    binding?.infoRight?.setData(member.account, member.avatar, member.nick)
                }
            }

            //主播信息麦位
            var mic2QueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
            mic2QueueInfo =
                if (mic2QueueInfo != null && mic2QueueInfo.mChatRoomMember != null) mic2QueueInfo else null
            if (mic2QueueInfo != null && mic2QueueInfo.mChatRoomMember != null) {
                val member = mic2QueueInfo.mChatRoomMember
                binding?.infoLeft?.setData(member.account, member.avatar, member.nick)
            }

        }
    }

    private fun parseMicQueueStateChanged(roomEvent: IMRoomEvent) {
        // Mic queue changes are ignored while nobody is in PK; only mic positions 1 and -1 are
        // handled, and other positions are skipped.
        if (RoomDataManager.get().hasNoMemberInPk()) {
            LogUtil.i("PkPageDetailView", "parseMicQueueStateChanged -- event : MIC_QUEUE_STATE_CHANGE -- hasNoMemberInPk : true")
            return
        }
        LogUtil.d("parseMicQueueStateChanged  microPosition==" + roomEvent.micPosition)
        when (roomEvent.micPosition) {
            1 -> updateMicBackground(roomEvent.imRoomQueueInfo)
            -1 -> updateOwnerMic(roomEvent.imRoomQueueInfo)
        }
    }

    private fun applyRoomIds(pkValueInfo: PkValueInfo?, b: PkReadyInfo? = null) {
        // The right side takes this room's senders and id, and the left side the other room's.
        binding?.infoRight?.pkRoomSenders = pkValueInfo?.roomSenders
        binding?.infoLeft?.pkRoomSenders = pkValueInfo?.otherRoomSenders
        // Falls back to the current room id, then to 0 when that is also missing.
        binding?.infoRight?.pkRoomId = pkValueInfo?.roomId
            ?: (RoomDataManager.get().getCurrentRoomInfo()?.roomId ?: 0L)
        // Falls back to the ready info's pkRoomId, then to 0; for example, null value info and
        // b.pkRoomId 55 give the left side 55.
        binding?.infoLeft?.pkRoomId =
            pkValueInfo?.otherRoomId ?: if (b != null) b.pkRoomId else 0L
    }

    private fun parsePkPenaltyResult(pkValueInfo: PkValueInfo?) {
        // pkResult is read from the right side's view: 1 gives right 1 and left 2, and any other
        // non-zero value, such as 2, gives right 2 and left 1.
        if (pkValueInfo != null && pkValueInfo.pkResult != 0) {
            LogUtil.d("PkPageDetail", "parsePkPenaltyResult -- pkResult : " + pkValueInfo.pkResult)
            binding?.infoRight?.pkResult =
                if (pkValueInfo.pkResult == 1) 1 else 2
            binding?.infoLeft?.pkResult =
                if (pkValueInfo.pkResult == 1) 2 else 1
            return
        }
        // Null value info or a result of 0 sets both sides to 0.
        binding?.infoRight?.pkResult = 0
        binding?.infoLeft?.pkResult = 0
    }

    private fun updateMicBackground(imAvRoomMemberAvRoomQueueInfo: IMRoomQueueInfo?) {
        val member =
            if (imAvRoomMemberAvRoomQueueInfo != null && imAvRoomMemberAvRoomQueueInfo.mRoomMicInfo != null) imAvRoomMemberAvRoomQueueInfo.mChatRoomMember else null
        // Nothing happens without mic info; the avatar passed on is null when the seat has mic
        // info but no member.
        if (imAvRoomMemberAvRoomQueueInfo != null && imAvRoomMemberAvRoomQueueInfo.mRoomMicInfo != null) {
            binding?.infoLeft?.updateBackground(imAvRoomMemberAvRoomQueueInfo.mRoomMicInfo.isBackgroundState, member?.avatar)
            binding?.infoLeft?.updateMicState()
        }
    }

    private fun handleCountdownTick(type: Int) {
        toggleSvgaRight(type == 1)
    }

    private fun updateNicksFromReady(pkReadyInfo: PkReadyInfo) {
        // Pairs the opponent's nick and avatar from the ready info with the owner's seat; nothing
        // plays when the owner's seat is empty.
        var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
        queueInfo =
            if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
        queueInfo?.let {
            val member = it.mChatRoomMember
            if (member != null) {
                playStartSvga(pkReadyInfo.nick, pkReadyInfo.avatar, member.nick, member.avatar)
            }
        }
    }

    /**
     * Only infoLeft, the mic-1 side, gets the mic-state listener.
     */
    fun setOnMicroStateChangedListener(listener: PkDetailInfoView.MicroStateListener?) {
        binding?.infoLeft?.setOnMicroStateChangedListener(listener)
    }

    fun setOnSimpleInfoClickListener(listener: SimpleInfoClickListener?) {
        simpleInfoClickListener = listener
    }

    /**
     * The event name is used only in the log; the refresh itself always reads both seats fresh
     * from RoomDataManager.
     */
    private fun processMicroQueueStateChanged(event: String) {
        if (RoomDataManager.get().hasNoMemberInPk()) {
            LogUtil.i(
                "PkPageDetailView",
                "processMicroQueueStateChanged -- event : $event -- hasNoMemberInPk : true"
            )
            return
        }
        updateOwnerMic(RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1))
        updateMicBackground(RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1))
    }

    private fun processPkStartStep(data: IMRoomEvent) {

        LogUtil.d("processPkStartStep")
        // Events 1 and 281 go through this branch; the else branch handles 41, the only other code
        // routed here.
        if (data.event == 281 || data.event == 1) {
            if (data.event == 281) {
                LogUtil.i("room_log ---> IM", "processPkStartStep --> ROOM_PK_START_CHANGED : startCountdown")
                // 281 only starts the countdown animation here; the layout reset comes later from
                // svgaCallback when that animation finishes.
                startCountdownSvga()
            } else {
                if (RoomDataManager.get().hasNoMemberInPk()) {
                    clearPkState()
                    return
                }
                val pkValueInfo = RoomDataManager.get().getPkValueInfo()
                // -1 stands for missing value info and matches none of the duration branches
                // below, so no reset is scheduled.
                val durationSecond = pkValueInfo?.durationSecond ?: -1
                if (binding == null) {
                    LogUtil.i("processPkStartStep binding is null...need delay")
                    // Retries every 300 ms for as long as binding stays null.
                    ThreadManager.postDelayed({ processPkStartStep(data) }, 300L)
                    return
                }
                binding?.ivIcon?.visibility = View.VISIBLE
                applyRoomIds(pkValueInfo)
                parsePkPenaltyResult(pkValueInfo)
                updateMicViews()
                // A duration of 0 shows the start state; 1 or 2 delays resetPkView by (3 -
                // durationSecond) seconds, so 1 waits 2000 ms and 2 waits 1000 ms; 3 or more
                // resets at once.
                if (durationSecond == 0) {
                    refreshPkInfo(pkValueInfo)
                } else if (durationSecond in 1..2) {
                    delay.postDelayed({ resetPkView() }, (3 - durationSecond) * 1000L)
                } else if (durationSecond >= 3) {
                    resetPkView()
                }
            }
            var event = "ENTER_ROOM"
            if (data.event == 281) {
                event = "ROOM_PK_START_CHANGED"
            }
            // Runs for both 1 and 281, even after resetPkView has cleared the pk info.
            processMicroQueueStateChanged(event)
        } else {
            // Handles 41: it takes the same room id, result and reset steps as event 1, but
            // without the start animation or duration checks.
            if (RoomDataManager.get().hasNoMemberInPk()) {
                clearPkState()
                return
            }
            val pkValueInfo = RoomDataManager.get().getPkValueInfo()
            applyRoomIds(pkValueInfo)
            parsePkPenaltyResult(pkValueInfo)
            resetPkView()
            processMicroQueueStateChanged("ROOM_RECONNECT")
        }
    }

    private fun updateOwnerMic(roomOwnerRoomQueueInfo: IMRoomQueueInfo?) {
        // All three parts must be present; an empty owner seat leaves the right side's background
        // as it was.
        if (roomOwnerRoomQueueInfo != null && roomOwnerRoomQueueInfo.mRoomMicInfo != null && roomOwnerRoomQueueInfo.mChatRoomMember != null) {
            binding?.infoRight?.updateBackground(roomOwnerRoomQueueInfo.mRoomMicInfo.isBackgroundState, roomOwnerRoomQueueInfo.mChatRoomMember.avatar)
        }
    }

    /**
     * Fills both sides from the current seats using the same rules as the seat update in
     * refreshPkInfo.
     */
    private fun updateMicViews() {
        var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
        queueInfo =
            if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            val member = queueInfo.mChatRoomMember
            if (RoomDataManager.get().isRoomOwner()) {
                binding?.infoRight?.setData(
                    member.account,
                    member.avatar,
                    member.nick,
                    PK_CONNECTED
                )
            } else {
                binding?.infoRight?.setData(member.account, member.avatar, member.nick)
            }
        }
        var mic2QueueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
        mic2QueueInfo =
            if (mic2QueueInfo != null && mic2QueueInfo.mChatRoomMember != null) mic2QueueInfo else null
        if (mic2QueueInfo != null && mic2QueueInfo.mChatRoomMember != null) {
            val member = mic2QueueInfo.mChatRoomMember
            binding?.infoLeft?.setData(member.account, member.avatar, member.nick)
        }
    }

    private fun startCountdownSvga() {
        // decodeFromAssets reports through onComplete or onError; the drawable and playback are
        // set only in onComplete, so calls that follow this one do not see the animation yet.
        decodeFromAssets {
            assetsName = "pk_approach_countdown.svga"
            onComplete = { videoItem ->
                binding?.svgaLeft?.run {
                    LogUtil.i("room_log ---> IM", "decodeFromAssets --> onComplete")
                    visibility = View.VISIBLE
                    setImageDrawable(SVGADrawable(videoItem))
                    startAnimation()
                }
            }
            onError = {
                binding?.svgaLeft?.run {
                    LogUtil.i("room_log ---> IM", "decodeFromAssets --> onError : $it")
                    visibility = View.GONE
                    clearAnimation()
                    stopAnimation()
                }
            }
        }

    }

    private fun resetPkView() {
        val pkInfo =
            RoomDataManager.get().pkValueInfo
        val member = RoomDataManager.get().hasMemberInPk()

        // Visibility follows RoomDataManager.hasMemberInPk, so a reset can also hide the whole
        // overlay.
        setVisibility(if (member) View.VISIBLE else View.GONE)
        LogUtil.d("hasMemberInPk===$member")
        LogUtil.d("hasMemberInPk pkInfo===$pkInfo")
        binding?.progress?.updateProgress(member, pkInfo)
        binding?.countDownTimer?.setupPkTimer(member, pkInfo)
        // Consumes the pk info, which is why processPkStartStep's delayed reset reads
        // RoomDataManager again instead of the value it captured.
        RoomDataManager.get().clearPkInfo()
        updateMicBackground(RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1))
    }

    private fun playStartSvga(
        nick: String,
        avatar: String?,
        nickOwner: String,
        ownerAvatar: String?
    ) {
        // Both avatars must be non-empty; otherwise no animation is decoded and svgaRight keeps
        // its current state.
        if (!avatar.isNullOrEmpty() && !ownerAvatar.isNullOrEmpty()) {
            decodeFromAssets {
                assetsName = "pk_approach_start.svga"
                onComplete = { videoItem ->
                    LogUtil.d("prepareStartValue", "startPkSvga onComplete")
                    binding?.svgaRight?.run {
                        val dynamicItem =
                            SVGADynamicEntity().apply {
                                // one shared mode object builds both avatar urls
                                val processingMode: ImageProcessingMode = ImageProcessingMode.DefaultImageProcessingMode
                                // "moren" gets the owner's avatar and "moren2" the opponent's;
                                // each buildUrl call reads the fields as they are at that moment,
                                // so it must run before url changes again.
                                processingMode.url = ownerAvatar
                                processingMode.imageView2Mode = this@PkPageDetailView.imageView2Mode
                                processingMode.roundPicMode = this@PkPageDetailView.roundPic
                                setDynamicImage(processingMode.buildUrl(), "moren")
                                processingMode.url = avatar
                                processingMode.imageView2Mode = this@PkPageDetailView.imageView2Mode
                                processingMode.roundPicMode = this@PkPageDetailView.roundPic
                                setDynamicImage(processingMode.buildUrl(), "moren2")

                                val mPaint = TextPaint()
                                // -1 as an ARGB int is 0xFFFFFFFF, opaque white;
                                // TextPaint.textSize is given in pixels.
                                mPaint.color = -1
                                mPaint.textSize = 22f

                                // "mingzi01" gets the owner's nick and "mingzi02" the opponent's,
                                // matching the image keys above.
                                setDynamicText(nickOwner, mPaint, "mingzi01")
                                setDynamicText(nick, mPaint, "mingzi02")
                            }
                        setImageDrawable(SVGADrawable(videoItem, dynamicItem))
                        visibility = View.VISIBLE
                        startAnimation()
                    }
                }
                onError = {
                    LogUtil.d("prepareStartValue", "startPkSvga onError -- $it")
                    binding?.svgaRight?.run {
                        visibility = View.GONE
                        clearAnimation()
                        stopAnimation()
                    }
                }
            }
        }
    }

    /**
     * Wired to infoRight; it reports the owner's seat member (mic -1), and an empty seat or
     * missing listener does nothing.
     */
    private fun onLeftClick(view: View) {
        var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
        queueInfo = if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            simpleInfoClickListener?.onInfoClick(queueInfo.mChatRoomMember)
        }
    }

    /**
     * Wired to infoLeft; it reports the mic-1 seat member.
     */
    private fun onRightClick(view: View) {
        var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
        queueInfo = if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            simpleInfoClickListener?.onInfoClick(queueInfo.mChatRoomMember)
        }
    }

    private fun toggleSvgaRight(visible: Boolean) {
        binding?.svgaRight?.run {
            // Inside run, setVisibility and the animation calls act on svgaRight, not on this
            // view.
            setVisibility(if (visible) View.VISIBLE else View.GONE)
            if (visible) {
                startAnimation()
            } else {
                stopAnimation()
            }
        }
    }

    private fun clearPkState() {
        // Mutes pkuid first, which is 0 if no render event has set it.
        RtcEngineManager.get().muteRemoteAudioStream(pkuid, true)
        binding?.run {
            progress?.updateProgress(false)
            countDownTimer?.hideTimer()
            ivIcon?.visibility = View.GONE
        }
        // Clears the shared pk info before the side views are reset, so later resets find no value
        // info.
        RoomDataManager.get().clearPkInfo()
        binding?.run {
            infoLeft?.reset()
            infoRight?.reset()
        }
        toggleSvgaRight(false)
        visibility = View.GONE
    }

    private fun initValue(pkStartInfo: PkReadyInfo?) {
        LogUtil.d("initValue pkStartInfo:" + pkStartInfo)
        // Without ready info the view is left unchanged.
        if (pkStartInfo == null) return

        binding?.countDownTimer?.resetPkTimer()
        updateNicksFromReady(pkStartInfo)
        visibility = View.VISIBLE
        binding?.ivIcon?.visibility = View.VISIBLE
        val pkInfo = RoomDataManager.get().pkValueInfo
        // Progress is updated only when value info exists; a null value info leaves the bar as it
        // was.
        pkInfo?.let { binding?.progress?.updateProgress(true, it) }

        // For the owner, the mic-1 entry's mic state is set to 0 and written back to
        // mMicQueueMemberMap.
        if (RoomDataManager.get().isRoomOwner) {
            val imRoomQueueInfo = RoomDataManager.get().mMicQueueMemberMap.get(1)
            imRoomQueueInfo.mRoomMicInfo.setMicState(0)
            RoomDataManager.get().mMicQueueMemberMap.put(1, imRoomQueueInfo)
        }

        // Passing the ready info lets the left side's room id fall back to pkStartInfo.pkRoomId
        // when the value info has no other room id.
        applyRoomIds(pkInfo, pkStartInfo)
        parsePkPenaltyResult(pkInfo)

        //房主麦位信息
        val queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
        if (queueInfo != null && queueInfo.mChatRoomMember != null) {
            val member = queueInfo.mChatRoomMember
            // The owner always sees PK_CONNECTED; a non-owner on Agora gets the owner's side only
            // after a render event set agoraFlag; other viewers get it without a state.
            if (RoomDataManager.get().isRoomOwner()) {
                binding?.infoRight?.setData(
                    member.account,
                    member.avatar,
                    member.nick,
                    PK_CONNECTED
                )
            } else if (RtcEngineManager.get()
                    .isAgora
            ) {
                if (agoraFlag) {
                    binding?.infoRight?.setData(
                        member.account,
                        member.avatar,
                        member.nick,
                        PK_CONNECTED
                    )
                }
            } else {
                binding?.infoRight?.setData(member.account, member.avatar, member.nick)
            }
        }

        //主播信息麦位
        binding?.infoLeft?.setData(pkStartInfo.pkRoomUid.toString(), pkStartInfo.avatar, pkStartInfo.nick, 1)

    }

    /**
     * Builds the start animation from the live seats: the mic-1 member as opponent and the mic -1
     * member as owner; either empty seat skips it.
     */
    private fun updateStartNicks() {
        var queueInfoOwner = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(-1)
        queueInfoOwner =
            if (queueInfoOwner != null && queueInfoOwner.mChatRoomMember != null) queueInfoOwner else null
        queueInfoOwner?.let { ownerInfo ->
            val owner = ownerInfo.mChatRoomMember ?: return
            var queueInfo = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1)
            queueInfo = if (queueInfo != null && queueInfo.mChatRoomMember != null) queueInfo else null
            queueInfo?.let {
                val member = it.mChatRoomMember
                if (member != null) {
                    playStartSvga(member.nick, member.avatar, owner.nick, owner.avatar)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        // The observer is bound to the activity's lifecycle, not this view's, so events that
        // arrive while the view is detached are dropped by the isAttachedToWindow check.
        if (context is AppCompatActivity && !roomEventObserved) {
            roomEventObserved = true
            FlowBus.instance
                .with<IMRoomEvent>("RoomEvent")
                .observe(context as AppCompatActivity) { if (isAttachedToWindow) onReceiveRoomEvent(it) }
        }
        super.onAttachedToWindow()
    }

    /**
     * Drops the listeners and callbacks, stops all three SVGA players and unbinds; init does not
     * run again, so after a later attach, events reach onReceiveRoomEvent but binding stays null.
     */
    override fun onDetachedFromWindow() {
        simpleInfoClickListener = null
        disposable?.takeIf { !it.isDisposed }?.dispose()
        disposable = null
        binding?.svgaLeft?.run {
            stopAnimation()
            clearAnimation()
            callback = null
        }
        svgaCallback = null
        binding?.svgaRight?.run {
            stopAnimation()
            clearAnimation()
            callback = null
        }
        startCallback = null
        binding?.countDownTimer?.setOnTickFinishListener(null)
        tickFinishListener = null
        binding?.svgaCenter?.run {
            stopAnimation()
            clearAnimation()
        }
        binding?.unbind()
        binding = null
        super.onDetachedFromWindow()
    }

    /**
     * Receives the seat member behind a tapped side; set through setOnSimpleInfoClickListener and
     * cleared on detach.
     */
    interface SimpleInfoClickListener {
        fun onInfoClick(member: IMRoomMember)
    }
}
