// Stand-in for NetEase NIM SDK: records a voice message with the platform MediaRecorder into the app's cache folder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import java.io.File;

public class AudioRecorder {
    public static final int DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND = 120;

    private final Context context;
    private final RecordType recordType;
    private final int maxSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startedAt;
    private final Runnable maxReached = this::onMaxReached;

    public AudioRecorder(Context context, RecordType recordType, int maxSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxSeconds = maxSeconds > 0 ? maxSeconds : DEFAULT_MAX_AUDIO_RECORD_TIME_SECOND;
        this.callback = callback;
    }

    public void startRecord() {
        if (isRecording()) {
            return;
        }
        if (callback != null) {
            callback.onRecordReady();
        }
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(recordType == RecordType.AMR ? MediaRecorder.OutputFormat.AMR_NB : MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(recordType == RecordType.AMR ? MediaRecorder.AudioEncoder.AMR_NB : MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // the platform recorder opens its output file on prepare
            file.createNewFile();
            recorder.start();
        } catch (Exception | Error e) {
            release();
            if (callback != null) {
                callback.onRecordFail();
            }
            return;
        }
        startedAt = System.currentTimeMillis();
        handler.postDelayed(maxReached, maxSeconds * 1000L);
        if (callback != null) {
            callback.onRecordStart(file, recordType);
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public int getCurrentRecordMaxAmplitude() {
        try {
            return recorder == null ? 0 : recorder.getMaxAmplitude();
        } catch (Exception e) {
            return 0;
        }
    }

    public void completeRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(maxReached);
        long length = System.currentTimeMillis() - startedAt;
        try {
            recorder.stop();
        } catch (Exception ignored) {
        }
        release();
        if (callback == null) {
            return;
        }
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (length <= 0) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    public void handleEndRecord(boolean isSuccess, int duration) {
        completeRecord(!isSuccess);
    }

    public void destroyAudioRecorder() {
        handler.removeCallbacks(maxReached);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception ignored) {
            }
            release();
        }
    }

    private void onMaxReached() {
        if (callback != null) {
            callback.onRecordReachedMaxTime(maxSeconds);
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
