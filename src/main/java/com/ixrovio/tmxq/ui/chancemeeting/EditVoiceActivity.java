/*
 * Lets the logged-in user set a voice card's background picture and view or replay their recorded
 * voice, then save the card. A picked or photographed image is cropped by TakePhoto, uploaded
 * through IFileCore, and its returned URL is kept in voiceBgUrl and shown at once. Saving checks
 * that both a background and a voice exist, then hands any new URL to EditVoicePresenter, whose
 * result comes back through showCancelResult. The screen reads the cached login UserInfo and
 * redraws with refreshVoiceInfo whenever a user-info event for the same uid arrives. Upload
 * callbacks are broadcast app-wide, so the isVoiceBgUploading flag limits the screen to uploads it
 * started itself.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.ui.user.other.ShowPhotoActivity;
import com.ixrovio.tmxq.ui.webview.VoiceAuthCardWebViewActivity;
import com.ixrovio.tmxq.widget.RoundImageView;

import app.match.MicroCancelView;
import analytics.EventTracker;
import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;
import mvp.binding.CreatePresenter;
import app.stats.UserStatsHelper;
import app.voice.VoiceRecordDialog;
import app.ui.popup.DialogButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves as its own MicroCancelView for the presenter's save result, its own click listener for
 * every tappable view, and the RecordListener of the voice recording dialog.
 */
