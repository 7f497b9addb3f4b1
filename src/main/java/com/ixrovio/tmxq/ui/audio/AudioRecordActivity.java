/*
 * Records a short voice clip by press-and-hold, plays it back on request, and on save uploads the
 * file, writes the resulting URL and duration into the current user's profile, then returns both
 * to the caller. A single status field goes from NORMAL to RECORDING in startRecording, to SUCCESS
 * in the recorder's success callback, and back to NORMAL on retry, cancel, failure or a completed
 * profile update. updateViewState redraws the controls for each status value. Recording and
 * playback both go through the shared AudioPlayAndRecordManager, whose callbacks drive the status
 * changes and the listen-button icon.
 */
package com.ixrovio.tmxq.ui.audio;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import com.pelridor.erban.libcommon.audio.AudioPlayListener;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.AudioRecordPresenter;
import com.pelridor.xchat_core.audio.AudioRecordStatus;
import com.pelridor.xchat_core.audio.IAudioRecordView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

import java.io.File;

import static com.pelridor.xchat_core.audio.AudioRecordStatus.STATE_RECORD_NORMAL;
import static com.pelridor.xchat_core.audio.AudioRecordStatus.STATE_RECORD_RECORDING;
import static com.pelridor.xchat_core.audio.AudioRecordStatus.STATE_RECORD_SUCCESS;

/**
 * 文件描述：录音
 */
