/*
 * Runs the room's voice and video on one lazily created Agora RtcEngine, which engine() creates on
 * first use. startRtcEngine joins the room's channel as broadcaster or audience depending on
 * whether the user owns the room, and setRole switches later. The mute flags, the role flag and
 * uid inherited from BaseAudioEngine carry state between these calls. A second RtcChannel is used
 * for a PK link. leaveChannel tears down both channels and resets the flags but keeps the engine.
 * The join result reaches the login listener through eventHandler, and only on success.
 */
package com.pelridor.xchat_core.manager.agora;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.faceu.surface.RtcDisplayView;
import com.pelridor.xchat_core.faceu.surface.VideoDisplayCanvas;
import com.pelridor.xchat_core.manager.BaseAudioEngine;
import com.pelridor.xchat_core.manager.OnLoginCompletionListener;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.qualerix.library_utils.log.LogUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloudListener;

import java.io.File;
import java.util.ArrayList;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

/**
 * The room's voice and video on Agora: joins the room's channel, switches between speaking
 * (broadcaster) and listening (audience), mutes, mixes music in, renders the video canvases and
 * links a second room's channel for a PK.
 */
public class AgoraEngineManager extends BaseAudioEngine {
    private static final String TAG = "AgoraEngineManager";
    /** The Agora project of the app; the stand-in engine takes any. */
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Computed once, when the class loads. If the app context is still null then, only the bare
     * name "agora-rtc.log" is used; otherwise the log goes to the app's files directory.
     */
    public static final String LOG_FILE_PATH = BasicConfig.INSTANCE.getAppContext() == null ? "agora-rtc.log"
            : BasicConfig.INSTANCE.getAppContext().getFilesDir() + File.separator + "agora-rtc.log";

    private static volatile AgoraEngineManager instance;

