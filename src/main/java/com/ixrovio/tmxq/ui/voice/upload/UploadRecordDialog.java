/*
 * Shows a bottom-sheet dialog where the user holds a button to record a voice clip, plays it back
 * and uploads it as the voice on their profile. show() registers on the event bus, takes the
 * shared audio manager's player and recorder, and reads the cached login user to open either on
 * the saved voice (EXISTED) or on an empty recorder (NORMAL). A touch down starts the recorder and
 * a chronometer. Lifting the finger stops it, and holds under 6 s are thrown away; the tick
 * listener stops recording at 30 s. Recorder callbacks set recordStatus and redraw the controls
 * through updateRecordViews. An upload goes through the file core, then onUpload writes the URL
 * into the user info, and onRequestUserInfoUpdate closes the dialog only when this dialog asked
 * for the upload.
 */
package com.ixrovio.tmxq.ui.voice.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.erban.libcommon.audio.AudioPlayListener;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreClientMethod;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.http.stat.StatAgent;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.audio.AudioRecordStatus;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.qualerix.library_utils.ThreadUtil;
import com.ixrovio.tmxq.R;
import app.stats.UserStatsHelper;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.dialog.TipDialog;
import com.ixrovio.tmxq.utils.DensityUtils;
import com.ixrovio.tmxq.utils.GlideImageUtils;

import java.io.File;
import java.util.Map;

/**
 * The dialog must be shown with show(), which acquires the audio objects and registers for events
 * that dismiss() later releases and unregisters.
 */
public class UploadRecordDialog extends AppCompatDialog implements View.OnClickListener {
    private UploadRecordListener listener;
    private FragmentActivity activity;
    private AudioPlayAndRecordManager audioManager;
    /**
     * Drives which controls updateRecordViews shows; the touch handler and recorder callbacks are
     * the main writers.
     */
    private AudioRecordStatus recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
    private AudioPlayer audioPlayer;
    private AudioRecorder audioRecorder;
    /**
     * Local clip from the last successful recording; resetRecord deletes it on a worker thread and
     * clears the reference there.
     */
    private File audioFile;
    /**
     * Length of audioFile in whole seconds, rounded from milliseconds; it is stored with the
     * uploaded URL.
     */
    private int audioDuration;
    /**
     * Wall-clock milliseconds at touch down, used at ACTION_UP to measure how long the button was
     * held.
     */
    private long recordStartTime = 0;
    /**
     * Hold time in milliseconds from the last ACTION_UP; the callbacks compare it with 6000 to
     * tell a too-short press.
     */
    private long lastRecordDuration = 0;
    private boolean userLiftedFinger = false;
    /**
     * Set by the tick listener when it stops recording at the limit, so onRecordSuccess picks the
     * over-limit toast; startTimer clears it.
     */
    private boolean overMaxDuration = false;

