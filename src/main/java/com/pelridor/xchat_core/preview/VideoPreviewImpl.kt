/*
 * Shows a live video preview of another user inside a FrameLayout and ties it to a LifecycleOwner.
 * preview() resets state and reads cached user info. If that user is live, attach() stores the
 * key, channel and container, and handleResume() puts a new render SurfaceView into the container.
 * The view is bound either to the room's RTC engine or to a channel joined through
 * PreviewLiveManage. User info that arrives later through onRequestUserInfo can run the same path
 * once per preview call, and it also fills static P2PMessageActivity fields. onStop and onDestroy
 * leave the channel only for the owner stored last, and onDestroy then clears the stored state.
 */
package com.pelridor.xchat_core.preview

import android.content.Context
import android.view.SurfaceView
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.qualerix.library_utils.log.LogUtil
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity
import com.pelridor.erban.libcommon.coremanager.CoreEvent
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.videopreview.VideoPreview
import com.pelridor.xchat_core.Constants
import com.pelridor.xchat_core.ext.dragEnable
import com.pelridor.xchat_core.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.isNull
import com.ixrovio.tmxq.utils.ext.toast
import com.pelridor.xchat_core.flow.FlowBus
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.manager.RtcEngineManager
import com.pelridor.xchat_core.user.IUserClient
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_core.user.bean.UserInfo
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import kotlinx.coroutines.launch

class VideoPreviewImpl : VideoPreview {
    companion object {
        const val TAG = "VideoPreviewImpl"
        const val USER_STATE_LIVING = 2
    }

    /**
     * Holds one render callback per lifecycle owner, keyed by the owner's hashCode, so registering
     * again for the same owner is ignored.
     */
    private val callBackList by lazy {
        hashMapOf<Int, VideoPreview.RenderCallBack?>()
    }

    private var block: ((userId: Long) -> Unit)? = null
    private var requestUserStateBlock: ((isLiving: Boolean) -> Unit)? = null
    private var userInfoBlock: ((isFreeCall: Boolean) -> Unit)? = null
    private var enterRoomBlock: ((Context, Long, Int, String) -> Unit)? = null
    /**
     * Set only in onRequestUserInfo, and true only when the user has a free call and is female.
     */
    var isFreeCall = false
        private set
    private var container: FrameLayout? = null
    /**
     * Set true by preview and onResume; attach only renders while it is true.
     */
    private var isResume: Boolean = false
    /**
     * A uid of -1 and an empty agoraKey mean nothing is attached; onResume checks agoraKey, and
     * onDestroy restores both.
     */
    private var uid = -1
    private var agoraKey: String = ""
    private var channel: String = ""
    private var owner: LifecycleOwner? = null
    /**
     * Becomes true when the first-frame event arrives; the timer started in preview reads it.
     */
    private var isFirstRemoteCheck = false
    /**
     * Arms a single run of the preview path in onRequestUserInfo; that method clears it after
     * using it.
     */
    private var previewWhenUserInfoReach = false
    /**
     * Filters incoming user info to the previewed user; -1 lets any info through.
     */
    private var previewUid = -1L

    init {
        // Registration lets CoreNotifier deliver IUserClient events to onRequestUserInfo.
        CoreNotifier.registerAnnotated(this)
    }

    override fun setCallListener(accept: (userId: Long) -> Unit) {
        this.block = accept
    }

    override fun setRequestUserInfo(requestUserStateBlock: ((isLiving: Boolean) -> Unit)?) {
        this.requestUserStateBlock = requestUserStateBlock
    }

    override fun setUserInfoCallBack(getUserInfoSuccess: ((isFreeCall: Boolean) -> Unit)?) {
        this.userInfoBlock = getUserInfoSuccess
    }

    override fun startCall(userId: Long) {
        this.block?.invoke(userId)
    }

    override fun onStop(owner: LifecycleOwner) {
        // A stop from an older screen is ignored, so it cannot leave a channel that the newer
        // owner is using.
        if (this.owner != owner) {
            LogUtil.d(TAG, "->onStop->is not same owner")
            return
        }
        if (this.owner == owner) {
            PreviewLiveManage.instance.leaveChannel()
        }
    }

