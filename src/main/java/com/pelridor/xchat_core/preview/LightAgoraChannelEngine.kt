/*
 * Plays one remote video stream as a muted audience member, on a lazily created RtcEngine whose
 * engine-level event handler is this object. joinChannel first leaves any current RtcChannel and
 * then opens a new one. It subscribes to audio and video but publishes nothing and mutes remote
 * audio, then posts the remote-view binding onto the CanvasWrap's surface. isJoinChannel becomes
 * true only when a user-joined callback arrives, not when the join call returns. isStop is set by
 * stop and cleared by joinChannel and resume; while it is set, view binding and user-joined
 * handling are blocked. While the current room is a video room, most entry points return early.
 */
package com.pelridor.xchat_core.preview

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager
import io.agora.rtc.Constants
import io.agora.rtc.IRtcChannelEventHandler
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcChannel
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.models.ChannelMediaOptions
import io.agora.rtc.video.VideoCanvas

class LightAgoraChannelEngine : IRtcEngineEventHandler(), IPreviewLive {

    /**
     * If creation or setup throws, the initializer yields null and lazy keeps that null, so every
     * engine?. call afterwards does nothing and joinChannel returns false.
     */
    private val engine by lazy {
        var engine: RtcEngine? = null
        try {
            val mRtcEngineConfig = RtcEngineConfig()
            mRtcEngineConfig.mContext = BasicConfig.INSTANCE.appContext
            mRtcEngineConfig.mAppId = "YOUR_AGORA_APP_ID"
            // Routes engine-level callbacks such as onUserJoined and onFirstRemoteVideoFrame to
            // this object; RtcChannel events go to the handler set in joinChannel.
            mRtcEngineConfig.mEventHandler = this
            val logConfig = RtcEngineConfig.LogConfig()
            // 4 * 1024 = 4096.
            logConfig.fileSize = 4 * 1024
            mRtcEngineConfig.mLogConfig = logConfig
            engine = RtcEngine.create(mRtcEngineConfig)
            engine.enableAudioVolumeIndication(600, 3, false)
            engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            engine.setDefaultAudioRoutetoSpeakerphone(true)
            // Starts as audience; each join sets the audience role again on the channel or engine
            // it uses.
            engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
            engine.enableVideo()
        } catch (e: Exception) {
            LogUtil.i("LightAgoraEngine", "initRtcEngine --> need to check rtc sdk init fatal error = ${e.message}")
            engine = null
        }
        engine
    }

    /**
     * True only when room info exists and that room is a video room; guards joining, view binding
     * and engine callbacks.
     */
    private fun isInTheVideoRoom(): Boolean {
        val inTheVideoRoom = RoomDataManager.get().currentRoomInfo.isNotNull() && RoomDataManager.get().currentRoomInfo.isVideoRoom
        LogUtil.i(TAG, "isInTheVideoRoom->$inTheVideoRoom")
        return inTheVideoRoom
    }

    /**
     * Cleared only by leaveChannel; set by either user-joined callback unless stopped.
     */
    private var isJoinChannel = false
    private var rtcChannel: RtcChannel? = null

    override fun isJoinChannel(): Boolean {
        return isJoinChannel
    }

    private var canvasWrap: LightAgoraEngine.CanvasWrap? = null

    private var isStop = false

