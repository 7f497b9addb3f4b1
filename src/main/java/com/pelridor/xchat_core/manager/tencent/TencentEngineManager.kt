/*
 * Wraps the TRTC SDK as the live-room audio and video engine. startRtcEngine resolves the current
 * room and passes its credentials to initEngine, which builds the enter-room parameters, picks the
 * anchor or audience role, installs a FURenderer frame processor and enters the room. The nested
 * listener turns SDK callbacks into room events sent through FlowContext, and reaches the engine
 * only through a weak reference. Role, mute, preview, camera and music calls all go through
 * mTencentEngine, which is null before initEngine and after leaveChannel, so during those times
 * these calls do nothing. Music uses two fixed IDs, one for background music and one for short
 * effects, and a single lazily created instance is reached through getInstance or get.
 */
package com.pelridor.xchat_core.manager.tencent

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import com.faceunity.core.enumeration.CameraFacingEnum
import com.qualerix.library_utils.log.LogUtil
import com.qualerix.library_utils.storage.StorageUtil
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.utils.SpUtils
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.faceunity.FURenderer
import com.pelridor.xchat_core.file.IFileCore
import com.pelridor.xchat_core.flow.FlowContext
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent
import com.pelridor.xchat_core.manager.BaseAudioEngine
import com.pelridor.xchat_core.manager.MusicModifier
import com.pelridor.xchat_core.manager.OnLoginCompletionListener
import com.pelridor.xchat_core.manager.RoomEvent
import com.pelridor.xchat_core.player.IPlayerCoreClient
import com.pelridor.xchat_core.room.bean.RoomInfo
import app.config.LogConfig
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private. Callers take the one instance from the companion's getInstance or
 * get, which create it lazily under a lock.
 */
class TencentEngineManager private constructor() : BaseAudioEngine() {
    /**
     * Assigned in initEngine from the SDK's shared instance and set back to null in leaveChannel.
     * Every engine call uses a safe call, so calls made while it is null are skipped.
     */
    private var mTencentEngine: TRTCCloud? = null
    /**
     * Created on the first initEngine and kept afterwards. leaveChannel detaches it from the SDK,
     * and the next initEngine attaches it again.
     */
    private var mTencentListener: TencentListener? = null
    /**
     * Holds the path of the background music last started through startAudioMixing.
     * getAudioMixingDuration looks the duration up by this path, and it stays empty until such a
     * start.
     */
    private var musicPath = ""
    /**
     * Read on the SDK's GL thread by the frame processor to tell FURenderer which camera is
     * facing. tencentStartLocalPreview and switchCamera update it.
     */
    private var mIsUseFrontCamera = true


    /**
     * setMute(false) restores this value. A value passed to adjustRecordingSignalVolume is not
     * stored here, so the next unmute goes back to this level.
     */
    private var lastCaptureVolume = 100
    /**
     * 房间类型
     */
    private var lastRoomType: Int = 0

    /**
     * Runs only once, because the instance is a lazy singleton. It sets the SDK log directory
     * before any engine is created.
     */
    init {
        // speakQueueMembersPosition is inherited from BaseAudioEngine. The listener clears and
        // refills it on every volume callback.
        speakQueueMembersPosition = ArrayList()
        //设置腾讯SDK在sdcard路径上的log打印
        TRTCCloud.setLogDirPath(LogConfig.logPath + File.separator + LOG_PATH_NAME)
    }


    /**
     * When the SDK hands back the bitmap, it is written to disk as a JPEG on the IO dispatcher,
     * and the file is then uploaded on the main thread.
     */
    fun snapshotVideo() {
        mTencentEngine?.snapshotVideo("", 1, 0) { bitmap ->
            MainScope().launch(Dispatchers.IO) {
                try {
                    val currPath = StorageUtil.getSystemImagePath()
                    var filePic: File
                    filePic = File(currPath)
                    // mkdir creates only the last directory level, so the parent of the image path
                    // must already exist.
                    if (!filePic.exists()) {
                        filePic.mkdir()
                    }
                    // The name is built by plain string joining, so the file ends up inside the
                    // folder only if getSystemImagePath ends with a separator. For example,
                    // ".../images/" + millis + ".jpg".
                    val path = currPath + System.currentTimeMillis() + ".jpg"
                    filePic = File(path)
                    val fos: BufferedOutputStream
                    fos = BufferedOutputStream(FileOutputStream(filePic))
                    try {
                        // JPEG quality 80 on the 0 to 100 scale.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
                        fos.flush()
                    } finally {
                        // The finally block closes the stream even if compress throws. The outer
                        // catch then absorbs the error, and nothing is uploaded.
                        fos.close()
                    }
                    // The upload starts only after the file has been fully written and closed.
                    withContext(Dispatchers.Main) {
                        CoreManager.getCore(IFileCore::class.java).uploadVideoFrame(filePic)
                        return@withContext
                    }
                } catch (e: Exception) {

                }
            }
        }
    }


