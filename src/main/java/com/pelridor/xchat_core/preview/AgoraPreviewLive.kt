/*
 * Forwards every IPreviewLive call to its own LightAgoraChannelEngine, except onJoinChannelSuccess
 * and onLeaveChannel, which do nothing here. Each instance owns a separate engine wrapper, so
 * joined state, stop flag, canvas and listener are kept per instance. The class is open, so a
 * subclass can override single calls and keep forwarding the rest.
 */
package com.pelridor.xchat_core.preview

import io.agora.rtc.video.VideoCanvas

open class AgoraPreviewLive : IPreviewLive {

    /**
     * Built on first use by any forwarded call; from then on the same wrapper serves every call on
     * this instance.
     */
    private val lightAgoraEngine by lazy {
        LightAgoraChannelEngine()
    }

    override fun isJoinChannel(): Boolean {
        return lightAgoraEngine.isJoinChannel()
    }

    override fun joinChannel(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap): Boolean {
        return lightAgoraEngine.joinChannel(token, channel, canvasWrap)
    }

    override fun joinChannelImmediately(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap) {
        lightAgoraEngine.joinChannelImmediately(token, channel, canvasWrap)
    }

    override fun lastCanvasWrap(): LightAgoraEngine.CanvasWrap? {
        return lightAgoraEngine.lastCanvasWrap()
    }

    override fun leaveChannel() {
        lightAgoraEngine.leaveChannel()
    }

    override fun pause() {
        lightAgoraEngine.pause()
    }

    override fun release() {
        lightAgoraEngine.release()
    }

    override fun resume() {
        lightAgoraEngine.resume()
    }

    override fun setOnVideoStateChange(onVideoStateChange: LightAgoraEngine.OnVideoStateChange) {
        lightAgoraEngine.setOnVideoStateChange(onVideoStateChange)
    }

    override fun setRemoteVideoMute(mute: Boolean) {
        lightAgoraEngine.setRemoteVideoMute(mute)
    }

    override fun setupRemoteVide(videoCanvas: VideoCanvas) {
        lightAgoraEngine.setupRemoteVide(videoCanvas)
    }

    override fun setupRemoteVideo(canvasWrap: LightAgoraEngine.CanvasWrap) {
        lightAgoraEngine.setupRemoteVideo(canvasWrap)
    }

    override fun stop() {
        lightAgoraEngine.stop()
    }

    /**
     * join true joins with the given canvas; join false only leaves the current channel.
     */
    override fun switch(token: String, channel: String, join: Boolean, canvasWrap: LightAgoraEngine.CanvasWrap) {
        lightAgoraEngine.switch(token, channel, join, canvasWrap)
    }

    override fun setupRemoteVideo() {
        lightAgoraEngine.setupRemoteVideo()
    }

    /**
     * Left empty, so the wrapper's own logging versions of these callbacks are not reached through
     * this class.
     */
    override fun onJoinChannelSuccess() {

    }

    override fun onLeaveChannel() {

    }

}
