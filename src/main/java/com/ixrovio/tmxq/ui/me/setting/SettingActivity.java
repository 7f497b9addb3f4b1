/*
 * Settings screen that shows the logged-in user's cached profile flags on switches and rows. It
 * sends each switch change as a request under a progress dialog and sends row taps to other
 * screens or dialogs. Results come back through presenter view callbacks and core events; these
 * close the dialog, and some of them re-request user info so that onRequestUserInfo redraws the
 * screen through refreshUi(true). Logout signs out of the third-party sessions, calls core logout
 * and drops the current account from the saved history; the onLogout event then closes the screen.
 * RoomInvisibleCallback shares binding, userInfo and checkedChangeListener through the static
 * accessors.
 */
package com.ixrovio.tmxq.ui.me.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import app.analytics.FirebaseEventTracker;
import app.binding.SettingBinding;
import app.color.RoomStyleHelper;
import app.share.ShareBottomSheet;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.qualerix.library_utils.log.LogUtil;
import com.netease.nimlib.sdk.StatusCode;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.DoubleClickUtils;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.PreferencesUtils;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.login.IIMLoginClient;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.VersionsCoreClient;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.LanguageChange;
import com.ixrovio.tmxq.ui.login.BinderThirdPlatformActivity;
import com.ixrovio.tmxq.ui.login.SetPasswordBySmsActivity;
import com.ixrovio.tmxq.ui.match.GuildMatchHelper;
import com.ixrovio.tmxq.ui.me.dialog.NewComerGuideExplainDialog;
import com.ixrovio.tmxq.ui.me.dialog.ThemeSelectDialog;
import com.ixrovio.tmxq.ui.me.setting.other.AboutActivity;
import com.ixrovio.tmxq.ui.me.setting.other.FeedbackActivity;
import com.ixrovio.tmxq.ui.me.setting.other.LabActivity;
import com.ixrovio.tmxq.ui.me.setting.other.ListStyleDialog;
import com.ixrovio.tmxq.ui.me.setting.other.NetworkAnalysisActivity;
import com.ixrovio.tmxq.ui.user.password.ModifyPwdActivity;
import com.ixrovio.tmxq.ui.user.password.SetingPwdActivity;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import com.ixrovio.tmxq.utils.AppRatingUtils;
import com.ixrovio.tmxq.utils.PageNavigator;
import com.ixrovio.tmxq.utils.Sharedpfereutil;

import java.util.List;

import com.lxj.xpopup.XPopup;

import mvp.binding.CreatePresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 设置
 */
@CreatePresenter(SettingPresenter.class)
public class SettingActivity extends BaseMvpActivity<SettingView, SettingPresenter> implements View.OnClickListener, SettingView {

    private final String tag = SettingActivity.class.getSimpleName();

    private SettingBinding binding;
    private UserInfo userInfo;

    /**
     * Read once in onCreate. Logout uses it to find this account in the saved history after core
     * logout has been called.
     */
    private long currentUid;
    /**
     * True only until the first onResume, so the resume that follows onCreate does not reload what
     * refreshUi(false) has just drawn. Each later resume re-reads the cache.
     */
    private boolean skipResume = true;

    /**
     * Package-level static accessors let RoomInvisibleCallback reach this activity's private state
     * when it restores swTwo.
     */
    static CompoundButton.OnCheckedChangeListener getCheckedChangeListener(SettingActivity activity) {
        return activity.checkedChangeListener;
    }

    static SettingBinding getBinding(SettingActivity activity) {
        return activity.binding;
    }

    static UserInfo getUserInfo(SettingActivity activity) {
        return activity.userInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout views that use the click handler send their taps to onClick below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        binding.setClickHandler(this);
        initTitleBar(getString(R.string.setting));
        if (XChatApplication.isNightMode()) {
            binding.titleBar.setCommonBackgroundColor(Color.parseColor("#12121F"));
            binding.titleBar.setTitleColor(Color.parseColor("#ffffff"));
        } else {
            binding.titleBar.setCommonBackgroundColor(Color.WHITE);
        }

        currentUid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();

        // Below API level Q this row is hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.rlItemTwelve.setVisibility(View.GONE);
        }