@CreatePresenter(EditVoicePresenter.class)
public class EditVoiceActivity extends TakePhotoActivity<MicroCancelView, EditVoicePresenter> implements MicroCancelView
        , View.OnClickListener, VoiceRecordDialog.RecordListener {

    /**
     * Built lazily by getTakePhoto and reused by both the camera picker and the gallery picker.
     */
    private TakePhoto takePhoto;

    private TextView saveButton;// 保存

    // 录音 背景图
    private View addVoiceBgLayout;
    private ImageView addVoiceBgIcon;
    private RoundImageView voiceBgImage;
    private TextView updateVoiceBgText;

    // 声音信息
    private View imgInfoLayout;
    private TextView voiceTypeText;
    private TextView myVoiceText;
    private View bottomDivider;
    private View listenVoiceLayout;
    private ImageView voicePlayStatusIcon;
    private TextView voicePlayDurText;

    /**
     * The cached login user, loaded in onCreate. Later events replace it only when their uid
     * matches. If it starts as null, the screen never fills in and save does nothing.
     */
    private UserInfo userInfo;

    /**
     * 权限回调
     */
    PermissionActivity.PermissionCallback permissionCallback = new PermissionActivity.PermissionCallback() {
        // Runs only after the CAMERA permission requested in checkCameraPermission is granted. A
        // denial does nothing here.
        @Override
        public void onGranted() {
            captureCroppedPhoto();
        }
    };
    /**
     * Created on first use and kept, so each later tap shows the same dialog again.
     */
    private VoiceRecordDialog voiceDialog;
    /**
     * URL of a background uploaded while this screen is open. It stays null until onUpload sets
     * it. When set, it takes precedence over the background already stored in userInfo, both for
     * display and for saving.
     */
    private String voiceBgUrl = null;
    /**
     * Player for the current playback. It is replaced on each new play and nulled by releaseAudio.
     */
    private AudioPlayer audioPlayer;
    /**
     * Updates only the play/pause icon. onPlaying just logs, so the duration text does not count
     * during playback.
     */
    MediaPlayerListener playListener = new MediaPlayerListener() {
        @Override
        public void onPrepared() {
            LogUtil.d("onPrepared");
            // Playback has actually started, so the icon now offers pause.
            voicePlayStatusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_userinfo_voice_pause));

        }

        @Override
        public void onCompletion() {
            LogUtil.d("onCompletion");
            // Completion, interruption and error all put the icon back to the play state.
            voicePlayStatusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_userinfo_voice_play));

        }

        @Override
        public void onInterrupt() {
            LogUtil.d("onInterrupt");
            voicePlayStatusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_userinfo_voice_play));

        }

        @Override
        public void onError(String error) {
            LogUtil.d("onError :" + error);
            voicePlayStatusIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_userinfo_voice_play));

        }

        @Override
        public void onPlaying(long curPosition) {
            LogUtil.d("onPlaying :" + curPosition);
        }
    };
    /**
     * The shared AudioPlayAndRecordManager singleton, fetched lazily in togglePlayVoice. It is
     * nulled again by releaseAudio.
     */
    private AudioPlayAndRecordManager audioManager;
    /**
     * Side length in pixels of the square background image, set in initViews.
     */
    private int voiceBgSize = 0;

    /**
     * Starts the screen with no extras, because everything it shows comes from the cached login
     * user.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EditVoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * initViews and setListeners must run before refreshVoiceInfo, because refreshVoiceInfo writes
     * into the views they look up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate");
        setContentView(R.layout.activity_edit_voice);
        initViews();
        setListeners();
        userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        refreshVoiceInfo();
    }

    private void initViews() {
        LogUtil.d("onFindViews");
        String titleStr = getResources().getString(R.string.edit);
        initTitleBar(titleStr);
        mTitleBar.setTitleColor(Color.parseColor("#1A1A1A"));
        mTitleBar.setLeftImageResource(R.drawable.arrow_left);
        mTitleBar.setBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setImmersive(false);
        saveButton = findViewById(R.id.tvSave);
        saveButton.setOnClickListener(this);

        addVoiceBgLayout = findViewById(R.id.rlAddVoiceBg);
        addVoiceBgIcon = findViewById(R.id.ivAddVoiceBg);
        voiceBgImage = findViewById(R.id.rivVoiceBg);
        // 设置 声音封面大小
        voiceBgSize = DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 44);
        // Makes the cover square and as wide as the screen minus 44dp. For example, on a
        // 1080px-wide screen where 44dp comes to 132px, both sides become 948px.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) voiceBgImage.getLayoutParams();
        params.height = params.width = voiceBgSize;
        voiceBgImage.setLayoutParams(params);

        updateVoiceBgText = findViewById(R.id.tvUpdateVoiceBg);

        imgInfoLayout = findViewById(R.id.rlImgInfo);
        voiceTypeText = findViewById(R.id.tvVoiceType);
        myVoiceText = findViewById(R.id.tvMyoice);
        bottomDivider = findViewById(R.id.vButtomDiv);
        listenVoiceLayout = findViewById(R.id.llListenerVoice);
        voicePlayStatusIcon = findViewById(R.id.ivVoicePlayStatus);
        voicePlayDurText = findViewById(R.id.tvVoicePlayDur);
    }

    private void setListeners() {
        LogUtil.d("onSetListener");
        addVoiceBgIcon.setOnClickListener(this);
        updateVoiceBgText.setOnClickListener(this);
        myVoiceText.setOnClickListener(this);
        voicePlayStatusIcon.setOnClickListener(this);
        voiceTypeText.setOnClickListener(this);
        voiceBgImage.setOnClickListener(this);
    }

    /**
     * Only takes the update when it is for the user already on screen. An event for another uid,
     * or any event while userInfo is null, is ignored.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        LogUtil.d("onCurrentUserInfoUpdate-info:" + userInfo);
        if (this.userInfo != null && userInfo.getUid() == this.userInfo.getUid()) {
            this.userInfo = userInfo;
            refreshVoiceInfo();
        }
    }

    /**
     * Follows the same uid filter as onCurrentUserInfoUpdate, for replies to a user-info request.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        LogUtil.d("onRequestUserInfo-info:" + userInfo);
        if (this.userInfo != null && userInfo.getUid() == this.userInfo.getUid()) {
            this.userInfo = userInfo;
            refreshVoiceInfo();
        }
    }

    /**
     * Only logs whether the cached user still lacks a usable voice. Nothing on screen changes
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        LogUtil.d("onResume result:" + (userInfo != null
                && (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0)));
    }

    /**
     * Redraws three parts from userInfo and voiceBgUrl: the background area, the voice row and the
     * timbre label. It does nothing while userInfo is null.
     */
    private void refreshVoiceInfo() {
        if (userInfo != null) {
            // Picks the first available source: a freshly uploaded voiceBgUrl, then the stored
            // background. If neither exists, the add-background prompt is shown and the image area
            // is hidden.
            if (!TextUtils.isEmpty(voiceBgUrl)) {
                addVoiceBgLayout.setVisibility(View.GONE);
                imgInfoLayout.setVisibility(View.VISIBLE);

                Glide.with(this)
                    .load(voiceBgUrl)
                    .error(getResources().getDrawable(R.drawable.icon_follow_user_empty))
                    .dontAnimate()
                    .into(voiceBgImage);
            } else if (!TextUtils.isEmpty(userInfo.getBackground())) {
                addVoiceBgLayout.setVisibility(View.GONE);
                imgInfoLayout.setVisibility(View.VISIBLE);

                Glide.with(this).load(userInfo.getBackground())
                    .placeholder(getResources().getDrawable(R.drawable.icon_follow_user_empty))
                    .error(getResources().getDrawable(R.drawable.icon_follow_user_empty))
                    .dontAnimate()
                    .into(voiceBgImage);
            } else {
                addVoiceBgLayout.setVisibility(View.VISIBLE);
                imgInfoLayout.setVisibility(View.GONE);
            }


            // A voice counts as missing when its URL is empty or its duration is zero or less. The
            // same test is used in saveVoiceInfo.
            if (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0) {
                myVoiceText.setText(getResources().getString(R.string.edit_my_voice_un_add));
                listenVoiceLayout.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                voicePlayDurText.setText(null);
            } else {
                myVoiceText.setText(null);
                listenVoiceLayout.setVisibility(View.VISIBLE);
                bottomDivider.setVisibility(View.GONE);

                int voiceDur = userInfo.getVoiceDura();
                String timeVal = null;
                // Formats whole seconds as minutes and seconds with a fixed "00" minute part. For
                // example, 7 gives "00:07" and 25 gives "00:25".
                if (voiceDur >= 10) {
                    timeVal = "00:" + voiceDur;
                } else if (voiceDur > 0) {
                    timeVal = "00:0" + voiceDur;
                }
                voicePlayDurText.setText(timeVal);
            }

            // An empty timbre shows the "unknown" text in grey. Otherwise the timbre text is shown
            // in green.
            if (TextUtils.isEmpty(userInfo.getTimbre())) {
                voiceTypeText.setText(getResources().getString(R.string.edit_void_type_unknow));
                voiceTypeText.setTextColor(Color.parseColor("#CECECE"));

            } else {
                voiceTypeText.setText(userInfo.getTimbre());
                voiceTypeText.setTextColor(Color.parseColor("#1CC9A4"));
            }
        }
    }

    /**
     * Releases the audio manager but keeps the fields, so a later tap reuses the same manager and
     * fetches a new player.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("onPause");
        if (audioManager != null) {
            audioManager.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAudio();
        LogUtil.d("onDestroy");
    }

    /**
     * Clears both fields, so the next togglePlayVoice fetches the manager singleton and a player
     * again.
     */
    private void releaseAudio() {
        if (audioManager != null) {
            audioManager.release();
            if (audioPlayer != null) {
                audioPlayer = null;
            }
            audioManager = null;
        }
    }

    /**
     * When the recording dialog reports an abort, the presenter leaves the live room.
     */
    @Override
    public void onRecordAbort() {
        LogUtil.d("onNeedExitRoom");
        getMvpPresenter().exitRoom();
    }

    /**
     * Checks for missing parts before any network call, and shows the first matching message.
     */
    private void saveVoiceInfo() {
        if (userInfo == null) {
            return;
        }
        // Order matters here. The case where both parts are missing must be caught first,
        // otherwise the background-only message would hide that the voice is missing too. For
        // example, with no background and no voice you get tips3, and with a voice but no
        // background you get tips1.
        if (TextUtils.isEmpty(voiceBgUrl) && TextUtils.isEmpty(userInfo.getBackground()) &&
                (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0)) {
            toast(R.string.edit_voice_save_tips3);
            return;
        }
        if (TextUtils.isEmpty(voiceBgUrl) && TextUtils.isEmpty(userInfo.getBackground())) {
            toast(R.string.edit_voice_save_tips1);
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUserVoice()) || userInfo.getVoiceDura() <= 0) {
            toast(R.string.edit_voice_save_tips2);
            return;
        }
        // The server is only called for a newly uploaded background. If the background already
        // came from userInfo, the screen just closes, for example when the background is stored,
        // the voice is set and voiceBgUrl is null.
        if (!TextUtils.isEmpty(voiceBgUrl)) {
            getDialogManager().showProgressDialog(EditVoiceActivity.this, getResources().getString(R.string.network_loading));
            getMvpPresenter().uploadVoiceBg(voiceBgUrl);
        } else {
            finish();
        }
    }

    /**
     * Routes each tappable view to its action. The add icon and the "update" text share one
     * picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivAddVoiceBg:
            case R.id.tvUpdateVoiceBg:
                // 显示本地 或者 相机
                showVoiceBgPicker();
                break;
            case R.id.ivVoicePlayStatus: {
                // 播放或停止声音
                togglePlayVoice();
            }
            break;
            // Opens the photo viewer at the first image for this uid. The false flag is passed
            // under the "showUserPhotoOrVoiceBg" extra.
            case R.id.rivVoiceBg: {
                if (null != userInfo) {
                    Intent intent = new Intent(this, ShowPhotoActivity.class);
                    intent.putExtra("position", 0);//默认显示第一张
                    intent.putExtra("userId", userInfo.getUid());
                    intent.putExtra("showUserPhotoOrVoiceBg", false);
                    startActivity(intent);

                }
            }
            break;
            case R.id.tvMyoice:
                // 显示声音弹窗
                showVoiceDialog();
                break;
            case R.id.tvSave: {
                //保存数据
                saveVoiceInfo();
            }
            break;
            // Records a tracking event with the user's stat parameters, then opens the voice-auth
            // card web page.
            case R.id.tvVoiceType: {
                //打点,跳转到声音认证页面
                Map<String, String> map = UserStatsHelper.getInstance().getStatParams(this);
                EventTracker.getInstance().onEvent(this, "voice_edit_enter_voice_auth_card", map);
                VoiceAuthCardWebViewActivity.launch(this, false);
            }
            default:
                break;
        }
    }

    /**
     * The activity itself is the dialog's listener, so an aborted recording arrives in
     * onRecordAbort.
     */
    private void showVoiceDialog() {
        if (null == voiceDialog) {
            voiceDialog = new VoiceRecordDialog(this);
            voiceDialog.setListener(this);
        }
        voiceDialog.show();
    }

    /**
     * Starts playback when the manager is idle and stops it when it is playing. The icon itself is
     * switched by playListener's callbacks, not here.
     */
    private void togglePlayVoice() {
        if (audioManager == null) {
            audioManager = AudioPlayAndRecordManager.getInstance();
        }
        if (!audioManager.isPlaying()) {
            // Removes the old player's listener before it is dropped, so a late callback from it
            // cannot change the icon.
            if (audioPlayer != null) {
                audioPlayer.stop();
                audioPlayer.setOnPlayListener(null);
                audioPlayer = null;
            }
            // With no user loaded, nothing is played. The new player reports to playListener.
            if (userInfo != null) {
                audioPlayer = audioManager.getAudioPlayer(this, null, playListener);
                audioPlayer.setDataSource(userInfo.getUserVoice());
                audioManager.play();
            }
        } else {
            audioManager.stopPlay();
        }
    }


    /**
     * Shows a two-button list: camera, which goes through the permission check first, and the
     * gallery. Both end in takeSuccess or takeFail.
     */
    private void showVoiceBgPicker() {
        DialogButton button1 = new DialogButton(getString(R.string.photo_upload), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                checkCameraPermission();
            }
        });

        DialogButton button2 = new DialogButton(getString(R.string.local_album), new DialogButton.ButtonClickListener() {
            @Override
            public void onClick() {
                // Each pick writes to a new timestamped file. Its parent directory is created if
                // missing so the cropped output can be written there.
                final String picName = "voicebg_" + System.currentTimeMillis() + ".jpg";
                File file = FileCreator.createFile(EditVoiceActivity.this, picName);
                if (!file.getParentFile().exists()) {
                    // noinspection ResultOfMethodCallIgnored
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                CompressConfig photoCompressConfig = new CompressConfig.Builder().create();
                // Uses default compression. The gallery path passes true as the second argument,
                // while the camera path passes false.
                getTakePhoto().onEnableCompress(photoCompressConfig, true);
                CropOptions albumCropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
                getTakePhoto().onPickFromGalleryWithCrop(imageUri, albumCropOptions);
            }
        });

        List<DialogButton> buttonList = new ArrayList<>();
        buttonList.add(button1);
        buttonList.add(button2);
        getDialogManager().showButtonListDialog(buttonList, getString(R.string.cancel), false);
    }

    /**
     * Takes a camera photo and crops it into a new timestamped file. It is reached only from the
     * permission callback's onGranted.
     */
    private void captureCroppedPhoto() {
        File file = FileCreator.createFile(this, "voicebg_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig cameraCompressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(cameraCompressConfig, false);
        // 自定义裁剪参数
        CropOptions cameraCropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cameraCropOptions);
    }

    /**
     * Asks only for CAMERA and shows the ask_camera text as the reason. On success,
     * permissionCallback starts the capture.
     */
    private void checkCameraPermission() {
        String[] permissionItem = new String[]{
                Manifest.permission.CAMERA};
        checkPermission(permissionCallback, R.string.ask_camera, permissionItem);
    }

    /**
     * True only between takeSuccess starting an upload and the matching onUpload or onUploadFail.
     * It is the gate that lets the shared file-upload events through.
     */
    private boolean isVoiceBgUploading = false;

    /**
     * Receives every IFileCore upload result. Only one started by takeSuccess is used: its URL
     * becomes voiceBgUrl and is shown in place of the stored background.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        LogUtil.d("onUpload-url:" + url + " isVoiceBgUploading:" + isVoiceBgUploading);
        if (!isVoiceBgUploading) {
            LogUtil.d("onUpload-上传录音弹框的上传操作触发回调，忽略");
            return;
        }
        // Cleared first, so a second broadcast for another upload is ignored.
        isVoiceBgUploading = false;
        voiceBgUrl = url;
        if (!TextUtils.isEmpty(voiceBgUrl)) {
            Glide.with(this).load(voiceBgUrl)
                .error(getResources().getDrawable(R.drawable.icon_follow_user_empty))
                .dontAnimate()
                .into(voiceBgImage);
        } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getBackground())) {
            Glide.with(this).load(userInfo.getBackground())
                .error(getResources().getDrawable(R.drawable.icon_follow_user_empty))
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(voiceBgImage);
        }

        // The image area is shown even when the URL came back empty, in which case the stored
        // background, if any, is what appears.
        addVoiceBgLayout.setVisibility(View.GONE);
        imgInfoLayout.setVisibility(View.VISIBLE);
        getDialogManager().dismissDialog();
    }


    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // Like onUpload, a failure of an upload this screen did not start is ignored.
        if (!isVoiceBgUploading) {
            return;
        }
        isVoiceBgUploading = false;
        getDialogManager().dismissDialog();
        toast(R.string.system_exception);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The progress dialog shown here is dismissed in onUpload or onUploadFail, or in takeFail
        // if picking fails.
        getDialogManager().showProgressDialog(EditVoiceActivity.this, getResources().getString(R.string.network_loading));
        // The flag is set before upload is called, so a result delivered straight away still
        // passes the gate in onUpload.
        isVoiceBgUploading = true;
        // Uploads the compressed file that TakePhoto produced, not the raw capture.
        CoreNotifier.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
    }

    /**
     * Closes any dialog and shows the picker's message only when it is not empty.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        getDialogManager().dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    /**
     * Receives the presenter's save result. On success it closes the progress dialog, asks for the
     * user info to be reloaded so other listeners see the new background, and closes the screen.
     * On failure it stays open and shows the server or error message if there is one.
     */
    @Override
    public void showCancelResult(boolean isSuccess, String msg) {
        LogUtil.d("onVoiceBgUploaded-isSuccess:" + isSuccess + " message:" + msg);
        if (isSuccess) {
            getDialogManager().dismissDialog();
            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            toast(R.string.edit_voice_save_tips4);
            finish();
        } else {
            getDialogManager().dismissDialog();
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }
    }

    /**
     * Wraps a TakePhotoImpl through TakePhotoInvocationHandler once and caches it, so every pick
     * goes through the same bound instance.
     */
    @Override
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }
}