    override fun preview(uid: Int, container: FrameLayout?, owner: LifecycleOwner?) {
        // Leaves any earlier preview channel before a new preview starts.
        PreviewLiveManage.instance.leaveChannel()

        this.container = container
        this.owner = owner
        this.previewUid = uid.toLong()
        container?.dragEnable()
        this.isResume = true
        this.isFirstRemoteCheck = false
        // Clears the static chat fields before this user's info refills them in onRequestUserInfo.
        P2PMessageActivity.reset()
        val cacheUserInfo =
            CoreNotifier.getCore(IUserCore::class.java)?.getCacheUserInfoByUid(uid.toLong(), true)
        cacheUserInfo?.let {
            LogUtil.d(TAG, "->preview")
            handleVideoPreview(
                it.userState,
                it.uid.toInt(),
                it.agoraKey,
                it.roomId,
                container
            )
        }

        owner?.run {
            // Each preview call adds another first-frame observer bound to the owner's lifecycle.
            FlowBus.instance.with<Long>("MSG_ON_FIRST_FRAME")
                .observe(this@run, {
                    isFirstRemoteCheck = true
                })
        }

        // The next matching user info will run handleVideoPreview once more with fresh data.
        previewWhenUserInfoReach = true

        container?.run {
            // If no first frame is seen within 6000 ms, the container is hidden.
            postDelayed({
                if (!isFirstRemoteCheck && container != null) {
                    container.gone()
                }
            }, 6000)
        }

    }

    override fun attach(uid: Int, agoraKey: String?, channel: String?, container: FrameLayout?) {
        // If the key or channel is empty, or the container is null, a toast is shown and the
        // method returns before any state is stored.
        if (agoraKey.isNullOrEmpty()) {
            toast("agoraKey is null")
            return
        }
        if (channel.isNullOrEmpty()) {
            toast("channel is null")
            return
        }

        if (container.isNull()) {
            toast("container is null")
            return
        }
        // Tapping the preview passes the previewed uid to the enterRoom callback.
        container?.setOnClickListener {
            enterRoomBlock?.invoke(it.context, uid.toLong(), 9, "")
        }

        this.uid = uid
        this.agoraKey = agoraKey
        this.channel = channel
        this.container = container

        // Before the first resume, the values are only stored, and onResume renders them later.
        if (isResume) {
            handleResume()
        }

        LogUtil.d(TAG, "->attach")
    }

