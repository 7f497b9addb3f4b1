// Stand-in for Agora RTC SDK 3.x: an engine without media (the real one needs its native libraries and Agora's cloud). It keeps the
// channel, role, mute and mixing state the app sets and reports joining and leaving to its event handler.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.models.ChannelMediaOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.util.HashMap;
import java.util.Map;

public class RtcEngine {
    private static RtcEngine instance;
    /**
     * Every callback in this stub is posted to this main-thread handler, whereas the SDK calls its
     * event handlers on a thread of its own.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, RtcChannel> channels = new HashMap<>();
    IRtcEngineEventHandler handler;
    String channel;
    int uid;
    int role = Constants.CLIENT_ROLE_AUDIENCE;
    int channelProfile;
    boolean videoEnabled;
    boolean audioEnabled = true;
    boolean localAudioMuted;
    boolean localVideoMuted;
    boolean allRemoteAudioMuted;
    boolean allRemoteVideoMuted;
    boolean speakerphone = true;
    boolean previewing;
    int recordingVolume = 100;
    int playbackVolume = 100;
    int mixingVolume = 100;
    String mixingFile;
    int mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
    long mixingStartedAt;
    int mixingPosition;
    VideoCanvas localCanvas;
    final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    VideoEncoderConfiguration encoderConfiguration;
    IVideoSource videoSource;

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = context;
        config.mAppId = appId;
        config.mEventHandler = handler;
        return create(config);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mContext == null) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context");
        }
        if (instance == null) {
            instance = new RtcEngine();
        }
        instance.handler = config.mEventHandler;
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView CreateTextureView(Context context) {
        return new TextureView(context);
    }

    public static String getSdkVersion() {
        return "3.4.0";
    }

    public static String getErrorDescription(int error) {
        return "error " + error;
    }

    void post(Runnable r) {
        main.post(r);
    }

    public void addHandler(IRtcEngineEventHandler h) {
        // Replaces the single handler here, whereas the SDK keeps the handler given at create and
        // adds this one beside it.
        handler = h;
    }

    public void removeHandler(IRtcEngineEventHandler h) {
        if (handler == h) {
            handler = null;
        }
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return joinChannel(token, channelName, optionalInfo, optionalUid, new ChannelMediaOptions());
    }

    /**
     * The token is not checked, and a uid of 0 is reported back as 0, whereas the SDK assigns a
     * uid and reports that one.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid, ChannelMediaOptions options) {
        if (channelName == null || channelName.isEmpty()) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        uid = optionalUid;
        IRtcEngineEventHandler h = handler;
        post(() -> {
            if (h != null) {
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS);
                h.onJoinChannelSuccess(channelName, optionalUid, 0);
            }
        });
        return Constants.ERR_OK;
    }

    /**
     * Neither checks the role nor posts onLeaveChannel for the old channel, whereas the SDK allows
     * switching only for an audience member and reports leaving, then joining.
     */
    public int switchChannel(String token, String channelName) {
        if (channel == null) {
            return -Constants.ERR_REFUSED;
        }
        channel = null;
        return joinChannel(token, channelName, "", uid);
    }

