/*
 * Lets the user edit their own profile (avatar, nickname, birthday, gender, description, voice
 * clip, languages, country and an ordered album of private photos) and save it. Each edit is
 * collected in editedUserInfo, which is created on first use with the current uid. bindUserInfo
 * copies those pending edits back over any fresh UserInfo, so a refresh does not wipe them.
 * Uploads and server calls go through CoreNotifier cores, and their outcomes come back through the
 * @CoreEvent handlers. Saving first sends a new photo order if the album was rearranged;
 * onPhotoSortComplete then sends the profile update. The pendingAvatarUpload flag decides whether
 * an uploaded image becomes the avatar or is added to the album.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.hbb20.CountryCodePicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.dialog.SingleConfirmDialog;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.TimeUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.audio.AudioPlayAndRecordManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.FileCoreImpl;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.dialog.BaseConfirmDialog;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.ui.audio.AudioRecordActivity;
import com.ixrovio.tmxq.ui.login.ModifySexActivity;
import com.ixrovio.tmxq.ui.me.setting.LanguageActivity;
import com.ixrovio.tmxq.utils.DisplayUtils;
import com.ixrovio.tmxq.utils.ImageLoadHelper;
import com.ixrovio.tmxq.utils.ImagePicker;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.widget.TitleBar;

import app.ui.popup.DialogButton;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import com.pelridor.erban.libcommon.audio.AudioPlayer;
import media.callback.MediaPlayerListener;

/**
 * 资料编辑界面
 */