    /**
     * Returns false without touching state while in a video room; otherwise returns true only when
     * RtcChannel.joinChannel returns 0.
     */
    override fun joinChannel(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap): Boolean {
        if (isInTheVideoRoom()) {
            return false
        }
        // Leaving first keeps at most one RtcChannel, and detaches the old handler before new
        // callbacks arrive.
        leaveChannel()
        isStop = false
        this.canvasWrap = canvasWrap
        val mediaOptions = ChannelMediaOptions()
        mediaOptions.autoSubscribeVideo = true
        mediaOptions.autoSubscribeAudio = true
        mediaOptions.publishLocalAudio = false
        mediaOptions.publishLocalVideo = false
        // Null when the engine failed to build; the join result then stays null and the method
        // returns false.
        rtcChannel = engine?.createRtcChannel(channel)
        rtcChannel?.setRtcChannelEventHandler(object : IRtcChannelEventHandler() {
            override fun onChannelError(rtcChannel: RtcChannel, error: Int) {
                LogUtil.i(TAG, "--onError rtcChannel $error ")
            }

            override fun onFirstRemoteVideoFrame(rtcChannel: RtcChannel, uid: Int, width: Int, height: Int, elapsed: Int) {
                LogUtil.i(TAG, "--onFirstRemoteVideoFrame rtcChannel $uid ")
                mOnVideoStateChange?.onFirstRemoteVideoFrame()
            }

            override fun onUserJoined(rtcChannel: RtcChannel, uid: Int, elapsed: Int) {
                // Unlike the engine-level onUserJoined, this one skips the video-room check and
                // does not bind the view.
                if (isStop) return
                isJoinChannel = true
                LogUtil.i(TAG, "--onUserJoined  rtcChannel $uid ")
            }
        })
        engine?.enableVideo()
        // The local uid comes from the auth core converted to Int; no optional info is passed.
        val joinChannel = rtcChannel?.joinChannel(token, "", CoreManager.getCore(IAuthCore::class.java).currentUid.toInt(), mediaOptions)
        rtcChannel?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        // Remote audio is subscribed but muted; setRemoteVideoMute toggles it later.
        rtcChannel?.muteAllRemoteAudioStreams(true)
        LogUtil.i(TAG, "--joinChannel channel=$channel")
        LogUtil.i(TAG, "--joinChannel result=$joinChannel")
        // bind the remote view once the surface is ready
        canvasWrap.surfaceView.post {
            setupRemoteVideo(canvasWrap)
        }
        return joinChannel == 0
    }

    /**
     * Joins on the engine's main channel rather than an RtcChannel, without the video-room check,
     * the prior leave or an isStop reset. leaveChannel acts only on rtcChannel.
     */
    override fun joinChannelImmediately(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap) {
        this.canvasWrap = canvasWrap
        val options = ChannelMediaOptions()
        options.autoSubscribeVideo = true
        val ret = engine?.joinChannel(token, channel, "", CoreManager.getCore(IAuthCore::class.java).currentUid.toInt(), options)
        engine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        engine?.muteAllRemoteAudioStreams(true)
        LogUtil.i(TAG, "--joinChannel channel=$channel")
        LogUtil.i(TAG, "--joinChannel result=$ret")
    }

    override fun lastCanvasWrap(): LightAgoraEngine.CanvasWrap? {
        return canvasWrap
    }

    /**
     * The handler is removed before leaving so late channel callbacks cannot set isJoinChannel
     * again. Nulling rtcChannel makes the next join create a fresh channel.
     */
    override fun leaveChannel() {
        rtcChannel?.setRtcChannelEventHandler(null)
        val leaveChannel = rtcChannel?.leaveChannel()
        rtcChannel?.destroy()
        rtcChannel = null
        isJoinChannel = false
        LogUtil.i(TAG, "--leaveChannel result=$leaveChannel")
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        super.onConnectionStateChanged(state, reason)
        LogUtil.i(TAG, "--onConnectionStateChanged state=$state reason=$reason")
    }

    override fun onError(code: Int) {
        LogUtil.i(TAG, "--onError $code ")
    }