    public int leaveChannel() {
        if (channel == null) {
            return Constants.ERR_OK;
        }
        channel = null;
        stopAudioMixing();
        IRtcEngineEventHandler h = handler;
        post(() -> {
            if (h != null) {
                h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL);
            }
        });
        return Constants.ERR_OK;
    }

    public int renewToken(String token) {
        return Constants.ERR_OK;
    }

    public RtcChannel createRtcChannel(String channelId) {
        RtcChannel c = channels.get(channelId);
        if (c == null) {
            c = new RtcChannel(this, channelId);
            channels.put(channelId, c);
        }
        return c;
    }

    void removeChannel(String channelId) {
        channels.remove(channelId);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return Constants.ERR_OK;
    }

    public int setClientRole(int newRole) {
        int old = role;
        role = newRole;
        IRtcEngineEventHandler h = handler;
        if (channel != null && old != newRole && h != null) {
            post(() -> h.onClientRoleChanged(old, newRole));
        }
        return Constants.ERR_OK;
    }

    public int setAudioProfile(int profile, int scenario) {
        return Constants.ERR_OK;
    }

    public int setParameters(String parameters) {
        return Constants.ERR_OK;
    }

    public int setLogFile(String filePath) {
        return Constants.ERR_OK;
    }

    public int setLogFilter(int filter) {
        return Constants.ERR_OK;
    }

    public int setLogFileSize(int size) {
        return Constants.ERR_OK;
    }

    public int enableAudio() {
        audioEnabled = true;
        return Constants.ERR_OK;
    }

    public int disableAudio() {
        audioEnabled = false;
        return Constants.ERR_OK;
    }

    public int enableLocalAudio(boolean enabled) {
        // Shares one flag with muteLocalAudioStream here; in the SDK disabling local audio stops
        // capture, while muting only stops sending.
        localAudioMuted = !enabled;
        return Constants.ERR_OK;
    }

    public int enableVideo() {
        videoEnabled = true;
        return Constants.ERR_OK;
    }

    public int disableVideo() {
        videoEnabled = false;
        return Constants.ERR_OK;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoMuted = !enabled;
        return Constants.ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return Constants.ERR_OK;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return Constants.ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return Constants.ERR_OK;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
        return Constants.ERR_OK;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        // Mutes every current remote stream here, whereas the SDK sets only the default for users
        // who join later.
        return muteAllRemoteAudioStreams(muted);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return Constants.ERR_OK;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return Constants.ERR_OK;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return Constants.ERR_OK;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return Constants.ERR_OK;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return Constants.ERR_OK;
    }

    public int adjustUserPlaybackSignalVolume(int uid, int volume) {
        return Constants.ERR_OK;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return startAudioMixing(filePath, loopback, replace, cycle, 0);
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, int startPos) {
        // Only an existing local file passes, so a URL fails here although the SDK can play one.
        if (filePath == null || !new java.io.File(filePath).exists()) {
            post(() -> {
                if (handler != null) {
                    handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_FAILED, 701);
                }
            });
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingFile = filePath;
        mixingPosition = startPos;
        mixingStartedAt = android.os.SystemClock.uptimeMillis();
        mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        post(() -> {
            if (handler != null) {
                handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_PLAYING, 0);
            }
        });
        return Constants.ERR_OK;
    }

    public int stopAudioMixing() {
        if (mixingState != Constants.AUDIO_MIXING_STATE_STOPPED) {
            mixingState = Constants.AUDIO_MIXING_STATE_STOPPED;
            mixingFile = null;
            post(() -> {
                if (handler != null) {
                    handler.onAudioMixingStateChanged(Constants.AUDIO_MIXING_STATE_STOPPED, 0);
                }
            });
        }
        return Constants.ERR_OK;
    }

    public int pauseAudioMixing() {
        // Pause and resume post no callback here, whereas the SDK reports both through
        // onAudioMixingStateChanged.
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            mixingPosition = getAudioMixingCurrentPosition();
            mixingState = Constants.AUDIO_MIXING_STATE_PAUSED;
        }
        return Constants.ERR_OK;
    }

    public int resumeAudioMixing() {
        if (mixingState == Constants.AUDIO_MIXING_STATE_PAUSED) {
            mixingStartedAt = android.os.SystemClock.uptimeMillis();
            mixingState = Constants.AUDIO_MIXING_STATE_PLAYING;
        }
        return Constants.ERR_OK;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return Constants.ERR_OK;
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        return adjustAudioMixingVolume(volume);
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return Constants.ERR_OK;
    }

    public int getAudioMixingPlayoutVolume() {
        return mixingVolume;
    }

    public int getAudioMixingDuration() {
        if (mixingFile == null) {
            return 0;
        }
        android.media.MediaMetadataRetriever r = new android.media.MediaMetadataRetriever();
        try {
            r.setDataSource(mixingFile);
            String d = r.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Integer.parseInt(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
    }

    public int getAudioMixingCurrentPosition() {
        if (mixingState == Constants.AUDIO_MIXING_STATE_PLAYING) {
            // Adds elapsed uptime to the saved position, e.g. started at 1000 and read 2500 ms
            // later gives 3500; nothing caps it at the duration, and unlike the SDK the stub never
            // ends playback or reports the end of the file.
            return mixingPosition + (int) (android.os.SystemClock.uptimeMillis() - mixingStartedAt);
        }
        return mixingPosition;
    }

    public int setAudioMixingPosition(int pos) {
        mixingPosition = pos;
        mixingStartedAt = android.os.SystemClock.uptimeMillis();
        return Constants.ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas local) {
        localCanvas = local;
        return Constants.ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        if (remote == null) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (remote.view == null) {
            remoteCanvases.remove(remote.uid);
        } else {
            remoteCanvases.put(remote.uid, remote);
        }
        return Constants.ERR_OK;
    }

    public int setLocalRenderMode(int renderMode) {
        return Constants.ERR_OK;
    }

    public int setLocalVideoMirrorMode(int mode) {
        return Constants.ERR_OK;
    }

    public int startPreview() {
        previewing = true;
        return Constants.ERR_OK;
    }

    public int stopPreview() {
        previewing = false;
        return Constants.ERR_OK;
    }

    public int switchCamera() {
        return Constants.ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return Constants.ERR_OK;
    }

    public int setVideoSource(IVideoSource source) {
        videoSource = source;
        return Constants.ERR_OK;
    }

    public int enableDualStreamMode(boolean enabled) {
        return Constants.ERR_OK;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return Constants.ERR_OK;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return Constants.ERR_OK;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return 1;
    }

    /**
     * Sends nothing, whereas the SDK delivers the message to the channel's other users through
     * onStreamMessage.
     */
    public int sendStreamMessage(int streamId, byte[] message) {
        return Constants.ERR_OK;
    }

    public String getCallId() {
        return channel == null ? null : channel + ":" + uid;
    }

    public int getConnectionState() {
        // Reports only disconnected or connected, whereas the SDK also reports connecting,
        // reconnecting and failed.
        return channel == null ? Constants.CONNECTION_STATE_DISCONNECTED : Constants.CONNECTION_STATE_CONNECTED;
    }
}
