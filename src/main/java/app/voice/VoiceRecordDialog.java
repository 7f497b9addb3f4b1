/*
 * Shows a bottom-sheet dialog where the user holds a button to record a voice clip, plays it back,
 * and saves it as the voice on their cached login profile. show() registers the dialog for core
 * events, obtains the shared recorder and player, and picks the starting state from the profile's
 * stored voice URL and duration. Touch events start and stop the recorder and a Chronometer, and
 * the recorder callbacks move recordStatus and the visible controls between the normal, recording,
 * success and existing states. The done action uploads the file through the file core; onUpload
 * then writes the URL and duration into the profile and requests an update, and the update event
 * closes the dialog. The shared flags uploadPending and dismissAfterUpload carry state between
 * these steps and must be changed in that order.
 */
package app.voice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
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
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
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
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.DensityUtils;
import analytics.EventTracker;
import app.stats.UserStatsHelper;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;

import java.io.File;
import java.util.Map;

/**
 * 上传语音弹窗
 */
public class VoiceRecordDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Computed but every log call below uses LogUtil.d without it.
     */
    private final String TAG = VoiceRecordDialog.class.getSimpleName();
    private FragmentActivity activity;
    private SVGAImageView recordAnimView;
    private Chronometer recordTimer;
    private ImageView listenButton;
    private TextView uploadTipsText;
    private TextView recordText;
    private TextView listenText;
    private ImageView recordButton;
    private ImageView doneButton;
    private TextView deleteText;
    private TextView doneText;
    private TextView changeText;
    private TextView wordsText;
    private RecordListener listener;

    private AudioPlayAndRecordManager audioManager;
    private UserInfo userInfo;
    private AudioRecorder audioRecorder;
    /**
     * Elapsed recording length in whole seconds, shown by updateTimerText; -1 marks a timer that
     * has started but not yet ticked.
     */
    long recordDuration = -1;
    /**
     * Drives which controls updateStatusViews shows and whether startRecording may begin a new
     * take.
     */
    private AudioRecordStatus recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
    /**
     * Upper limit in seconds; the tick listener stops the recorder once the count passes it.
     */
    private final int maxRecordSeconds = 30;

    private File audioFile;
    private String audioUrl;
    private int audioDuration;
    private AudioPlayer audioPlayer;
    /**
     * Minimum hold time in seconds; compared against millisecond values as minRecordSeconds *
     * 1000, i.e. 6000 ms.
     */
    private final int minRecordSeconds = 6;
    private final long hintDelay = 10;
    /**
     * Wall-clock milliseconds of the last press that started a recording; ACTION_UP subtracts it
     * to get the hold time.
     */
    private long startTime = 0;
    /**
     * Hold time in milliseconds of the last press, read by the cancel and start callbacks to
     * decide whether the take was too short.
     */
    private long lastRecordDuration = 0;
    private boolean userHasUpFinger = false;
    private boolean reachedMaxDuration = false;
    /**
     * True while a recorded file exists that has not yet been sent; it enables the delete text and
     * gates uploadRecording.
     */
    private boolean uploadPending = false;

    /**
     * Recorder callbacks; each one that ends a take restores the idle animation icon, and success
     * is the only path that sets audioFile and uploadPending.
     */
    IAudioRecordCallback recordCallback = new IAudioRecordCallback() {

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordCancel() {
            LogUtil.d("onRecordCancel");
            // 录音取消使用
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            updateStatusViews(recordStatus);
            recordAnimView.setImageDrawable(recordAnimView.getContext().getResources()
                    .getDrawable(R.drawable.icon_upload_record_play_default));
            // Example: a 4200 ms press is below 6000 ms, so the too-short toast explains why
            // nothing was kept.
            if (lastRecordDuration < minRecordSeconds * 1000 && activity != null) {
                ToastUtils2.showLongToastText(activity.getResources().getString(R.string.record_no_enough_min_duration));
            }
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordFail() {
            LogUtil.d("onRecordFail");
            ToastUtils2.showLongToastText(getContext().getString(R.string.recording_failed));
            recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
            updateStatusViews(recordStatus);
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @SuppressLint("UseCompatLoadingForDrawables")
        @Override
        public void onRecordReachedMaxTime(int maxTime) {
            LogUtil.d("onRecordReachedMaxTim-i:" + maxTime);
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }


        @Override
        public void onRecordReady() {
            LogUtil.d("onRecordReady-hasUserUpFinger:" + userHasUpFinger + " lastRecordDuration:" + lastRecordDuration);
            // 录音开始使用
            userHasUpFinger = false;
            audioUrl = null;
            // Keeps the delete text tied to whether an unsent file still exists.
            setDeleteVisibility(uploadPending);
        }

        @Override
        public void onRecordStart(File audioFile, RecordType recordType) {
            LogUtil.d("onRecordStart-filepath:" + audioFile.getPath() + " type:" + recordType.name());
            LogUtil.d("onRecordStart-hasUserUpFinger:" + userHasUpFinger + " lastRecordDuration:" + lastRecordDuration);
            // Covers a finger lifted before recording actually started: the short take is stopped
            // again with the same flag ACTION_UP would have passed.
            if (userHasUpFinger && lastRecordDuration < minRecordSeconds * 1000) {
                if (audioManager != null)
                    audioManager.stopRecord(true);
            }
        }

        @Override
        public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
            LogUtil.d("onRecordSuccess l:" + audioLength + " recordType:" + recordType.name());
            // Marks the file as unsent so done uploads it and delete is offered.
            uploadPending = true;
            // Rounds milliseconds to whole seconds: 6499 ms gives 6, 6500 ms gives 7.
            audioDuration = (int) Math.round((double) audioLength / 1000);
            // Replaces the ticked count with the recorder's own length so the displayed time
            // matches the saved clip.
            recordDuration = audioDuration;
            updateTimerText();
            LogUtil.d("onRecordSuccess filepath:" + audioFile.getPath() + " lenth:" + audioDuration + " type:" + recordType.name());
            // reachedMaxDuration is set only by the tick listener, so the over-limit message
            // appears only when the 30-second cap ended the take.
            ToastUtils2.showLongToastText(activity.getResources().getString(reachedMaxDuration ? R.string.record_over_max_duration : R.string.record_done));
            VoiceRecordDialog.this.audioFile = audioFile;
            recordStatus = AudioRecordStatus.STATE_RECORD_SUCCESS;
            updateStatusViews(recordStatus);
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }
    };

    /**
     * Comes from the hosting activity when it is a BaseMvpActivity or BaseActivity; otherwise it
     * stays null and every confirm or progress dialog is skipped.
     */
    private CommonDialog dialogManager = null;
    /**
     * Set by uploadRecording so that the profile-update success event closes the dialog; cleared
     * on upload failure and on show.
     */
    private boolean dismissAfterUpload;

    public VoiceRecordDialog(FragmentActivity activity) {
        super(activity, R.style.ErbanBottomSheetDialog);
        this.activity = activity;
        // BaseMvpActivity is checked first, so an activity matching both types uses that branch.
        if (activity instanceof BaseMvpActivity) {
            dialogManager = ((BaseMvpActivity) activity).getDialogManager();
        } else if (activity instanceof BaseActivity) {
            dialogManager = ((BaseActivity) activity).getDialogManager();
        }
    }

    private void setDeleteVisibility(boolean visible) {
        deleteText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Drives recording from the record button: press starts, release stops, and true is returned
     * for both so the view keeps receiving the gesture through ACTION_UP.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    userHasUpFinger = false;
                    // Recording is only started outside a live room; inside one, a confirm dialog
                    // is shown whose confirm notifies the listener through dialogCallback.
                    if (!BaseRoomServiceScheduler.checkUserInRoom()) {

                        startRecording();
                        LogUtil.d("onTouch-ACTION_DOWN lastRecordStartTime:" + startTime);
                        return true;
                    }
                    if (dialogManager != null) {
                        dialogManager.showConfirmDefault(getContext().getString(R.string.record_need_exit_avroom), true, dialogCallback);
                    }
                    return true;

                case MotionEvent.ACTION_UP:

                    userHasUpFinger = true;
                    // Example: pressed at startTime 1000 and released at 8200 gives 7200 ms, which
                    // is at least 6000, so stopRecord receives false.
                    lastRecordDuration = System.currentTimeMillis() - startTime;
                    LogUtil.d("onTouch-ACTION_UP lastRecordDuration:" + lastRecordDuration + " hasUserUpFinger:" + userHasUpFinger);
                    // The flag is true exactly when the press was shorter than 6000 ms; the cancel
                    // callback is the path that shows the too-short toast.
                    audioManager.stopRecord(lastRecordDuration < minRecordSeconds * 1000);
                    return true;
                default:
                    return false;
            }

        }
    };

    /**
     * Created in show and nulled in dismiss, so the in-room confirm only reaches the listener
     * while the dialog is showing.
     */
    CommonDialog.DialogActionListener dialogCallback = null;

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * Fetches a sample sentence to read aloud; a response with code 200 and non-empty data
     * replaces the text, while errors and other codes leave the current text and are only logged.
     */
    private void loadVoiceTextSample() {
        Map params = HttpManager.commonParams();
        // The current uid and ticket are added as strings on top of the common request parameters.
        params.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getVoiceText(), params, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("changeVoiceTextSample-onError");
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<String> data) {
                LogUtil.d("changeVoiceTextSample-onResponse-str:" + data.getData());
                if (200 == data.getCode()) {
                    if (!TextUtils.isEmpty(data.getData())) {
                        wordsText.setText(data.getData());
                    }
                }

            }
        });
    }

    /**
     * Keeps the listen icon in step with playback: pause while playing, play again on completion,
     * interruption or error, with the animation reset to the idle icon in those three end cases.
     */
    MediaPlayerListener playbackCallback = new MediaPlayerListener() {
        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen));
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        }

        @Override
        public void onPlaying(long time) {
            LogUtil.d("onPlaying :" + time);
            listenButton.setImageDrawable(listenButton.getContext().getResources().getDrawable(R.mipmap.icon_micro_match_listen_pause));
        }
    };

    /**
     * Throws away the current take and returns to the idle state; with reuploadUrl true it also
     * clears the profile voice when that voice is the clip this dialog holds.
     */
    private void resetRecording(boolean reuploadUrl) {
        // Profile clearing is skipped while an unsent recording exists, so deleting an unsent take
        // only removes the local file.
        if (reuploadUrl && !uploadPending) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            if (userInfo != null) {
                if (!TextUtils.isEmpty(userInfo.getUserVoice())) {
                    // Only clears the profile when its stored URL equals audioUrl and has a
                    // positive duration, so an unrelated or empty profile voice is left untouched.
                    if (!TextUtils.isEmpty(audioUrl) && userInfo.getUserVoice().equals(audioUrl) && userInfo.getVoiceDura() > 0) {
                        userInfo.setUserVoice(null);
                        userInfo.setVoiceDura(0);
                        CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
                        audioUrl = null;
                    }
                }
            }
        }
        // uploadPending is cleared before updateStatusViews so the NORMAL branch hides the delete
        // text.
        uploadPending = false;
        recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
        updateStatusViews(recordStatus);


        // File deletion runs on the pool thread, and audioFile becomes null only when that task
        // runs.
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
     * Called from done; sets dismissAfterUpload first so the profile update that follows a
     * successful upload closes the dialog.
     */
    private void uploadRecording() {
        dismissAfterUpload = true;
        // Uploads only a file that exists, is still unsent and is at least one rounded second
        // long; otherwise there is nothing new to save and the dialog closes at once.
        if (audioFile != null && uploadPending && audioDuration > 0) {
            if (dialogManager != null) {
                dialogManager.showProgress(activity, activity.getString(R.string.network_loading), false);
            }
            // Cleared before the upload starts; onUploadFail sets it back so done can retry with
            // the same file.
            uploadPending = false;
            CoreNotifier.getCore(IFileCore.class).upload(audioFile);
        } else {
            dismiss();
        }
    }

    /**
     * Makes the dialog cancelable by back press but not by outside touch, and anchors it at the
     * bottom at full width.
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
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(new DisplayMetrics());
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is the screen height minus the status bar, e.g. 2340 - 80 = 2260 pixels, so the
        // sheet fills the screen under the status bar.
        p.height = activity.getResources().getDisplayMetrics().heightPixels - DensityUtils.getStatusBarHeight(activity);
        getWindow().setAttributes(p);
    }

    /**
     * Looks up every view from the content set in onCreate and wires listeners, so it must run
     * after setContentView.
     */
    private void bindViews() {
        recordAnimView = findViewById(R.id.svgaiv_recordAnim);
        recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
        recordTimer = findViewById(R.id.cnt_recordTimer);
        listenButton = findViewById(R.id.iv_listen);
        uploadTipsText = findViewById(R.id.tv_uploadTips);
        recordText = findViewById(R.id.tv_record);
        listenText = findViewById(R.id.tv_listen);
        recordButton = findViewById(R.id.iv_record);
        doneButton = findViewById(R.id.iv_done);
        deleteText = findViewById(R.id.tv_delete);
        doneText = findViewById(R.id.tv_done);
        changeText = findViewById(R.id.tv_changeNexOne);
        wordsText = findViewById(R.id.tv_words);

        // The record button uses a touch listener instead of a click so both press and release can
        // be handled.
        recordButton.setOnTouchListener(touchListener);
        listenButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        changeText.setOnClickListener(this);
        doneText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        // The blank area outside the sheet content closes the dialog through onClick.
        findViewById(R.id.v_blank).setOnClickListener(this);
        setDeleteVisibility(false);
    }

    /**
     * Releases the shared manager and drops this dialog's references to it, so the next show must
     * obtain it again.
     */
    private void releasePlayer() {
        LogUtil.d("release");
        if (audioManager != null) {
            audioManager.release();
            if (audioPlayer != null)
                audioPlayer = null;
            audioManager = null;
        }

    }

    /**
     * Maps each recording state to the controls that are shown; the RECORDING branch leaves the
     * timer and delete text as they are.
     */
    private void updateStatusViews(AudioRecordStatus status) {
        if (status == AudioRecordStatus.STATE_RECORD_NORMAL) {
            listenButton.setVisibility(View.GONE);
            listenText.setVisibility(View.GONE);
            uploadTipsText.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordTimer.setText("00:00");
            recordTimer.stop();
            recordText.setText(activity.getResources().getString(R.string.press_to_record));
            // In the idle state delete is offered only when an unsent file exists.
            setDeleteVisibility(uploadPending);
        } else if (status == AudioRecordStatus.STATE_RECORD_RECORDING) {
            listenButton.setVisibility(View.GONE);
            listenText.setVisibility(View.GONE);
            uploadTipsText.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordText.setText(activity.getResources().getString(R.string.up_move_to_cancel));
        } else if (status == AudioRecordStatus.STATE_RECORD_SUCCESS) {
            listenButton.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
            uploadTipsText.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.VISIBLE);
            doneText.setVisibility(View.VISIBLE);
            recordText.setText(activity.getResources().getString(R.string.record_again));
            recordTimer.stop();
        } else if (status == AudioRecordStatus.STATE_RECORD_EXISTED) {
            listenButton.setVisibility(View.VISIBLE);
            listenText.setVisibility(View.VISIBLE);
            uploadTipsText.setVisibility(View.VISIBLE);
            // An already saved voice can be played and deleted, but done stays hidden because
            // there is nothing new to upload.
            doneButton.setVisibility(View.GONE);
            doneText.setVisibility(View.GONE);
            recordText.setText(activity.getResources().getString(R.string.record_again));
            recordTimer.stop();
            setDeleteVisibility(true);
        }
    }

    Chronometer.OnChronometerTickListener tickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The first tick after startTimer only seeds recordDuration with 0. It does not count a
            // second or redraw the text.
            if (recordDuration == -1) {
                recordDuration = 0;
            } else {
                recordDuration += 1;
                // Example: after the seeding tick the count reaches 31 on the 31st later tick,
                // which exceeds 30, so recording stops, the count is clamped back to 30 and
                // "00:30" is shown.
                if (recordDuration > maxRecordSeconds) {
                    reachedMaxDuration = true;
                    audioManager.stopRecord(false);
                    recordTimer.stop();
                    recordDuration = maxRecordSeconds;
                }
                updateTimerText();
            }
        }
    };

    /**
     * Restarts the on-screen timer from zero; the -1 value is what makes the first tick only seed
     * the count.
     */
    private void startTimer() {
        recordTimer.setVisibility(View.VISIBLE);
        recordTimer.setText("00:00");
        recordDuration = -1;
        // Cleared on every new take so the over-limit toast reflects only the current recording.
        reachedMaxDuration = false;
        recordTimer.setOnChronometerTickListener(tickListener);
        recordTimer.setBase(SystemClock.elapsedRealtime());
        recordTimer.start();
    }

    /**
     * Begins a new take; a second press during recording only shows a toast.
     */
    private void startRecording() {
        if (recordStatus == AudioRecordStatus.STATE_RECORD_RECORDING) {
            ToastUtils2.showLongToastText("已经在录音...");
            return;
        }
        if (recordStatus == AudioRecordStatus.STATE_RECORD_SUCCESS) {
            // A finished but unsent take is discarded without touching the profile before a new
            // one starts.
            resetRecording(false);
        }
        // Recorded before the recorder starts so ACTION_UP measures the full hold time.
        startTime = System.currentTimeMillis();
        ToastUtils2.showLongToastText(getContext().getString(R.string.start_now));
        recordText.setText(activity.getResources().getString(R.string.up_move_to_cancel));
        recordStatus = AudioRecordStatus.STATE_RECORD_RECORDING;
        startTimer();
        // The recorder is normally obtained in show; this only fills it in when it is missing.
        if (audioRecorder == null) {
            audioRecorder = audioManager.getAudioRecorder(activity, recordCallback);
        }
        audioManager.startRecord();
        ImageLoadHelper.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnimView);
    }

    /**
     * Starts or stops playback; a local file is preferred over the remote URL, and with neither
     * available a tap does nothing.
     */
    private void togglePlayback() {
        if (!audioManager.isPlaying()) {
            if (audioFile != null && audioFile.exists()) {
                LogUtil.d("onClick-play audioFilePath: " + audioFile.getPath());
                audioPlayer.setDataSource(audioFile.getPath());
                audioManager.play();
                ImageLoadHelper.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnimView);
                listenButton.setImageResource(R.mipmap.icon_micro_match_listen_pause);
            } else if (!TextUtils.isEmpty(audioUrl)) {
                LogUtil.d("onClick-play audioUrl: " + audioUrl);
                audioPlayer.setDataSource(audioUrl);
                audioManager.play();
                ImageLoadHelper.loadGifResource(activity, R.drawable.upload_record_play_anim, recordAnimView);
                listenButton.setImageResource(R.mipmap.icon_micro_match_listen_pause);
            }
        } else {
            audioManager.stopPlay();
            recordAnimView.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_upload_record_play_default));
            listenButton.setImageResource(R.mipmap.icon_micro_match_listen);
        }
    }

    /**
     * Releases audio, stops receiving core events and drops the listener and confirm callback
     * before closing.
     */
    @Override
    public void dismiss() {
        LogUtil.d("dismiss");
        releasePlayer();
        CoreNotifier.removeClient(this);
        listener = null;
        dialogCallback = null;
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Each action also sends its own analytics event, except closing via the blank area.
        switch (view.getId()) {
            case R.id.v_blank:
                dismiss();
                break;
            case R.id.tv_changeNexOne:
                loadVoiceTextSample();
                EventTracker.getInstance().track(activity, "audio_upload_change_another", UserStatsHelper.getInstance().getStatParams(activity));
                break;
            case R.id.iv_listen:
                togglePlayback();
                EventTracker.getInstance().track(activity, "audio_upload_listen_click", UserStatsHelper.getInstance().getStatParams(activity));
                break;
            case R.id.iv_done:
            case R.id.tv_done:
                // When the profile already holds a voice, the upload happens only after the user
                // confirms replacing it.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserVoice()) && activity != null && userInfo.getVoiceDura() > 0) {
                    if (dialogManager != null) {
                        dialogManager.showOkCancelDialog(activity.getResources().getString(R.string.edit_voice_save_tips6),
                                activity.getResources().getString(R.string.ok),
                                activity.getResources().getString(com.hbb20.R.string.cancel), true, new CommonDialog.DialogActionAdapter() {
                                    @Override
                                    public void onConfirm() {
                                        uploadRecording();
                                        EventTracker.getInstance().track(activity, "audio_upload_upload_click", UserStatsHelper.getInstance().getStatParams(activity));
                                    }
                                });

                    }
                } else {
                    uploadRecording();
                    EventTracker.getInstance().track(activity, "audio_upload_upload_click", UserStatsHelper.getInstance().getStatParams(activity));
                }
                break;
            case R.id.tv_delete:
                if (dialogManager != null) {
                    dialogManager.showConfirmDefault(getContext().getResources().getString(R.string.upload_record_delete), true, new CommonDialog.DialogActionAdapter() {
                        @Override
                        public void onConfirm() {
                            resetRecording(true);
                        }
                    });
                }
                // The delete event is tracked when the confirm is shown, whether or not the user
                // goes on to confirm.
                EventTracker.getInstance().track(activity, "audio_upload_delete_click", UserStatsHelper.getInstance().getStatParams(activity));
                break;
        }
    }

    /**
     * super.show triggers this on first display, so the layout and views exist before show updates
     * them.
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
     * Notified only when the user confirms leaving the live room so recording can begin.
     */
    public interface RecordListener {
        void onRecordAbort();
    }

    /**
     * Profile update succeeded: the progress dialog is hidden, and the dialog closes only if the
     * update came from an upload.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfoUpdate-userInfo:" + userInfo);
        if (dialogManager != null) {
            dialogManager.dismissIfActive();
        }
        // After a delete the flag is false, so the dialog stays open on the refreshed profile.
        if (dismissAfterUpload) {
            dismiss();
            dismissAfterUpload = false;
        }
    }

    /**
     * Profile update failed: the error is shown and progress hidden, but the dialog stays open.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        LogUtil.d("onRequestUserInfoUpdateError-error:" + error);
        ToastUtils2.showLongToastText(error);
        if (dialogManager != null) {
            dialogManager.dismissIfActive();
        }
    }

    /**
     * Upload succeeded: the URL and the rounded duration are written into the profile, and
     * requestUpdateUserInfo leads to the user-info events above.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        LogUtil.d("onUpload-audioUrl:" + url + " audioDura:" + audioDuration);
        audioUrl = url;
        // userInfo is taken in show from the cached login profile; without it the URL is kept
        // locally but nothing is saved.
        if (userInfo != null) {
            userInfo.setUserVoice(audioUrl);
            userInfo.setVoiceDura(audioDuration);
            CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);
        }
    }

    /**
     * Hides the progress dialog and marks the recording as unsent again. The recorded file stays
     * on disk.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        ToastUtils2.showLongToastText(getContext().getString(R.string.system_exception));
        // The unsent flag is restored only when the failure followed a done tap, so done can send
        // the same file again.
        if (dismissAfterUpload) {
            uploadPending = true;
        }
        dismissAfterUpload = false;
        if (dialogManager != null) {
            dialogManager.dismissIfActive();
        }
    }

    /**
     * Prepares state each time the dialog appears; super.show runs first so the views from
     * onCreate exist before they are updated.
     */
    @Override
    public void show() {
        super.show();
        // Both flags start cleared so a reopened dialog never treats an old take as unsent or
        // closes on an unrelated profile update.
        uploadPending = false;
        dismissAfterUpload = false;
        // Registration here pairs with removeClient in dismiss, so upload and profile events reach
        // only a showing dialog.
        CoreNotifier.registerAnnotated(this);
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(activity, null, playbackCallback);
        audioRecorder = audioManager.getAudioRecorder(activity, recordCallback);
        dialogCallback = new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                if (listener != null)
                    listener.onRecordAbort();
            }

            @Override
            public void onCancel() {

            }
        };
        // A null cached profile keeps any userInfo from an earlier show; with none at all the
        // state views are left unchanged.
        UserInfo cacheLoginUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (cacheLoginUserInfo != null) {
            this.userInfo = cacheLoginUserInfo;
        }
        if (this.userInfo != null) {
            String userVoiceUrl = this.userInfo.getUserVoice();
            int voiceDura = userInfo.getVoiceDura();
            LogUtil.d("show-userVoiceUrl:" + userVoiceUrl + " dur:" + voiceDura);
            // A stored voice needs both a URL and a positive duration to count; otherwise the
            // dialog opens idle at 00:00.
            if (!TextUtils.isEmpty(userVoiceUrl) && voiceDura > 0) {
                audioUrl = userVoiceUrl;
                recordDuration = voiceDura;
                recordStatus = AudioRecordStatus.STATE_RECORD_EXISTED;
                updateTimerText();
                updateStatusViews(recordStatus);
            } else {
                recordDuration = 0;
                recordStatus = AudioRecordStatus.STATE_RECORD_NORMAL;
                updateTimerText();
                updateStatusViews(recordStatus);
            }
        }

    }

    /**
     * Formats seconds as 00:SS: 7 gives "00:07" and 25 gives "00:25"; the minutes part is fixed at
     * 00, which the 30-second cap keeps in range.
     */
    private void updateTimerText() {
        String timeStr;
        if (recordDuration < 10) {
            timeStr = "00:0" + recordDuration;
        } else {
            timeStr = "00:" + recordDuration;
        }
        recordTimer.setText(timeStr);
    }
}
