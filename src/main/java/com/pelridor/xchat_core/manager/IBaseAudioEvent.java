/*
 * Declares one contract for a real-time audio and video engine that mixes methods taking Agora
 * types (VideoCanvas, IVideoSource) with methods taking Tencent TRTC types (TXCloudVideoView,
 * TRTCVideoFrameListener), so callers can use either SDK through one type. It covers starting the
 * engine and leaving the channel, muting local and remote audio and video, background audio mixing
 * with position and volume control, camera and preview setup, and linking rooms for PK. This
 * interface fixes no shared state or call order; those are left to implementations.
 */
package com.pelridor.xchat_core.manager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudListener;
import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.VideoDisplayCanvas;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

public interface IBaseAudioEvent {
    void initRtcEngine();

    int closeOrOpenMacro(boolean enable);

    int muteAllRemoteVideoStreams(boolean enable);

    int muteAllRemoteAudioStreams(boolean enable);

    int muteLocalVideoStream(boolean enable);

    int closeOrOpenSpeaker(boolean enable);

    /**
     * This overload identifies the user by an int uid, while setMute(boolean) below takes no uid,
     * and startRtcEngine takes its uid as a long.
     */
    int setMute(int uid, boolean enable);

    int muteAllRemoteAudioAndVideoStreams(boolean enable);

    void renewToken(String channelName, String accessToken, String token);

    void setAudioMixingPosition(int pos);

    int startAudioMixing(String filePath, boolean loopback, int cycle);

    void stopAudioMixing();

    void pauseAudioMixing();

    void resumeAudioMixing();

    void adjustAudioMixingVolume(int volume);

    void adjustRecordingSignalVolume(int volume);

    void adjustPlaybackSignalVolume(int volume);

    boolean unlinkRoom(String channelName, String userName);

    boolean linkRoom(@NonNull PkReadyInfo pkReadyInfo, String accessToken);

    /**
     * 音效设置
     */
    void configEngine(int audioVolumeValue, boolean playBackFlag);

    void enableContentInspect(boolean enable);

    int setVideoSource(IVideoSource source);

    /**
     * This is the Agora preview entry point, taking a VideoCanvas. tencentStartLocalPreview takes
     * a TXCloudVideoView instead.
     */
    void agoraStartLocalPreview(boolean mirror, VideoCanvas mLocalVideo);

    void stopLocalPreview();

    int changeSpeaker(boolean enable);

    void switchCamera(boolean front);

    VideoDisplayCanvas createVideoDisplayCanvas(int uid, RtcDisplayView displayView);

    void setupLocalVideo(VideoDisplayCanvas viewer);

    void stopPlayingStream(String stream);

    void muteRemoteAudioStream(int uid, boolean muted);

    void setupRemoteVideo(VideoDisplayCanvas remote);

    void startPlayModeMusic(String file);

    void setUpRemoteView(VideoCanvas remote);

    /**
     * Callers pass a parent ViewGroup and LayoutParams, and the view that is created is returned
     * to them.
     */
    RtcDisplayView addRtcDisplayView(Context context, int tag, boolean isSurfaceView, String highVer,
                                     boolean uiOnTop, ViewGroup parentView,
                                     boolean needAdjust, ViewGroup.LayoutParams lp);

    /**
     * 获取混音播放进度
     */
    long getAudioMixingCurrentPosition();

    /**
     * 获取混音总时长
     */
    long getAudioMixingDuration();

    void setRole(int role);

    void leaveChannel();

    /**
     * This getter pairs with setRemoteMute, and it is separate from isMute and setMute(boolean).
     */
    boolean isRemoteMute();

    void setRemoteMute(boolean isMute);

    void setOnLoginCompletionListener(OnLoginCompletionListener listener);

    boolean startRtcEngine(long uid, String accessToken, RoomInfo roomInfo);

    void stopRemoteView(String tencentUserId);

    void tencentStartLocalPreview(boolean isSmallWindow, TXCloudVideoView tencentView);

    void tencentUpdateLocalView(TXCloudVideoView txCloudView);

    void tencentUpdateRemoteView(String remoteID, TXCloudVideoView txCloudView);

    boolean isAudienceRole();

    boolean isMute();

    void setMute(boolean isMute);

    void tencentSetLocalVideoRenderListener(TRTCCloudListener.TRTCVideoFrameListener videoFrameListener);

    void switchCameraFacing();

    void takeSnapshot();

    void joinLinkMacro(String accessToken, String channelName, long uid);

    void exitLinkMacro();

    void setTencentRemoteView(String tencentUserId, TXCloudVideoView videoView);
}