    /**
     * The engine is held through a WeakReference. Callbacks that arrive after the engine is
     * collected see null from get() and skip the engine work.
     */
    class TencentListener(engine: TencentEngineManager) :
        TRTCCloudListener() {
        private val tencentEngine: WeakReference<TencentEngineManager>

        init {
            tencentEngine = WeakReference(engine)
        }

        /*加入房间回调*/
        override fun onEnterRoom(code: Long) {
            // A non-negative code counts as success. Only then is the IM side told that the AV
            // room was joined.
            if (code >= 0) {
                IMRoomMessageManager.get().joinAvRoom()
                log("onEnterRoom-->进房成功-->code=$code")
            } else {
                //进房失败
                log("onEnterRoom-->进房失败-->code=$code")
            }
        }


        /**
         * SDK errors are logged only. There is no retry and no event.
         */
        override fun onError(errCode: Int, errMsg: String?, bundle: Bundle?) {
            log("onError-->$errCode $errMsg $bundle")
        }

        //退出房间回调
        override fun onExitRoom(reason: Int) {
            // Reasons other than 0, 1 and 2 produce no log.
            when (reason) {
                0 -> log("onExitRoom-->Exit current room by calling the 'exitRoom' api of sdk ...")
                1 -> log("onExitRoom-->Kicked out of the current room by server through the restful api...")
                2 -> log("onExitRoom-->Current room is dissolved by server through the restful api...")
            }
        }

        /*用户开启关闭视频权限回调*/
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            LogUtil.i("onUserVideoAvailable  userId==" + userId + "  available==" + available)
            // The join list follows video availability. Becoming available adds the uid, and
            // becoming unavailable removes it.
            if (available) {
                RoomDataManager.get().addJoinUid(userId)//直接保存的用户 uid
                //如果之前有退出房间广播，要删除
                if (SpUtils.getSharedValue(
                        BasicConfig.INSTANCE.appContext,
                        "IosLeaveID",
                        ""
                    ) == userId
                ) {
                    // The stored "IosLeaveID" is cleared only when it equals this userId, using
                    // string equality.
                    SpUtils.putSharedValue(BasicConfig.INSTANCE.appContext, "IosLeaveID", "")
                }
            } else {
                RoomDataManager.get().removeJoinUid(userId)//直接保存的用户 uid
            }
            // A non-numeric userId makes toLong throw. A null userId leaves roomEvent null, and
            // that null is what gets sent.
            val roomEvent = userId?.toLong()?.let {
                IMRoomEvent().setEvent(118)
                    .setUid(it)
            }
            // Event 118 carries the availability flag alongside the uid.
            roomEvent?.isAvailable = available
            FlowContext.send(
                "RoomEvent",
                roomEvent
            )
        }

        /*网络质量回调*/
        override fun onNetworkQuality(
            values: TRTCCloudDef.TRTCQuality,
            netValues: ArrayList<TRTCCloudDef.TRTCQuality>
        ) {
            // In debug builds the method returns at once, so network quality is logged only in
            // non-debug builds.
            if (BasicConfig.isDebug) {
                return
            }
            // The quality value is matched against the companion constants 0 to 6. Any other value
            // logs nothing.
            when (values.quality) {
                TRTCQuality_Unknown -> log("SDK has not yet sensed the current network quality.")
                TRTCQuality_Excellent -> log("The current network is very good.")
                TRTCQuality_Good -> log("The current network is good.")
                TRTCQuality_Poor -> log("The current network quality barely meets the demand.")
                TRTCQuality_Bad -> log("The current network is poor, and there may be significant freezes and call delays.")
                TRTCQuality_VeryBad -> log("The current network is very poor, the communication quality cannot be guaranteed")
                TRTCQuality_Down -> log("The current network does not meet the minimum requirements.")
            }
            // One log line per remote user quality entry.
            for (quality in netValues) {
                log("remote user : = " + quality.userId + ", quality = " + quality.quality)
            }
        }


