/*
 * Holds static empty bodies for six LVRTCCallback methods; each takes the callback instance as its
 * first argument and ignores every argument, so calling any of them has no effect on frames,
 * microphone state, room messages or mixer playback.
 */
package com.lanvitor.rtc.callback;

// Default (empty) implementations of the LVRTCCallback methods
public final class LVRTCCallbackDefaults {
    public static void $default$onReceivedFirstVideoFrame(LVRTCCallback callback, String userId, String streamId) {
    }

    public static void $default$onReceivedFirstAudioFrame(LVRTCCallback callback, String userId, String streamId) {
    }

    public static void $default$onMicphoneEnabled(LVRTCCallback callback, String userId, boolean enabled) {
    }

    public static void $default$onReceiveRoomMessage(LVRTCCallback callback, String userId, String message) {
    }

    public static void $default$onAudioMixerPlayerProgress(LVRTCCallback callback, int progress) {
    }
    public static void $default$onAudioMixerPlayerFinish(LVRTCCallback callback) {
    }
}
