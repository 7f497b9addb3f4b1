/*
 * Keeps at most one voice recorder and one audio player alive in a lazily created singleton.
 * Asking for a new recorder destroys the old one, and asking for a new player stops the old one.
 * The start, stop and play calls act on whichever is current and do nothing when there is none.
 */
package com.pelridor.xchat_core.audio;

import android.content.Context;

import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;

import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;

/**
 * One voice recorder and one player for the whole app (voice intros, voice messages): a new
 * recording or playback replaces the one before.
 */
public class AudioPlayAndRecordManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AudioPlayAndRecordManager instance;

    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    private AudioPlayAndRecordManager() {
    }

    public static AudioPlayAndRecordManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayAndRecordManager.class) {
                if (instance == null) {
                    instance = new AudioPlayAndRecordManager();
                }
            }
        }
        return instance;
    }

    public AudioRecorder getAudioRecorder(Context context, IAudioRecordCallback callback) {
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
        // Records AAC up to the recorder's default maximum length. The callback passed in receives
        // this recorder's events.
        audioRecorder = new AudioRecorder(context, RecordType.AAC, AudioRecorder.DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND, callback);
        return audioRecorder;
    }

    public void startRecord() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
        }
    }

    /** Ends the recording; cancelled recordings are thrown away. */
    public void stopRecord(boolean cancel) {
        // Completing only while recording means a second stop, or a stop with nothing recording,
        // does nothing.
        if (audioRecorder != null && audioRecorder.isRecording()) {
            audioRecorder.completeRecord(cancel);
        }
    }

    public AudioPlayer getAudioPlayer(Context context, String path, MediaPlayerListener listener) {
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        audioPlayer = new AudioPlayer(context, path, listener);
        return audioPlayer;
    }

    public void play() {
        if (audioPlayer != null) {
            audioPlayer.play();
        }
    }

    public void stopPlay() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
    }

    public boolean isPlaying() {
        return audioPlayer != null && audioPlayer.isPlaying();
    }

    public void release() {
        // Playback is stopped and any running recording is cancelled before the recorder is
        // destroyed. The player is only dropped, so the next getAudioPlayer starts fresh.
        stopPlay();
        stopRecord(true);
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
            audioRecorder = null;
        }
        audioPlayer = null;
    }
}