        // With false, refreshUi loads userInfo from the cache instead of keeping the current
        // field.
        refreshUi(false);
    }

    /**
     * With onlyJustRefreshBasicInfo true, the userInfo already in the field (set by
     * onRequestUserInfo) is kept. With false it is read from the user core's cache, or, when no
     * user core is registered, looked up by the uid of the account stored in DemoCache. Every call
     * ends by asking the presenter for an update check.
     */
    private void refreshUi(boolean onlyJustRefreshBasicInfo) {
        binding.tvFive.setText("V" + BasicConfig.getLocalVersionName(getApplicationContext()));
        if (!onlyJustRefreshBasicInfo) {
            if (CoreNotifier.getCore(IUserCore.class) != null) {
                userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            } else {
                AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
                userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
            }
        }
        if (userInfo != null) {
            // On the first call no switch listeners are attached yet, so setting the switches here
            // sends no requests.
            binding.rlItemFive.setVisibility(RoomStyleHelper.isVipValid(userInfo.getVipId(), userInfo.getVipDate()) ? View.VISIBLE : View.GONE);
            binding.swTwo.setChecked(userInfo.getIsInvisible());
            binding.swOne.setChecked(userInfo.getInNearby() == 1);
            binding.swFour.setChecked(userInfo.getMessageRingRestriction() == 1);
            binding.tvFour.setText(userInfo.isPayPassword() ? getString(R.string.edit) : getString(R.string.save));
            binding.rlItemSix.setVisibility(View.VISIBLE);
            binding.tvThree.setText(userInfo.isPassword() ? getString(R.string.edit_password) : getString(R.string.password_setting));
            binding.swThree.setChecked(userInfo.isGuidanceOpen());
            // On the first call this listener is replaced a few lines below by
            // checkedChangeListener. On later calls it stays attached. Both forward to
            // onInvisibleSwitch.
            binding.swTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onInvisibleSwitch(buttonView, isChecked);
                }
            });
            // swPush is checked when idEncryption is 0. This is the reverse of the 1 = checked
            // sense used by swOne and swFour.
            binding.swPush.setChecked(userInfo.getIdEncryption() == 0);
            binding.rlAbout.setVisibility(userInfo.getVipId() == 7 ? View.VISIBLE : View.GONE);
        }

        // Tapping tvOne toggles tvLogoutButton. The rly_check branch of onClick reads that
        // visibility to choose between opening the market and showing the up-to-date toast.
        binding.tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.tvLogoutButton.getVisibility() == View.VISIBLE) {
                    binding.tvLogoutButton.setVisibility(View.GONE);
                } else {
                    binding.tvLogoutButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // checkedChangeListener is only assigned inside this block, so it marks the first call.
        // Row and switch listeners are therefore attached once. RoomInvisibleCallback later
        // re-attaches the same instance after a cancel.
        if (checkedChangeListener == null) {
            binding.rlItemOne.setOnClickListener(this::openLanguage);

            binding.rlItemEleven.setOnClickListener(this::showListStyleDialog);

            binding.rlItemTwo.setOnClickListener(this::openMessageSetting);

            checkedChangeListener = (buttonView, isChecked) -> onInvisibleSwitch(buttonView, isChecked);
            binding.swTwo.setOnCheckedChangeListener(checkedChangeListener);

            binding.swFour.setOnCheckedChangeListener((buttonView, isChecked) -> onMessageRingSwitch(buttonView, isChecked));

            binding.swPush.setOnCheckedChangeListener((buttonView, isChecked) -> onHideIdSwitch(buttonView, isChecked));

            binding.swOne.setOnCheckedChangeListener((buttonView, isChecked) -> onNearbySwitch(buttonView, isChecked));

            binding.swThree.setOnCheckedChangeListener((buttonView, isChecked) -> onGuidanceSwitch(buttonView, isChecked));

        }
        // The answer arrives in onCheckUpdateResult.
        getMvpPresenter().checkUpdate();
    }

    private void openLanguage(View btn) {
        Intent intent = new Intent(this, LanguageActivity.class);
        startActivity(intent);
    }

    private void showListStyleDialog(View view) {
        ListStyleDialog.show(this);
    }

    private void openMessageSetting(View btn) {
        MessageSettingActivity.Companion.start(this);
    }

    /**
     * When a room is current, the change waits for the user's answer in RoomInvisibleCallback,
     * which exits the room first. Otherwise the request goes out at once. In both paths the
     * progress dialog stays up until onChangeNobleEnterRoomVisibleStatus reports failure, or, on
     * success, until the re-requested user info reaches onRequestUserInfo.
     */
    private void onInvisibleSwitch(CompoundButton buttonView, boolean isChecked) {
        if (BaseRoomServiceScheduler.getCurrentRoomInfo() != null) {
            getDialogManager().showConfirmDefault(getResources().getString(R.string.room_invisiable_switch_tips), true, new RoomInvisibleCallback(this, isChecked));
            return;
        }
        getDialogManager().showProgressDialog(SettingActivity.this, getResources().getString(R.string.network_loading));
        getMvpPresenter().changeNobleRoomVisible(isChecked);
    }

    private void onMessageRingSwitch(CompoundButton buttonView, boolean isChecked) {
        getDialogManager().showProgressDialog(SettingActivity.this, getResources().getString(R.string.network_loading));
        // Builds a fresh UserInfo carrying only the uid and this flag (1 on, 0 off). The reply
        // comes to onRequestUserInfoUpdate or onRequestUserInfoUpdateError, which close the
        // dialog; neither updates userInfo.
        UserInfo params = new UserInfo();
        params.setMessageRingRestriction(isChecked ? 1 : 0);
        params.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        CoreNotifier.getCore(IUserCore.class)
                .requestUpdateUserInfo(params);
    }

    private void onHideIdSwitch(CompoundButton buttonView, boolean isChecked) {
        getDialogManager().showProgressDialog(SettingActivity.this, getResources().getString(R.string.network_loading));
        // With cached info, the value sent is the opposite of the cached idEncryption, whatever
        // isChecked is: 1 becomes 0 and any other value becomes 1. Without cached info, checked
        // sends 0 and unchecked sends 1, which matches swPush's reversed sense.
        getMvpPresenter().updateIdEncryption(userInfo != null ? (userInfo.getIdEncryption() == 1 ? 0 : 1) : (isChecked ? 0 : 1));
        new FirebaseEventTracker().setUserProperty2("CALL_CLICK_HIDEID", "CALL_CLICK_HIDEID");
    }

    private void onNearbySwitch(CompoundButton buttonView, boolean isChecked) {
        getDialogManager().showProgressDialog(SettingActivity.this, getResources().getString(R.string.network_loading));
        UserInfo params = new UserInfo();
        params.setInNearby(isChecked ? 1 : 0);
        params.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        CoreNotifier.getCore(IUserCore.class)
                .requestUpdateUserInfo(params);
    }

    private void onGuidanceSwitch(CompoundButton buttonView, boolean isChecked) {
        getDialogManager().showProgressDialog(SettingActivity.this, getResources().getString(R.string.network_loading));
        // isChecked is not used here. The type is 1 when no info is cached or guidance is cached
        // as off, and 2 when it is cached as on. For example, isGuidanceOpen true gives type 2.
        int type = (userInfo == null) ? 1 : 2;
        type = (userInfo != null) ? (!userInfo.isGuidanceOpen() ? 1 : 2) : type;
        getMvpPresenter().updateNewcomerGuidance(type);
    }

    /**
     * Listener for swTwo. It is null until the first refreshUi call and is then reused for the
     * activity's lifetime.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still showing when the screen is destroyed.
        getDialogManager().dismissIfActive();
    }

    @Override
    public void onClick(View v) {
        // Repeat taps on the same view id in quick succession are dropped.
        if (DoubleClickUtils.isFastDoubleClickById(v.getId())) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_login_out://登出
                // This dialog is closed by onLogout or onLogoutFaith.
                getDialogManager().showProgressDialog(this, getResources().getString(R.string.network_loading));
                // The Google sign-in options and client are built on the first logout tap and kept
                // in the fields at the bottom of the class.
                if (googleSignInOptions == null) {
                    String webClientId = getString(R.string.default_web_client_id);
                    LogUtil.d("onStart webClientId:" + webClientId);
                    googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(webClientId)
                            .requestEmail()
                            .build();
                    googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
                }
                // Cancels any pending guild match request. Then it signs out of Google, out of
                // Facebook only when its SDK is initialized, and out of Firebase, and clears the
                // stored country list.
                GuildMatchHelper.Companion.getInstance().cancelMatchRequest();
                googleSignInClient.signOut();
                if (FacebookSdk.isInitialized()) {
                    LoginManager.getInstance().logOut();
                }
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                firebaseAuth.signOut();
                Sharedpfereutil.Companion companion = Sharedpfereutil.Companion;
                companion.getInstance().clearCountryList();
                LogUtil.d("getCountryStr===" + companion.getInstance().getCountryListString());

                CoreNotifier.getCore(IAuthCore.class).logout();

                // Removes the first history entry whose uid matches currentUid and saves the list
                // only when something was removed. The break stops the loop right after the
                // removal. With no match the list is left unchanged.
                List<AccountInfo> mAccountList = DemoCache.getListHistoryAccount();
                for (int i = 0; i < mAccountList.size(); ++i) {
                    if (mAccountList.get(i).getUid() == currentUid) {
                        mAccountList.remove(i);
                        DemoCache.saveListHistoryAccount(mAccountList);
                        break;
                    }
                }
                // If other saved accounts remain, the switch-account screen opens. If none remain,
                // nothing starts here and onLogout closes this screen.
                if (mAccountList.size() > 0) {
                    SwitchAccountActivity.Launcher.startActivity(this);
                }
                break;
            case R.id.btn_switch:
                SwitchAccountActivity.Launcher.startActivity(this);
                break;
            case R.id.iv_newcomer:
                new XPopup.Builder(this).asCustom(new NewComerGuideExplainDialog(this)).show();
                break;
            case R.id.llNotify:
                startActivity(new Intent(this, FloatWindowPermissionActivity.class));
                break;
            case R.id.rlLoginPwd:
                // Does nothing while no user info is cached. The same holds for the pay password
                // and binder rows.
                if (userInfo != null) {
                    Intent intent = new Intent(this, SetPasswordBySmsActivity.class);
                    intent.putExtra("type", SetPasswordBySmsActivity.TYPE_CHANGE);
                    startActivity(intent);
                }
                break;
            case R.id.rlNetworkAnalysis:
                startActivity(new Intent(getApplicationContext(), NetworkAnalysisActivity.class));
                break;
            case R.id.rlPayPwd:
                Intent intent;
                // Opens the modify screen when a pay password already exists and the set screen
                // otherwise. Both receive type 2.
                if (userInfo != null) {
                    LogUtil.d("onClick-isPayPassword+" + userInfo.isPayPassword());
                    if (userInfo.isPayPassword()) {
                        intent = new Intent(this, ModifyPwdActivity.class);
                    } else {
                        intent = new Intent(this, SetingPwdActivity.class);
                    }
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;
            case R.id.rly_binder:
                if (userInfo != null) {
                    startActivity(new Intent(this, BinderThirdPlatformActivity.class));
                }
                break;
            case R.id.rly_check:    //检查更新
                // tvLogoutButton becomes visible when onCheckUpdateResult finds a newer version,
                // or through the tvOne toggle. Only then does this row open the market.
                if (binding.tvLogoutButton.getVisibility() == View.VISIBLE) {
                    AppRatingUtils.openMarket(this);
                } else {
                    toast(R.string.already_lastest_version_tips);
                }
                break;
            case R.id.rly_content:
                startActivity(new Intent(getApplicationContext(), FeedbackActivity.class));
                break;
            case R.id.rly_contact_us:
                PageNavigator.openHelpPage(this);
                break;
            case R.id.rly_lab:
                startActivity(new Intent(getApplicationContext(), LabActivity.class));
                break;
            case R.id.rlyAboutUs:
                startActivity(new Intent(getApplicationContext(), AboutActivity.class));
                break;
            case R.id.rl_theme:
                ThemeSelectDialog.show(this);
                break;
            case R.id.rly_share:
                ShareBottomSheet shareDialog = new ShareBottomSheet(this);
                shareDialog.enableAppShare();
                shareDialog.show();
                break;
            case R.id.rly_help:
                CommonWebViewActivity.start(SettingActivity.this, UrlConstants.getHelpUrl());
                break;
            case R.id.rlyUserAgreement:
                CommonWebViewActivity.start(SettingActivity.this, UrlConstants.getUserAgreementUrl());
                break;

            default:
                break;
        }
    }

    /**
     * Successful logout closes the progress dialog and finishes the screen.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        getDialogManager().dismissIfActive();
        PreferencesUtils.setFristQQ(true);
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogoutFaith(final String msg) {
        getDialogManager().dismissIfActive();
        if (!TextUtils.isEmpty(msg)) {
            toast(msg);
        }
    }

    @CoreEvent(coreClientClass = VersionsCoreClient.class)
    public void onVersionUpdataDialog(final CheckUpdataBean bean) {
    }


    /**
     * The screen closes when the IM auto-login has failed.
     */
    @CoreEvent(coreClientClass = IIMLoginClient.class)
    public void onReLoginAfterIMAutoLoginFailed(StatusCode errorStatusCode) {
        getDialogManager().dismissIfActive();
        finish();
    }


    /**
     * Runs on the main thread. Any language change closes this screen.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onRecvLanguageChangedEvent(LanguageChange change) {
        LogUtil.d("onRecvLanguageChangedEvent->lastLanguage:" + change.getLastLanguage());
        LogUtil.d("onRecvLanguageChangedEvent currLanguage:" + change.getCurrLanguage());
        finish();
    }

    /**
     * Ignores responses for other uids. For the current user, the event's object replaces the
     * field, and refreshUi(true) redraws from it without reading the cache again. This is how the
     * invisible and guidance changes reach the switches.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        getDialogManager().dismissIfActive();
        LogUtil.d("onRequestUserInfo-info:" + userInfo);
        if (userInfo.getUid() == CoreNotifier.getCore(IAuthCore.class).getCurrentUid()) {
            this.userInfo = userInfo;
            refreshUi(true);
        }
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoError(String error) {
        getDialogManager().dismissIfActive();
    }

    /**
     * Ends the requests from onMessageRingSwitch and onNearbySwitch. Only the dialog is closed;
     * userInfo and the switches stay as they are.
     */
    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdate(UserInfo userInfo) {
        getDialogManager().dismissIfActive();
    }

    @CoreEvent(coreClientClass = IUserClient.class)
    public void onRequestUserInfoUpdateError(String error) {
        toast(error);
        getDialogManager().dismissIfActive();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cache with the same fallback as refreshUi, so changes made on other screens
        // show up. The listeners are already attached at this point, so a flag that differs from
        // its switch fires that switch's handler.
        if (!skipResume) {
            if (CoreNotifier.getCore(IUserCore.class) != null) {
                userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
            } else {
                AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
                userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
            }
            if (userInfo != null) {
                binding.rlItemFive.setVisibility(RoomStyleHelper.isVipValid(userInfo.getVipId(), userInfo.getVipDate()) ? View.VISIBLE : View.GONE);
                binding.swTwo.setChecked(userInfo.getIsInvisible());
                binding.swOne.setChecked(userInfo.getInNearby() == 1);
                binding.swFour.setChecked(userInfo.getMessageRingRestriction() == 1);
                binding.swThree.setChecked(userInfo.isGuidanceOpen());
                binding.tvFour.setText(userInfo.isPayPassword() ? getString(R.string.edit) : getString(R.string.save));
            }
        }
        skipResume = false;
    }


    @Override
    public void onCheckUpdateResult(CheckUpdataBean bean) {
        // A null result changes nothing. Status 1 disables the check row. Status 3 or higher with
        // a non-empty version shows the version on tvLogoutButton, which makes the rly_check tap
        // open the market. For example, status 3 with version "2.1" shows "NewV2.1". Status 2
        // changes nothing.
        if (bean == null)
            return;
        if (bean.getStatus() == 1) {
            binding.rlItemSixteen.setEnabled(false);
            return;
        }
        if (bean.getUpdateVersion() != null && !bean.getUpdateVersion().isEmpty() && bean.getStatus() >= 3) {
            binding.tvLogoutButton.setVisibility(View.VISIBLE);
            binding.tvLogoutButton.setText("NewV" + bean.getUpdateVersion());
        }
    }

    @Override
    public void onUpdateIdEncryptionSuccess() {
        // Flips idEncryption in the cached login info by the same rule onHideIdSwitch used (1 to
        // 0, any other value to 1). The cache then holds the value that was sent, without a new
        // fetch.
        getDialogManager().dismissIfActive();
        if (CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo() != null) {
            CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().setIdEncryption(CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().getIdEncryption() == 1 ? 0 : 1);
        }
    }

    @Override
    public void onUpdateGuidanceResult(boolean guidanceOpen) {
        // Only with cached info does it re-request user info, which is answered in
        // onRequestUserInfo, and set the flag on the field in the meantime.
        getDialogManager().dismissIfActive();
        if (null != userInfo) {
            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            userInfo.setGuidanceOpen(guidanceOpen);
        }
    }

    @Override
    public void onChangeNobleEnterRoomVisibleStatus(boolean isChangeSuccess, String message) {
        LogUtil.d("onChangeNobleEnterRoomVisiableStatus-isSuccess:" + isChangeSuccess + " message:" + message);
        if (!isChangeSuccess) {
            getDialogManager().dismissIfActive();
            if (!TextUtils.isEmpty(message)) {
                toast(message);
            }
        } else {
            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        }
    }

    /**
     * Both stay null until the first logout tap builds them. Later taps reuse the same client.
     */
    private GoogleSignInOptions googleSignInOptions = null;
    private GoogleSignInClient googleSignInClient = null;

}
