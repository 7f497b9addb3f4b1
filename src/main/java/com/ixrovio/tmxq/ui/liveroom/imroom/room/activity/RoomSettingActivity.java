/*
 * Room settings screen. onCreate reads the server room info, seeds each switch's loaded and
 * current value, and builds the views, hiding rows by room type, mode, ownership and video state.
 * Edits are held in fields until save: toggles, the tag label, the background from
 * RoomSelectBgActivity, the cover URL from upload events and the mic count from a dialog.
 * saveRoomInfo diffs these against a fresh read of the server room info and passes null for each
 * unchanged string to the presenter. The presenter's success callback closes the screen, and some
 * FlowBus events also close it.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.qualerix.library_utils.log.LogUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.netease.nimlib.sdk.StatusCode;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.file.FileCreator;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.bean.ClientConfigure;
import com.pelridor.xchat_core.bean.RoomModeBean;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.flow.FlowBus;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.IBgClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.presenter.RoomSettingPresenter;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.permission.PermissionActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.checkmicro.CheckMicroQueueActivity;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog.ChooseSeatModeDialog;
import com.ixrovio.tmxq.ui.onetoone.dialog.RoomModeDialog;
import com.ixrovio.tmxq.utils.ImageLoader;
import com.ixrovio.tmxq.utils.ImagePicker;
import app.ui.popup.DialogButton;
import mvp.binding.CreatePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * 房间设置
 */
