/*
 * Holds one voice/video engine at a time and forwards every engine call to it. The engine is
 * chosen lazily on first use from audioOrganization: 3 selects TencentEngineManager and any other
 * value, including the default 0, selects AgoraEngineManager. setAudioOrganization makes the
 * engine in use leave its channel and drops it, so the next call picks again. Calls therefore go
 * to whichever engine the organization names at call time, and per-engine state such as the login
 * listener stays with the engine it was given to. The audio and video check flags live here, and
 * leaveChannel clears both.
 */
package com.pelridor.xchat_core.manager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.VideoDisplayCanvas;
import com.pelridor.xchat_core.manager.agora.AgoraEngineManager;
import com.pelridor.xchat_core.manager.tencent.TencentEngineManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudListener;

import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

/**
 * The one entry to the room's voice and video engine. The room's audio organization picks the
 * engine (1: Agora, 3: Tencent TRTC, any other Agora); every call goes to that engine. Also keeps whether the
 * silence and no-face checks of a call are running.
 */
public class RtcEngineManager implements IBaseAudioEvent {
    /** Audio organization of rooms that run on Tencent TRTC. */
    public static final int ORGANIZATION_TENCENT = 3;

    /**
     * volatile together with the second null check in get() means a thread never sees a half-built
     * instance. Threads that race past the first check still create only one instance.
     */
    private static volatile RtcEngineManager instance;

    /**
     * Starts at 0. Because 0 is not ORGANIZATION_TENCENT, every call made before
     * setAudioOrganization goes to Agora.
     */
    private int audioOrganization;
    /**
     * Flags only: post/remove methods set them and the isCanCheck getters read them. Nothing in
     * this class schedules work from them.
     */
    private boolean canCheckAudio;
    private boolean canCheckVideo;
    /**
     * Null until engine() first runs, and set back to null when the organization changes.
     */
    private BaseAudioEngine currentEngine;

    private RtcEngineManager() {
    }

    public static RtcEngineManager get() {
        if (instance == null) {
            synchronized (RtcEngineManager.class) {
                if (instance == null) {
                    instance = new RtcEngineManager();
                }
            }
        }
        return instance;
    }

    private BaseAudioEngine engine() {
        // Chosen once and cached. With organization 3 this returns TencentEngineManager.get();
        // with 1 or 0 it returns AgoraEngineManager.get(). Both are singletons, so switching back
        // reuses the same engine object.
        if (currentEngine == null) {
            currentEngine = isAgora() ? AgoraEngineManager.get() : TencentEngineManager.get();
        }
        return currentEngine;
    }

    public boolean isAgora() {
        // Any value other than 3 counts as Agora, so 0, 1 and 2 all give true.
        return audioOrganization != ORGANIZATION_TENCENT;
    }

    public int getAudioOrganization() {
        return audioOrganization;
    }

    /** Switches the engine; the one in use leaves its channel first. */
    public void setAudioOrganization(int audioOrganization) {
        // Acts only if the value actually changes and an engine was already picked. For example,
        // in an Agora room, setAudioOrganization(3) makes Agora leave its channel and drops it,
        // and the next call then picks Tencent. Setting the same value, or setting it before any
        // engine call, changes nothing.
        if (this.audioOrganization != audioOrganization && currentEngine != null) {
            currentEngine.leaveChannel();
            currentEngine = null;
        }
        // Stored after the old engine is dropped, so the next engine() call reads the new value.
        this.audioOrganization = audioOrganization;
    }

    @Override
    public void initRtcEngine() {
        engine().initRtcEngine();
    }

    @Override
    public boolean startRtcEngine(long uid, String accessToken, RoomInfo roomInfo) {
        return engine().startRtcEngine(uid, accessToken, roomInfo);
    }

    @Override
    public void setRole(int role) {
        engine().setRole(role);
    }

    @Override
    public void leaveChannel() {
        // Leaves through the engine, then clears both check flags. removeVideoRunnable also stops
        // the face check in CheckFaceAble.
        engine().leaveChannel();
        removeAudioRunnable();
        removeVideoRunnable();
    }