        /*音量大小回调*/
        override fun onUserVoiceVolume(
            userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>?,
            totalVolume: Int
        ) {
            super.onUserVoiceVolume(userVolumes, totalVolume)
            // With no current room the callback is ignored completely. The speaking list is
            // neither cleared nor sent.
            val roomInfo = RoomDataManager.get().currentRoomInfo ?: return
            // Cleared first so that the list reflects only this callback's volumes.
            tencentEngine.get()?.speakQueueMembersPosition?.clear()
            // Collects the comma-separated uids of off-mic users who were heard and muted.
            var exceptionUserId: String? = ""

            if (!userVolumes.isNullOrEmpty()) {
                for (audioVolumeInfo in userVolumes) {
                    val userID = audioVolumeInfo.userId
                    // The SDK reports the local user with an empty userId.
                    val isLocalUser = userID.isNullOrEmpty()
                    // A userId that is empty or parses to 0 or less is treated as the local user
                    // and mapped to this engine's uid.
                    var uid = if (!isLocalUser && userID.toInt() > 0) userID.toInt() else 0
                    // A numeric userId above Int.MAX_VALUE makes toInt throw
                    // NumberFormatException. Ids that are empty or parse to 0 or less take the
                    // engine's uid.
                    if (isLocalUser || userID.toInt() <= 0) {
                        log("audioVolumeInfo method failed! userid: " + audioVolumeInfo.userId)

                        // The engine uid set in startRtcEngine is narrowed to Int. It is 0 if the
                        // engine is already gone.
                        uid = tencentEngine.get()?.uid?.toInt() ?: 0
                    }
                    // Per the check below, getMicPosition returns Integer.MIN_VALUE for a uid that
                    // holds no mic.
                    val micPosition = RoomDataManager.get().getMicPosition(uid.toLong())
                    //因为他回调所有人的声音值过来，过滤不在麦上的人
                    if (micPosition == Integer.MIN_VALUE) {
                        // With the room alarm enabled, an audible off-mic user has their remote
                        // audio muted. For example, uids 5 then 9 build the string "5,9".
                        if (roomInfo.isAlarmEnable && audioVolumeInfo.volume > 0) {
                            tencentEngine.get()?.muteRemoteAudioStream(uid, true)
                            if (!TextUtils.isEmpty(exceptionUserId)) {
                                exceptionUserId += ",$uid"
                            } else {
                                exceptionUserId += uid
                            }
                        }
                        // Off-mic users never enter the speaking list, whether or not they were
                        // muted.
                        continue
                    }
                    // Only on-mic users with a volume above 0 count as speaking. Their mic
                    // position is added once for each callback entry.
                    if (audioVolumeInfo.volume > 0) {
                        tencentEngine.get()?.speakQueueMembersPosition?.add(micPosition)
                        var isSpeaking = false

                        // The vad flag is used only for this log. It does not affect the speaking
                        // list.
                        if (audioVolumeInfo.vad == 1) isSpeaking = true
                        LogUtil.d("是否人声：$isSpeaking")
                        // audioTime is stamped only when the speaker is the logged-in user and
                        // holds a mic.
                        if (RoomDataManager.get().isOnMic(uid.toLong())
                            && uid.toLong() == CoreManager.getCore(
                                IAuthCore::class.java
                            ).currentUid
                        ) {
                            RoomDataManager.get().audioTime = System.currentTimeMillis()
                            LogUtil.d("audioCkrunnable setAudioTime")
                        }
                    }
                }
            }
            // The exception report is logged only when this engine's own uid holds a mic.
            if (!TextUtils.isEmpty(exceptionUserId)) {
                if (RoomDataManager.get().isOnMic(tencentEngine.get()?.uid ?: 0L)) {
                    report("speaker exceptionUserId = $exceptionUserId")
                }
            }

            // Event 13 is sent on every callback that has a room, even with an empty list. It
            // carries the same list instance that the next callback clears.
            FlowContext.send(
                "RoomEvent",
                IMRoomEvent().setEvent(13)
                    .setMicPositionList(tencentEngine.get()?.speakQueueMembersPosition)
            )

        }