@CreatePresenter(RoomSettingPresenter.class)
public class RoomSettingActivity extends TakePhotoActivity<IRoomSettingView, RoomSettingPresenter>
        implements LabelsView.OnLabelClickListener, View.OnClickListener, IRoomSettingView {
    private final String tag = RoomSettingActivity.class.getSimpleName();
    private ImageView coverImage;
    private EditText titleEdit, pwdEdit;
    private LabelsView labelsView;
    /**
     * Read in onCreate and read again at save time; it may be null, in which case most
     * room-specific setup in onCreate is skipped.
     */
    private RoomInfo roomInfo;
    /**
     * coverUrl starts as the room avatar and is replaced by an uploaded URL; roomTag holds the
     * selected label text and is forced to "" in initView so save can call equals on it.
     */
    private String coverUrl, roomTag;
    private RelativeLayout managerLayout, blackLayout, kickoutLayout, roomModeLayout, hideBannerLayout, bgLayout, topicLayout, micLayout, kingSeatLayout;
    private LinearLayout labelLayout;
    private TextView bgNameText, micCountText;
    private SwitchButton giftEffectSwitch, glamourTotalSwitch, kingSeatSwitch;
    private SwitchButton roomBannerSwitch;
    /**
     * Zero means no count was picked this session, which saveRoomInfo treats as unchanged.
     */
    private int micCount;
    /**
     * Each initialX/XOn pair holds the value loaded in onCreate and the live switch state; save
     * compares them to decide whether anything changed.
     */
    private boolean initialKingSeat = false;
    private boolean kingSeatOn = false;
    private boolean giftEffectOn = false;
    private boolean initialGiftEffect = false;
    private boolean glamourTotalOn = false;
    private boolean initialGlamourTotal = false;
    private boolean initialHideBanner = false;
    private boolean hideBannerOn = false;

    /**
     * Kept in the same order as tagNames, so a label's position also indexes its TabInfo.
     */
    private List<TabInfo> tabs;
    private List<String> tagNames;
    /**
     * Null until a label is clicked; save then falls back to the room's existing tag id.
     */
    private TabInfo selectedTab;
    /**
     * Loaded from room info in onCreate and replaced by the result of RoomSelectBgActivity under
     * request code 2.
     */
    private String backPic;
    private String backName;
    private EditText speakEdit;

    private View glamourTotalLayout;

    private void requestCameraPermission() {
        // cameraPermissionCallback, which opens the camera, is the callback handed to the
        // permission check, with ask_camera as the prompt text.
        checkPermission(cameraPermissionCallback, R.string.ask_camera, Manifest.permission.CAMERA);
    }

    /**
     * 权限回调
     */
    PermissionActivity.PermissionCallback cameraPermissionCallback = this::openCamera;

    /**
     * 是否隐藏礼物横幅
     */
    private void onRoomBannerToggled(CompoundButton compoundButton, boolean b) {
        // Only records the state; nothing is sent until saveRoomInfo compares it with
        // initialHideBanner.
        hideBannerOn = b;
    }

    /**
     * 是否开启王位功能
     */
    private void onKingSeatToggled(CompoundButton compoundButton, boolean b) {
        // Recorded here, but sent negated, as !kingSeatOn, in the update call.
        kingSeatOn = b;
    }

    /**
     * 是否显示礼物特效
     */
    private void onGiftEffectToggled(CompoundButton compoundButton, boolean b) {
        giftEffectOn = b;
    }

    /**
     * 魅力值总榜开关
     */
    private void onGlamourTotalToggled(CompoundButton compoundButton, boolean b) {
        glamourTotalOn = b;
    }

    /**
     * 模式选择确定，关闭当前界面
     */
    private Unit onRoomModeSelected(RoomModeBean roomModeBean) {
        // Closes settings without running saveRoomInfo, so unsaved edits are dropped; null stands
        // in for Kotlin Unit.
        finish();
        return null;
    }

    /**
     * 打开本地相册
     */
    private void openLocalAlbum() {
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // select is true for a cached user at experience level 50 or above, or one with
        // isOuterTube set; with no cached user it is false.
        boolean select = userInfo != null && (userInfo.getExperLevel() >= 50 || userInfo.isOuterTube());
        ImagePicker.INSTANCE.pickImage(this, 1, 1, select,
                new FileUploadCallback(this));
    }

    /**
     * 麦位数量已选中
     *
     * @param count 麦位数量
     */
    private Unit onMicCountSelected(Integer count) {
        micCount = count;
        // The count is shown at once but only sent when the user saves.
        micCountText.setText(String.valueOf(count));
        return null;
    }

    /**
     * 提交房间信息更改
     */
    private void saveRoomInfo() {
        // Re-reads the server room info so the diff uses the current server copy; if it is null,
        // the save silently does nothing.
        roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
        if (roomInfo == null) return;
        // Each field below stays null when unchanged, so the presenter receives only edits; for
        // example, an untouched title leaves name null.
        String speakingLevel = null;
        // The speaking level is compared as text: a server level of 3 becomes "3", so an edit box
        // showing "3" sends nothing.
        if (!speakEdit.getText().toString().equals(roomInfo.getSpeakingLevel() + "")) {
            speakingLevel = speakEdit.getText().toString();
        }

        String name = null;
        if (!titleEdit.getText().toString().equals(roomInfo.getTitle())) {
            name = titleEdit.getText().toString();
        }

        String roomPwd = null;
        if (!pwdEdit.getText().toString().equals(roomInfo.getRoomPwd())) {
            roomPwd = pwdEdit.getText().toString();
        }

        String roomTag = null;
        // The local roomTag shadows the field; this.roomTag is never null here because initView
        // replaces null with "".
        if (!this.roomTag.equals(roomInfo.getRoomTag())) {
            roomTag = this.roomTag;
        }

        String backPic = null;
        // An empty background URL is never sent, even if the room has one.
        if (!TextUtils.isEmpty(this.backPic) && !this.backPic.equals(roomInfo.getBackPic())) {
            backPic = this.backPic;
        }

        String backName = null;
        if (this.backName != null && !this.backName.equals(roomInfo.getBackName())) {
            backName = this.backName;
        }

        String avatar = null;
        if (coverUrl != null && !coverUrl.equals(roomInfo.getAvatar())) {
            avatar = coverUrl;
        }

        // The three switches are always sent as 1 or 0, whether or not they changed.
        int giftEffectStatus = giftEffectOn ? 1 : 0;
        int glamourTotalStatus = glamourTotalOn ? 1 : 0;
        int hideBannerStatus = hideBannerOn ? 1 : 0;
        // A count of 0 or one equal to the current total counts as unchanged; with a total of 8,
        // picking 8 sends no change.
        boolean micCountNoChange = micCount == 0 || micCount == RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount();
        // The count is stored before the video-live check, including 0 when nothing was picked.
        KvStore.putInt("KEY_ROOM_MICCOUNT", micCount);
        // A changed mic count during a video live aborts the whole save, so no other edits are
        // sent either.
        if (!micCountNoChange && RoomDataManager.get().isVideoLiveing()) {
            toast(R.string.cannot_change_mic);
            return;
        }

        // Only when every field is unchanged and every switch matches its loaded value does the
        // user get the "none" toast with no request.
        if (speakingLevel == null &&
                name == null && avatar == null && backName == null
                && roomPwd == null
                && roomTag == null && micCountNoChange
                && backPic == null
                && initialGiftEffect == giftEffectOn
                && initialGlamourTotal == glamourTotalOn
                && initialHideBanner == hideBannerOn
                && initialKingSeat == kingSeatOn) {
            toast(getString(R.string.none));
        } else {
            hideKeyboard(titleEdit);
            // The updateRoomInfoSuccess and updateRoomInfoFail callbacks dismiss this dialog.
            getDialogManager().showProgressDialog(this, getString(R.string.network_loading));
            if (backPic != null) {
                // Background clients are told of the new picture before the server update returns.
                CoreNotifier.notifyClients(IBgClient.class, "bgModify", backPic);
            }

            // Without a clicked label, the room's current tag id is resent.
            int tagId = roomInfo.getTagId();
            if (selectedTab != null) {
                tagId = selectedTab.getId();
            }
            // The second argument is always null, and the notice and play info are passed through
            // unchanged from room info; micCount is passed even when it is 0.
            getMvpPresenter().updateRoomInfo(name, null, roomPwd, roomTag, tagId, backPic, backName,
                    giftEffectStatus, glamourTotalStatus, hideBannerStatus, !kingSeatOn,
                    avatar, roomInfo.getRoomNotice(), roomInfo.getPlayInfo(), speakingLevel, micCount);
        }
    }

    public static void start(Context context) {
        // No extras are added; the screen takes all room state from the shared room managers.
        Intent intent = new Intent(context, RoomSettingActivity.class);
        context.startActivity(intent);
    }

    private void openCamera() {
        // A timestamped file name gives each capture its own file, and the parent directory is
        // created if missing.
        File file = FileCreator.createFile(this, "picture_" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri uri = Uri.fromFile(file);
        CompressConfig compressConfig = new CompressConfig.Builder().create();
        getTakePhoto().onEnableCompress(compressConfig, false);
        CropOptions cropOptions = new CropOptions.Builder().setWithOwnCrop(true).create();
        // Captures to that URI, then crops with the library's own cropper; the result comes back
        // through takeSuccess or takeFail.
        getTakePhoto().onPickFromCaptureWithCrop(uri, cropOptions);
    }

    private void initView() {
        coverImage = findViewById(R.id.iv_cover);
        titleEdit = findViewById(R.id.name_edit);
        pwdEdit = findViewById(R.id.pwd_edit);
        speakEdit = findViewById(R.id.speak_edit);
        labelsView = findViewById(R.id.labels_view);
        managerLayout = findViewById(R.id.manager_layout);
        // 房间背景
        bgLayout = findViewById(R.id.bg_layout);
        blackLayout = findViewById(R.id.black_layout);
        kickoutLayout = findViewById(R.id.rly_kickout_list);
        hideBannerLayout = findViewById(R.id.rl_hide_room_banner);
        kingSeatLayout = findViewById(R.id.rl_king_seat);
        roomBannerSwitch = findViewById(R.id.switch_button_room_banner_option);
        // setChecked runs before the listener is attached, so loading the initial value does not
        // pass through the toggle handler; the same order is used for each switch.
        roomBannerSwitch.setChecked(hideBannerOn);
        roomBannerSwitch.setOnCheckedChangeListener(this::onRoomBannerToggled);
        labelLayout = findViewById(R.id.label_layout);
        // 背景名称
        bgNameText = findViewById(R.id.tv_bg_name);
        topicLayout = findViewById(R.id.topic_layout);
        giftEffectSwitch = findViewById(R.id.switch_button_gift_effect_option);
        micLayout = findViewById(R.id.mic_layout);

        kingSeatSwitch = findViewById(R.id.switch_button_king_seat_option);
        kingSeatSwitch.setChecked(kingSeatOn);
        kingSeatSwitch.setOnCheckedChangeListener(this::onKingSeatToggled);
        micCountText = findViewById(R.id.tv_mic_count);
        roomModeLayout = findViewById(R.id.room_mode_layout);

        giftEffectSwitch.setChecked(giftEffectOn);
        giftEffectSwitch.setOnCheckedChangeListener(this::onGiftEffectToggled);

        // 设置魅力值总榜开关
        glamourTotalSwitch = findViewById(R.id.switch_button_glamour_total_option);
        glamourTotalSwitch.setChecked(glamourTotalOn);
        glamourTotalSwitch.setOnCheckedChangeListener(this::onGlamourTotalToggled);
        glamourTotalLayout = findViewById(R.id.glamour_total_layout);

        managerLayout.setOnClickListener(this);
        blackLayout.setOnClickListener(this);
        roomModeLayout.setOnClickListener(this);
        kickoutLayout.setOnClickListener(this);
        //背景
        bgLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        micLayout.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);

        // The mic-count row is shown only in type 5 rooms outside game rooms.
        if (RoomDataManager.get().isInTheGameRoom() || RoomDataManager.get().getRoomType() != 5) {
            micLayout.setVisibility(View.GONE);
        }

        // The mode row needs all four: not a game room, room type 5, the user is the owner, and no
        // video live is running.
        if (RoomDataManager.get().isInTheGameRoom() || RoomDataManager.get().getRoomType() != 5 || !RoomDataManager.get().isRoomOwner() || RoomDataManager.get().isVideoLiveing()) {
            roomModeLayout.setVisibility(View.GONE);
        }

        if (roomInfo != null) {
            titleEdit.setText(roomInfo.getTitle());
            pwdEdit.setText(roomInfo.getRoomPwd());
            // A stored SPEAKLEVEL overrides the server value in the edit box; save still compares
            // against the server value, so a differing stored value is sent as a change.
            if (!TextUtils.isEmpty(KvStore.getString("SPEAKLEVEL"))) {
                speakEdit.setText(KvStore.getString("SPEAKLEVEL"));
            } else {
                speakEdit.setText(roomInfo.getSpeakingLevel() + "");
            }
            roomTag = roomInfo.getRoomTag();
        }

        // This guarantee lets saveRoomInfo call equals on roomTag even when the room has no tag.
        if (roomTag == null) roomTag = "";

        // The background row exists only in classic mode.
        if (!RoomDataManager.get().isClassicMode()) {
            bgLayout.setVisibility(View.GONE);
        }

        // 条件不满足时隐藏王位设置
        if (RoomDataManager.get().getRoomMode() != 0
                || RoomDataManager.get().isContainsOfficeRoom() || !RoomDataManager.get().isRoomOwner()
                || RoomDataManager.get().getRoomType() != 5) {
            kingSeatLayout.setVisibility(View.GONE);
        }
        findViewById(R.id.fl_cover).setOnClickListener(this);
        findViewById(R.id.rl_room_tip).setOnClickListener(this);

        View rlCheckMicroQueue = findViewById(R.id.rly_checkMicroQueue);
        rlCheckMicroQueue.setOnClickListener(this);
        //密码
        findViewById(R.id.rlRoomPwd).setVisibility(View.VISIBLE);
        // The queue row appears only for home-party or type 5 rooms.
        if (roomInfo != null && (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY
                || roomInfo.getType() == 5)) {
            rlCheckMicroQueue.setVisibility(View.VISIBLE);
        }

        // 接收房间事件，必要时关闭本页面
        FlowBus.getInstance().<RoomEvent>with("RoomEvent").observe(this, (RoomEvent roomEvent) -> {
            // Event 12 closes the screen only if the presenter no longer reports the user as
            // owner; event 2 always closes it. Other events are ignored.
            switch (roomEvent.getEvent()) {
                case 12:
                    if (!getMvpPresenter().checkIsRoomOwner()) {
                        toast(R.string.remove_room_manager);
                        finish();
                    }
                    break;
                case 2:
                    finish();
                    break;
            }

            return null;
        });
        FlowBus.getInstance().<RoomModeBean>with("ROOM_MODE_SELECT").observe(this, this::onRoomModeSelected);
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is present and active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 2; any other result, such as a cancel,
        // leaves the background unchanged.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            backName = data.getStringExtra("selectBgName");
            backPic = data.getStringExtra("selectUrl");
            bgNameText.setText(backName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //管理员
            case R.id.manager_layout:
                if (roomInfo != null) {
                    // Home-party rooms use RoomManagerListActivity, and all other types use the IM
                    // variant; nothing opens when roomInfo is null.
                    if (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {
                        RoomManagerListActivity.start(this);
                    } else {
                        IMRoomManagerListActivity.start(this);
                    }
                }
                break;
            // 黑名单
            case R.id.black_layout:
                if (roomInfo != null) {
                    if (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {
                        RoomBlackListActivity.start(this);
                    } else {
                        // The same activity is opened with 1 for the kick-out row; 0 is used here.
                        IMRoomBlackListActivity.startForList(this, 0);
                    }
                }
                break;
            // 麦位人数
            case R.id.mic_layout:
                ChooseSeatModeDialog.show(this, this::onMicCountSelected);
                break;
            // 房间背景
            case R.id.bg_layout:
                Intent intent = new Intent(this, RoomSelectBgActivity.class);
                // The current background goes along, and the choice returns through
                // onActivityResult under request code 2.
                intent.putExtra("backPic", backPic);
                startActivityForResult(intent, 2);
                break;
            // 主题
            case R.id.topic_layout:
                RoomTopicActivity.start(this);
                break;
            // 体验模式
            case R.id.room_mode_layout:
                RoomModeDialog.show(this);
                break;
            //头像
            case R.id.fl_cover:
                //点击事件
                DialogButton photoButton = new DialogButton(getString(R.string.photo_upload), this::requestCameraPermission);
                DialogButton localButton = new DialogButton(getString(R.string.local_album), this::openLocalAlbum);
                List<DialogButton> buttons = new ArrayList<>();
                buttons.add(photoButton);
                buttons.add(localButton);
                getDialogManager().showBottomList(buttons, getString(R.string.cancel), false);
                break;
            case R.id.tv_save:
                //提交
                saveRoomInfo();
                break;
            // The kick-out row opens the list regardless of roomInfo, unlike the manager and
            // black-list rows.
            case R.id.rly_kickout_list:
                IMRoomBlackListActivity.startForList(this, 1);
                break;
            case R.id.rl_room_tip:
                RoomPlayTipActivity.start(this);
                break;
            //主播队列
            case R.id.rly_checkMicroQueue:
                // Needs roomInfo for the owner uid and room type.
                if (roomInfo != null) {
                    CheckMicroQueueActivity.start(this, roomInfo.getUid(), roomInfo.getType());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_setting);
        initTitleBar(getString(R.string.room_setting));
        roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
        LogUtil.d("onCreate-mServerRoomInfo:" + roomInfo);
        // Each live and initial pair is read from the same room value, so both start equal; a null
        // room makes every switch false. For example, giftEffectSwitch 1 turns the effect on.
        giftEffectOn = (roomInfo == null ? 0 : roomInfo.getGiftEffectSwitch()) == 1;
        initialGiftEffect = (roomInfo == null ? 0 : roomInfo.getGiftEffectSwitch()) == 1;
        glamourTotalOn = (roomInfo == null ? 0 : roomInfo.getCharmSwitch()) == 1;
        initialGlamourTotal = (roomInfo == null ? 0 : roomInfo.getCharmSwitch()) == 1;
        hideBannerOn = (roomInfo == null ? 0 : roomInfo.getHideGiftBannerOpen()) == 1;
        initialHideBanner = (roomInfo == null ? 0 : roomInfo.getHideGiftBannerOpen()) == 1;
        // The king seat counts as on when the room does not report it closed.
        kingSeatOn = roomInfo != null && !roomInfo.isKingSeatClose();
        initialKingSeat = roomInfo != null && !roomInfo.isKingSeatClose();
        // initView must run after these flags and after roomInfo is set, because it seeds the
        // switches and text fields from them.
        initView();
        if (roomInfo != null) {
            int charmOpen = roomInfo == null ? 0 : roomInfo.getCharmOpen();
            // The glamour row is visible only for home-party, type 5 or type 7 rooms with
            // charmOpen equal to 1.
            glamourTotalLayout.setVisibility(
                    (roomInfo != null
                            && (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY
                            || roomInfo.getType() == 5
                            || roomInfo.getType() == 7))
                            && (charmOpen == 1)
                            ? View.VISIBLE
                            : View.GONE);
            // Either value may come back null from room info; save skips an empty backPic and a
            // null backName.
            backPic = roomInfo != null ? roomInfo.getBackPic() : "";
            backName = roomInfo != null ? roomInfo.getBackName() : "";
            bgNameText.setText(backName);
            if (roomInfo.getType() != 7) {
                // Tags are not requested for type 7 rooms; the reply arrives through
                // onResultRequestTagAllSuccess or onResultRequestTagAllFail.
                getMvpPresenter().requestTagAll();//获取房间标签
            }

            boolean isRoomOwner = getMvpPresenter().checkIsRoomOwner();
            managerLayout.setVisibility(isRoomOwner ? View.VISIBLE : View.GONE);
            labelsView.setOnLabelClickListener(RoomSettingActivity.this);
            if (roomInfo != null && StringUtils3.isNotEmpty(roomInfo.getAvatar())) {
                ImageLoader.loadSizedImageNoCache(RoomSettingActivity.this,
                        roomInfo.getAvatar(),
                        coverImage,
                        R.drawable.bg_default_cover_round_placehold_5,
                        DensityUtils.dpToPx(RoomSettingActivity.this, 30),
                        DensityUtils.dpToPx(RoomSettingActivity.this, 30)
                );
                // Seeding coverUrl with the avatar means save sends no avatar unless a new upload
                // replaced it.
                coverUrl = roomInfo.getAvatar();
                coverImage.setVisibility(View.VISIBLE);
            } else coverImage.setVisibility(View.GONE);

            if (isRoomOwner) {
                UserInfo userInfo;
                // The fallback looks up the current account's uid rather than the room's uid.
                if (CoreNotifier.getCore(IUserCore.class) != null) {
                    userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
                } else {
                    AccountInfo currentAccountInfo = DemoCache.readCurrentAccountInfo();
                    UserCoreImpl userCore = new UserCoreImpl();
                    userInfo = userCore.getCacheUserInfoByUid(currentAccountInfo.getUid());
                }
                if (userInfo != null) {
                    ClientConfigure config = DemoCache.readClientConfigure();
                    if (config != null) {
                        int openLv = config.getHideGiftBannerOpenLv();
                        int level = userInfo.getExperLevel();
                        // The banner row shows when the owner's level reaches the configured
                        // threshold; with a threshold of 10, level 12 shows it and level 9 hides
                        // it. With no cached user, visibility stays as laid out.
                        hideBannerLayout.setVisibility(level >= openLv ? View.VISIBLE : View.GONE);
                    } else {
                        hideBannerLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Non-owners cannot change the cover or title, so both rows are hidden.
                findViewById(R.id.fl_cover).setVisibility(View.GONE);
                findViewById(R.id.rl_room_title).setVisibility(View.GONE);
            }
        }

        if (RoomDataManager.get().getCurrentRoomInfo() != null) {
            // Shows the live mic total; micCount stays 0 until the user picks a value.
            micCountText.setText(String.valueOf(RoomDataManager.get().getCurrentRoomInfo().getMicTotalCount()));
        }
        //视频房
        if (roomInfo != null && roomInfo.isVideoRoom()) {
            findViewById(R.id.fl_cover).setVisibility(View.GONE);
            findViewById(R.id.rl_room_title).setVisibility(View.GONE);
            findViewById(R.id.rlRoomPwd).setVisibility(View.GONE);
            findViewById(R.id.label_layout).setVisibility(View.GONE);
            findViewById(R.id.room_mode_layout).setVisibility(View.GONE);
            findViewById(R.id.mic_layout).setVisibility(View.GONE);
            findViewById(R.id.topic_layout).setVisibility(View.GONE);
            findViewById(R.id.bg_layout).setVisibility(View.GONE);
            findViewById(R.id.glamour_total_layout).setVisibility(View.GONE);
            findViewById(R.id.rl_hide_room_banner).setVisibility(View.VISIBLE);
        }
    }

    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onKickedOut(StatusCode code) {
        // When the IM login reports a kick-out, the screen closes.
        finish();
    }

    @Override
    public void onResultRequestTagAllFail(String error) {
        toast(error);
    }

    @Override
    public void onResultRequestTagAllSuccess(List<TabInfo> tabInfos) {
        // tabs is stored even when empty; an empty list hides the whole label section.
        this.tabs = tabInfos;
        if (CollectionUtils2.isEmpty(tabInfos)) {
            labelLayout.setVisibility(View.GONE);
            return;
        }

        tagNames = new ArrayList<>();
        for (TabInfo tabInfo : tabInfos) {
            tagNames.add(tabInfo.getName());
        }

        labelsView.setLabels((ArrayList) tagNames);
        // Preselects the room's current tag only when it appears among the returned names.
        if (roomInfo != null && !TextUtils.isEmpty(roomInfo.getRoomTag()) && tagNames.contains(roomInfo.getRoomTag())) {
            labelsView.setSelects(tagNames.indexOf(roomInfo.getRoomTag()));
        }
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // Save then sends this URL as the avatar because it differs from the room's avatar; this
        // also dismisses the wait dialog from FileUploadCallback or takeSuccess.
        coverUrl = url;
        ImageLoader.loadSizedImageNoCache(RoomSettingActivity.this,
                url,
                coverImage,
                R.drawable.bg_default_cover_round_placehold_5,
                DensityUtils.dpToPx(RoomSettingActivity.this, 10),
                DensityUtils.dpToPx(RoomSettingActivity.this, 10)
        );
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IFileCoreClient.class
    )
    public void onUploadFail() {
        // On failure, coverUrl keeps its previous value, so save will not send a new avatar.
        toast(getString(R.string.system_exception));
        getDialogManager().dismissIfActive();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        toast(msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        // The camera path uploads the compressed file rather than the raw capture.
        CoreNotifier.getCore(IFileCore.class).upload(new File(result.getImage().getCompressPath()));
    }

    // 更新房间结果
    @Override
    public void updateRoomInfoFail(String error) {
        // The screen stays open with all edits kept, so the user can save again.
        getDialogManager().dismissIfActive();
        toast(error);
    }

    @Override
    public void updateRoomInfoSuccess(RoomInfo roomInfo) {
        // The gift-effect change is reported with the loaded and new values; the initial values
        // are then updated, and the screen closes.
        getMvpPresenter().notifyGiftEffectStatusChanged(initialGiftEffect, giftEffectOn);
        initialGlamourTotal = glamourTotalOn;
        initialHideBanner = hideBannerOn;
        getDialogManager().dismissIfActive();
        finish();
    }

    @Override
    public void onLabelClick(View label, String labelText, int position) {
        // The position indexes tabs because labels were built in the same order; if tabs is empty,
        // selectedTab stays unchanged.
        if (!CollectionUtils2.isEmpty(tabs)) {
            selectedTab = tabs.get(position);
        }
        roomTag = labelText;
        labelsView.setSelects(position);
    }
}
