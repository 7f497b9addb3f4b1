/*
 * Wraps one lazily created Agora RtcEngine so a channel can be watched as a silent audience
 * member, with this object also receiving the engine's callbacks. The join methods store a
 * CanvasWrap; when a remote user joins, onUserJoined sets joinedChannel and posts to the
 * SurfaceView to bind that user's video, and the first decoded frame is passed to the
 * OnVideoStateChange listener. stop() sets isStop, which blocks further video binding until
 * joinChannel or resume clears it. Many methods return at once while RoomDataManager reports a
 * current room, leaving the engine alone during a live room.
 */
package com.pelridor.xchat_core.preview

import android.view.SurfaceView

import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.utils.config.BasicConfig
import com.pelridor.xchat_core.auth.IAuthCore
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager

import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.RtcEngineConfig
import io.agora.rtc.models.ChannelMediaOptions
import io.agora.rtc.video.VideoCanvas

class LightAgoraEngine : IRtcEngineEventHandler(),IPreviewLive {
    interface OnVideoStateChange {
        fun onFirstRemoteVideoFrame()
    }

    class CanvasWrap(val targetUid: Int, val channel: String, val surfaceView: SurfaceView)

    /**
     * Built on first access. If creation throws, the error is logged and null is cached for good,
     * so every later engine?. call does nothing and joinChannel returns false.
     */
    private val engine: RtcEngine? by lazy {
        try {
            val config = RtcEngineConfig()
            config.mContext = BasicConfig.INSTANCE.appContext
            config.mAppId = "YOUR_AGORA_APP_ID"
            config.mEventHandler = this
            // 1024 * 4 = 4096 is passed as the SDK log file size.
            config.mLogConfig = RtcEngineConfig.LogConfig().apply { fileSize = 1024 * 4 }
            RtcEngine.create(config).apply {
                // Asks for volume reports every 600 ms with smoothing factor 3 and no local voice
                // detection.
                enableAudioVolumeIndication(600, 3, false)
                setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
                setDefaultAudioRoutetoSpeakerphone(true)
                setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
                enableVideo()
            }
        } catch (e: Exception) {
            LogUtil.i(TAG, "initRtcEngine --> need to check rtc sdk init fatal error = ${e.message}")
            null
        }
    }
    private var canvasWrap: CanvasWrap? = null
    var mOnVideoStateChange:OnVideoStateChange?=null
    /**
     * Set true only in onUserJoined and false only in leaveChannel, so it means a remote user has
     * been seen, not that the join call succeeded; switch relies on this meaning.
     */
    private var joinedChannel = false
    /**
     * While true, onUserJoined and setupRemoteVideo skip binding, so a late callback after stop()
     * cannot attach video again.
     */
    private var isStop: Boolean = false

    companion object {
        const val TAG = "LightAgoraEngine"
    }

    private fun isInLiveRoom(): Boolean {
        // A non-null current room info counts as being inside a live room.
        var isInLiveRoom = RoomDataManager.get().getCurrentRoomInfo().isNotNull()
        LogUtil.i(TAG,"--isInLiveRoom ${isInLiveRoom} ")
        return isInLiveRoom
    }

    override fun isJoinChannel(): Boolean = joinedChannel
    override fun joinChannel(token: String, channel: String, canvasWrap: CanvasWrap): Boolean {
        if(isInLiveRoom()){
            return false
        }
        // Leaving first also resets joinedChannel, so a fresh join starts without a seen remote
        // user.
        leaveChannel()
        isStop=false
        this.canvasWrap = canvasWrap
        val options = ChannelMediaOptions()
        options.autoSubscribeVideo = true
        // The local uid is the auth core's currentUid narrowed to Int. The SDK returns 0 on
        // success, and null when the engine is missing, so only 0 gives true.
        val joinChannel: Int? = engine?.joinChannel(token, channel, "", CoreManager.getCore(IAuthCore::class.java).currentUid.toInt(),options)
        engine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        // Remote audio is muted so the preview stays silent.
        engine?.muteAllRemoteAudioStreams(true)
        LogUtil.i(TAG, "--joinChannel channel=$channel")
        LogUtil.i(TAG,"--joinChannel result=$joinChannel")
        return joinChannel==0
    }



    /**
     * Unlike joinChannel, this neither leaves the current channel nor clears isStop, and it
     * reports no result.
     */
    override fun joinChannelImmediately(token: String, channel: String, canvasWrap: CanvasWrap) {
        if(isInLiveRoom()){
            return
        }

        this.canvasWrap = canvasWrap
        val options = ChannelMediaOptions()
        options.autoSubscribeVideo = true
        val joinChannel: Int? = engine?.joinChannel(token, channel, "", CoreManager.getCore(IAuthCore::class.java).currentUid.toInt(),options)
        engine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
        engine?.muteAllRemoteAudioStreams(true)
        LogUtil.i(TAG, "--joinChannel channel=$channel")
        LogUtil.i(TAG,"--joinChannel result=$joinChannel")
    }

