/*
 * Wraps a shared record-and-play manager so a screen can record one voice clip, play it back from
 * its file or from a URL, and clean it up afterwards. startRecord and stopRecord2 drive recording.
 * The manager reports back through recordListener, which updates the shared status, stop flag and
 * latest file before forwarding each event to the caller's optional recordCallback. togglePlayback
 * lazily obtains a player wired to playListener, which forwards playback events the same way.
 * Starting a new recording after a successful one deletes the old file on a thread pool, and
 * release runs any pending deletion and drops the manager and callbacks.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.AudioRecordStatus;
import com.qualerix.library_utils.ThreadUtil;

import java.io.File;

import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;

public class AudioRecordPlayer {

    private AudioRecorder recorder;
    /**
     * Created lazily by togglePlayback. release clears it, so the next playback asks the manager
     * for a fresh player.
     */
    private AudioPlayer player;
    /**
     * Singleton manager, fetched lazily by each public entry point that needs it. release nulls
     * it, and the next call fetches it again.
     */
    private AudioPlayAndRecordManager manager;
    private final String TAG = AudioRecordPlayer.class.getSimpleName();

    /**
     * 录音回调
     */
    private IAudioRecordCallback recordCallback;
    /**
     * 播放回调
     */
    private MediaPlayerListener playCallback;
    /**
     * 最近录制的音频文件
     */
    private File audioFile;
    /**
     * Remote source for playback, used only when audioFile is missing or gone from disk. It is
     * cleared whenever a new recording becomes ready.
     */
    private String audioUrl;
    /**
     * 当前录音状态
     **/
    private AudioRecordStatus recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
    /**
     * Receives recorder events and updates this object's state first. Only then does it forward
     * each event to recordCallback, when one is set, so the caller already sees the new values
     * through the getters.
     */
    private IAudioRecordCallback recordListener = new IAudioRecordCallback() {

        @Override
        public void onRecordCancel() {
            LogUtil.d("onRecordCancel");
            // Cancel and failure both return to the normal state and mark the session as stopped.
            // startRecord only rejects calls while the status is recording, so without this reset
            // no new recording could start.
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            userStopped = true;
            if (null != recordCallback) {
                recordCallback.onRecordCancel();
            }
        }

        @Override
        public void onRecordFail() {
            LogUtil.d("onRecordFail");
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            userStopped = true;
            if (null != recordCallback) {
                recordCallback.onRecordFail();
            }
        }

        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            LogUtil.d("onRecordReachedMaxTime-maxTime:" + maxTime);
            reachedMaxTime = true;
            if (null != recordCallback) {
                recordCallback.onRecordReachedMaxTime(maxTime);
            }
        }

        @Override
        public void onRecordReady() {
            LogUtil.d("onRecordReady");
            // A fresh recording invalidates any remote clip, so togglePlayback falls back to the
            // new file rather than to an old URL.
            userStopped = false;
            audioUrl = null;
            if (null != recordCallback) {
                recordCallback.onRecordReady();
            }
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            LogUtil.d("onRecordStart-recordType:" + recordType);
            // The user may release the button before the recorder actually starts, and in that
            // case the recorder is stopped right away. Without autoStop, the same minimum-length
            // rule as stopRecord2 applies to the stored press duration. With minRecordTime 6, a
            // 2500 ms press gives 2500 < 6000, so the clip is cancelled; a 7000 ms press keeps it.
            // With autoStop, a late start is stopped as cancelled.
            if (!autoStop) {
                if (userStopped) {
                    manager.stopRecord(lastRecordDuration < minRecordTime * 1000);
                }
            } else {
                if (userStopped) {
                    manager.stopRecord(true);
                }
            }
            if (null != recordCallback) {
                recordCallback.onRecordStart(audioFile, recordType);
            }
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            LogUtil.d("onRecordSuccess-audioLength:" + audioLength + " recordType:" + recordType);
            // Success stores the length and file for getAudioLength, getAudioFile and
            // togglePlayback. The SUCCESS status makes the next startRecord delete this file
            // before recording again.
            userStopped = true;
            AudioRecordPlayer.this.audioLength = audioLength;
            AudioRecordPlayer.this.audioFile = audioFile;
            recordStatus = AudioRecordStatus.STATE_RECORD_SUCCESS;
            if (null != recordCallback) {
                recordCallback.onRecordSuccess(audioFile, audioLength, recordType);
            }
        }
    };

    private MediaPlayerListener playListener = new MediaPlayerListener() {
        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            if (null != playCallback) {
                playCallback.onCompletion();
            }
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError-error:" + error);
            if (null != playCallback) {
                playCallback.onError(error);
            }
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            if (null != playCallback) {
                playCallback.onInterrupt();
            }
        }

        @Override
        public void onPlaying(long curPosition) {
            LogUtil.d("onError-curPosition:" + curPosition);
            if (null != playCallback) {
                playCallback.onPlaying(curPosition);
            }
        }

        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            if (null != playCallback) {
                playCallback.onPrepared();
            }
        }
    };
    private Context context;
    /**
     * Wall-clock start time and press duration, both in milliseconds. stopRecord2 computes the
     * duration, and onRecordStart reuses it when the recorder starts after the user has already
     * stopped.
     */
    private long lastRecordStartTime = 0;
    private long lastRecordDuration = 0;

    public AudioRecordPlayer(Context context) {
        this.context = context;
    }

    /**
     * Tears down the manager and the callbacks, then runs on the thread pool any deletion task
     * that deleteLastRecord created. Clearing deleteTask keeps a second release from running that
     * task again.
     */
    public void release() {
        LogUtil.d("releaseonDestory");
        if (null != manager) {
            manager.release();
            if (null != player) {
                player = null;
            }
            manager = null;
        }
        playCallback = null;
        recordCallback = null;
        //执行删除录音文件的任务
        if (null != deleteTask) {
            ThreadUtil.getThreadPool().execute(deleteTask);
            deleteTask = null;
        }
    }

    /**
     * Releases the manager's resources but keeps the reference, so the next startRecord or
     * togglePlayback reuses the same manager instead of fetching it.
     */
    public void pause() {
        LogUtil.d("releaseOnPause");
        if (null != manager) {
            manager.release();
        }
    }

    /**
     * 播放进度监听
     *
     * @param listener 播放回调监听器
     */
    public void setPlayListener(MediaPlayerListener listener) {
        LogUtil.d("setCommOnPlayListener");
        this.playCallback = listener;
    }

    /**
     * 录音进度监听
     *
     * @param listener 录音回调监听器
     */
    public void setRecordCallback(IAudioRecordCallback listener) {
        this.recordCallback = listener;
    }

    /**
     * userStopped is cleared before the status check. A previous successful clip is discarded
     * before starting. The manager and recorder are fetched only when absent. The status becomes
     * recording before the manager starts, so a second call made in the meantime returns early.
     */
    public void startRecord() {
        userStopped = false;
        LogUtil.d("startRecord-hasUserStopRecorded:" + userStopped);
        if (recordStatus == AudioRecordStatus.STATE_RECORD_RECORDING) {
            LogUtil.w("已经处于录音过程中");
            return;
        }

        if (recordStatus == AudioRecordStatus.STATE_RECORD_SUCCESS) {
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            deleteLastRecord();
        }

        lastRecordStartTime = System.currentTimeMillis();
        LogUtil.w("开始录音-lastRecordStartTime:" + lastRecordStartTime);
        recordStatus = AudioRecordStatus.STATE_RECORD_RECORDING;
        if (null == manager) {
            manager = AudioPlayAndRecordManager.getInstance();
        }
        if (null == recorder) {
            recorder = manager.getAudioRecorder(context, recordListener);
        }
        manager.startRecord();
    }

    /**
     * 结束录音
     *
     * @param isCancelled 是否需要取消录音
     */
    public void stopRecord2(boolean isCancelled) {
        userStopped = true;
        // The duration is measured from the timestamp set in startRecord. For example, a start at
        // 10000 ms and a stop at 14000 ms give 4000 ms.
        lastRecordDuration = System.currentTimeMillis() - lastRecordStartTime;
        LogUtil.d("stopRecord-hasUserStopRecorded:" + userStopped
                + " lastRecordDuration:" + lastRecordDuration);

        if (null == manager) {
            manager = AudioPlayAndRecordManager.getInstance();
        }
        // With autoStop, the caller's flag decides whether to cancel. Otherwise the flag is
        // ignored, and a recording shorter than minRecordTime seconds is cancelled, as with 4000
        // ms against 6000 ms.
        if (autoStop) {
            manager.stopRecord(isCancelled);
        } else {
            //录音时长不足最短时长时取消录音
            manager.stopRecord(lastRecordDuration < minRecordTime * 1000);
        }
    }

    private int maxPlayTime = 30;
    //录音最短时长(秒)
    private int minRecordTime = 6;

    /**
     * 开启后结束录音时不检查最短时长
     **/
    private boolean autoStop = false;
    /**
     * Set once the user, a cancel, a failure or a success ends the session. onRecordStart checks
     * it to stop a recorder that started late.
     */
    private boolean userStopped = false;
    private boolean reachedMaxTime = false;

    /**
     * 最近录音的时长
     **/
    private long audioLength = 0;


    /**
     * 尝试播放录音
     *
     * @param isToPlay 是否需要开始播放
     */
    public boolean togglePlayback(boolean isToPlay) {
        LogUtil.d("tryToListener-startOrStop:" + isToPlay);
        if (null == manager) {
            manager = AudioPlayAndRecordManager.getInstance();
        }
        if (null == player) {
            player = manager.getAudioPlayer(context, null, playListener);
        }
        // Playback starts only when it is asked for and nothing is playing. The recorded file wins
        // if it still exists on disk, then audioUrl if it is not empty. With neither, nothing
        // plays and false is returned.
        if (isToPlay && !manager.isPlaying()) {
            LogUtil.d("tryToListener 当前处于未播放录音状态,即将播放");
            if (null != this.audioFile && audioFile.exists()) {
                LogUtil.d("tryToListener-audioFile.path:" + audioFile.getPath());
                player.setDataSource(audioFile.getPath());
                manager.play();
                return true;
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                LogUtil.d("tryToListener-audioUrl:" + audioUrl);
                player.setDataSource(audioUrl);
                manager.play();
                return true;
            }
            return false;
        }
        // Reached when a stop was asked for, or when play was asked for while audio was already
        // playing. Playback stops in both cases, and the result is true for the stop request and
        // false for the play request.
        LogUtil.d("tryToListener 当前处于已播放录音状态,即将停止播放");
        manager.stopPlay();
        return !isToPlay;
    }

    //将录音文件删掉,释放空间
    private Runnable deleteTask = null;

    /**
     * Acts only when the file still exists. The task is built once and reads audioFile when it
     * runs, so it deletes whatever file the field holds at that moment and then clears the field.
     * Any queued run is cancelled before a new run is executed.
     */
    private void deleteLastRecord() {
        LogUtil.d("deleteLastRecord");
        if (null != audioFile && audioFile.exists()) {
            if (null == deleteTask) {
                deleteTask = new Runnable() {
                    @Override
                    public void run() {
                        if (null != audioFile) {
                            audioFile.delete();
                            audioFile = null;
                        }
                    }
                };
            }
            //先取消当前的任务
            ThreadUtil.getThreadPool().cancel(deleteTask);
            ThreadUtil.getThreadPool().execute(deleteTask);
        }
    }

    /**
     * Length reported by the last successful recording, or 0 before any recording has succeeded.
     */
    public long getAudioLength() {
        return audioLength;
    }

    public File getAudioFile() {
        return audioFile;
    }

}