        /*远端用户首帧画面回调*/
        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            // An empty userId is the local preview's first frame; a remote user's first frame is
            // room event 146, whose render bundle the video room reads (frame type and render
            // resource 2: a remote frame rendered from the RTC stream).
            if (userId.isNullOrEmpty()) {
                return
            }
            val bundle = Bundle()
            // toLong throws for a non-numeric userId.
            bundle.putLong("KEY_UID", userId.toLong())
            bundle.putInt("KEY_FRAME_TYPE", 2)
            bundle.putInt("KEY_RENDER_RESOURCE", 2)
            FlowContext.send("RoomEvent", IMRoomEvent().setEvent(146).setRenderBundle(bundle))
        }

        /*远端用户进房回调*/
        override fun onRemoteUserEnterRoom(userId: String) {
            log("onRemoteUserEnterRoom-->userId=$userId")
        }

        /*远端用户退房回调*/
        override fun onRemoteUserLeaveRoom(userId: String, reason: Int) {
            log("onRemoteUserLeaveRoom-->userId=$userId reason=$reason")
        }

        override fun onSendFirstLocalVideoFrame(streamType: Int) {
            super.onSendFirstLocalVideoFrame(streamType)
            LogUtil.d("onSendFirstLocalVideoFrame  streamType==" + streamType)
        }

        /*角色切换回调*/
        override fun onSwitchRole(errCode: Int, errMsg: String) {
            log("onSwitchRole-->errCode=$errCode errMsg=$errMsg")
        }

        /*用户音频可用状态回调*/
        override fun onUserAudioAvailable(userId: String, available: Boolean) {
            log("onUserAudioAvailable-->$userId $available")
        }
    }

    /**
     * The uid argument, not token, becomes localMicPrivateMapKey. The role then drops to audience,
     * and setRole(1) goes back to anchor through startPush with the new key, but only if the room
     * type and IM connection allow it.
     */
    override fun renewToken(appId: String?, token: String?, uid: String?) {
        if (uid != null && !TextUtils.isEmpty(uid)) {
            localMicPrivateMapKey = uid
            mTencentEngine?.switchRole(TRTCCloudDef.TRTCRoleAudience, localEnterRoomPrivateMapKey)
            setRole(1)
        }
    }

    /**
     * Returns false without entering a room when roomInfo is null, when its type is not available,
     * or when there is no current room.
     */
    override fun startRtcEngine(miniRtmUid: Long, channelKey: String, roomInfo: RoomInfo?): Boolean {
        if (roomInfo == null) return false
        // The passed roomInfo is used only for its type. Every value sent to the SDK comes from
        // RoomDataManager's current room.
        val roomInfo2: RoomInfo? = if (BaseRoomServiceScheduler.availableRoomType(roomInfo.type)) {
            RoomDataManager.get().currentRoomInfo
        } else {
            null
        }
        log(" $roomInfo2")
        if (roomInfo2 == null) {
            return false
        }

        // Set before initEngine. The listener maps local volume entries to this uid, and setRole's
        // mic check uses it.
        this.uid = miniRtmUid
        // Stored before initEngine because setMute, called inside it, checks this room type.
        lastRoomType = roomInfo2.type

        // miniRtmUid is passed as roomOwnerUid and becomes the TRTC userId. The third argument is
        // true when the current room's uid equals it, and that decides anchor or audience.
        return initEngine(
            roomInfo2.roomId.toString(),
            miniRtmUid,
            roomInfo2.uid == uid,
            RoomDataManager.get().trtcAppId,
            RoomDataManager.get().userSigToken,
            RoomDataManager.get().privateMapKey
        )
    }


    /**
     * Key used when switching to anchor. Starts as the enter-room key and is replaced by
     * renewToken.
     */
    private var localMicPrivateMapKey: String = ""
    /**
     * Key used whenever the role drops back to audience. Only initEngine sets it.
     */
    private var localEnterRoomPrivateMapKey: String = ""

    private fun initEngine(
        roomId: String, roomOwnerUid: Long, isRoomOwnerEnter: Boolean,
        appId: Int?, token: String?, mapKey: String?
    ): Boolean {
        // Any exception, including a failed roomId.toInt, is logged, and the method returns false.
        try {
            if (mTencentListener == null)
                mTencentListener = TencentListener(this)

            // The listener is set on the SDK instance again on every init, because leaveChannel
            // clears it.
            mTencentEngine = TRTCCloud.sharedInstance(BasicConfig.INSTANCE.appContext)
            mTencentEngine?.setListener(mTencentListener)
            val mTRTCParams = TRTCCloudDef.TRTCParams()
            // Mute flags are reset before the role branch below applies its own mute.
            isRemoteMute = false
            isMute = false
            localMicPrivateMapKey = mapKey ?: ""
            localEnterRoomPrivateMapKey = mapKey ?: ""
            // A null appId is only logged here. The method then falls through to return false
            // without entering the room.
            appId ?: LogUtil.i(TAG, "tencent appId is null")
            if (appId != null) {
                mTRTCParams.sdkAppId = appId
                LogUtil.d(TAG, "SDK_APP_ID==" + appId)
                LogUtil.d(TAG, "getSDKVersion==" + TRTCCloud.getSDKVersion())
                // roomId must fit in an Int, or toInt throws and the method returns false.
                mTRTCParams.roomId = roomId.toInt()
                mTRTCParams.userId = roomOwnerUid.toString()
                mTRTCParams.privateMapKey = mapKey
                token ?: LogUtil.i(TAG, "tencent token is null")
                LogUtil.d(TAG, "privateMapKey isEmpty==" + TextUtils.isEmpty(mTRTCParams.privateMapKey))
                // A missing token aborts before the role is set and before enterRoom. The listener
                // stays attached, though.
                if (token != null) {
                    //上麦人的uid生成的token
                    mTRTCParams.userSig = token
                    LogUtil.d(TAG, "userSig isEmpty==" + token.isEmpty())
                } else {
                    return false
                }

                // The room owner enters as an unmuted anchor, and everyone else as a muted
                // audience. setMute(false) still mutes when the room type is unavailable or IM is
                // not connected.
                mTRTCParams.role =
                    if (isRoomOwnerEnter) {
                        isAudienceRole = false
                        setMute(false)
                        TRTCCloudDef.TRTCRoleAnchor
                    } else {
                        isAudienceRole = true
                        setMute(true)
                        TRTCCloudDef.TRTCRoleAudience
                    }

                TRTCCloud.setLogLevel(2)
                TRTCCloud.setConsoleEnabled(false)
                // Drives onUserVoiceVolume every 1500 ms. The true flag enables the vad field read
                // there.
                mTencentEngine?.enableAudioVolumeEvaluation(1500, true)


                // Every local camera frame passes through FURenderer as a 2D texture before
                // encoding.
                mTencentEngine?.setLocalVideoProcessListener(
                    TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
                    TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE, object : TRTCCloudListener.TRTCVideoFrameListener {
                        override fun onGLContextCreated() {
                            LogUtil.d("onGLContextCreated")
                            // The renderer's lifecycle follows the SDK's GL context. It is
                            // prepared here and released in onGLContextDestory.
                            FURenderer.getInstance().prepareRenderer(null)
                        }


                        override fun onProcessVideoFrame(
                            src: TRTCCloudDef.TRTCVideoFrame?,
                            dst: TRTCCloudDef.TRTCVideoFrame?
                        ): Int {
                            LogUtil.d("onProcessVideoFrame")
                            if (mIsUseFrontCamera) {
                                FURenderer.getInstance()
                                    .setCameraFacing(CameraFacingEnum.CAMERA_FRONT)
                            } else
                                FURenderer.getInstance().setCameraFacing(CameraFacingEnum.CAMERA_BACK)

                            // The output texture id is replaced by FURenderer's result. src is
                            // force-unwrapped, so a null src with a non-null dst throws.
                            dst?.texture?.apply {
                                this.textureId =
                                    FURenderer.getInstance().onDrawFrameSingleInput(
                                        src!!.texture.textureId, src.width, src.height
                                    )
                            }
                            // Returns 0 for every frame.
                            return 0
                        }

                        override fun onGLContextDestory() {
                            LogUtil.d("onGLContextDestory")
                            FURenderer.getInstance()
                                .release()
                        }


                    }
                )
                // Only the owner starts microphone capture on entry. Others start it later through
                // startPush.
                if (isRoomOwnerEnter) {
                    mTencentEngine?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
                }

                mTencentEngine?.setGSensorMode(TRTCCloudDef.TRTC_GSENSOR_MODE_UIAUTOLAYOUT)
                // Uses the live scene, in which the anchor and audience roles set above apply.
                mTencentEngine?.enterRoom(mTRTCParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
                return true
            }
            return false
        } catch (e: Exception) {
            log(e.message)
            return false
        }

    }

    /**
     * Replaces the FURenderer processor installed by initEngine with the given listener.
     */
    override fun tencentSetLocalVideoRenderListener(listener: TRTCCloudListener.TRTCVideoFrameListener?) {
        mTencentEngine?.setLocalVideoProcessListener(
            TRTCCloudDef.TRTC_VIDEO_PIXEL_FORMAT_Texture_2D,
            TRTCCloudDef.TRTC_VIDEO_BUFFER_TYPE_TEXTURE,
            listener
        )
        mTencentEngine?.setLocalVideoProcessListener(4, 2, listener)
    }

    override fun tencentUpdateLocalView(mTxcvvAnchorPreviewView: TXCloudVideoView) {
        LogUtil.d("tencentUpdateLocalView")
        mTencentEngine?.updateLocalView(mTxcvvAnchorPreviewView)
    }

    override fun tencentUpdateRemoteView(userId: String, mTxcvvAnchorPreviewView: TXCloudVideoView) {
        mTencentEngine?.updateRemoteView(
            userId,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            mTxcvvAnchorPreviewView
        )
    }

    /**
     * renewToken is used as the remote user id whose big stream is drawn into the view.
     */
    override fun setTencentRemoteView(renewToken: String?, mTxcvvAnchorPreviewView: TXCloudVideoView) {
        mTencentEngine?.startRemoteView(
            renewToken,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG,
            mTxcvvAnchorPreviewView
        )
    }

    /**
     * Sets encoder parameters and the mirror, switches to anchor with the mic key, and then starts
     * the camera preview.
     */
    override fun tencentStartLocalPreview(
        frontCamera: Boolean,
        mTxcvvAnchorPreviewView: TXCloudVideoView
    ) {
        // 开启本地视频的编码参数，决定远端看到的画面质量
        val mVideoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        // The room owner encodes at 900 kbps and everyone else at 400 kbps. Both use 15 fps in
        // portrait.
        if (RoomDataManager.get().isRoomOwner) {
            mVideoEncParam.videoResolution = 108
            mVideoEncParam.videoBitrate = 900
        } else {
            mVideoEncParam.videoResolution = 106
            mVideoEncParam.videoBitrate = 400
        }
        mVideoEncParam.videoFps = 15
        mVideoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT


        // 启动本地预览, TXCloudVideoView 是 SDK 提供的渲染 view 控件
        val mRenderParams = TRTCCloudDef.TRTCRenderParams()
        LogUtil.d("是否前置：$frontCamera")
        // The front camera turns encoder mirroring on and the back camera turns it off.
        // switchCamera repeats the same mapping, and the two must stay in step.
        if (frontCamera) {
            mRenderParams.mirrorType = 0
            mTencentEngine?.setVideoEncoderMirror(true)
        } else {
            mRenderParams.mirrorType = 2
            mTencentEngine?.setVideoEncoderMirror(false)
        }

        mTencentEngine?.setLocalRenderParams(mRenderParams)
        mTencentEngine?.setVideoEncoderParam(mVideoEncParam)
        mTencentEngine?.switchRole(TRTCCloudDef.TRTCRoleAnchor, localMicPrivateMapKey)
        mTencentEngine?.startLocalPreview(frontCamera, mTxcvvAnchorPreviewView)
        // Updated after the preview starts. The frame processor reads it for every frame.
        mIsUseFrontCamera = frontCamera
    }

    /**
     * Drops back to audience only when the owner is not on the mic, so an on-mic owner keeps
     * pushing audio.
     */
    override fun stopLocalPreview() {
        if (!RoomDataManager.get().isOwnerOnMic) {
            mTencentEngine?.switchRole(TRTCCloudDef.TRTCRoleAudience, localEnterRoomPrivateMapKey)
        }
        mTencentEngine?.stopLocalPreview()
    }

    /**
     * The listener is detached first, so the callbacks from the teardown below do not reach the
     * room logic. Music and audio push stop before exitRoom.
     */
    override fun leaveChannel() {
        if (null != mTencentEngine) {
            mTencentEngine!!.setListener(null)
            stopAudioMixing()
            stopPush()
            mTencentEngine!!.stopLocalAudio()
            mTencentEngine!!.stopLocalPreview()
            mTencentEngine!!.exitRoom()
        }

        // Flags are reset even when no engine existed.
        isRemoteMute = false
        isMute = false
        isAudienceRole = true
        // The next startRtcEngine takes the SDK shared instance again through initEngine.
        mTencentEngine = null
    }

    /**
     * Stops only the background music ID. An effect playing under currentEffectSoundID keeps
     * going.
     */
    override fun stopAudioMixing() {
        mTencentEngine?.audioEffectManager?.stopPlayMusic(currentSoundID)
        DealMesgControl.INSTANCE.setPlaying(false)
    }

    override fun stopRemoteView(
        mRemoteUserId: String
    ) {
        mTencentEngine?.stopRemoteView(
            mRemoteUserId,
            TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG
        )
    }

    /**
     * Only the value 1 can start pushing. The room type must also be available and the IM room
     * connected, otherwise pushing stops.
     */
    override fun setRole(uid: Int) {
        var isAgreeMic =
            BaseRoomServiceScheduler.availableRoomType(lastRoomType) && IMRoomMessageManager.get().isImRoomConnection
        if (uid == 1 && isAgreeMic) {
            isAudienceRole = false
            startPush()
        } else {
            isAudienceRole = true
            stopPush()
        }
    }

    /**
     * Mirrors the mapping in tencentStartLocalPreview and records the facing for the frame
     * processor.
     */
    override fun switchCamera(front: Boolean) {
        mIsUseFrontCamera = front
        val mRenderParams = TRTCCloudDef.TRTCRenderParams()
        LogUtil.d("是否前置：$front")
        if (front) {
            mRenderParams.mirrorType = 0
            mTencentEngine?.setVideoEncoderMirror(true)
        } else {
            mRenderParams.mirrorType = 2
            mTencentEngine?.setVideoEncoderMirror(false)
        }
        mTencentEngine?.setLocalRenderParams(mRenderParams)
        mTencentEngine?.deviceManager?.switchCamera(front)
    }

    /**
     * Does not touch the engine and always returns 0.
     */
    override fun changeSpeaker(speaker: Boolean): Int {
        return 0
    }

    /**
     * The volume applies to every music ID, effects included.
     */
    override fun adjustAudioMixingVolume(volume: Int) {
        mTencentEngine?.audioEffectManager
            ?.setAllMusicVolume(volume)
    }

    /**
     * Sets capture volume directly. The next setMute call overrides it.
     */
    override fun adjustRecordingSignalVolume(volume: Int) {
        mTencentEngine?.setAudioCaptureVolume(volume)
    }

    override fun adjustPlaybackSignalVolume(volume: Int) {
    }

    /**
     * Mutes by setting capture volume to 0 instead of stopping capture. Unmuting needs both an
     * available room type and an IM connection; for example, mute=false while IM is disconnected
     * still sets volume 0.
     */
    override fun setMute(mute: Boolean) {
        val type = BaseRoomServiceScheduler.availableRoomType(lastRoomType)
        val imAgree = if (type) {
            IMRoomMessageManager.get().isImRoomConnection
        } else {
            false
        }
        if (mute || !imAgree) {
            //静音模式
            isMute = true
            mTencentEngine?.setAudioCaptureVolume(0)
        } else {
            //正常模式
            isMute = false
            mTencentEngine?.setAudioCaptureVolume(lastCaptureVolume)
        }
    }

    /**
     * Reports the position of the background music ID, or 0 when there is no engine.
     */
    override fun getAudioMixingCurrentPosition(): Long {
        return mTencentEngine?.audioEffectManager
            ?.getMusicCurrentPosInMS(currentSoundID) ?: 0L
    }

    /**
     * Looks the duration up by musicPath and returns 0 when there is no engine.
     */
    override fun getAudioMixingDuration(): Long {
        return mTencentEngine?.audioEffectManager
            ?.getMusicDurationInMS(musicPath) ?: 0L
    }

    override fun joinLinkMacro(channelName: String?, token: String?, uid: Long) {
    }

    override fun exitLinkMacro() {
    }

    override fun closeOrOpenMacro(close: Boolean): Int {
        return 0
    }

    override fun closeOrOpenSpeaker(close: Boolean): Int {
        return 0
    }


    /**
     * position is a percentage. For example, 25 with a duration of 200000 ms gives 0.25 × 200000 =
     * 50000 ms. No seek happens when the duration is 0 or less.
     */
    override fun setAudioMixingPosition(position: Int) {
        mTencentEngine?.let {
            val musicEffectManager =
                it.audioEffectManager
            musicEffectManager?.let { musicEffect: TXAudioEffectManager ->
                val duration = audioMixingDuration
                if (duration > 0) {
                    val cent = position / 100.0f
                    val progress = cent * duration
                    log("setAudioMixingPosition-->position=$position duration=$duration progress=$progress")
                    musicEffect.seekMusicToPosInMS(currentSoundID, progress.toInt())
                }
            }
        }
    }

    override fun pauseAudioMixing() {
        mTencentEngine?.audioEffectManager
            ?.pausePlayMusic(currentSoundID)
    }

    override fun resumeAudioMixing() {
        mTencentEngine?.audioEffectManager
            ?.resumePlayMusic(currentSoundID)
    }

    /**
     * Plays under the background music ID, published to remote users and looped Int.MAX_VALUE
     * times, so the stop, pause, resume and seek methods act on it too.
     */
    override fun startPlayModeMusic(url: String?) {
        musicModifier.setAudioName(url)
        val music = TXAudioEffectManager.AudioMusicParam(currentSoundID, url)
        music.publish = true
        music.isShortFile = false
        music.loopCount = Int.MAX_VALUE
        mTencentEngine?.let { engine ->
            val result = engine.audioEffectManager
                ?.startPlayMusic(music)
            log("startPlayModeMusic-->startPlayMusic result=$result")
            // The observer for this ID replaces any earlier one. Its completion only logs, so this
            // music emits neither event 40 nor event 41.
            engine.audioEffectManager
                ?.setMusicObserver(
                    currentSoundID,
                    object : TXAudioEffectManager.TXMusicPlayObserver {
                        override fun onStart(id: Int, errCode: Int) {
                            log("startPlayModeMusic-->onStart id=$id errCode=$errCode")
                            DealMesgControl.INSTANCE.setPlaying(true)
                            FlowContext.send(
                                "MODE_MUSCIC_PLAY",
                                true
                            )
                        }

                        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {}
                        override fun onComplete(id: Int, errCode: Int) {
                            log("startPlayModeMusic-->onComplete id=$id errCode=$errCode")
                        }
                    })
        }
    }


    /**
     * Records the current audio name. Its isValidMusicFile decides which completion event
     * startAudioMixing sends.
     */
    private val musicModifier: MusicModifier = MusicModifier()

    override fun startAudioMixing(
        filePath: String?,
        loopback: Boolean,
        cycle: Int
    ):Int {
        // A cycle of 0 plays nothing and returns 0.
        if (cycle == 0) return 0
        log("startAudioMixing-->filePath=$filePath loopback=$loopback cycle=$cycle")
        // -1001 表示作为音效播放
        val isShortFile = cycle == -1001
        // Effects leave musicPath and the recorded name untouched, so duration queries still refer
        // to the background music.
        if (!isShortFile) {
            musicPath = filePath ?: ""
            musicModifier.setAudioName(filePath)
        }
        // The separate effect ID keeps effects apart from the music ID that the pause, seek and
        // stop methods use.
        val id = if (isShortFile) currentEffectSoundID else currentSoundID
        val music: TXAudioEffectManager.AudioMusicParam = TXAudioEffectManager.AudioMusicParam(
            id,/* 音乐的 ID */
            filePath /* 音乐的 URL 或文件路径 */
        )
        /* 是否混音到远端。*/
        music.publish = !loopback
        /* 是否为短音乐文件 */
        music.isShortFile = isShortFile
        /**
         * 循环次数：-1 映射为无限循环，1 和音效只播放一次，其他值原样传入
         */
        music.loopCount =
            if (cycle == -1001) 0 else if (cycle == -1) Int.MAX_VALUE else if (cycle == 1) 0 else cycle

        // The SDK result is only logged. The method returns 0 either way.
        mTencentEngine?.let { engine ->
            val result = engine.audioEffectManager
                ?.startPlayMusic(music)
            log("audioEffectManager-->startPlayMusic result=$result")
            engine.audioEffectManager
                ?.setMusicObserver(
                    id,
                    object : TXAudioEffectManager.TXMusicPlayObserver {
                        override fun onStart(id: Int, errCode: Int) {
                            log("audioEffectManager-->onStart id=$id errCode=$errCode")
                        }

                        override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {}
                        override fun onComplete(id: Int, errCode: Int) {
                            log("audioEffectManager-->onComplete id=$id errCode=$errCode")
                            // An effect, or music that isValidMusicFile refuses, sends 41 to
                            // onRtcPlayerObservable on completion; other music sends 40 to
                            // onPlayerObservable.
                            if (!isShortFile && musicModifier.isValidMusicFile) {
                                // sendAppInnerRoomEvent posts only for available room types, while
                                // CoreNotifier notifies player clients for every room type.
                                sendAppInnerRoomEvent(40, lastRoomType)
                                CoreNotifier.notifyClients(
                                    IPlayerCoreClient::class.java,
                                    "onPlayerObservable",
                                    RoomEvent().setEvent(40)
                                )
                            } else {
                                sendAppInnerRoomEvent(41, lastRoomType)
                                CoreNotifier.notifyClients(
                                    IPlayerCoreClient::class.java,
                                    "onRtcPlayerObservable",
                                    RoomEvent().setEvent(41)
                                )
                            }
                        }
                    })
        }
        return 0
    }

    /**
     * The numeric uid is turned into the TRTC user id string.
     */
    override fun muteRemoteAudioStream(uid: Int, mute: Boolean) {
        mTencentEngine?.muteRemoteAudio(uid.toString(), mute)
    }

    /**
     * Stores the flag and applies it to every remote stream at once.
     */
    override fun setRemoteMute(isRemoteMute: Boolean) {
        this.isRemoteMute = isRemoteMute
        mTencentEngine?.muteAllRemoteAudio(isRemoteMute)
    }

    /**
     * Stops hearing the user by muting their remote audio. Their stream itself is not stopped.
     */
    override fun stopPlayingStream(uid: String?) {
        mTencentEngine?.muteRemoteAudio(uid, true)
    }

    /**
     * Accepts a listener but does nothing with it.
     */
    override fun setOnLoginCompletionListener(listener: OnLoginCompletionListener?) {}

    /**
     * The role switches to anchor with the mic key before capture starts.
     */
    private fun startPush() {
        mTencentEngine?.switchRole(TRTCCloudDef.TRTCRoleAnchor, localMicPrivateMapKey)
        mTencentEngine?.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT)
    }

    /**
     * The reverse of startPush. It returns to audience with the enter-room key and stops capture.
     */
    private fun stopPush() {
        mTencentEngine?.switchRole(TRTCCloudDef.TRTCRoleAudience, localEnterRoomPrivateMapKey)
        mTencentEngine?.stopLocalAudio()
    }

    companion object {
        const val TAG = "TencentEngineManager"

        /**
         * Created on first access under a lock, so concurrent callers get the same instance.
         */
        private val sInstance: TencentEngineManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TencentEngineManager()
        }

        fun getInstance(): TencentEngineManager {
            return sInstance
        }

        /**
         * Matched against TRTCQuality.quality in onNetworkQuality. The values run from 0 to 6,
         * declared out of order.
         */
        const val TRTCQuality_Down = 6
        const val TRTCQuality_Poor = 3
        const val TRTCQuality_Bad = 4
        const val TRTCQuality_Unknown = 0
        const val TRTCQuality_Excellent = 1
        const val TRTCQuality_Good = 2
        const val TRTCQuality_VeryBad = 5

        const val LOG_PATH_NAME = "tencent_rtc"

        /**
         * Null messages are dropped, and the rest are logged at debug level under TAG.
         */
        fun log(message: String?) {
            message ?: return
            LogUtil.d(TAG, " $message")
        }

        /**
         * Same as log but at info level.
         */
        fun report(message: String?) {
            message ?: return
            LogUtil.i(TAG, " $message")
        }

        /**
         * 仅在可用的房间类型下发送房间内事件
         */
        private fun sendAppInnerRoomEvent(event: Int, roomType: Int) {
            // Events go out only for room types that BaseRoomServiceScheduler accepts.
            if (BaseRoomServiceScheduler.availableRoomType(roomType)) {
                FlowContext.send(
                    "RoomEvent",
                    IMRoomEvent().setEvent(event)
                )
            }
        }


        /**
         * Exposed as a static method for Java callers. Returns the same instance as getInstance.
         */
        @JvmStatic
        fun get(): TencentEngineManager {
            return TencentEngineManager.getInstance()
        }

        /**
         * 当前播放声音的对应ID
         */
        const val currentSoundID = 1000001
        /**
         * 音效播放对应的ID
         */
        const val currentEffectSoundID = 1000002
    }
}