public class UserInfoModifyActivity extends TakePhotoActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, MvpView,
        BGASortableNinePhotoLayout.Delegate {
    /**
     * Uid of the profile being edited, read from the "userId" intent extra (0 if absent); core
     * events for other uids are ignored.
     */
    private long userId;
    private BGASortableNinePhotoLayout photoLayout;

    private TextView nickView;
    private ImageView avatarImage;
    private TextView birthView;
    private TextView genderView;
    private TextView descView;
    private TextView voiceView;
    private TextView oneLanguageView;
    private TextView twoLanguageView;

    private String avatarPath;
    /**
     * Holds only the changed fields plus the uid, and is null until the first edit; a null value
     * makes the save path skip the update request.
     */
    private UserInfo editedUserInfo;
    /**
     * Last UserInfo bound to the screen, taken from the cache in onCreate or from a core event; it
     * is null while nothing has been loaded.
     */
    private UserInfo userInfo;
    private String voiceFile;
    private boolean countryChanged;
    /**
     * Country the profile had when the screen opened; the save action compares editedUserInfo's
     * country against it.
     */
    private String countryCode;
    private boolean photosChanged;
    /**
     * Set from the server by requestCountryUpdateStatus; while true, the country picker only shows
     * a limit message.
     */
    private boolean countryLocked;
    private ImageView sexArrow;
    private int editGenderCount = 0;
    /**
     * Pids of the album photos in their display order; this list is sent to sortPhoto when
     * photosChanged is true.
     */
    private ArrayList<Long> photoIds = new ArrayList<>();
    private CountryCodePicker countryPicker;
    /**
     * 0 means idle and 1 means playing; the player listener resets it to 0 when playback ends, is
     * interrupted or fails.
     */
    private int voicePlayState = 0;
    private AudioPlayAndRecordManager audioManager;
    private AudioPlayer audioPlayer;
    private DatePickerDialog birthPicker;
    private String birthText;
    private UserInfoModifyActivity currentActivity;

    /**
     * True after an avatar source was chosen and false after a photo-album or voice action;
     * onUpload and UploadCallback branch on it.
     */
    private boolean pendingAvatarUpload = false;

    /**
     * Once camera permission is granted, the same capture path serves both the avatar and album
     * photos; pendingAvatarUpload tells the two apart later.
     */
    PermissionActivity.PermissionCallback permissionCallback = this::capturePhoto;

    /**
     * Asks the server whether this uid may change country now; if the request fails, countryLocked
     * keeps its last value, which starts as false.
     */
    private void requestCountryUpdateStatus() {
        Map<String, String> param = new HashMap<>(1);
        param.put("uid", String.valueOf(userId));
        HttpManager.getInstance().getWithCommonParams(UrlConstants.checkCountryUpdate(), param, new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String url, Boolean aBoolean) {
                countryLocked = aBoolean;
            }

            @Override
            public void onFailure(int code, String msg) {
                //can't get status
            }
        });
    }

    private void requestCameraPermission() {
        checkPermission(permissionCallback, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * Confirm dialog warning that a country change clears data; only confirming saves, and
     * cancelling leaves every edit pending.
     */
    private void showClearCountryDialog() {
        new BaseConfirmDialog.ConfirmDialogBuilder()
                .setContent2(getString(R.string.change_country_data_will_clear))
                .setDefaultButtons()
                .setTitle2(getString(R.string.confirm))
                .setClickAction2(new BaseConfirmDialog.NoOpClickAction() {
                    @Override
                    public void onConfirm() {
                        saveChanges();
                    }
                }).build().show(getSupportFragmentManager(), getClass().getName());
    }

    private void findViews() {
        photoLayout = findViewById(R.id.bgasRvPhoto);
        avatarImage = findViewById(R.id.civ_avatar);
        birthView = findViewById(R.id.tv_birth);
        nickView = findViewById(R.id.tvNick);
        genderView = findViewById(R.id.tv_sex);
        descView = findViewById(R.id.tv_desc);
        voiceView = findViewById(R.id.tv_voice);
        oneLanguageView = findViewById(R.id.tv_one_language);
        twoLanguageView = findViewById(R.id.tv_two_language);
        findViewById(R.id.layout_avatar).setOnClickListener(this);
        findViewById(R.id.layout_birth).setOnClickListener(this);
        findViewById(R.id.layout_nick).setOnClickListener(this);
        findViewById(R.id.layout_desc).setOnClickListener(this);
        findViewById(R.id.layout_gender).setOnClickListener(this);
        findViewById(R.id.layout_audiorecord).setOnClickListener(this);
        findViewById(R.id.one_language).setOnClickListener(this);
        findViewById(R.id.two_language).setOnClickListener(this);
        photoLayout.setDelegate(this);
        photoLayout.setNestedScrollingEnabled(false);
        sexArrow = findViewById(R.id.imvSexRightArrow);
        countryPicker = findViewById(R.id.ccpCountry);
        // The picker's display language follows the device locale's language code.
        countryPicker.setContentColor(getColor(R.color.dy_black));
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.
                forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
        // Taps are intercepted so that the first-time notice and the lock check run before the
        // selection dialog opens.
        countryPicker.overrideClickListener(this::onCountryPickerClick);
        countryPicker.setOnCountryChangeListener(this::onCountryChanged);
    }

    /**
     * Shows object on screen after first overlaying non-empty pending edits onto it (avatar,
     * birthday, nickname, description, gender when above 0). This changes the passed object
     * itself. For example, cached nick "A" and edited nick "B" leave object's nick as "B", and "B"
     * is shown. The country status request runs even when object is null.
     */
    private void bindUserInfo(UserInfo object) {

        if (object != null) {
            if (!TextUtils.isEmpty(object.getSecondLanguage())) {
                twoLanguageView.setText(object.getSecondLanguage());
            } else {
                // With no second language stored, the app's current language label is shown
                // instead.
                twoLanguageView.setText(DisplayUtils.getLanguageLabel(this, LanguageUtils2.getLanguage2(this)));
            }
            voiceFile = object.getUserVoice();

            if (editedUserInfo != null && StringUtils3.isNotEmpty(editedUserInfo.getAvatar())) {
                if (!editedUserInfo.getAvatar().equals(object.getAvatar())) {
                    object.setAvatar(editedUserInfo.getAvatar());
                }
            }
            ImageLoadHelper.loadSizedImageNoCache(this, object.getAvatar(), avatarImage, R.drawable.default_user_head, 50, 50);


            birthText = TimeUtil.getDateTimeString(object.getBirth(), "yyyy-MM-dd");
            // The birthday label prefers the edited date string when it differs from the stored
            // date formatted as yyyy-MM-dd.
            if (editedUserInfo != null && StringUtils3.isNotEmpty(editedUserInfo.getBirthStr())) {
                if (!editedUserInfo.getBirthStr().equals(birthText)) {
                    object.setBirthStr(editedUserInfo.getBirthStr());
                    birthView.setText(editedUserInfo.getBirthStr());
                } else {
                    birthView.setText(birthText);
                }
            } else {
                birthView.setText(birthText);
            }

            if (editedUserInfo != null && StringUtils3.isNotEmpty(editedUserInfo.getNick())) {
                if (!editedUserInfo.getNick().equals(object.getNick())) {
                    object.setNick(editedUserInfo.getNick());
                }
            }
            nickView.setText(object.getNick());

            if (editedUserInfo != null && StringUtils3.isNotEmpty(editedUserInfo.getUserDesc())) {
                if (!editedUserInfo.getUserDesc().equals(object.getUserDesc())) {
                    object.setUserDesc(editedUserInfo.getUserDesc());
                }
            }
            descView.setText(object.getUserDesc());

            if (editedUserInfo != null && editedUserInfo.getGender() > 0) {
                if (editedUserInfo != null && editedUserInfo.getGender() != object.getGender())
                    object.setGender(editedUserInfo.getGender());
            }
            if (object.getGender() == UserInfo.USER_GENDER_MALE) {
                genderView.setText(R.string.male);
            } else {
                genderView.setText(R.string.female);
            }
            // Passed on to the gender screen so that it can apply its own edit limit.
            editGenderCount = object.getEditGenderCount();

            if (object.getVoiceDura() > 0) {
                voiceView.setVisibility(View.VISIBLE);
                // Shows the duration followed by an apostrophe, for example 12 becomes "12'".
                voiceView.setText(object.getVoiceDura() + "\'");
            } else {
                voiceView.setVisibility(View.GONE);
            }
            // A profile without a country takes the picker's current selection as a pending edit,
            // in upper case, so the next save stores it.
            if (!TextUtils.isEmpty(object.getCountry())) {
                countryPicker.setCountryForNameCode(object.getCountry());
            } else {
                if (editedUserInfo == null) {
                    editedUserInfo = new UserInfo();
                    editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                }
                editedUserInfo.setCountry(countryPicker.getSelectedCountryNameCode().toUpperCase(Locale.US));
                countryChanged = true;
            }
            LogUtil.d("initData-country:" + object.getCountry());
            RealmList<UserPhoto> binding = object.getPrivatePhoto();
            if (binding == null) {
                binding = new RealmList<>();
            }
            // Copied into a plain list for the photo layout; a null Realm list becomes an empty
            // one.
            ArrayList<UserPhoto> photos = new ArrayList<>(binding);
            photoLayout.setData(photos, true);

            // photoIds is rebuilt in the album's order so that a later sortPhoto sends the
            // server's current order.
            photoIds.clear();
            for (UserPhoto userPhoto : photos) {
                photoIds.add(userPhoto.getPid());
            }
            photoLayout.getAdapter().setOnRVItemLongClickListener(this::onPhotoItemLongClick);

        }
        requestCountryUpdateStatus();
    }

    /**
     * Returns Unit so that it can be passed as the Kotlin callback of SingleConfirmDialog.
     */
    private Unit openCountryPicker() {
        countryPicker.launchCountrySelectionDialog();
        return null;
    }

    private void onCountryPickerClick(View view) {
        // On the very first tap (the KvStore flag is still false), a notice about the monthly
        // limit is shown and its confirm opens the picker; the flag is then stored, and the lock
        // check is skipped for this one tap.
        if (!KvStore.getBoolean("KEY_IS_FIRST_CHANGE_COUNTRY", false)) {
            SingleConfirmDialog.show(this, getString(R.string.month_change_country_limit), this::openCountryPicker);
            KvStore.putBoolean("KEY_IS_FIRST_CHANGE_COUNTRY", true);
            return;
        }
        if (countryLocked) {
            toast(getString(R.string.month_change_country_limit));
            return;
        }
        countryPicker.launchCountrySelectionDialog();
    }

    private void init() {
        audioManager = AudioPlayAndRecordManager.getInstance();
        // The player reports its state changes to audioListener, which keeps voicePlayState and
        // the icon in step.
        audioPlayer = audioManager.getAudioPlayer(this, null, audioListener);

        Calendar calendar = Calendar.getInstance();
        // Default birthday picker set to today; the birthday click replaces it with one set to the
        // user's birth date once userInfo is known.
        birthPicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), true);

    }

    /**
     * Runs after the user picks a country; records the new code in upper case as a pending edit.
     */
    private void onCountryChanged() {
        if (editedUserInfo == null) {
            editedUserInfo = new UserInfo();
            editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        }
        if (editedUserInfo != null) {
            editedUserInfo.setCountry(countryPicker.getSelectedCountryNameCode().toUpperCase(Locale.US));
            countryChanged = true;
        }
    }

    /**
     * The first long press on an existing item switches the layout into edit mode and consumes the
     * event; after that, or on an empty slot, it returns false.
     */
    private boolean onPhotoItemLongClick(ViewGroup parent, View view, int position) {
        if (photoLayout.getAdapter().getItem(position) != null && !photoLayout.isEditable()) {
            photoLayout.setEditable(true);
            return true;
        }
        return false;
    }

    private MediaPlayerListener audioListener = new MediaPlayerListener() {
        @Override
        public void onPrepared() {

        }

        @Override
        public void onCompletion() {
            voicePlayState = 0;
            updateVoiceIcon();
        }

        @Override
        public void onInterrupt() {
            voicePlayState = 0;
            updateVoiceIcon();
        }

        @Override
        public void onError(String error) {
            voicePlayState = 0;
            updateVoiceIcon();
        }

        @Override
        public void onPlaying(long playTime) {

        }
    };


    private void takeAvatarByCamera() {
        pendingAvatarUpload = true;
        requestCameraPermission();
    }

    private void pickAvatarFromAlbum() {
        pendingAvatarUpload = true;
        // UploadCallback receives the picked file and uploads it. The boolean argument is true
        // only when userInfo is loaded and its experience level is at least 50 or isOuterTube() is
        // true.
        ImagePicker.INSTANCE.pickImage(this, 1, 1,
                userInfo != null && (userInfo.getExperLevel() >= 50 || userInfo.isOuterTube()), new UploadCallback(this));
    }

    boolean isPendingAvatarUpload() {
        return pendingAvatarUpload;
    }

    private void startAudioRecord() {
        // Request code 2 matches the voice branch of onActivityResult; clearing the flag keeps a
        // late upload from being taken as the avatar.
        startActivityForResult(new Intent(this, AudioRecordActivity.class), 2);
        pendingAvatarUpload = false;
    }

    private void onVoiceClick(View view) {
        toggleVoicePlayback((TextView) view);
    }

    private void takePhotoByCamera() {
        pendingAvatarUpload = false;
        requestCameraPermission();
    }

    /**
     * Album photo from the gallery: compression is capped at 500 * 1024 = 512000, and the crop is
     * written to a new timestamped file whose parent directories are created if missing; the
     * result arrives in takeSuccess.
     */
    private void pickPhotoFromAlbum() {
        pendingAvatarUpload = false;
        CompressConfig config = new CompressConfig.Builder().create();
        config.setMaxSize(500 * 1024);
        getTakePhoto().onEnableCompress(config, true);
        File file = FileCreator.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        getTakePhoto().onPickFromGalleryWithCrop(imageUri, cropOptions);
    }

    private void bindListeners() {
        voiceView.setOnClickListener(this::onVoiceClick);
        // Receives the new second language from SetSecondLanguageActivity and records it as a
        // pending edit, tied to this activity's lifecycle.
        LiveEventBus.get("LanguageChanged", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String string) {
                LogUtil.d("LanguageChanged===" + string);
                if (editedUserInfo == null) {
                    editedUserInfo = new UserInfo();
                    editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                }
                editedUserInfo.setSecondLanguage(string);
                twoLanguageView.setText(string);

            }
        });
    }

    /**
     * Save path used by the title-bar action. A reordered album goes first: sortPhoto is sent and
     * the method returns, and onPhotoSortComplete continues with the profile update. With no edits
     * at all, the screen closes only if the network is available.
     */
    private void saveChanges() {
        getDialogManager().showProgressDialog(this, getString(R.string.network_loading));

        if (photosChanged) {
            if (photoIds != null && photoIds.size() > 0) {
                CoreNotifier.getCore(IUserCore.class).sortPhoto(photoIds);
                return;
            }
        }


        if (editedUserInfo != null) {
            // Its outcome arrives in onRequestUserInfoUpdate, which closes the screen, or in
            // onRequestUserInfoUpdateError.
            CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(editedUserInfo);
        } else {
            if (NetworkUtil.isNetAvailable(this)) {
                ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
                finish();
            } else {
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens, and screens that return no data, change nothing.
        if (resultCode != RESULT_OK || null == data)
            return;
        // Codes 3 and 4 are sent by openModifyInfo for nickname and description, 2 by the voice
        // recorder, and 5 by the gender screen.
        if (requestCode == 3) {
            String nick = data.getStringExtra("contentNick");
            nickView.setText(nick);
            if (editedUserInfo == null) {
                editedUserInfo = new UserInfo();
                editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }
            editedUserInfo.setNick(nick);
        } else if (requestCode == 4) {
            String content = data.getStringExtra("content");
            descView.setText(content);
            if (editedUserInfo == null) {
                editedUserInfo = new UserInfo();
                editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }
            editedUserInfo.setUserDesc(content);
        } else if (requestCode == 2) {
            // The recorded file is kept for playback only and is not added to editedUserInfo. The
            // label changes only when the duration is over 1, so a duration of 1 keeps the old
            // text.
            voiceFile = data.getStringExtra("AUDIO_FILE");
            int voiceLenth = data.getIntExtra("AUDIO_DURA", 0);
            if (voiceLenth > 1) {
                voiceView.setText(voiceLenth + "'");
            }
        } else if (requestCode == 5) {
            // -1 is the default when the extra is missing, and in that case nothing changes.
            int gender = data.getIntExtra("sex", -1);
            if (gender != -1) {
                if (editedUserInfo == null) {
                    editedUserInfo = new UserInfo();
                    editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                }
                editedUserInfo.setGender(gender);
                genderView.setText(gender == UserInfo.USER_GENDER_MALE ? R.string.male : R.string.female);
            }
        }


    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.layout_avatar) {
            takeAvatarByPhoto();
            return;
        } else if (viewId == R.id.layout_birth) {
            // The picker takes months counted from 0, as init passes Calendar.MONTH and onDateSet
            // adds 1, so the 1-based month from TimeUtils is lowered by one.
            if (userInfo != null)
                birthPicker = DatePickerDialog.newInstance(this, TimeUtils.getYear(userInfo.getBirth()),
                        TimeUtils.getMonth(userInfo.getBirth()) - 1, TimeUtils.getDayOfMonth(userInfo.getBirth()), true);
            birthPicker.setVibrate(true);
            birthPicker.setYearRange(1945, 2017);
            // Any exception thrown by show is printed and the tap has no effect.
            try {
                birthPicker.show(getSupportFragmentManager(), "DATEPICKER_TAG_1");
            } catch (Exception e) {
                e.printStackTrace();

            }
        } else if (viewId == R.id.layout_photos) {
            PageNavigator.openModifyPhotos(this, userId);
        } else if (viewId == R.id.layout_nick) {
            PageNavigator.openModifyInfo(this, 3, getString(R.string.nickname));
        } else if (viewId == R.id.layout_desc) {
            PageNavigator.openModifyInfo(this, 4, getString(R.string.signture));
        } else if (viewId == R.id.layout_gender) {

            // Gender can be changed only while the arrow is visible. The current gender is sent as
            // 1 or 2, worked out by comparing the label text with the male string.
            if (sexArrow.isShown()) {
                Intent intent = new Intent(this, ModifySexActivity.class);
                intent.putExtra("sex", (genderView.getText().toString().equals(getString(R.string.male))) ? 1 : 2);
                intent.putExtra("editCount", editGenderCount);
                startActivityForResult(intent, 5);
            }
        } else if (viewId == R.id.layout_audiorecord) {

            // Recording starts only after microphone permission is granted.
            checkPermission(this::startAudioRecord, R.string.ask_again,
                    Manifest.permission.RECORD_AUDIO);
        } else if (viewId == R.id.one_language) {
            // Started without a result; onResume refreshes the first-language label when the user
            // comes back.
            startActivity(new Intent(this, LanguageActivity.class));
        } else if (viewId == R.id.two_language) {
            Intent intent = new Intent(this, SetSecondLanguageActivity.class);
            intent.putExtra("SECONDLANGUAGE", true);
            startActivity(intent);

        } else if (viewId == R.id.tvSave) {
            // Same steps as saveChanges, except that with no edits it reports success and closes
            // without checking the network.
            if (editedUserInfo != null) {
                getDialogManager().showProgressDialog(this, getString(R.string.wait_please));

                if (photosChanged) {
                    if (photoIds != null && photoIds.size() > 0) {
                        CoreNotifier.getCore(IUserCore.class).sortPhoto(photoIds);
                        return;
                    }
                }

                CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(editedUserInfo);
            } else {
                ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
                finish();
            }
        }
    }

    private void takeAvatarByPhoto() {

        // Both choices set pendingAvatarUpload before they start, so the upload that follows is
        // treated as the avatar.
        DialogButton mTakePhoto = new DialogButton(UserInfoModifyActivity.this.getString(R.string.photo_upload), this::takeAvatarByCamera);
        DialogButton mAlbum = new DialogButton(UserInfoModifyActivity.this.getString(R.string.local_album), this::pickAvatarFromAlbum);

        List<DialogButton> btnList = new ArrayList<>();

        List<DialogButton> dialogButtons = btnList;
        dialogButtons.add(mTakePhoto);
        dialogButtons.add(mAlbum);

        UserInfoModifyActivity.this.getDialogManager().showButtonListDialog(dialogButtons, UserInfoModifyActivity.this.getString(R.string.cancel), false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        currentActivity = this;


        // The action is added here, so the title bar must be set up before the views are bound.
        initTitleBar(getString(R.string.edit));
        titleBar.setActionTextColor(getResources().getColor(R.color.appColor));
        titleBar.addAction(new TitleBar.TitleBarAction(getString(R.string.save)) {
            @Override
            public void performAction(View view) {
                // countryCode can be null when the profile had no country; it is replaced by an
                // empty string for the comparison. Because equals is used, an editedUserInfo with
                // no country set also counts as different, and the warning dialog is shown.
                if (countryCode == null)
                    countryCode = "";
                if (editedUserInfo != null && !countryCode.equals(editedUserInfo.getCountry())) {
                    showClearCountryDialog();
                } else {
                    saveChanges();
                }
            }
        });


        // findViews must come before bindListeners and bindUserInfo, because both use the views it
        // assigns.
        findViews();

        init();
        bindListeners();

        userId = getIntent().getLongExtra("userId", 0L);
        // Only the cached profile is read here; when it is missing, the views stay unfilled until
        // a matching onRequestUserInfo or onCurrentUserInfoUpdate arrives.
        if (CoreNotifier.getCore(IUserCore.class) != null)
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(userId);

        if (userInfo != null) {
            countryCode = userInfo.getCountry();
            bindUserInfo(userInfo);

        }


    }

    /**
     * Rebinds only for the edited uid, but always closes an active dialog, such as the save
     * progress dialog.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            bindUserInfo(userInfo);
        }
        getDialogManager().dismissIfActive();
    }

    /**
     * Camera and album photos both end here. The compressed file is uploaded, and onUpload later
     * decides from pendingAvatarUpload whether it becomes the avatar or an album photo.
     */
    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));

        if (CoreNotifier.getCore(IFileCore.class) != null) {
            CoreNotifier.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
        } else {
            FileCoreImpl fileCore = new FileCoreImpl();
            fileCore.upload(new File(result.getImage().getCompressPath()));
        }

    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }


    /**
     * Takes a camera picture with compression on (default settings, second argument false) and a
     * crop into a new timestamped file; the result goes to takeSuccess or takeFail.
     */
    private void capturePhoto() {
        File file = FileCreator.getFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        CompressConfig config = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(config, false);

        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();

        getTakePhoto().onPickFromCaptureWithCrop(imageUri, cropOptions);

    }

    private void showPhotoAddDialog(int pos) {

        // Reads userInfo without a null check, so the profile must be loaded first. An album of 50
        // or more photos blocks new additions.
        if (userInfo.getPrivatePhoto() != null && userInfo.getPrivatePhoto().size() >= 50) {
            toast(R.string.album_has_out_size);
            return;
        }

        // 相册已经存在，并且不超出50

        DialogButton mTakePhoto = new DialogButton(getResources().getString(R.string.photo_upload), this::takePhotoByCamera);
        DialogButton mAlbum = new DialogButton(getResources().getString(R.string.local_album), this::pickPhotoFromAlbum);


        List<DialogButton> dialogButtons = new ArrayList<>();
        dialogButtons.add(mTakePhoto);
        dialogButtons.add(mAlbum);

        getDialogManager().showButtonListDialog(dialogButtons, getResources().getString(R.string.cancel), false);
    }


    /**
     * setCompoundDrawables does not size the drawable, so its bounds are set to the minimum size
     * first or it would not be drawn.
     */
    private void setTextDrawableLeft(TextView textView, int drawable) {
        Drawable leftDrawable = getResources().getDrawable(drawable);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        textView.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private void updateVoiceIcon() {
        if (voicePlayState == 0) {
            setTextDrawableLeft(voiceView, R.drawable.icon_play);
        } else if (voicePlayState == 1) {
            setTextDrawableLeft(voiceView, R.drawable.icon_play_stop);
        }
    }

    /**
     * Flips between idle and playing. With an empty voiceFile, the state and icon still change but
     * nothing plays.
     */
    private void toggleVoicePlayback(TextView view) {
        if (voicePlayState == 0) {
            voicePlayState = 1;
            setTextDrawableLeft(view, R.drawable.icon_play_stop);
            if (!StringUtils3.isEmpty(voiceFile)) {
                audioPlayer.setDataSource(voiceFile);
                audioManager.play();
            }
        } else if (voicePlayState == 1) {
            voicePlayState = 0;
            setTextDrawableLeft(view, R.drawable.icon_play);
            audioManager.stopPlay();
        }

    }


    /**
     * Second step of a save when the album was reordered. A failure is only toasted, and the
     * profile update or the close still follows.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onPhotoSortComplete(boolean success, String error) {
        if (!success && !TextUtils.isEmpty(error)) {
            toast(error);
        }
        if (editedUserInfo != null) {
            CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(editedUserInfo);
        } else {
            if (NetworkUtil.isNetAvailable(this)) {
                ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
                finish();
            } else {
                ToastUtils2.showLongToastText(getString(R.string.system_exception));
            }
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestAddPhotoFaith(String faith) {
        if (!TextUtils.isEmpty(faith)) {
            toast(faith);
        }
        getDialogManager().dismissIfActive();
    }

    /**
     * Removes the deleted pid from both photoIds and the adapter. The cast to Long makes remove
     * drop the value rather than the item at that index. The loop breaks right after removing so
     * that iteration does not go on over the changed list.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto(long pid) {
        try {
            photoIds.remove((Long) pid);
            List<UserPhoto> userPhotos = photoLayout.getAdapter().getData();
            for (UserPhoto userPhoto : userPhotos) {
                if (pid == userPhoto.getPid()) {
                    int index = userPhotos.indexOf(userPhoto);
                    userPhotos = photoLayout.getAdapter().getData();
                    userPhotos.remove(index);
                    photoLayout.getAdapter().notifyDataSetChanged();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on both outcomes, closing the progress dialog opened by deletePhoto.
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestDeletePhotoFaith(String error) {
        toast(error);
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        if (userInfo.getUid() == userId) {
            this.userInfo = userInfo;
            bindUserInfo(userInfo);
        }
    }

    /**
     * Any successful update closes the screen; no uid is checked here.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        ToastUtils2.showLongToastText(getString(R.string.room_topic_save_success));
        finish();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(error))
            toast(error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The manager is released last, after the listener reference has been cleared.
        audioListener = null;
        audioManager.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so a change made in LanguageActivity shows up on return.
        oneLanguageView.setText(DisplayUtils.getLanguageLabel(this, LanguageUtils2.getLanguage2(this)));
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int oldPosition, int newPosition, ArrayList<UserPhoto> models) {
        // A drag rebuilds the whole order from models, and the next save sends it through
        // sortPhoto. Null models leave photoIds empty and do not set photosChanged.
        photoIds.clear();

        if (models != null) {
            for (UserPhoto userPhoto : models) {
                photoIds.add(userPhoto.getPid());
            }
            photosChanged = true;

        }


    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int index, UserPhoto model, ArrayList<UserPhoto> models) {
        // The viewer is given the tapped index and the uid.
        Intent intent = new Intent(currentActivity, ShowPhotoActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int index, ArrayList<UserPhoto> models) {
        showPhotoAddDialog(index);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, UserPhoto model, ArrayList<UserPhoto> models) {
        // A confirmed delete calls deletePhoto; the result comes back through onRequestDeletePhoto
        // or onRequestDeletePhotoFaith.
        getDialogManager().showConfirmDefault(getString(R.string.sure_to_delete_photo), true, new CommonDialog.DialogActionListener() {
            @Override
            public void onConfirm() {
                // The photo is deleted only when position is 0 or above and below the item
                // count. Otherwise confirming does nothing.
                if (position >= 0 && position < photoLayout.getItemCount()) {
                    deletePhoto(model);
                }
            }

            @Override
            public void onCancel() {
                getDialogManager().dismissIfActive();
            }
        });
    }


    public void deletePhoto(UserPhoto userPhoto) {
        getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
        CoreNotifier.getCore(IUserCore.class).requestDeletePhoto(userPhoto.getPid());
    }

    @Override
    public void onDateSet(DatePickerDialog picker, int year, int month, int day) {
        String monthStr;
        String dayStr;
        // The picker's month starts at 0. For example, year 1990, month 0, day 5 gives fixedMonth
        // 1 and the text "1990-01-05".
        int fixedMonth = month + 1;
        monthStr = fixedMonth < 10 ? "0" + fixedMonth : String.valueOf(fixedMonth);
        dayStr = day < 10 ? "0" + day : String.valueOf(day);
        String selectDate = year + "-" + monthStr + "-" + dayStr;

        if (editedUserInfo == null) {
            editedUserInfo = new UserInfo();
            editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        }
        editedUserInfo.setBirthStr(selectDate);
        birthView.setText(selectDate);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String imgUrl) {
        // With the avatar flag set, the uploaded URL becomes the pending avatar and is shown at
        // once. Otherwise it is added to the album, and onRequestAddPhoto or
        // onRequestAddPhotoFaith closes the dialog.
        if (pendingAvatarUpload) {
            avatarPath = imgUrl;
            if (editedUserInfo == null) {
                editedUserInfo = new UserInfo();
                editedUserInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            }
            editedUserInfo.setAvatar(avatarPath);
            ImageLoadHelper.loadSizedImageNoCache(this, avatarPath, avatarImage, R.drawable.default_user_head, 50, 50);
            getDialogManager().dismissIfActive();
        } else {
            CoreNotifier.getCore(IUserCore.class).requestAddPhoto(imgUrl);
        }

    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }

    /**
     * This upload event always adds the image to the album, whatever pendingAvatarUpload holds.
     */
    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(String imgUrl) {
        CoreNotifier.getCore(IUserCore.class).requestAddPhoto(imgUrl);
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }
}