    /**
     * Created by initRtcEngine and never destroyed here. leaveChannel leaves the channel but keeps
     * this engine for the next room.
     */
    private RtcEngine rtcEngine;
    /**
     * The PK room's channel. There is at most one: linkRoom replaces it, and unlinkRoom and
     * leaveChannel destroy it and set it to null.
     */
    private RtcChannel pkChannel;
    /**
     * Last value passed to closeOrOpenMacro. leaveChannel does not reset it, unlike isMute.
     */
    private boolean openMicro = true;
    /**
     * Assumes the front camera at start. The engine call only toggles the camera, so this flag
     * tracks which side is active.
     */
    private boolean frontCamera = true;
    private OnLoginCompletionListener loginCompletionListener;

    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Only success is ever reported: onError just logs, so this class never calls the
            // listener with false.
            LogUtil.d(TAG, "joined " + channel + " as " + uid);
            if (loginCompletionListener != null) {
                loginCompletionListener.onLoginCompletion(true);
            }
        }

        @Override
        public void onError(int err) {
            LogUtil.d(TAG, "error " + err);
        }
    };

    private AgoraEngineManager() {
        // Starts as audience with an empty list, so isAudienceRole is true before any channel is
        // joined.
        speakQueueMembersPosition = new ArrayList<>();
        isAudienceRole = true;
    }

    public static AgoraEngineManager get() {
        if (instance == null) {
            synchronized (AgoraEngineManager.class) {
                if (instance == null) {
                    instance = new AgoraEngineManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initRtcEngine() {
        // Guarded so that repeated calls reuse one engine. On creation it sets the log file and
        // the live-broadcasting profile, and reports speaker volumes every 600 ms with smoothing 3
        // and without local voice detection.
        if (rtcEngine == null) {
            rtcEngine = RtcEngine.create(BasicConfig.INSTANCE.getAppContext(), APP_ID, eventHandler);
            rtcEngine.setLogFile(LOG_FILE_PATH);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableAudioVolumeIndication(600, 3, false);
        }
    }

    private RtcEngine engine() {
        // Every engine call goes through here, so callers never need to call initRtcEngine first.
        initRtcEngine();
        return rtcEngine;
    }

    /**
     * Joins the room's channel (the room id) with the uid; the owner speaks from the start, the
     * others listen until they take a mic.
     */
    @Override
    public boolean startRtcEngine(long uid, String accessToken, RoomInfo roomInfo) {
        // A null room returns false before any state changes.
        if (roomInfo == null) {
            return false;
        }
        this.uid = uid;
        mCurrentRoomInfo = roomInfo;
        // The owner is the user whose uid equals the room's uid. For example, room uid 1001
        // joining as 1001 becomes broadcaster with isAudienceRole false; uid 2002 joins as
        // audience.
        boolean owner = roomInfo.getUid() == uid;
        engine().setClientRole(owner ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        isAudienceRole = !owner;
        // Applies the saved mute state before joining, so a user muted earlier joins muted.
        engine().muteLocalAudioStream(isMute);
        // The channel name is the room id in decimal. (int) keeps the low 32 bits, so a uid above
        // 2147483647 joins under a different number. True only means the join request returned 0;
        // onJoinChannelSuccess confirms the join later.
        return engine().joinChannel(accessToken, String.valueOf(roomInfo.getRoomId()), null, (int) uid) == 0;
    }

    /** role: Constants.CLIENT_ROLE_BROADCASTER (on a mic) or CLIENT_ROLE_AUDIENCE. */
    @Override
    public void setRole(int role) {
        // Any role other than broadcaster, not only CLIENT_ROLE_AUDIENCE, is treated as audience.
        isAudienceRole = role != Constants.CLIENT_ROLE_BROADCASTER;
        engine().setClientRole(role);
        if (!isAudienceRole) {
            // Mute is re-applied only when becoming broadcaster, so a user who muted earlier stays
            // muted after taking a mic.
            engine().muteLocalAudioStream(isMute);
        }
    }

    @Override
    public void leaveChannel() {
        if (rtcEngine != null) {
            // Music is stopped before leaving. The engine itself is kept for reuse.
            rtcEngine.stopAudioMixing();
            rtcEngine.leaveChannel();
        }
        if (pkChannel != null) {
            pkChannel.leaveChannel();
            pkChannel.destroy();
            pkChannel = null;
        }
        // The next room starts as unmuted audience with remote audio on. uid is not reset.
        mCurrentRoomInfo = null;
        isAudienceRole = true;
        isMute = false;
        isRemoteMute = false;
    }

    @Override
    public void renewToken(String channelName, String accessToken, String token) {
        // Only accessToken reaches the engine. channelName and token are not read.
        engine().renewToken(accessToken);
    }

    // ---- microphone and speaker

    @Override
    public void setMute(boolean mute) {
        // Stored so that startRtcEngine and setRole can re-apply it.
        isMute = mute;
        engine().muteLocalAudioStream(mute);
    }

    @Override
    public int setMute(int uid, boolean enable) {
        // Mutes one remote user. It leaves isMute and isRemoteMute untouched.
        return engine().muteRemoteAudioStream(uid, enable);
    }

    @Override
    public void setRemoteMute(boolean mute) {
        isRemoteMute = mute;
        engine().muteAllRemoteAudioStreams(mute);
    }

    public boolean isOpenMicro() {
        return openMicro;
    }

    /** Turns the microphone on (true) or off; 0 on success. */
    @Override
    public int closeOrOpenMacro(boolean enable) {
        // openMicro is recorded even if enableLocalAudio returns an error.
        openMicro = enable;
        return engine().enableLocalAudio(enable);
    }

    /** Plays (true) or silences the other speakers. */
    @Override
    public int closeOrOpenSpeaker(boolean enable) {
        // Inverted: enable true unmutes every remote stream, and false mutes them all.
        return engine().muteAllRemoteAudioStreams(!enable);
    }

    /** Routes the sound to the loudspeaker (true) or the earpiece. */
    @Override
    public int changeSpeaker(boolean enable) {
        return engine().setEnableSpeakerphone(enable);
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
    public void muteRemoteAudioStream(int uid, boolean muted) {
        engine().muteRemoteAudioStream(uid, muted);
    }

    @Override
    public void adjustRecordingSignalVolume(int volume) {
        engine().adjustRecordingSignalVolume(volume);
    }

    @Override
    public void adjustPlaybackSignalVolume(int volume) {
        engine().adjustPlaybackSignalVolume(volume);
    }

    /** Sets the channel up for the room type: audio rooms play music in, live rooms also send video. */
    @Override
    public void configEngine(int roomType, boolean playBackFlag) {
        // The same profile is set whatever roomType is. Only playBackFlag changes the result, by
        // picking speakerphone or earpiece as the default route.
        engine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine().setAudioProfile(Constants.AUDIO_PROFILE_DEFAULT, Constants.AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT);
        engine().setDefaultAudioRoutetoSpeakerphone(playBackFlag);
    }

    // ---- music

    @Override
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        // replace is passed as false, so the microphone stays in the mix along with the file.
        return engine().startAudioMixing(filePath, loopback, false, cycle);
    }

    @Override
    public void startPlayModeMusic(String file) {
        // A null or empty file is ignored. Otherwise the file plays once and is sent to the
        // channel (loopback false).
        if (!TextUtils.isEmpty(file)) {
            engine().startAudioMixing(file, false, false, 1);
        }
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
    public void setAudioMixingPosition(int pos) {
        engine().setAudioMixingPosition(pos);
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        return engine().getAudioMixingCurrentPosition();
    }

    @Override
    public long getAudioMixingDuration() {
        return engine().getAudioMixingDuration();
    }

    // ---- video

    public void setVideoMode() {
        engine().enableVideo();
    }

    public void closeVideoMode() {
        engine().disableVideo();
    }

    public void setLocalVideo(boolean enable) {
        engine().enableLocalVideo(enable);
    }

    @Override
    public int setVideoSource(IVideoSource source) {
        return engine().setVideoSource(source);
    }

    @Override
    public void agoraStartLocalPreview(boolean mirror, VideoCanvas localVideo) {
        // Video is enabled first. A null canvas still starts the preview, just without binding a
        // view. mirrorMode 1 mirrors the image and 2 does not.
        engine().enableVideo();
        if (localVideo != null) {
            localVideo.mirrorMode = mirror ? 1 : 2;
            engine().setupLocalVideo(localVideo);
        }
        engine().startPreview();
    }

    @Override
    public void stopLocalPreview() {
        engine().stopPreview();
    }

    @Override
    public void switchCamera(boolean front) {
        // The engine only toggles the camera, so this runs only when the requested side differs.
        // For example, asking for front while already on front does nothing.
        if (front != frontCamera) {
            frontCamera = front;
            engine().switchCamera();
        }
    }

    @Override
    public void switchCameraFacing() {
        // Flips unconditionally and keeps frontCamera in step with the engine.
        frontCamera = !frontCamera;
        engine().switchCamera();
    }

    @Override
    public VideoDisplayCanvas createVideoDisplayCanvas(int uid, RtcDisplayView displayView) {
        VideoDisplayCanvas canvas = new VideoDisplayCanvas();
        canvas.setUserId(String.valueOf(uid));
        // Without a displayView the canvas has no Agora canvas, so setupLocalVideo and
        // setupRemoteVideo later do nothing with it.
        if (displayView != null) {
            canvas.setAgoraVideoCanvas(new VideoCanvas(displayView.getRenderTextureView(), VideoCanvas.RENDER_MODE_HIDDEN, uid));
            canvas.setCdnVideoView(displayView.getCdnVideoView());
        }
        return canvas;
    }

    @Override
    public void setupLocalVideo(VideoDisplayCanvas viewer) {
        if (viewer != null && viewer.getAgoraVideoCanvas() != null) {
            engine().setupLocalVideo(viewer.getAgoraVideoCanvas());
        }
    }

    @Override
    public void setupRemoteVideo(VideoDisplayCanvas remote) {
        if (remote != null && remote.getAgoraVideoCanvas() != null) {
            engine().setupRemoteVideo(remote.getAgoraVideoCanvas());
            // The canvas is marked set up only when it was actually bound.
            remote.setSetupRemoteVideo(true);
        }
    }

    @Override
    public void setUpRemoteView(VideoCanvas remote) {
        engine().setupRemoteVideo(remote);
    }

    @Override
    public void stopPlayingStream(String stream) {
        // Only an all-digit stream (a uid) is handled; binding a null view to that uid stops
        // rendering it. A digit string beyond int range, such as "99999999999", makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(stream) && TextUtils.isDigitsOnly(stream)) {
            engine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(stream)));
        }
    }

    /**
     * A render view for the user highVer (a uid): a TextureView added to parentView with the id
     * tag, wrapped as an RtcDisplayView.
     */
    @Override
    public RtcDisplayView addRtcDisplayView(Context context, int tag, boolean isSurfaceView, String highVer,
                                            boolean uiOnTop, ViewGroup parentView,
                                            boolean needAdjust, ViewGroup.LayoutParams lp) {
        // The context comes from the argument, else from parentView, else from the app context.
        Context ctx = context != null ? context : parentView != null ? parentView.getContext() : BasicConfig.INSTANCE.getAppContext();
        // It is always a TextureView; isSurfaceView, uiOnTop and needAdjust are not read.
        TextureView textureView = RtcEngine.CreateTextureView(ctx);
        textureView.setId(tag);
        // With no parentView the view is created but never attached. Without lp it fills the
        // parent.
        if (parentView != null) {
            parentView.addView(textureView, lp != null ? lp
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        RtcDisplayView displayView = new RtcDisplayView();
        displayView.setRenderTextureView(textureView);
        displayView.setUid(highVer);
        return displayView;
    }

    // ---- PK: the other room's channel is joined as well

    @Override
    public boolean linkRoom(PkReadyInfo pkReadyInfo, String accessToken) {
        if (pkReadyInfo == null) {
            return false;
        }
        // Any earlier PK channel is left and destroyed first, so only one exists at a time.
        if (pkChannel != null) {
            pkChannel.leaveChannel();
            pkChannel.destroy();
        }
        // The channel is named by the PK room id and joined as audience, so it only listens. It
        // uses the uid from the last start or link join, narrowed to int.
        pkChannel = engine().createRtcChannel(String.valueOf(pkReadyInfo.getPkRoomId()));
        pkChannel.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        return pkChannel.joinChannel(accessToken, null, (int) uid, null) == 0;
    }

    @Override
    public boolean unlinkRoom(String channelName, String userName) {
        // Only the current PK channel is left. For example, unlinkRoom("88", …) while linked to
        // "77" returns false and the link stays. userName is not read.
        if (pkChannel == null || !pkChannel.channelId().equals(channelName)) {
            return false;
        }
        pkChannel.leaveChannel();
        pkChannel.destroy();
        pkChannel = null;
        return true;
    }

    // ---- 1-to-1 link: a private channel of the two users

    @Override
    public void joinLinkMacro(String accessToken, String channelName, long uid) {
        // Joins as broadcaster at once, without leaving any channel first. The join result is
        // discarded.
        this.uid = uid;
        engine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        isAudienceRole = false;
        engine().joinChannel(accessToken, channelName, null, (int) uid);
    }

    @Override
    public void exitLinkMacro() {
        // The same full teardown as leaveChannel, so any PK channel is destroyed and the mute and
        // role flags reset too.
        leaveChannel();
    }

    @Override
    public void setOnLoginCompletionListener(OnLoginCompletionListener listener) {
        loginCompletionListener = listener;
    }

    // ---- what only Tencent TRTC renders

    @Override
    public void stopRemoteView(String tencentUserId) {
    }

    /**
     * These Tencent-only calls, from stopRemoteView through setTencentRemoteView, are empty here.
     * Callers can make them on Agora without effect.
     */
    @Override
    public void tencentStartLocalPreview(boolean isSmallWindow, TXCloudVideoView tencentView) {
    }

    @Override
    public void tencentUpdateLocalView(TXCloudVideoView txCloudView) {
    }

    @Override
    public void tencentUpdateRemoteView(String remoteID, TXCloudVideoView txCloudView) {
    }

    @Override
    public void tencentSetLocalVideoRenderListener(TRTCCloudListener.TRTCVideoFrameListener videoFrameListener) {
    }

    @Override
    public void setTencentRemoteView(String tencentUserId, TXCloudVideoView videoView) {
    }
}