    /**
     * Each call makes a new SurfaceView and replaces the container's children. When the viewer is
     * in a video room they do not own, the view is bound to the room's engine and no second
     * channel is joined. Otherwise PreviewLiveManage joins the preview channel with the view.
     */
    private fun handleResume() {
        val isInLiveRoom = isInLiveRoom()
        val view = createRenderView()!!
        container?.removeAllViews()
        container?.addView(view)
        if (isInLiveRoom) {
            RoomDataManager.get().setNeedResetRendView(true)
            RtcEngineManager.get()
                .setUpRemoteView(VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        } else {
            val result = PreviewLiveManage.instance.joinChannel(
                agoraKey,
                channel,
                LightAgoraEngine.CanvasWrap(uid, channel, view)
            )
            LogUtil.d(
                TAG,
                "->joinChannel->result=${result} container=${container?.context?.javaClass?.simpleName} containerChild=${container?.childCount}"
            )
        }

        LogUtil.d(TAG, "->handleResume->isInLiveRoom=${isInLiveRoom}")
    }

    override fun onResume(owner: LifecycleOwner) {
        this.owner = owner
        this.isResume = true
        // Renders again only if attach has stored a key, for example when returning after onStop
        // left the channel.
        if (this.agoraKey.isNotEmpty()) {
            handleResume()
        }
    }

    override fun setOnRenderCallBack(renderCallBack: VideoPreview.RenderCallBack) {
        // With no owner stored, nothing is registered.
        owner?.run {
            if (callBackList[this.hashCode()] == null) {
                callBackList[this.hashCode()] = renderCallBack
                // Collection runs in the owner's lifecycleScope, so it stops when that owner is
                // destroyed. Each emission calls onRender on every stored callback, including
                // those of other owners.
                this.lifecycleScope.launch {
                    PreviewLiveManage.instance.videoPrepareFlow.collect {
                        for ((_, value) in callBackList) {
                            value?.run {
                                onRender()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun enterRoom(block: (Context, Long, Int, String) -> Unit) {
        this.enterRoomBlock = block
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The callback is released for any owner, but channel and state are reset only for the
        // stored owner.
        releaseCallBack(owner)
        if (this.owner == owner) {
            PreviewLiveManage.instance.leaveChannel()
            this.agoraKey = ""
            this.uid = -1
            this.container = null
            this.owner = null
        }
    }

    private fun releaseCallBack(owner: LifecycleOwner) {
        callBackList.remove(owner.hashCode())
        for ((key, value) in callBackList) {
            LogUtil.d(TAG, "->releaseCallBack->${key} ${value}")
        }
    }

    fun createRenderView(): SurfaceView? {
        // The renderer is built with the container's context, so attach must have stored a
        // container first.
        return RtcEngine.CreateRendererView(container?.context)
    }

    fun setSurfaceView(surfaceView: SurfaceView) {
        // Clears the container, adds the given view, and binds it through PreviewLiveManage to the
        // current uid.
        this.container?.apply {
            if (this.childCount > 0) {
                this.removeAllViews()
            }
        }
        this.container?.addView(surfaceView)
        PreviewLiveManage.instance.setupRemoteVide(
            VideoCanvas(
                surfaceView,
                VideoCanvas.RENDER_MODE_HIDDEN,
                uid
            )
        )
    }

    fun handleVideoPreview(
        userState: Int,
        uid: Int,
        agoraKey: String?,
        channel: String?,
        container: FrameLayout?
    ) {
        // Only a live user gets a preview; any other state does nothing.
        if (userState == USER_STATE_LIVING) {
            attach(uid, agoraKey, channel, container)
        }
    }

    override fun isInLiveRoom(): Boolean {
        // True only when a room is current, the viewer is not its owner, and it is a video room.
        val inLiveRoom =
            RoomDataManager.get().currentRoomInfo.isNotNull() && !RoomDataManager.get()
                .isRoomOwner && RoomDataManager.get().currentRoomInfo.isVideoRoom

        LogUtil.d(TAG, "->isInLiveRoom=${inLiveRoom}")
        return inLiveRoom
    }

    @CoreEvent(coreClientClass = IUserClient::class)
    fun onRequestUserInfo(info: UserInfo?) {
        // Info about another user is dropped while a preview uid is set; null info passes through.
        if (info != null && previewUid != -1L && info.uid != previewUid) {
            return
        }
        if (previewWhenUserInfoReach) {
            isFreeCall = info?.isFreeCall == true && info?.gender == UserInfo.USER_GENDER_FEMALE
            userInfoBlock?.invoke(isFreeCall)
            info?.run {
                handleVideoPreview(userState, uid.toInt(), agoraKey, roomId, container)
                // Tells the listener whether the user is live (userState equals
                // USER_STATE_LIVING).
                requestUserStateBlock?.invoke(userState == USER_STATE_LIVING)
            }

            previewWhenUserInfoReach = false
        }

        info?.let {
            val loginUserInfo =
                CoreNotifier.getCore(IUserCore::class.java)?.cacheLoginUserInfo

            // Any one condition is enough. The guild match needs a non-null id equal to the login
            // user's guild id.
            val giftVisible =
                it.isOuterTube
                    || it.isCoinAgency
                    || it.experLevel >= Constants.p2PGiftEntryWealthLv
                    || (it.guildInfo?.id != null && it.guildInfo?.id == loginUserInfo?.guildInfo?.id)

            P2PMessageActivity.erbanNo = it.erbanNo.toString()
            P2PMessageActivity.hasPrettyNo = it.hasPrettyErbanNo
            P2PMessageActivity.vipIcon = it.vipMedal
            P2PMessageActivity.giftBtnVisible = giftVisible
            // A pretty number from source 1 or 2 gives level 1. Otherwise experience decides: 50
            // gives 3, 30 gives 5 and 24 gives 6.
            if (it.prettySource == 2 || it.prettySource == 1) {
                P2PMessageActivity.level = 1
            } else {
                if (it.experLevel >= 55) {
                    P2PMessageActivity.level = 2
                } else if (it.experLevel >= 45) {
                    P2PMessageActivity.level = 3
                } else if (it.experLevel >= 35) {
                    P2PMessageActivity.level = 4
                } else if (it.experLevel >= 25) {
                    P2PMessageActivity.level = 5
                } else {
                    P2PMessageActivity.level = 6
                }
            }
            it.guildInfo?.let { guildInfo ->
                P2PMessageActivity.guildLV = guildInfo.lv
                P2PMessageActivity.guildName = guildInfo.name
            }
            P2PMessageActivity.isHineId = it.isHideID
            // Friend and cp fields are cleared first, so values from an earlier user do not remain
            // when these are absent.
            P2PMessageActivity.friendLevelIcon = ""
            P2PMessageActivity.friendLevel = 0
            P2PMessageActivity.cpLevel = ""
            val bestFriendEnitity = it.bestFriendInfo
            bestFriendEnitity?.let { friend ->
                P2PMessageActivity.friendLevelIcon = friend.titlePic ?: ""
                P2PMessageActivity.friendLevel = friend.level
            }

            loginUserInfo?.cpList?.apply {
                // Uses the first cp entry whose loverUid matches. Intimacy is shown relative to
                // cpMin: intimacy 150 with min 100 and max 300 gives 50 out of 200.
                val cpInfo = firstOrNull { cp -> cp.loverUid == it.uid }
                cpInfo?.let { cp ->
                    P2PMessageActivity.cpLevel = cp.cpLvUrl
                    P2PMessageActivity.cpIntimacyValue = (cp.cpIntimacy - cp.cpMin).toLong()
                    P2PMessageActivity.cpIntimacyMax = cp.cpMax - cp.cpMin
                    P2PMessageActivity.cpLevelValue = cp.lv
                }
            }

        }

    }
}