@CreatePresenter(AudioRecordPresenter.class)
public class AudioRecordActivity extends BaseMvpActivity<IAudioRecordView, AudioRecordPresenter>
        implements android.view.View.OnClickListener, IAudioRecordView {
    private ImageView backButton;
    private Chronometer chronometer;
    private LinearLayout recordLayout;
    private ImageView retryButton;
    private ImageView recordButton;
    private ImageView saveButton;
    private TextView stateText;
    private ImageView tryListenButton;

    /**
     * Shared manager from getInstance; it starts and stops both recording and playback, and it is
     * released in onDestroy.
     */
    private AudioPlayAndRecordManager audioManager;//音频处理

    /**
     * Set only in onRecordSuccess; while it is null, the save and listen buttons do nothing.
     */
    private File recordFile;//录音文件
    /**
     * Filled by onUpload and later read by onRequestUserInfoUpdate to build the result intent.
     */
    private String audioUrl;//录音文件url
    /**
     * Whole seconds, rounded from the recorder's reported length in onRecordSuccess.
     */
    private int recordDuration;//录音时长


    /**
     * A fresh recorder is fetched on every startRecording; retry destroys it and sets it back to
     * null.
     */
    private AudioRecorder audioRecorder;
    private AudioPlayer audioPlayer;

    /**
     * Drives both the button layout and whether startRecording is allowed to begin a new take.
     */
    private AudioRecordStatus status = AudioRecordStatus.STATE_RECORD_NORMAL;

    /**
     * Runs last in onCreate; passing playerCallback means every playback event resets or updates
     * the listen icon.
     */
    private void init() {
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(AudioRecordActivity.this, null, playerCallback);
    }

    private void bindViews() {
        recordLayout = (LinearLayout) findViewById(R.id.ll_record);
        chronometer = (Chronometer) findViewById(R.id.tv_chronometer);
        stateText = (TextView) findViewById(R.id.tv_state);
        retryButton = (ImageView) findViewById(R.id.iv_retry_record);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        tryListenButton = (ImageView) findViewById(R.id.iv_try_listen);
        saveButton = (ImageView) findViewById(R.id.iv_record_save);
        backButton = (ImageView) findViewById(R.id.img_back);
    }


    /**
     * Returning true for ACTION_DOWN consumes the gesture, so the matching ACTION_UP reaches this
     * handler and ends the take.
     */
    private boolean onRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recording is refused while a room is active; the user can only choose to leave
                // the room, and recording does not start from the dialog.
                if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
                    getDialogManager().showConfirmDefault("当前正在房间无法录音，是否关闭房间？",
                            true,
                            new CommonDialog.DialogListener() {
                                @Override
                                public void onConfirm() {
                                    //处理退出房间
                                    getMvpPresenter().exitRoom();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                } else {
                    startRecording();
                }
                return true;
            // Releasing the button stops the take; the recorder then reports through
            // recordCallback, which moves the status on.
            case MotionEvent.ACTION_UP:
                audioManager.stopRecord(false);
                return true;
        }
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        recordLayout.setOnClickListener(this);
        tryListenButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // A touch listener rather than a click is used because recording follows press and
        // release, not a tap.
        recordButton.setOnTouchListener((v, event) -> onRecordTouch(v, event));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioRecordActivity.this.finish();
            }
        });
    }

    /**
     * Each branch sets every control's visibility so that leftovers from the previous state never
     * stay on screen.
     */
    private void updateViewState(AudioRecordStatus state) {
        if (state == STATE_RECORD_NORMAL) {
            //录音前
            recordButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText("长按录音");
            chronometer.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            tryListenButton.setVisibility(View.GONE);
        } else if (state == STATE_RECORD_RECORDING) {
            //录音中
            recordButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText("正在录音...");
            chronometer.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            tryListenButton.setVisibility(View.GONE);
        } else if (state == STATE_RECORD_SUCCESS) {
            //录音成功
            recordButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the text's space in the layout, so the other
            // controls do not shift.
            stateText.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.GONE);
            // Only the success branch stops the chronometer.
            chronometer.stop();
            tryListenButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must run before startRecord so the counter starts at the same moment as the take.
     */
    private void startChronometer() {
        chronometer.setVisibility(View.VISIBLE);
        //时间显示格式
        chronometer.setFormat("");
        // Resets the sentinel so that the first tick of a new take re-reads the base instead of
        // continuing the previous count.
        elapsedTime = -1;
        chronometer.setOnChronometerTickListener(tickListener);
        // 从零开始计时
        chronometer.setBase(0);
        chronometer.start();
    }

    /**
     * -1 means no tick has arrived yet for the current take.
     */
    long elapsedTime = -1;

    Chronometer.OnChronometerTickListener tickListener =
            new Chronometer.OnChronometerTickListener() {
                @Override
                public void onChronometerTick(Chronometer chronometer) {
                    if (elapsedTime == -1) {
                        elapsedTime = chronometer.getBase();
                    } else {
                        elapsedTime++;
                    }
                    // Trace: the ticks show 00:00, 00:01 … 00:10; the next tick makes the value
                    // 11, which asks the manager to stop, capping a take at about ten seconds.
                    if (elapsedTime > 10) {
                        //停止
                        audioManager.stopRecord(false);
                    } else {
                        // Single digits get an extra zero, so 7 shows as "00:07" and 10 as
                        // "00:10".
                        chronometer.setText(
                                elapsedTime < 10 ? "00:0" + elapsedTime : "00:" + elapsedTime);
                    }
                }
            };


    /**
     * Only NORMAL starts a take; in SUCCESS nothing happens, so the user must press retry first.
     */
    private void startRecording() {
        if (status == STATE_RECORD_RECORDING) {
            toast("已经在录音...");
        } else if (status == STATE_RECORD_NORMAL) {
            status = STATE_RECORD_RECORDING;
            updateViewState(status);
            startChronometer();
            // The recorder is obtained with recordCallback before startRecord, so the take's
            // events land in this activity.
            audioRecorder = audioManager.getAudioRecorder(this, recordCallback);
            audioManager.startRecord();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Saving is a chain of calls. Upload leads to onUpload, which sends a profile update,
            // which leads to onRequestUserInfoUpdate, which returns the result. Each failure
            // handler closes the progress dialog. The upload answers this screen alone (other
            // screens take their own uploads as photos).
            case R.id.iv_record_save:
                if (recordFile != null) {
                    getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
                    CoreEventBus.getCore(IFileCore.class).upload(recordFile, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            onUpload(url);
                        }

                        @Override
                        public void onFail(int code, String error) {
                            onUploadFail();
                        }
                    });
                }
                break;

            case R.id.iv_try_listen:
                // Acts as a toggle: the same button starts playback of the saved file or stops a
                // playback already running, and swaps the icon to match.
                if (!audioManager.isPlaying()) {
                    if (recordFile != null && recordFile.exists()) {
                        // The file is checked with exists() because it may have been removed after
                        // recording finished.
                        audioPlayer.setDataSource(recordFile.getPath());
                        audioManager.play();
                        tryListenButton.setImageResource(R.drawable.icon_try_listen_pause);
                    }
                } else {
                    audioManager.stopPlay();
                    tryListenButton.setImageResource(R.drawable.icon_try_listen);
                }

                break;
            case R.id.iv_retry_record:
                // Returns to the pre-recording layout; recordFile keeps the old take until the
                // next success overwrites it.
                status = STATE_RECORD_NORMAL;
                updateViewState(status);
                if (audioRecorder != null){
                    audioRecorder.destroyAudioRecorder();
                    audioRecorder = null;
                }
                break;

        }
    }

    /**
     * Recorder events; cancel and failure both send the screen back to NORMAL so the user can
     * press again.
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {

        @Override
        public void onRecordCancel() {
            LogUtil.d("onRecordCancel");
            status = STATE_RECORD_NORMAL;
            updateViewState(status);
        }

        @Override
        public void onRecordFail() {
            LogUtil.d("onRecordFail");
            toast(getString(R.string.system_exception));
            status = STATE_RECORD_NORMAL;
            updateViewState(status);
        }

        /**
         * 录音时间过长回调
         */
        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            LogUtil.d("onRecordReachedMaxTime");
            Math.round(maxTime / 1000.0);
            toast("录音时间过长");
        }

        @Override
        public void onRecordReady() {
            LogUtil.d("onRecordReady");
        }

        @Override
        public void onRecordStart(File file, RecordType recordType) {
            LogUtil.d("onRecordStart : " + file.getPath() + "type: " + recordType.name());
        }

        @Override
        public void onRecordSuccess(File file, long audioLength, RecordType recordType) {
            // Example: a reported length of 2600 gives 2.6, which rounds to 3 seconds; 2400 gives
            // 2.
            recordDuration = (int) Math.round(audioLength / 1000.0);
            LogUtil.d(
                    "onRecordSuccess : " + file.getPath() + "lenth  ：" + recordDuration + "type : "
                            + recordType.name());
            toast("录制完成");
            // Storing the file here enables both save and try-listen.
            recordFile = file;
            status = STATE_RECORD_SUCCESS;
            updateViewState(status);
        }
    };

    /**
     * Completion, error and interrupt all restore the play icon; prepared and playing show the
     * pause icon.
     */
    AudioPlayListener playerCallback = new AudioPlayListener() {

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            tryListenButton.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            tryListenButton.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            tryListenButton.setImageResource(R.drawable.icon_try_listen);
        }

        @Override
        public void onPlaying(long playTime) {
            LogUtil.d("onPlaying :" + playTime);
            tryListenButton.setImageResource(R.drawable.icon_try_listen_pause);
        }

        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            tryListenButton.setImageResource(R.drawable.icon_try_listen_pause);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before listeners are attached to them; no touch can arrive before
        // onCreate returns, so the manager is ready in time.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiorecord);
        bindViews();
        setListeners();
        init();
    }

    @Override
    protected void onDestroy() {
        if(audioManager.isPlaying()){
            audioManager.stopPlay();
        }
        if (playerCallback != null) {
            playerCallback = null;
        }
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager!=null){
            audioManager.release();
        }
        super.onDestroy();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        status = STATE_RECORD_NORMAL;
        updateViewState(status);
        getDialogManager().dismissIfAttached();
        Intent data = new Intent();
        data.putExtra("AUDIO_FILE", audioUrl);
        data.putExtra("AUDIO_DURA", recordDuration);
        setResult(RESULT_OK, data);
        finish();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        toast(error);
        getDialogManager().dismissIfAttached();
    }

    /**
     * The update object carries only the uid, voice URL and duration; the outcome arrives through
     * the two IUserClient event handlers above.
     */
    public void onUpload(String url) {
        audioUrl = url;
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(CoreEventBus.getCore(IAuthCore.class).getCurrentUid());
        userInfo.setUserVoice(audioUrl);
        userInfo.setVoiceDura(recordDuration);
        CoreEventBus.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
    }

    /**
     * Keeps the recorded file and the SUCCESS layout, so a later save retries the upload.
     */
    public void onUploadFail() {
        toast(getString(R.string.upload_failed));
        getDialogManager().dismissIfAttached();
    }



}
