/*
 * Runs the phone-number screen used to sign in by SMS code, bind a phone to an account, or verify
 * and change an existing number, with Facebook and Google sign-in as alternatives. onCreate reads
 * the STATUS extra, wires views, and picks the mode before the user acts. Requesting a code posts
 * the number and starts a one-second Handler countdown that blocks repeat requests. Submitting
 * either validates the code and then calls the bind, change or verify step, or, when status is 0,
 * goes to submitWithCode. Core events and the social-login listener callbacks close the page or
 * report errors.
 */
package com.ixrovio.tmxq.ui.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.AuthModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;

import login.FacebookLogin;
import login.GoogleLogin;
import login.LoginListener;
import params.CommonParams;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener, LoginListener {
    /**
     * Used as the value of the usePhoneSmsMethod extra. Some branches also compare it with the
     * separate STATUS value, so 1 there means both BIND_MODE and the status-1 branch.
     */
    public static int LOGIN_MODE = 0;
    public static int BIND_MODE = 1;
    private LinearLayout countryPickerLayout, oldPhoneLayout, inputPhoneLayout;
    private EditText phoneInput, codeInput;
    private CountryCodePicker countryCodePicker;
    private TextView getCodeButton, submitButton, titleText, countryCodeText, phoneNumberText;
    private ImageView backIcon, facebookLoginIcon, googleLoginIcon, nightModeIcon;
    /**
     * Screen variant from the STATUS extra, 0 by default. 1 and 4 show the stored number instead
     * of an input, 3 and other values show the input, and any value other than 0 makes submit
     * validate the code on the server first.
     */
    private int status;
    /**
     * pendingPhone is the number captured when a code is requested or when the stored number is
     * shown. Submit copies it into phone, so edits to the field after requesting a code are not
     * what gets submitted.
     */
    private String phone, pendingPhone, countryCodeWithPlus, countryNameCode;
    private int usePhoneSmsMethod = LOGIN_MODE;
    /**
     * True from a successful code request until resetSmsCodeStatus. While it is true, taps on the
     * get-code button are ignored.
     */
    private boolean smsSent = false;
    /**
     * Seconds left before a new code can be requested. It starts at 180 and is restored to 180 by
     * resetSmsCodeStatus.
     */
    private int countdown = 180;
    /**
     * Delayed empty messages drive the countdown. The callback returns true, so each message is
     * consumed here and never reaches handleMessage.
     */
    private final Handler handler = new Handler(this::handleTimerMessage);

    /**
     * One countdown step: it decrements, shows the new value on the button, and schedules the next
     * tick one second later. The chain stops only when handleTimerMessage sees zero or the
     * callbacks are removed.
     */
    private void tickCountdown() {
        countdown--;
        LogUtil.d("continueTimeCount currTimeCount:" + countdown);
        getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
        handler.sendMessageDelayed(Message.obtain(), 1000);
    }

    private void sendSmsCode() {
        // Takes the number from the input, but the status-1 and status-4 screens hide that input.
        // They use the stored account number instead and copy it back into the field.
        phone = pendingPhone = phoneInput.getText().toString();
        if (status == 1 || status == 4) {
            phone = pendingPhone = KvStore.getString("KEY_USER_PHONE_NUMBER");
            phoneInput.setText(phone);
        }
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.phone_empty_tips));
            return;
        }
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        Map<String, String> map = CommonParams.create();
        // Sends the dial code without the plus, a dash, then the number. For example, "+44" and
        // "7700" become "44-7700".
        map.put("phone", (countryCodeText.getText().toString().replace("+", "") + "-" + phone).trim());
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().postCall(UrlConstants.getsms(), map, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e1) {
                toast(e1.getMessage());
                LogUtil.e("onVerificationFailed:" + e1.getMessage());
                getDialogManager().dismissDialog();
            }

            @Override
            public void onResponse(ServiceResult<Object> result) {
                // The dialog is dismissed on both outcomes so the progress dialog never stays up
                // after the server answers.
                getDialogManager().dismissDialog();
                if (result.isSuccess()) {
                    ToastUtils2.showLongToastText(getString(R.string.send_success));
                    // Marking the code as sent before the first tick makes further get-code taps
                    // do nothing until the countdown resets.
                    smsSent = true;
                    getCodeButton.setBackground(new DrawableCreator.Builder().setCornersRadius(DensityUtils.dpToPx(PhoneLoginActivity.this, 12.0F))
                            .setSolidColor(Color.parseColor("#FFFFFFFF"))
                            .setStrokeColor(Color.parseColor("#FFC36EFF"))
                            .setStrokeWidth(0.0F).build());
                    // Shows the full 180 right away, because the first tick only runs after a
                    // one-second delay.
                    getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
                    getCodeButton.setTextColor(Color.parseColor("#FFC36EFF"));
                    handler.sendMessageDelayed(Message.obtain(), 1000);
                } else {
                    toast(result.getMessage());
                }
            }
        });
    }

    /**
     * Runs after initData, so its visibility and title changes override the defaults set there.
     * For example, the password-login link that initData shows in login mode is hidden again for
     * statuses 1 and 4.
     */
    private void configureViewForStatus() {
        if (status == 1) {
            configureChangePhoneView();
            submitButton.setText(getString(R.string.next_step));
            googleLoginIcon.setVisibility(View.GONE);
        } else if (status == 3) {
            oldPhoneLayout.setVisibility(View.GONE);
        } else if (status == 4) {
            configureChangePhoneView();
            titleText.setText(getString(R.string.verift_phone_num));
        } else {
            oldPhoneLayout.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        submitButton.setOnClickListener(this);
        backIcon.setOnClickListener(this::closeActivity);
        facebookLoginIcon.setOnClickListener(this::openFacebookLogin);
        googleLoginIcon.setOnClickListener(this::openGoogleLogin);
        // Keeps the visible dial code and country name code in step with the picker. The listener
        // is cleared in onDestroy.
        countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tvPasswordLogin).setOnClickListener(this);
        countryPickerLayout.setOnClickListener(this::openCountryPicker);
    }

    /**
     * Registers this activity with both social-login wrappers so it receives onSuccess, onCancel
     * and onError. onDestroy removes the listeners again.
     */
    private void registerLoginListeners() {
        FacebookLogin.getInstance().addListener(this);
        GoogleLogin.getInstance().addListener(this);
    }

    private void closeActivity(View view) {
        finish();
    }

    private void openFacebookLogin(View view) {
        FacebookLogin.getInstance().logIn(this);
    }

    private void openGoogleLogin(View view) {
        GoogleLogin.getInstance().signIn(this);
    }

    private void onCountryChanged() {
        countryCodeWithPlus = this.countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCodeWithPlus);
        this.countryNameCode = this.countryCodePicker.getSelectedCountryNameCode();
    }

    private void openCountryPicker(View view) {
        this.countryCodePicker.launchCountrySelectionDialog(this.countryCodePicker.getSelectedCountryNameCode());
    }

    /**
     * Each delayed message ends up here. Above zero it ticks; at zero it resets. With 180 as the
     * start, the button shows 179 down to 0, and the message after the one that showed 0 restores
     * the button, about 181 seconds after sending.
     */
    private boolean handleTimerMessage(Message message) {
        if (countdown > 0) {
            tickCountdown();
        } else {
            resetSmsCodeStatus();
        }
        return true;
    }

    private void initData() {
        if (getIntent() != null) {
            // Without this extra, as with the two-argument launch, the screen behaves as login
            // mode.
            usePhoneSmsMethod = getIntent().getIntExtra("usePhoneSmsMethod", LOGIN_MODE);
        }
        findViewById(R.id.tvPasswordLogin).setVisibility(usePhoneSmsMethod == LOGIN_MODE ? View.VISIBLE : View.GONE);
        titleText.setText(getString(usePhoneSmsMethod == LOGIN_MODE ? R.string.login : R.string.bind_phone_number));
        phoneInput.setHint(getString(R.string.bind_sms_code_input_phone));
        UserInfo info;
        // Cached user info comes from the user core when it is available. Otherwise it falls back
        // to the saved account, read through a fresh UserCoreImpl, and info stays null if no
        // account is saved.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            info = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            info = accountInfo != null ? new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid()) : null;
        }
        // In bind mode the picker first follows the profile's country. A recorded bind-phone
        // country, applied next, takes priority over it.
        if (usePhoneSmsMethod == BIND_MODE) {
            if (info != null && !TextUtils.isEmpty(info.getCountry())) {
                this.countryCodePicker.setCountryForNameCode(info.getCountry());
            }
            submitButton.setText("Bind");
            googleLoginIcon.setVisibility(View.GONE);
        }
        if (info != null && !TextUtils.isEmpty(info.getBindPhoneCountry())) {
            this.countryCodePicker.setCountryForNameCode(info.getBindPhoneCountry());
        }
        // Reads the picker back after the possible country changes, so the shown code and
        // countryNameCode match whatever was selected above or left as the picker default.
        countryCodeWithPlus = this.countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCodeWithPlus);
        this.countryNameCode = countryCodePicker.getSelectedCountryNameCode();
    }

    private void initView() {
        phoneInput = findViewById(R.id.et_phone);
        nightModeIcon = findViewById(R.id.iv_night);
        // Arabic and Persian layouts align the number to the end edge; all other languages align
        // it to the start.
        phoneInput.setGravity(!LanguageUtils2.isArabic(this) && !LanguageUtils2.isPersian(this) ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL);
        codeInput = findViewById(R.id.etCode);
        submitButton = findViewById(R.id.btnPhoneLogin);
        countryCodeText = findViewById(R.id.tvCountryCodePlus);
        getCodeButton = findViewById(R.id.tvGetCode);
        titleText = findViewById(R.id.tv_title);
        countryCodePicker = findViewById(R.id.ccpCountry);
        countryPickerLayout = findViewById(R.id.llCountryPicker);
        oldPhoneLayout = findViewById(R.id.ll_old_phone);
        inputPhoneLayout = findViewById(R.id.ll_input_phone);
        phoneNumberText = findViewById(R.id.tvPhoneNumber);
        backIcon = findViewById(R.id.iv_back);
        facebookLoginIcon = findViewById(R.id.iv_facebook);
        googleLoginIcon = findViewById(R.id.iv_google);
        // The picker's language is matched to the device locale's language code.
        this.countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
        if (XChatApplication.isNightMode()) {
            nightModeIcon.setVisibility(View.VISIBLE);
        }
    }

    private void onCloseRequested(Object event) {
        finish();
    }

    private void observeCloseEvent() {
        // Observes with this activity as lifecycle owner, so the observer follows the page's
        // lifecycle. The status-3 success path posts this event, which closes every open page
        // observing it, including this one.
        LiveEventBus.get("ACTION_CLOSE_PHONE_BIND_PAGE").observe(this, this::onCloseRequested);
    }

    private void resetSmsCodeStatus() {
        LogUtil.d("resetSMSCodeStatus");
        countdown = 180;
        smsSent = false;
        // Drops any pending tick so the countdown cannot continue after the reset restores the
        // button.
        handler.removeCallbacksAndMessages(null);
        getCodeButton.setBackground(new DrawableCreator.Builder().setCornersRadius(DensityUtils.dpToPx(this, 12.0F))
                .setSolidColor(Color.WHITE)
                .setStrokeColor(Color.parseColor("#FF09CFC3"))
                .setStrokeWidth(DensityUtils.dpToPx(this, 1.0F)).build());
        getCodeButton.setTextColor(Color.parseColor("#FF09CFC3"));
        getCodeButton.setText(R.string.bind_sms_code_get_code);
    }

    /**
     * Any exception thrown while starting these calls is caught below, which dismisses the
     * progress dialog shown by onClick and shows the message.
     */
    private void submitWithCode(String code) {
        try {
            if (status == 4) {
                finish();
                LiveEventBus.get("ACTION_BIND_PHONE_END_TO_SET_WITHDRAWAL_PSW").post("");
            } else if (status == 3) {
                // Status 3 sends the new number as a change. The same phone value fills three
                // argument positions, and countryNameCode identifies the country.
                new AuthModel().modifyThirdPlatform(1, 4, countryNameCode, phone, phone, phone, new RequestCallback2<String>() {
                    @Override
                    public void onSuccess(String s, String errorStr) {
                        // On success the user profile is refreshed, the close event is posted to
                        // any other bind pages, this page finishes, and then the
                        // withdrawal-password event is posted.
                        PhoneLoginActivity.this.toast(getString(R.string.change_phone_success));
                        getDialogManager().dismissDialog();
                        CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                        LiveEventBus.get("ACTION_CLOSE_PHONE_BIND_PAGE").post("");
                        finish();
                        LiveEventBus.get("ACTION_BIND_PHONE_END_TO_SET_WITHDRAWAL_PSW").post("");
                    }

                    @Override
                    public void onFailure(int code, String data) {
                        getDialogManager().dismissDialog();
                        // Failures show "code:message" only when the server returned text;
                        // otherwise just the dialog is dismissed.
                        if (!TextUtils.isEmpty(data)) {
                            ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(data));
                        }
                    }
                });
            } else {
                if (usePhoneSmsMethod == LOGIN_MODE) {
                    // Login sign-in passes the code and country name code to the auth core. The
                    // result arrives through the onLogin or onLoginFail core events, which dismiss
                    // the dialog.
                    CoreNotifier.getCore(IAuthCore.class).thirdPlatformSignIn(5, phone, "", code, "", "", countryNameCode);
                }
                if (usePhoneSmsMethod == BIND_MODE) {
                    // Bind mode asks the server to attach the number. The page finishes after the
                    // profile refresh is requested.
                    new AuthModel().modifyThirdPlatform(1, 3, countryNameCode, phone, phone, phone, new RequestCallback2<String>() {
                        @Override
                        public void onSuccess(String s, String errorStr) {
                            getDialogManager().dismissDialog();
                            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String data) {
                            getDialogManager().dismissDialog();
                            if (!TextUtils.isEmpty(data)) {
                                ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(data));
                            }
                        }
                    });
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            getDialogManager().dismissDialog();
            ToastUtils2.showLongToastText(e1.getMessage());
        }
    }

    /**
     * Runs only after the server accepts the code, and the progress dialog is still showing at
     * that point. Status 4 only finishes and posts the follow-up event. Status 3 changes the
     * number, status 1 moves to the new-number screen with status 2, and other values leave the
     * dialog open.
     */
    private void onCodeValidated() {
        if (status == 4) {
            finish();
            LiveEventBus.get("ACTION_BIND_PHONE_END_TO_SET_WITHDRAWAL_PSW").post("");
        } else if (status == 3) {
            new AuthModel().modifyThirdPlatform(1, 4, countryNameCode, phone, phone, phone, new RequestCallback2<String>() {
                @Override
                public void onSuccess(String s, String errorStr) {
                    toast(getString(R.string.change_phone_success));
                    getDialogManager().dismissDialog();
                    CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    LiveEventBus.get("ACTION_CLOSE_PHONE_BIND_PAGE").post("");
                    finish();
                    LiveEventBus.get("ACTION_BIND_PHONE_END_TO_SET_WITHDRAWAL_PSW").post("");
                }

                @Override
                public void onFailure(int code, String data) {
                    getDialogManager().dismissDialog();
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(data));
                    }
                }
            });
        } else if (status == 1) {
            // The new-number screen is started before this one finishes, so the user moves forward
            // rather than back.
            ChangeNewPhoneLoginActivity.launch(this, 2);
            finish();
        } else if (status == BIND_MODE) {
            new AuthModel().modifyThirdPlatform(1, 3, countryNameCode, phone, phone, phone, new RequestCallback2<String>() {
                @Override
                public void onSuccess(String s, String errorStr) {
                    getDialogManager().dismissDialog();
                    CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                    finish();
                }

                @Override
                public void onFailure(int code, String data) {
                    getDialogManager().dismissDialog();
                    if (!TextUtils.isEmpty(data)) {
                        ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(data));
                    }
                }
            });
        }
    }

    /**
     * Starts the screen with only a status, so usePhoneSmsMethod falls back to LOGIN_MODE in
     * initData.
     */
    public static void launch(Context context, int status) {
        Intent i = new Intent(context, PhoneLoginActivity.class);
        i.putExtra("STATUS", status);
        context.startActivity(i);
    }

    public static void launch(Context context, int status, int usePhoneSmsMethod) {
        Intent i = new Intent(context, PhoneLoginActivity.class);
        i.putExtra("STATUS", status);
        i.putExtra("usePhoneSmsMethod", usePhoneSmsMethod);
        context.startActivity(i);
    }

    /**
     * Needs the picker's country to be set already, which initData does before
     * configureViewForStatus calls this. The stored number is copied into phone and pendingPhone
     * so submit works without a code request from the hidden input.
     */
    private void configureChangePhoneView() {
        phone = pendingPhone = KvStore.getString("KEY_USER_PHONE_NUMBER");
        titleText.setText(getString(R.string.change_phone_num));
        // Shows "+<dial code> <stored number>" in the read-only old-number row.
        phoneNumberText.setText("+".concat(this.countryCodePicker.getSelectedCountryCode().concat(" " + KvStore.getString("KEY_USER_PHONE_NUMBER"))));
        oldPhoneLayout.setVisibility(View.VISIBLE);
        oldPhoneLayout.setVisibility(View.VISIBLE);
        inputPhoneLayout.setVisibility(View.GONE);
        countryPickerLayout.setVisibility(View.GONE);
        findViewById(R.id.tvPasswordLogin).setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both social-login wrappers get every result. Each is expected to act only on its own
        // request codes.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The social-login flow was abandoned, so the loading dialog shown by onSuccess is removed.
     */
    @Override
    public void onCancel() {
        getDialogManager().dismissDialog();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPhoneLogin:
                // The number submitted is the one captured when the code was requested or when the
                // stored number was shown, not the current text in the input.
                phone = pendingPhone;
                if (TextUtils.isEmpty(phone)) {
                    toast(getString(R.string.phone_empty_tips));
                    return;
                }
                String inputPhoneCode = codeInput.getText().toString();
                if (TextUtils.isEmpty(inputPhoneCode)) {
                    toast(getString(R.string.code_empty_tips));
                    return;
                }
                LogUtil.d("onClick-Login");
                // Any status other than 0 validates the code on the server first and continues in
                // onCodeValidated. Status 0 goes straight to submitWithCode.
                if (status != LOGIN_MODE) {
                    getDialogManager().showProgressDialog(this, getString(R.string.verifying_wait_please));
                    Map<String, String> map = CommonParams.create();
                    // This request sends the bare number without the country-code prefix that
                    // sendSmsCode adds.
                    map.put("phone", phone);
                    map.put("code", inputPhoneCode);
                    map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
                    map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                    HttpManager.getInstance().postCall(UrlConstants.validateSms(), map, new HttpManager.HttpCallback<ServiceResult<Object>>() {
                        @Override
                        public void onError(Exception e1) {
                            toast(e1.getMessage());
                            getDialogManager().dismissDialog();
                        }

                        @Override
                        public void onResponse(ServiceResult<Object> result) {
                            if (result.isSuccess()) {
                                onCodeValidated();
                            } else {
                                getDialogManager().dismissDialog();
                                toast(result.getMessage());
                            }
                        }
                    });
                } else {
                    getDialogManager().showProgressDialog(this, getString(R.string.verifying_wait_please));
                    submitWithCode(inputPhoneCode);
                }
                return;
            case R.id.tvGetCode:
                // While a countdown is running, taps are ignored, so at most one request is in
                // flight per countdown.
                if (!smsSent) {
                    sendSmsCode();
                }
                return;
            case R.id.tvPasswordLogin:
                startActivity(new Intent(this, PhonePasswordLoginActivity.class));
                finish();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        registerLoginListeners();
        // Read before the views are set up, because initData and configureViewForStatus both
        // branch on it.
        status = this.getIntent().getIntExtra("STATUS", 0);
        initView();
        bindListeners();
        initData();
        configureViewForStatus();
        // Observing last means the close event is only acted on once the page is fully set up.
        observeCloseEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDialogManager().dismissDialog();
        // Stops the countdown so no tick touches the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        this.countryCodePicker.setOnCountryChangeListener(null);
        FacebookLogin.getInstance().removeListener(this);
        GoogleLogin.getInstance().removeListener(this);
    }

    @Override
    public void onError(Exception e1) {
        getDialogManager().dismissDialog();
        toast(getString(R.string.loading_failed));
    }

    /**
     * Core auth event after a successful sign-in, whether by phone code or a social login. It
     * closes the dialog and the page.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        LogUtil.d("onLogin--token_type:" + accountInfo.getToken_type());
        getDialogManager().dismissDialog();
        MsgViewHolderMiniGameInvited.clear();
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(int errorCode, String errorMsg) {
        // Only the page on top reacts, so a hidden instance does not open dialogs or pages.
        if (this.isTopActivity()) {
            getDialogManager().dismissDialog();
            if (errorCode == 10225) {
                // Open the ban details page for the longest number found in the message
                Pattern p = Pattern.compile("\\d+");
                Matcher m = p.matcher(errorMsg);
                String roomId = "";
                while (m.find()) {
                    if (m.group().length() >= roomId.length()) {
                        roomId = m.group();
                    }
                }
                CommonWebViewActivity.start(this, UrlConstants.banDetail(roomId));
            } else {
                // Every other failure shows the server's message in a plain dialog.
                getDialogManager().showSimpleDialog(errorMsg, null);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when the social SDK returns successfully. The loading dialog stays up until onLogin,
     * onLoginFail, onCancel or onError dismisses it.
     */
    @Override
    public void onSuccess() {
        getDialogManager().showLoadingDialog();
    }

}