    @Override
    public void renewToken(String channelName, String accessToken, String token) {
        engine().renewToken(channelName, accessToken, token);
    }

    public void joinLinkMacro(String accessToken, String channelName, int uid) {
        engine().joinLinkMacro(accessToken, channelName, uid);
    }

    // ---- the silence and no-face checks of a call

    public boolean isCanCheckAudio() {
        return canCheckAudio;
    }

    public boolean isCanCheckVideo() {
        return canCheckVideo;
    }

    public void postAudioRunnable() {
        // Only raises the flag that isCanCheckAudio reports. Nothing is posted or scheduled here
        // despite the name.
        canCheckAudio = true;
    }

    public void removeAudioRunnable() {
        canCheckAudio = false;
    }

    public void postVideoRunable() {
        // Raises the flag here and also forwards to CheckFaceAble's shared instance, so the two
        // stay in step.
        canCheckVideo = true;
        CheckFaceAble.Companion.getInstance().postVideoRunable();
    }

    public void removeVideoRunnable() {
        // Called from leaveChannel as well, so leaving a room always stops the face check.
        canCheckVideo = false;
        CheckFaceAble.Companion.getInstance().removeVideoRunnable();
    }

    @Override
    public int closeOrOpenMacro(boolean enable) {
        // Returns the selected engine's result unchanged; on Agora, 0 means success.
        return engine().closeOrOpenMacro(enable);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean enable) {
        return engine().muteAllRemoteVideoStreams(enable);
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean enable) {
        return engine().muteAllRemoteAudioStreams(enable);
    }

    @Override
    public int muteLocalVideoStream(boolean enable) {
        return engine().muteLocalVideoStream(enable);
    }

    @Override
    public int closeOrOpenSpeaker(boolean enable) {
        return engine().closeOrOpenSpeaker(enable);
    }

    @Override
    public int setMute(int uid, boolean enable) {
        // Per-user overload that takes a uid. The boolean-only setMute further down mutes the
        // local microphone instead.
        return engine().setMute(uid, enable);
    }

    @Override
    public int muteAllRemoteAudioAndVideoStreams(boolean enable) {
        return engine().muteAllRemoteAudioAndVideoStreams(enable);
    }

    @Override
    public void setAudioMixingPosition(int pos) {
        engine().setAudioMixingPosition(pos);
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        return engine().startAudioMixing(filePath, loopback, cycle);
    }

    @Override
    public void stopAudioMixing() {
        engine().stopAudioMixing();
    }

    @Override
    public void pauseAudioMixing() {
        engine().pauseAudioMixing();
    }

    @Override
    public void resumeAudioMixing() {
        engine().resumeAudioMixing();
    }

    @Override
    public void adjustAudioMixingVolume(int volume) {
        engine().adjustAudioMixingVolume(volume);
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        engine().adjustRecordingSignalVolume(volume);
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        engine().adjustPlaybackSignalVolume(volume);
    }

    @Override
    public boolean unlinkRoom(String channelName, String userName) {
        return engine().unlinkRoom(channelName, userName);
    }

    @Override
    public boolean linkRoom(@NonNull PkReadyInfo pkReadyInfo, String accessToken) {
        return engine().linkRoom(pkReadyInfo, accessToken);
    }

    @Override
    public void configEngine(int audioVolumeValue, boolean playBackFlag) {
        // The Agora engine reads this second argument as whether audio routes to the speakerphone
        // by default.
        engine().configEngine(audioVolumeValue, playBackFlag);
    }

    @Override
    public void enableContentInspect(boolean enable) {
        engine().enableContentInspect(enable);
    }

    @Override
    public int setVideoSource(IVideoSource source) {
        return engine().setVideoSource(source);
    }

    @Override
    public void agoraStartLocalPreview(boolean mirror, VideoCanvas mLocalVideo) {
        // The Agora path of local preview. tencentStartLocalPreview is the matching Tencent path,
        // and on Agora it does nothing.
        engine().agoraStartLocalPreview(mirror, mLocalVideo);
    }

    @Override
    public void stopLocalPreview() {
        engine().stopLocalPreview();
    }

    @Override
    public int changeSpeaker(boolean enable) {
        return engine().changeSpeaker(enable);
    }