    /**
     * True only while a finished local clip exists that has not been uploaded or reset; upload2
     * and resetRecord key off it.
     */
    private boolean hasRecording = false;
    private ImageView listenButton;
    private TextView uploadTips;
    private Chronometer recordTimer;
    /**
     * Seconds shown on the timer; -1 means the chronometer has not ticked yet since startTimer.
     */
    long recordDuration = -1;
    private TextView recordText;
    private ImageView recordButton;
    private TextView deleteText;
    private TextView listenText;
    private ImageView doneButton;
    private TextView doneText;
    private TextView changeText;
    private TextView wordsText;
    /**
     * Remote URL of the voice, either the profile voice loaded in show() or the one just uploaded;
     * playback falls back to it and delete compares it with the profile.
     */
    private String audioUrl;
    private UserInfo userInfo;
    /**
     * Stays null when the host is not one of the two base activity types, so each use checks for
     * null first.
     */
    private CommonDialog dialogManager = null;
    private SVGAImageView recordAnim;

    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {
        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordReady() {
            // A new recording is about to begin, so the earlier clip flag and remote URL are
            // dropped and the delete option is hidden.
            LogUtil.d("onRecordReady" + "-hasUserUpFinger:" + userLiftedFinger + " lastRecordDuration:" + lastRecordDuration);
            hasRecording = false;
            audioUrl = null;
            setDeleteVisible(hasRecording);
        }

        @Override
        public void onRecordStart(File file, RecordType type) {
            LogUtil.d("onRecordStart" + "-filepath:" + file.getPath() + " type:" + type.name());
            LogUtil.d("onRecordStart" + "-hasUserUpFinger:" + userLiftedFinger + " lastRecordDuration:" + lastRecordDuration);
            // The start can be reported after the finger already went up; if that hold was under 6
            // s the recording is stopped again here, as ACTION_UP would have done.
            if (userLiftedFinger && lastRecordDuration < 6 * 1000 && audioManager != null) {
                //点击录音时间少于6s被废弃，停止录音
                audioManager.stopRecord(true);
            }
        }

        @Override
        public void onRecordSuccess(File file, long audioLength, RecordType type) {
            LogUtil.d("onRecordSuccess" + " l:" + audioLength + " recordType:" + type.name());
            hasRecording = true;
            // audioLength is in milliseconds and is rounded to the nearest second, e.g. 6499 ms
            // gives 6 and 6500 ms gives 7; recordDuration takes this value so the timer shows the
            // real length rather than the tick count.
            audioDuration = (int) Math.round(audioLength / 1000.0);
            recordDuration = audioDuration;
            updateTimerText();
            LogUtil.d("onRecordSuccess" + " filepath:" + file.getPath() + " lenth:" + audioDuration + " type:" + type.name());
            // The toast tells apart a clip cut at the 30 s limit from one the user ended.
            ToastUtils.showToast(activity.getResources().getString(overMaxDuration ? R.string.record_over_max_duration : R.string.record_done));
            audioFile = file;
            recordStatus = AudioRecordStatus.STATE_RECORD_SUCCESS;
            updateRecordViews(recordStatus);
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordFail() {
            LogUtil.d("onRecordFail");
            ToastUtils.showToast(getContext().getString(R.string.recording_failed));
            // A failed recording goes back to the empty state; hasRecording is left as
            // onRecordReady set it.
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            updateRecordViews(recordStatus);
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordCancel() {
            LogUtil.d("onRecordCancel");
            //刷新
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            updateRecordViews(recordStatus);
            recordAnim.setImageDrawable(recordAnim.getContext().getResources().getDrawable(R.drawable.icon_upload_record_play_default));
            // Only presses shorter than 6 s get the too-short toast; other cancellations reset the
            // views silently.
            if (lastRecordDuration < 6 * 1000 && activity != null)//小于6s取消则为取消操作
                ToastUtils.showToast(activity.getResources().getString(R.string.record_no_enough_min_duration));
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            // Reaching the recorder's own limit only resets the animation image; the tick listener
            // is what stops at 30 s.
            LogUtil.d("onRecordReachedMaxTim-i:" + maxTime);
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }
    };
    /**
     * Created in show() and cleared in dismiss(); used when the user is in a room and must confirm
     * before recording.
     */
    TipDialog.TipDialogListener confirmCallback = null;
    /**
     * Uses raw touch events instead of a click because both the press and the release matter:
     * press starts and release stops.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    userLiftedFinger = false;
                    // Recording is refused while the user is in a room; the prompt's confirm calls
                    // the listener's onRecordConfirmed through confirmCallback.
                    if (!BaseRoomServiceScheduler.checkUserInRoom()) {
                        startRecording();
                        LogUtil.d("onTouch" + "-ACTION_DOWN" + " lastRecordStartTime:" + recordStartTime);
                    } else {
                        if (dialogManager != null)
                            dialogManager.showConfirmDialog(getContext().getString(R.string.record_need_exit_avroom), true, confirmCallback);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // ACTION_UP runs whether or not ACTION_DOWN started a recording, measuring
                    // from the last recordStartTime.
                    userLiftedFinger = true;
                    lastRecordDuration = System.currentTimeMillis() - recordStartTime;
                    LogUtil.d("onTouch" + "-ACTION_UP" + " lastRecordDuration:" + lastRecordDuration + " hasUserUpFinger:" + userLiftedFinger);
                    // Passes true for holds under 6000 ms, the case onRecordCancel reports as too
                    // short; e.g. a 4200 ms hold passes true, while a 7000 ms hold passes false
                    // and leads to onRecordSuccess.
                    audioManager.stopRecord(lastRecordDuration < 6 * 1000);
                    break;
                // Moves and every other action return false so they are not consumed.
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Each event that ends playback (completion, interrupt, error) puts back the listen icon and
     * the still animation image; onPlaying switches to the pause icon.
     */
    AudioPlayListener playCallback = new AudioPlayListener() {
        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @Override
        public void onPlaying(long playTime) {
            LogUtil.d("onPlaying :" + playTime);
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen_pause));
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }
    };

