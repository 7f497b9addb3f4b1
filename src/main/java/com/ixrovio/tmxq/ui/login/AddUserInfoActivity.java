/*
 * A profile-completion screen for a newly signed-in user, collecting nickname, birth date, gender,
 * country and avatar before the account is usable. Fields are prefilled from third-party login
 * data when present. The save button's enabled state is recomputed after each nickname, date or
 * gender change. Saving validates the fields, then either submits at once or first uploads a newly
 * picked image. The upload result arrives in onUpload, which stores the URL and then submits. The
 * core's success event closes the screen, and its failure event leaves it open for another try.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.hbb20.CountryCodePicker;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DateUtils;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.auth.ThirdUserInfo;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.utils.ImageLoader;
import app.stats.UserStatsHelper;
import app.ui.popup.DialogButton;
import analytics.EventTracker;
import pb.MessageToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks for every clickable view and receives dates from the picker dialog. Camera and
 * gallery results come back through takeSuccess and takeFail, which the photo base class calls.
 */
public class AddUserInfoActivity extends TakePhotoActivity implements MvpView, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private EditText nickEditText;
    private TextView birthText;
    private ImageView manIcon;
    private ImageView womanIcon;
    private ImageView avatarView;
    private TextView saveButton;
    private DatePickerDialog datePickerDialog;
    /**
     * Icon URL from third-party login. When it is non-null and no new image was picked, save uses
     * it as the avatar without uploading.
     */
    private String thirdUserIcon;
    /**
     * Written only during prefill. The value actually submitted is read back from birthText.
     */
    private String birthDate;
    /**
     * Epoch milliseconds held as a string. It is parsed both to preset the birth text and to open
     * the date picker on the same day.
     */
    private String defaultBirthTime = "757353600000";
    /**
     * 0 means nothing is selected, which blocks saving. 1 is man and 2 is woman, set by clicks or
     * by third-party data.
     */
    private int gender;
    private File cameraFile;
    /**
     * Compressed result of a capture or gallery pick. While it is non-null, save uploads it before
     * submitting.
     */
    private File imageFile;
    private String picturePath;
    /**
     * Avatar URL sent on submit. It is filled either from the upload callback or from
     * thirdUserIcon.
     */
    private String avatarUrl;
    private CountryCodePicker countryPicker;  // 国家选择器
    private String countryCode; //  国家编码
    /**
     * Attached to the nickname field so that typed single spaces and newlines are discarded.
     */
    InputFilter nicknameFilter =

            (source, start, end, dest, dstart, dend) -> filterSpaceAndNewline(source, start, end, dest, dstart, dend);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addinfo);
        // init must run before the prefill, because fillThirdUserInfo writes into the views that
        // init looks up.
        init();
        fillThirdUserInfo();
        initTitleBar(getString(R.string.complete_info));
    }

    /**
     * fill user init info
     */
    private void fillThirdUserInfo() {
        ThirdUserInfo thirdUserInfo = CoreNotifier.getCore(IAuthCore.class).getThirdUserInfo();
        // Without third-party info nothing is prefilled and gender stays 0, so the user must fill
        // every field by hand.
        if (thirdUserInfo != null) {
            thirdUserIcon = thirdUserInfo.getUserIcon();

            birthDate = TimeUtil.getDateTimeString(Long.valueOf(defaultBirthTime), "yyyy-MM-dd");
            birthText.setText(birthDate);

            String gender = thirdUserInfo.getUserGender();
            if (!StringUtil.isEmpty(gender)) {
                // Any non-empty value other than "m" is treated as woman. An empty value defaults
                // to man.
                if (thirdUserInfo.getUserGender().equals("m")) {
                    this.gender = 1;
                    womanIcon.setSelected(false);
                    manIcon.setSelected(true);
                } else {
                    this.gender = 2;
                    womanIcon.setSelected(true);
                    manIcon.setSelected(false);
                }
            } else {
                this.gender = 1;
                womanIcon.setSelected(false);
                manIcon.setSelected(true);
            }

            String tmpUserName = thirdUserInfo.getUserName();
            if (!StringUtil.isEmpty(tmpUserName)) {
                //过滤换行\n和空格
                tmpUserName = tmpUserName.replaceAll("\n", "");
                tmpUserName = tmpUserName.replaceAll(" ", "");
            }

            // Names longer than 15 characters are cut, so a 20-character name keeps its first 15.
            if (!StringUtil.isEmpty(tmpUserName) && tmpUserName.length() > 15) {
                nickEditText.setText(tmpUserName.substring(0, 15));
            } else {
                nickEditText.setText(tmpUserName);
            }

            ImageLoader.loadRoundCover(this, thirdUserIcon, avatarView);
        }
    }

    private void checkCameraPermission() {
        //权限判断
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            checkPermission(permissionCallback, R.string.ask_camera, "android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES");
        } else {
            checkPermission(permissionCallback, R.string.ask_camera, "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    PermissionActivity.PermissionCallback permissionCallback = new PermissionActivity.PermissionCallback() {
        @Override
        public void onGranted() {
            // A timestamped name gives every capture its own file.
            picturePath = "picture_" + System.currentTimeMillis() + ".jpg";
            cameraFile = FileCreator.create(AddUserInfoActivity.this, picturePath);

            // The parent directories must exist before the URI is handed to the camera.
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdirs();
            }

            Uri uri = Uri.fromFile(cameraFile);

            //设置压缩配置
            CompressConfig config = CompressConfig.ofDefaultConfig();
            // Compression is enabled, so takeSuccess can read the compressed path of the result.
            getTakePhoto().onEnableCompress(config, true);

            getTakePhoto().onPickFromCapture(uri);
        }
    };

    /**
     * submit user info
     */
    private void submitUserInfo() {
        // Values are read from the views at call time. This runs either directly from save or from
        // onUpload once the avatar URL is known.
        String userNick = nickEditText.getText().toString();
        String userBirth = birthText.getText().toString();

        UserInfo userInfo = new UserInfo();
        userInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        userInfo.setBirthStr(userBirth);
        userInfo.setNick(userNick);
        userInfo.setAvatar(avatarUrl);
        userInfo.setGender(gender);
        // Locale.US keeps the uppercasing independent of the device language.
        userInfo.setCountry(countryCode.toUpperCase(Locale.US));

        // This dialog is dismissed by onCurrentUserInfoComplete or onCurrentUserInfoCompleteFaith,
        // which report the outcome of the request below.
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        CoreNotifier.getCore(IUserCore.class).requestCompleteUserInfo(userInfo, "", "", "");
        //加入打点
        EventTracker.getInstance().track(this, "login_reg_add_info", UserStatsHelper.getInstance().getStatParams(this));
    }

    /**
     * 国家选择器回调
     */

    private void updateSelectedCountry() {
        LogUtil.d("onCountrySelected-->default.countryName:" + countryPicker.getDefaultCountryName());
        LogUtil.d("onCountrySelected default.countryNameCode:" + countryPicker.getDefaultCountryNameCode());
        LogUtil.d("onCountrySelected default.countryCode:" + countryPicker.getDefaultCountryCode());
        LogUtil.d("onCountrySelected default.countryCodeWithPlus:" + countryPicker.getDefaultCountryCodeWithPlus());
        LogUtil.d("onCountrySelected--selected.countryCode:" + countryPicker.getSelectedCountryCode());
        LogUtil.d("onCountrySelected selected.countryCodeWithPlus:" + countryPicker.getSelectedCountryCodeWithPlus());
        LogUtil.d("onCountrySelected selected.countryName:" + countryPicker.getSelectedCountryName());
        LogUtil.d("onCountrySelected selected.countryNameCode:" + countryPicker.getSelectedCountryNameCode());
        // Keeps the code that the save checks and submitUserInfo read in step with the picker.
        countryCode = countryPicker.getSelectedCountryNameCode();
    }

    private static CharSequence filterSpaceAndNewline(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning an empty string drops the inserted text, while returning null keeps it.
        // Pasting "a b" is kept because the chunk is not exactly " ".
        if (src.equals(" ") || src.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    }

    /**
     * Runs the same checks in the same order as the save click, disabling the button at the first
     * one that fails. It is called after nickname edits, date picks and gender clicks.
     */
    private void updateSaveButtonState() {
        String userNick = nickEditText.getText().toString();
        String userBirth = birthText.getText().toString();
        if (userNick.trim().isEmpty()) {
            saveButton.setEnabled(false);
            return;
        }
        if (countryCode.trim().isEmpty()) {
            saveButton.setEnabled(false);
            return;
        }
        if (userBirth.trim().isEmpty()) {
            saveButton.setEnabled(false);
            return;
        }
        if (gender == 0) {
            saveButton.setEnabled(false);
            return;
        }
        saveButton.setEnabled(true);
    }

    private void init() {
        nickEditText = (EditText) findViewById(R.id.tv_nick);
        birthText = (TextView) findViewById(R.id.tv_birth);
        manIcon = (ImageView) findViewById(R.id.imvMan);
        womanIcon = (ImageView) findViewById(R.id.imvWoman);
        avatarView = (ImageView) findViewById(R.id.civ_avatar);
        saveButton = (TextView) findViewById(R.id.tvSave);

        findViewById(R.id.llMan).setOnClickListener(this);
        findViewById(R.id.llWoman).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);
        findViewById(R.id.civ_avatar).setOnClickListener(this);
        findViewById(R.id.tv_birth).setOnClickListener(this);

        nickEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the save button after every nickname edit.
                updateSaveButtonState();
            }
        });

        //新建一个只选日期的对话框
        datePickerDialog = DatePickerDialog.newInstance(AddUserInfoActivity.this, DateUtils.getYear(Long.parseLong(defaultBirthTime)),
                DateUtils.getMonth(Long.parseLong(
                        defaultBirthTime)) - 1, DateUtils.getDayOfMonth(
                        Long.parseLong(defaultBirthTime)),
                true);
        nickEditText.setFilters(new InputFilter[] {nicknameFilter});
        countryPicker = findViewById(R.id.ccpCountry);
        // The picker's display language is chosen from the device locale's language code.
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
        countryPicker.setOnCountryChangeListener(() -> updateSelectedCountry());
        LogUtil.d("initListener-->default.countryName:" + countryPicker.getDefaultCountryName());
        LogUtil.d("initListener default.countryNameCode:" + countryPicker.getDefaultCountryNameCode());
        LogUtil.d("initListener default.countryCode:" + countryPicker.getDefaultCountryCode());
        LogUtil.d("initListener--selected.countryCode:" + countryPicker.getSelectedCountryCode());
        LogUtil.d("initListener selected.countryCodeWithPlus:" + countryPicker.getSelectedCountryCodeWithPlus());
        LogUtil.d("initListener selected.countryName:" + countryPicker.getSelectedCountryName());
        LogUtil.d("initListener selected.countryNameCode:" + countryPicker.getSelectedCountryNameCode());
        // Takes the picker's initial selection, so the country check already has a value before
        // any change is made.
        countryCode = countryPicker.getSelectedCountryNameCode();
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // Zero-pads month and day, so year 1994 with month 2 and day 5 becomes "1994-03-05".
        String dateStr = (month + 1) < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        birthText.setText(year + "-" + dateStr + "-" + dayStr);
        updateSaveButtonState();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_birth:
                // A second tap while the dialog is attached dismisses it instead of adding it
                // again.
                if (datePickerDialog.isAdded()) {
                    datePickerDialog.dismiss();
                } else {
                    datePickerDialog.setVibrate(true);
                    // Only years from 1945 to 2017 can be picked.
                    datePickerDialog.setYearRange(1945, 2017);
                    datePickerDialog.show(getSupportFragmentManager(), "DATEPICKER_TAG");
                }
                break;
            case R.id.llMan:
                this.gender = 1;
                womanIcon.setSelected(false);
                manIcon.setSelected(true);
                updateSaveButtonState();
                break;
            case R.id.llWoman:
                this.gender = 2;
                womanIcon.setSelected(true);
                manIcon.setSelected(false);
                updateSaveButtonState();
                break;
            case R.id.tvSave:
                final String userNick = nickEditText.getText().toString();
                final String userBirth = birthText.getText().toString();

                // Each failing check shows its own toast and stops, in the same order as
                // updateSaveButtonState.
                if (userNick.trim().isEmpty()) {
                    MessageToast.makeText(this, getString(R.string.nickname_need_filled), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (countryCode.trim().isEmpty()) {
                    MessageToast.makeText(this, getString(R.string.country_need_filled), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (userBirth.trim().isEmpty()) {
                    MessageToast.makeText(this, getString(R.string.birthday_need_filled), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (gender == 0) {
                    MessageToast.makeText(this, getString(R.string.select_gender_please), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 更新用户的头像
                if (imageFile != null) {
                    // A new image is uploaded first, and submission continues in onUpload once the
                    // URL comes back.
                    getDialogManager().showProgressDialog(this, getString(R.string.uploading_wait));

                    CoreNotifier.getCore(IFileCore.class).upload(imageFile);

                } else {
                    // The third-party icon takes priority over avatarUrl. With neither available,
                    // the user is asked to supply an avatar.
                    if (thirdUserIcon != null) {
                        avatarUrl = thirdUserIcon;
                    } else if (StringUtils3.isEmpty(avatarUrl)) {
                        MessageToast.makeText(this, getString(R.string.upload_avatar_please), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    submitUserInfo();
                }
                break;
            case R.id.civ_avatar:

                DialogButton takePhotoButton = new DialogButton(getString(R.string.photo_upload), new DialogButton.ButtonClickListener() {

                    @Override
                    public void onClick() {
                        checkCameraPermission();
                    }
                });

                DialogButton localAlbumButton = new DialogButton(getString(R.string.local_album), new DialogButton.ButtonClickListener() {

                    @Override
                    public void onClick() {
                        // These locals shadow the fields of the same name, so the imageFile field
                        // is set only by takeSuccess.
                        String picturePath = "picture_" + System.currentTimeMillis() + ".jpg";
                        File imageFile = FileCreator.create(AddUserInfoActivity.this, picturePath);

                        if (!imageFile.getParentFile().exists()) {
                            imageFile.getParentFile().mkdirs();
                        }

                        Uri imageUri = Uri.fromFile(imageFile);

                        //设置压缩配置
                        CompressConfig config = new CompressConfig.Builder().create();
                        getTakePhoto().onEnableCompress(config, true);
                        // The library's own cropper is used on the picked image before
                        // compression.
                        CropOptions options = new CropOptions.Builder().setWithOwnCrop(true).create();
                        getTakePhoto().onPickFromGalleryWithCrop(imageUri, options);
                    }
                });

                List<DialogButton> buttonList = new ArrayList<>();
                buttonList.add(takePhotoButton);
                buttonList.add(localAlbumButton);

                // Offers camera capture or gallery pick under a cancel label.
                getDialogManager().showButtonListDialog(buttonList, getString(R.string.cancel), false);

                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference when the activity is destroyed.
        datePickerDialog = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves the whole task to the background instead of finishing, so this screen is left
        // only by completing it or by the title-bar left action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onLeftClickListener() {
        // Logs out before closing, so leaving this way does not keep the partial sign-in.
        CoreNotifier.getCore(IAuthCore.class).logout();//提前退出登陆
        finish();
    }

    @Override
    public void takeSuccess(TResult result) {
        // The compressed path is used because compression is enabled before every capture or pick.
        imageFile = new File(result.getImage().getCompressPath());
        ImageLoader.loadFileWithPlaceholder(this,
                imageFile, avatarView, R.drawable.ic_userinfo_default);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoComplete(UserInfo info) {
        // On success it dismisses the progress dialog and fetches gift data. Clearing the
        // third-party info stops it prefilling again. It then re-requests the user's info and
        // closes the screen.
        getDialogManager().dismissDialog();
        //请求礼物信息
        CoreNotifier.getCore(IGiftCore.class).requestGiftInfos();
        //清除数据
        CoreNotifier.getCore(IAuthCore.class).setThirdUserInfo(null);
        //重新请求下个人信息
        CoreNotifier.getCore(IUserCore.class).requestUserInfo(info.getUid());
        finish();

    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoCompleteFaith(String error) {
        // On failure the screen stays open with its fields intact, so the user can save again.
        getDialogManager().dismissDialog();
        toast(error);
        LogUtil.i("liao", "onCurrentUserInfoCompleteFaith......................................");
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        LogUtil.d("onUpload: 这是添加用户更改上传");
        // The URL must be stored before submitting, since submitUserInfo reads avatarUrl.
        avatarUrl = url;
        getDialogManager().dismissDialog();
        ImageLoader.loadRoundCover(this, url, avatarView);

        submitUserInfo();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        // No submission follows a failed upload. imageFile is kept, so the next save retries the
        // upload.
        toast(getString(R.string.upload_failed));
        getDialogManager().dismissDialog();
    }
}
