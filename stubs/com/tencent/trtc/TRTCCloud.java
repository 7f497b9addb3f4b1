// Stand-in for Tencent TRTC (LiteAV): an engine without media (the served AAR needs its native libraries and Tencent's cloud). It keeps
// the room, role, audio and preview state the app sets and reports entering, leaving and role switches, and the other parties
// in its room (remoteEnterRoom: another account's device played on this machine) as the cloud reports remote users.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TRTCCloud {
    private static TRTCCloud instance;
    /** The other parties' devices in each room (by room id), as remoteEnterRoom put them there. */
    private static final Map<String, Set<String>> OTHERS = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private final TXDeviceManager deviceManager = new TXDeviceManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private int role = TRTCCloudDef.TRTCRoleAudience;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int captureVolume = 100;
    private TXCloudVideoView localView;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TRTCCloudDef.TRTCRenderParams renderParams;
    private TRTCCloudListener.TRTCVideoFrameListener frameListener;
    private boolean encoderMirror;
    private int gSensorMode;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public static String getSDKVersion() {
        return "13.2.0";
    }

    public static void setLogDirPath(String path) {
    }

    public static void setLogLevel(int level) {
    }

    public static void setConsoleEnabled(boolean enabled) {
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    private void post(java.util.function.Consumer<TRTCCloudListener> event) {
        TRTCCloudListener l = listener;
        if (l != null) {
            main.post(() -> event.accept(l));
        }
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        if (params == null || params.sdkAppId == 0 || params.userId == null || params.userId.isEmpty()
                || (params.roomId == 0 && (params.strRoomId == null || params.strRoomId.isEmpty()))) {
            post(l -> l.onEnterRoom(-3316));
            return;
        }
        this.params = params;
        this.role = params.role;
        post(l -> l.onEnterRoom(0));
        synchronized (TRTCCloud.class) {
            for (String other : OTHERS.getOrDefault(roomKey(params), new LinkedHashSet<>())) {
                reportRemoteUser(other);
            }
        }
    }

    private static String roomKey(TRTCCloudDef.TRTCParams params) {
        return params.strRoomId != null && !params.strRoomId.isEmpty() ? params.strRoomId : String.valueOf(params.roomId);
    }

    /**
     * Another party's device enters roomId with camera and microphone on (for the other side of a call,
     * played on this machine). The engine in that room hears of them as the cloud reports a remote user:
     * entered, video and audio available, and the first frame of their video rendered.
     */
    public static synchronized void remoteEnterRoom(String roomId, String userId) {
        if (OTHERS.computeIfAbsent(roomId, k -> new LinkedHashSet<>()).add(userId)
                && instance != null && instance.params != null && roomId.equals(roomKey(instance.params))) {
            instance.reportRemoteUser(userId);
        }
    }

    /** The other party's device leaves roomId; the engine in that room hears their video end and that they left. */
    public static synchronized void remoteExitRoom(String roomId, String userId) {
        Set<String> others = OTHERS.get(roomId);
        if (others != null && others.remove(userId) && instance != null && instance.params != null
                && roomId.equals(roomKey(instance.params)) && !userId.equals(instance.params.userId)) {
            instance.remoteViews.remove(userId);
            instance.post(l -> l.onUserVideoAvailable(userId, false));
            instance.post(l -> l.onRemoteUserLeaveRoom(userId, 0));
        }
    }

    private void reportRemoteUser(String userId) {
        if (userId.equals(params.userId)) {
            return;
        }
        post(l -> l.onRemoteUserEnterRoom(userId));
        post(l -> l.onUserAudioAvailable(userId, true));
        post(l -> l.onUserVideoAvailable(userId, true));
        post(l -> l.onFirstVideoFrame(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 720, 1280));
    }

    public void exitRoom() {
        if (params == null) {
            return;
        }
        params = null;
        localAudio = false;
        remoteViews.clear();
        post(l -> l.onExitRoom(0));
    }

    public void switchRole(int role) {
        switchRole(role, null);
    }

    public void switchRole(int role, String privateMapKey) {
        this.role = role;
        post(l -> l.onSwitchRole(params == null ? -1 : 0, params == null ? "not in a room" : ""));
    }

    public int getRole() {
        return role;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public int getAudioCaptureVolume() {
        return captureVolume;
    }

    public void enableAudioVolumeEvaluation(int interval, boolean enableVad) {
    }

    public void enableAudioVolumeEvaluation(int interval) {
    }

    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, TRTCCloudListener.TRTCVideoFrameListener listener) {
        frameListener = listener;
        return 0;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        deviceManager.switchCamera(frontCamera);
        localView = view;
        post(l -> l.onSendFirstLocalVideoFrame(TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG));
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void updateLocalView(TXCloudVideoView view) {
        localView = view;
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void updateRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void stopAllRemoteView() {
        remoteViews.clear();
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public void setLocalRenderParams(TRTCCloudDef.TRTCRenderParams params) {
        renderParams = params;
    }

    public void setVideoEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    /** Answers with no picture: there is no rendered frame without the native engine. */
    public void snapshotVideo(String userId, int streamType, int sourceType, TRTCCloudListener.TRTCSnapshotListener listener) {
        if (listener != null) {
            main.post(() -> listener.onSnapshotComplete(null));
        }
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }
}