    /**
     * Relies on the chronometer ticking about once a second, so the count is seconds since start.
     */
    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // startTimer resets recordDuration to -1. The first tick only seeds the count with 0.
            // Each later tick adds one second.
            if (recordDuration == -1) {
                recordDuration = 0;
            } else {
                recordDuration += 1;
                // Example: after the seeding tick, the 31st tick makes the count 31, which stops
                // the recorder and the chronometer and clamps the display to 00:30.
                if (recordDuration > 30) {
                    overMaxDuration = true;
                    //超过30s停止录音并停止计时
                    audioManager.stopRecord(false);
                    recordTimer.stop();
                    recordDuration = 30;
                }
                updateTimerText();
            }
        }
    };
    /**
     * Set by upload2 and cleared on the user-info update or upload failure; it tells this dialog's
     * own upload apart from other user-info updates, so only that one closes the dialog.
     */
    private boolean uploadRequested = false;

    /**
     * The style makes it a bottom sheet; the dialog manager comes from the host if it is one of
     * the two base activity types.
     */
    public UploadRecordDialog(FragmentActivity activity) {
        super(activity, R.style.ErbanBottomSheetDialog);
        this.activity = activity;

        if (activity instanceof BaseMvpActivity) {
            this.dialogManager = ((BaseMvpActivity) activity).getDialogManager();
        } else if (activity instanceof BaseActivity) {
            this.dialogManager = ((BaseActivity) activity).getDialogManager();
        }
    }

    private void setDeleteVisible(boolean visible) {
        deleteText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches a sample text for the user to read aloud, sending the common headers plus uid and
     * ticket; only a code of 200 with non-empty data replaces the text, and errors are only
     * logged, keeping the current text.
     */
    private void loadVoiceTextSample() {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", "" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", "" + CoreManager.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getForCallback(ServerUrls.getVoiceText(), params, new OkHttpManager.TypedCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("changeVoiceTextSample-" + "onError");
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                LogUtil.d("changeVoiceTextSample-" + "onResponse-str:" + response.getData());
                if (200 == response.getCode() && !TextUtils.isEmpty(response.getData())) {
                    wordsText.setText(response.getData());
                }
            }
        });
    }

    /**
     * needRecall is true only from the delete confirmation; it also clears the profile voice on
     * the server, but only when no unsaved local clip exists and the shown audioUrl is the saved
     * profile voice with a positive duration.
     */
    private void resetRecord(boolean needRecall) {
        if (needRecall && !hasRecording) {
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getUserVoice()) && !TextUtils.isEmpty(audioUrl) &&
                        userInfo.getUserVoice().equals(audioUrl) && userInfo.getVoiceDura() > 0) {
                    // Example: the dialog opened on a saved 12 s voice and the user deletes it, so
                    // the user info is sent with a null voice and 0 duration; the resulting
                    // onRequestUserInfoUpdate does not close the dialog because uploadRequested is
                    // false.
                    userInfo.setUserVoice(null);
                    userInfo.setVoiceDura(0);
                    CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
                    audioUrl = null;
                }
            }
        }
        // Clearing hasRecording before updateRecordViews makes the NORMAL state hide the delete
        // option.
        hasRecording = false;
        recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
        updateRecordViews(recordStatus);
        if (audioFile != null && audioFile.exists()) {
            ThreadUtil.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    audioFile.delete();
                    audioFile = null;
                }
            });
        }
    }

    /**
     * Uploading only sends the file; the profile update happens later in onUpload, and the dialog
     * closes in onRequestUserInfoUpdate.
     */
    private void upload2() {
        //直接上传并修改
        // Without a finished local clip of at least one second there is nothing to upload, so the
        // dialog just closes.
        if (audioFile == null || !hasRecording || audioDuration <= 0) {
            dismiss();
        } else {
            if (dialogManager != null)
                dialogManager.showProgressDialog(activity, activity.getString(R.string.network_loading), false);
            // Clearing hasRecording means a second tap while the upload runs closes the dialog
            // instead of sending the file again; onUploadFail sets it back so the user can retry.
            hasRecording = false;
            uploadRequested = true;
            CoreManager.getCore(IFileCore.class).upload(audioFile);
        }
    }

    /**
     * Back press cancels but touching outside does not; the window sits at the bottom, full width,
     * with a height of the screen minus the status bar.
     */
    private void setupWindow() {
        setCancelable(true);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.d("onCancel");
            }
        });
        setCanceledOnTouchOutside(false);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = activity.getResources().getDisplayMetrics().heightPixels - DensityUtils.getStatusBarHeight(activity);
        getWindow().setAttributes(params);
    }

    /**
     * Must run after setContentView; the record button gets the touch listener, the other controls
     * use onClick, and the blank area closes the dialog.
     */
    private void bindViews() {
        recordAnim = (SVGAImageView) findViewById(R.id.svgaiv_recordAnim);
        recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));

        recordTimer = (Chronometer) findViewById(R.id.cnt_recordTimer);
        listenButton = (ImageView) findViewById(R.id.iv_listen);

        uploadTips = (TextView) findViewById(R.id.tv_uploadTips);
        recordText = (TextView) findViewById(R.id.tv_record);
        listenText = (TextView) findViewById(R.id.tv_listen);
        recordButton = (ImageView) findViewById(R.id.iv_record);
        doneButton = (ImageView) findViewById(R.id.iv_done);
        deleteText = (TextView) findViewById(R.id.tv_delete);
        doneText = (TextView) findViewById(R.id.tv_done);
        changeText = (TextView) findViewById(R.id.tv_changeNexOne);
        wordsText = (TextView) findViewById(R.id.tv_words);
        recordButton.setOnTouchListener(touchListener);
        listenButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        changeText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        findViewById(R.id.v_blank).setOnClickListener(this);
        setDeleteVisible(false);
    }

    /**
     * Releases the shared manager and drops the references; show() gets them again, so the dialog
     * can be shown again after dismiss.
     */
    private void releaseAudio() {
        LogUtil.d("release");
        if (audioManager != null) {
            audioManager.release();
            if (audioPlayer != null) {
                audioPlayer = null;
            }
            audioManager = null;
        }
    }

    /**
     * NORMAL resets the timer to 00:00 and hides playback and done; RECORDING only changes the
     * hint and leaves the timer running; SUCCESS shows listen and done for the new clip; EXISTED
     * shows listen and delete but not done, as that voice is already saved.
     */
    private void updateRecordViews(AudioRecordStatus status) {
        if (status == AudioRecordStatus.STATE_RECORD_NORMAL) {
            listenButton.setVisibility(View.GONE);
            listenText.setVisibility(View.GONE);
            uploadTips.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordTimer.setText("00:00");
            recordTimer.stop();
            recordText.setText(activity.getResources().getString(R.string.press_to_record));
            setDeleteVisible(hasRecording);
        } else if (status == AudioRecordStatus.STATE_RECORD_RECORDING) {
            listenButton.setVisibility(View.GONE);
            listenText.setVisibility(View.GONE);
            uploadTips.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordText.setText(activity.getResources().getString(R.string.up_move_to_cancel));
        } else if (status == AudioRecordStatus.STATE_RECORD_SUCCESS) {
            listenButton.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
            uploadTips.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.VISIBLE);
            recordText.setText(activity.getResources().getString(R.string.record_again));
            recordTimer.stop();
        } else if (status == AudioRecordStatus.STATE_RECORD_EXISTED) {
            listenButton.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
            uploadTips.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordText.setText(activity.getResources().getString(R.string.record_again));
            recordTimer.stop();
            setDeleteVisible(true);
        }
    }

    /**
     * recordDuration starts at -1 so the first tick only seeds 0 and later ticks count seconds
     * from the new base.
     */
    private void startTimer() {
        recordTimer.setVisibility(View.VISIBLE);
        recordTimer.setText("00:00");
        recordDuration = -1;
        overMaxDuration = false;
        recordTimer.setOnChronometerTickListener(tickListener);
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordTimer.start();
    }

    /**
     * A second press while recording only shows a toast; after a success the unsent clip is
     * dropped with resetRecord(false), which leaves the profile voice alone.
     */
    private void startRecording() {
        if (recordStatus == AudioRecordStatus.STATE_RECORD_RECORDING) {
            ToastUtils.showToast("已经在录音...");
            return;
        } else if (recordStatus == AudioRecordStatus.STATE_RECORD_SUCCESS) {
            resetRecord(false);
        }
        // Taken before the recorder starts, so the measured hold includes recorder start-up time.
        recordStartTime = System.currentTimeMillis();
        ToastUtils.showToast(getContext().getString(R.string.start_now));
        recordText.setText(activity.getResources().getString(R.string.up_move_to_cancel));
        recordStatus = AudioRecordStatus.STATE_RECORD_RECORDING;
        startTimer();
        // The recorder is normally obtained in show(); it is fetched here only if that reference
        // is missing.
        if (audioRecorder == null) {
            audioRecorder = audioManager.getAudioRecorder(activity, recordCallback);
        }
        audioManager.startRecord();
        GlideImageUtils.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnim);
    }

    /**
     * Plays the local clip when it exists, otherwise the remote audioUrl; with neither, a tap does
     * nothing. A tap during playback stops it and puts back the idle icons.
     */
    private void togglePlay() {
        if (!audioManager.isPlaying()) {
            if (audioFile != null && audioFile.exists()) {
                LogUtil.d("onClick" + "-play audioFilePath: " + audioFile.getPath());
                audioPlayer.setDataSource(audioFile.getPath());
                audioManager.play();
                GlideImageUtils.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnim);
                listenButton.setImageResource(R.mipmap.icon_micro_match_listen_pause);
            } else {
                if (!TextUtils.isEmpty(audioUrl)) {
                    LogUtil.d("onClick" + "-play audioUrl: " + audioUrl);
                    audioPlayer.setDataSource(audioUrl);
                    audioManager.play();
                    GlideImageUtils.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnim);
                    listenButton.setImageResource(R.mipmap.icon_micro_match_listen_pause);
                }
            }
        } else {
            audioManager.stopPlay();
            recordAnim.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
            listenButton.setImageResource(R.mipmap.icon_micro_match_listen);
        }
    }

    /**
     * Formats seconds only, e.g. 7 becomes 00:07 and 30 becomes 00:30; the minutes field is always
     * 00.
     */
    private void updateTimerText() {
        String timerText = (recordDuration < 10) ? ("00:0" + recordDuration) : ("00:" + recordDuration);
        recordTimer.setText(timerText);
    }

    public void setListener(UploadRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Undoes what show() set up: audio objects, event bus registration, and the listener and
     * confirm callback references.
     */
    @Override
    public void dismiss() {
        LogUtil.d("dismiss");
        releaseAudio();
        CoreEventBus.unregister(UploadRecordDialog.this);
        listener = null;
        confirmCallback = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_blank:
                dismiss();
                break;
            case R.id.iv_listen://播放
                togglePlay();
                StatAgent.getInstance().logEvent(activity, "audio_upload_listen_click", UserStatsHelper.getInstance().getStatParams(activity));
                break;
            case R.id.tv_delete:
            {
                if (dialogManager != null) {
                    dialogManager.showConfirmDialog(getContext().getResources().getString(R.string.upload_record_delete), true, new TipDialog.DefaultDialogListener(){
                        @Override
                        public void onConfirm() {
                            resetRecord(true);
                        }
                    });
                }
                StatAgent.getInstance().logEvent(activity, "audio_upload_delete_click", UserStatsHelper.getInstance().getStatParams(activity));
                break;
            }
            case R.id.iv_done:
            case R.id.tv_done:
            {
                // When the profile already has a voice, the user must confirm replacing it, and
                // the stat event is logged only on that confirm.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserVoice()) && activity != null && userInfo.getVoiceDura() > 0) {
                    if (dialogManager != null) {
                        dialogManager.showConfirmDialog(activity.getResources().getString(R.string.edit_voice_save_tips6)
                                , activity.getResources().getString(R.string.ok)
                                , activity.getResources().getString(R.string.cancel), true, new TipDialog.DefaultDialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        upload2();
                                        StatAgent.getInstance().logEvent(activity, "audio_upload_upload_click", UserStatsHelper.getInstance().getStatParams(activity));
                                    }
                                });
                    }
                } else {
                    upload2();
                    StatAgent.getInstance().logEvent(activity, "audio_upload_upload_click", UserStatsHelper.getInstance().getStatParams(activity));
                }
                break;
            }
            case R.id.tv_changeNexOne:
                loadVoiceTextSample();
                StatAgent.getInstance().logEvent(activity, "audio_upload_change_another", UserStatsHelper.getInstance().getStatParams(activity));
                break;
            default:
                break;
        }
    }

    /**
     * onCreate runs inside the first super.show(), so the views are bound before the rest of
     * show() updates them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upload_record);
        setupWindow();
        bindViews();
        loadVoiceTextSample();
    }

    /**
     * Any user-info update closes the progress dialog; the dialog itself closes only after its own
     * upload, and the flag is then cleared.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfoUpdate-userInfo:" + userInfo);
        if (dialogManager != null)
            dialogManager.dismissIfAttached();
        if (uploadRequested) {
            dismiss();
            uploadRequested = false;
        }
    }

    /**
     * The progress dialog closes and the error text is shown; the recorder dialog stays open.
     */
    @CoreClientMethod(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        LogUtil.d("onRequestUserInfoUpdateError-error:" + error);
        ToastUtils.showToast(error);
        if (dialogManager != null)
            dialogManager.dismissIfAttached();
    }

    /**
     * Second step of the upload: the URL and the rounded duration are written to the user info
     * loaded in show() and sent as a profile update, whose result arrives in
     * onRequestUserInfoUpdate.
     */
    @CoreClientMethod(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        LogUtil.d("onUpload" + "-audioUrl:" + url + " audioDura:" + audioDuration);
        audioUrl = url;
        if (userInfo != null) {
            userInfo.setUserVoice(url);
            userInfo.setVoiceDura(audioDuration);
            CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
        }
    }

    /**
     * Restores hasRecording only if this dialog started the upload, so tapping done again sends
     * the same file.
     */
    @CoreClientMethod(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        ToastUtils.showToast(getContext().getString(R.string.system_exception));
        if (uploadRequested)
            hasRecording = true;
        uploadRequested = false;
        if (dialogManager != null)
            dialogManager.dismissIfAttached();
    }

    /**
     * super.show() comes first because it triggers onCreate and binds the views that the state
     * setup below uses.
     */
    @Override
    public void show() {
        super.show();
        hasRecording = false;
        uploadRequested = false;

        CoreEventBus.register(this);
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(activity, null, playCallback);
        audioRecorder = audioManager.getAudioRecorder(activity, recordCallback);
        confirmCallback = new TipDialog.TipDialogListener() {
            @Override
            public void onConfirm() {
                if (listener != null)
                    listener.onRecordConfirmed();
            }

            @Override
            public void onCancel() {

            }
        };

        // A null cache result keeps any user info from an earlier show; if there was none, the
        // views keep their bound defaults.
        UserInfo userInfoNow = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfoNow != null)
            userInfo = userInfoNow;
        if (userInfo != null) {
            String userVoiceUrl = userInfo.getUserVoice();
            int dur = userInfo.getVoiceDura();
            LogUtil.d("show" + "-userVoiceUrl:" + userVoiceUrl + " dur:" + dur);
            // A saved voice needs both a URL and a positive duration to open in EXISTED with its
            // length on the timer; otherwise the dialog opens empty at 00:00.
            if (!TextUtils.isEmpty(userVoiceUrl) && dur > 0) {
                audioUrl = userVoiceUrl;
                recordStatus = AudioRecordStatus.STATE_RECORD_EXISTED;
                recordDuration = dur;
                updateTimerText();
                updateRecordViews(recordStatus);
            } else {
                recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
                recordDuration = 0;
                updateTimerText();
                updateRecordViews(recordStatus);
            }
        }
    }

    /**
     * Called when the user confirms the prompt shown on pressing record while in a room.
     */
    public interface UploadRecordListener {
        void onRecordConfirmed();
    }
}