    @Override
    public void switchCamera(boolean front) {
        engine().switchCamera(front);
    }

    @Override
    public VideoDisplayCanvas createVideoDisplayCanvas(int uid, RtcDisplayView displayView) {
        return engine().createVideoDisplayCanvas(uid, displayView);
    }

    @Override
    public void setupLocalVideo(VideoDisplayCanvas viewer) {
        engine().setupLocalVideo(viewer);
    }

    @Override
    public void stopPlayingStream(String stream) {
        engine().stopPlayingStream(stream);
    }

    @Override
    public void muteRemoteAudioStream(int uid, boolean muted) {
        engine().muteRemoteAudioStream(uid, muted);
    }

    @Override
    public void setupRemoteVideo(VideoDisplayCanvas remote) {
        engine().setupRemoteVideo(remote);
    }

    @Override
    public void startPlayModeMusic(String file) {
        engine().startPlayModeMusic(file);
    }

    @Override
    public void setUpRemoteView(VideoCanvas remote) {
        engine().setUpRemoteView(remote);
    }

    @Override
    public RtcDisplayView addRtcDisplayView(Context context, int tag, boolean isSurfaceView, String highVer, boolean uiOnTop, ViewGroup parentView, boolean needAdjust, ViewGroup.LayoutParams lp) {
        return engine().addRtcDisplayView(context, tag, isSurfaceView, highVer, uiOnTop, parentView, needAdjust, lp);
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return engine().getAudioMixingCurrentPosition();
    }

    @Override
    public long getAudioMixingDuration() {
        return engine().getAudioMixingDuration();
    }

    @Override
    public boolean isRemoteMute() {
        return engine().isRemoteMute();
    }

    @Override
    public void setRemoteMute(boolean isMute) {
        engine().setRemoteMute(isMute);
    }

    @Override
    public void setOnLoginCompletionListener(OnLoginCompletionListener listener) {
        // The listener goes to the engine selected at call time. After setAudioOrganization
        // switches engines, set it again so that the new engine holds it.
        engine().setOnLoginCompletionListener(listener);
    }

    @Override
    public void stopRemoteView(String tencentUserId) {
        // The Tencent-only calls here, stopRemoteView and the tencent* methods, do nothing when
        // Agora is selected, because its implementations are empty.
        engine().stopRemoteView(tencentUserId);
    }

    @Override
    public void tencentStartLocalPreview(boolean isSmallWindow, TXCloudVideoView tencentView) {
        engine().tencentStartLocalPreview(isSmallWindow, tencentView);
    }

    @Override
    public void tencentUpdateLocalView(TXCloudVideoView txCloudView) {
        engine().tencentUpdateLocalView(txCloudView);
    }

    @Override
    public void tencentUpdateRemoteView(String remoteID, TXCloudVideoView txCloudView) {
        engine().tencentUpdateRemoteView(remoteID, txCloudView);
    }

    @Override
    public boolean isAudienceRole() {
        return engine().isAudienceRole();
    }

    @Override
    public boolean isMute() {
        return engine().isMute();
    }

    @Override
    public void setMute(boolean isMute) {
        engine().setMute(isMute);
    }

    @Override
    public void tencentSetLocalVideoRenderListener(TRTCCloudListener.TRTCVideoFrameListener videoFrameListener) {
        engine().tencentSetLocalVideoRenderListener(videoFrameListener);
    }

    @Override
    public void switchCameraFacing() {
        engine().switchCameraFacing();
    }

    @Override
    public void takeSnapshot() {
        engine().takeSnapshot();
    }

    @Override
    public void joinLinkMacro(String accessToken, String channelName, long uid) {
        // Overrides the interface method with a long uid. On Agora the uid is narrowed to int when
        // the channel is joined.
        engine().joinLinkMacro(accessToken, channelName, uid);
    }

    @Override
    public void exitLinkMacro() {
        engine().exitLinkMacro();
    }

    @Override
    public void setTencentRemoteView(String tencentUserId, TXCloudVideoView videoView) {
        engine().setTencentRemoteView(tencentUserId, videoView);
    }
}
