/*
 * Contract for an audience-only preview player that joins a channel and draws one remote user's
 * video into a CanvasWrap. It covers joining, switching and leaving, pausing and resuming video,
 * muting remote audio, and a listener for the first remote frame.
 */
package com.pelridor.xchat_core.preview

import io.agora.rtc.video.VideoCanvas

interface IPreviewLive {

    fun isJoinChannel(): Boolean

    fun joinChannel(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap): Boolean

    /**
     * 立即加入频道
     */
    fun joinChannelImmediately(token: String, channel: String, canvasWrap: LightAgoraEngine.CanvasWrap)

    fun lastCanvasWrap(): LightAgoraEngine.CanvasWrap?

    fun leaveChannel()

    fun pause()

    fun release()

    fun resume()

    fun setOnVideoStateChange(onVideoStateChange: LightAgoraEngine.OnVideoStateChange)

    fun setRemoteVideoMute(mute: Boolean)

    /**
     * Binds a ready-made VideoCanvas directly and bypasses the CanvasWrap-based setup.
     */
    fun setupRemoteVide(videoCanvas: VideoCanvas)

    /**
     * Does nothing by default; LightAgoraChannelEngine overrides it to bind the last stored
     * CanvasWrap again.
     */
    fun setupRemoteVideo() {

    }

    fun setupRemoteVideo(canvasWrap: LightAgoraEngine.CanvasWrap)

    fun stop()

    fun onJoinChannelSuccess()

    fun onLeaveChannel()

    fun switch(token: String, channel: String, join: Boolean, canvasWrap: LightAgoraEngine.CanvasWrap)

}