    /**
     * Engine-level frame callback; the listener is not told while in a video room.
     */
    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        if (isInTheVideoRoom()) return
        LogUtil.i(TAG, "--onFirstRemoteVideoFrame $uid ")
        mOnVideoStateChange?.onFirstRemoteVideoFrame()
    }

    override fun onJoinChannelSuccess() {
        LogUtil.i(TAG, "--onJoinChannelSuccess")
    }

    override fun onLeaveChannel() {
        LogUtil.i(TAG, "--onLeaveChannel")
    }

    /**
     * Posts the binding to the surface's queue and reads canvasWrap again inside the post, so a
     * release in between skips the binding.
     */
    override fun onUserJoined(uid: Int, elapsed: Int) {
        if (isInTheVideoRoom()) return
        if (isStop) return
        isJoinChannel = true
        canvasWrap?.let { wrap ->
            wrap.surfaceView?.post {
                canvasWrap?.let { setupRemoteVideo(it) }
            }
        }
        LogUtil.i(TAG, "--onUserJoined  $uid ")
    }

    /**
     * Mutes remote video only and leaves isStop unchanged; resume unmutes it and also clears
     * isStop.
     */
    override fun pause() {
        engine?.muteAllRemoteVideoStreams(true)
        LogUtil.i(TAG, "--pause")
    }

    /**
     * Drops only the canvas and listener; any joined channel stays joined until leaveChannel or
     * stop.
     */
    override fun release() {
        canvasWrap = null
        mOnVideoStateChange = null
    }

    override fun resume() {
        isStop = false
        engine?.muteAllRemoteVideoStreams(false)
        LogUtil.i(TAG, "--resume")
    }

    var mOnVideoStateChange: LightAgoraEngine.OnVideoStateChange? = null

    override fun setOnVideoStateChange(onVideoStateChange: LightAgoraEngine.OnVideoStateChange) {
        mOnVideoStateChange = onVideoStateChange
    }

    /**
     * Mutes or unmutes remote audio on the current RtcChannel; does nothing when no channel is
     * open.
     */
    override fun setRemoteVideoMute(mute: Boolean) {
        rtcChannel?.muteAllRemoteAudioStreams(mute)
    }

    /**
     * No video-room or isStop check, unlike setupRemoteVideo.
     */
    override fun setupRemoteVide(videoCanvas: VideoCanvas) {
        val result = engine?.setupRemoteVideo(videoCanvas)
        LogUtil.i(TAG, "->setupRemoteVide->result=$result")
    }

    /**
     * Returns without binding while in a video room or after stop. RENDER_MODE_HIDDEN fills the
     * view and crops overflow. The canvas's channel and targetUid pick the stream to draw.
     */
    override fun setupRemoteVideo(canvasWrap: LightAgoraEngine.CanvasWrap) {
        if (isInTheVideoRoom()) return
        if (isStop) return
        LogUtil.i(TAG, "--setupRemoteVideo")
        canvasWrap.surfaceView.setZOrderMediaOverlay(false)
        engine?.setupRemoteVideo(VideoCanvas(canvasWrap.surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, canvasWrap.channel, canvasWrap.targetUid))
    }

    override fun stop() {
        // Set before leaving so a binding already posted by joinChannel is skipped when it runs.
        isStop = true
        leaveChannel()
        LogUtil.i(TAG, "--stop")
    }

    /**
     * When join is true, stores the canvas and calls joinChannel, ignoring its result; otherwise
     * only leaves the RtcChannel.
     */
    override fun switch(token: String, channel: String, join: Boolean, canvasWrap: LightAgoraEngine.CanvasWrap) {
        takeIf { join }?.apply {
            this@LightAgoraChannelEngine.canvasWrap = canvasWrap
            this@LightAgoraChannelEngine.joinChannel(token, channel, canvasWrap)
            LogUtil.i(TAG, "--未加入其他频道")
        } ?: run {
            leaveChannel()
            LogUtil.i(TAG, "--不在直播中，离开频道")
        }
    }

    /**
     * Binds the stored canvas again, if any, under the same video-room and isStop checks.
     */
    override fun setupRemoteVideo() {
        canvasWrap?.let { setupRemoteVideo(it) }
    }

    companion object {
        const val TAG = "LightAgoraChannelEngine"
    }
}