    override fun lastCanvasWrap(): CanvasWrap?  =canvasWrap
    override fun leaveChannel() {
        if(isInLiveRoom()){
            return
        }
        val leaveChannel = engine?.leaveChannel()
        joinedChannel = false
        LogUtil.i(TAG,"--leaveChannel result=$leaveChannel")
    }

    override fun onError(err: Int) {
        LogUtil.i(TAG,"--onError $err ")
    }

    override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
        if(isInLiveRoom()){
            return
        }
        LogUtil.i(TAG,"--onFirstRemoteVideoFrame $uid ")
        mOnVideoStateChange?.onFirstRemoteVideoFrame()
    }

    override fun onJoinChannelSuccess() {
        LogUtil.i(TAG, "--onJoinChannelSuccess")

    }

    override fun onLeaveChannel() {
        LogUtil.i(TAG, "--onLeaveChannel")
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        if(isInLiveRoom()){
            return
        }
        if(isStop){
            return
        }
        joinedChannel = true
        // Binding is posted to the view's thread, and canvasWrap is read again when the post runs,
        // so a release() in between leaves nothing bound.
        canvasWrap?.surfaceView?.post {
            canvasWrap?.apply { setupRemoteVideo(this) }
        }
        LogUtil.i(TAG,"--onUserJoined  ${uid} ")
    }

    override fun pause() {
        if(isInLiveRoom()){
            return
        }
        // Only remote video is muted; the channel stays joined, so resume can unmute without
        // joining again.
        engine?.muteAllRemoteVideoStreams(true)
        LogUtil.i(TAG,"--pause")
    }

    /**
     * Drops references only; the engine stays in its channel.
     */
    override fun release() {
        canvasWrap = null
        mOnVideoStateChange=null
    }

    override fun resume() {
        if(isInLiveRoom()){
            return
        }
        isStop=false
        engine?.muteAllRemoteVideoStreams(false)
        LogUtil.i(TAG,"--resume")
    }

    override fun setOnVideoStateChange(onVideoStateChange: OnVideoStateChange) {
        mOnVideoStateChange = onVideoStateChange
    }

    override fun setRemoteVideoMute(mute: Boolean) {
        engine?.muteAllRemoteAudioStreams(mute)
    }

    /**
     * Hands a caller-built canvas straight to the engine, with none of the live-room or isStop
     * checks.
     */
    override fun setupRemoteVide(videoCanvas: VideoCanvas) {
        engine?.setupRemoteVideo(videoCanvas)
    }

    override fun setupRemoteVideo(canvasWrap: CanvasWrap) {
        if(isInLiveRoom()){
            return
        }
        if(isStop){
            return
        }
        LogUtil.i(TAG,"--setupRemoteVideo")
        canvasWrap.surfaceView.setZOrderMediaOverlay(false)
        // RENDER_MODE_HIDDEN fills the view and crops the overflow; the target uid picks which
        // remote user is drawn.
        engine?.setupRemoteVideo(VideoCanvas(canvasWrap.surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, canvasWrap.targetUid))
    }

    override fun stop() {
        if(isInLiveRoom()){
            return
        }
        // isStop is set before leaving so any onUserJoined that arrives during the leave is
        // ignored.
        isStop=true
        leaveChannel()
        LogUtil.i(TAG,"--stop")
    }

    override fun switch(token: String, channel: String, join: Boolean, canvasWrap: CanvasWrap) {
        if(isInLiveRoom()){
            return
        }
        // join true joins or switches to the channel; false leaves. switchChannel is used only when a
        // remote user was already seen.
        if (join) {
            this.canvasWrap = canvasWrap
            if (joinedChannel) {
                engine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE)
                // The audience role is set again before switching, and audio is muted again
                // afterwards.
                engine?.switchChannel(token,channel)
                engine?.muteAllRemoteAudioStreams(true)
                LogUtil.i(TAG,"--已经加入其他频道,直接切换")
            } else {
                joinChannel(token, channel, canvasWrap)
                LogUtil.i(TAG,"--未加入其他频道")
            }
        } else {
            leaveChannel()
            LogUtil.i(TAG,"--不在直播中，离开频道")
        }
        LogUtil.i(TAG,"--switch")
    }

    /**
     * Binds again the last stored canvas, if any.
     */
    override fun setupRemoteVideo() {
        if(isInLiveRoom()){
            return
        }
        canvasWrap?.let { setupRemoteVideo(it) }
    }


}
