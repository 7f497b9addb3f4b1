/*
 * Handles a phone number plus SMS code in three flows: signing in (LOGIN_MODE), binding a phone
 * (BIND_MODE, chosen by the "usePhoneSmsMethod" extra), and replacing the bound phone (the
 * "STATUS" extra equal to 2). Requesting a code posts to the SMS endpoint, and on success a
 * Handler-driven 180-second countdown blocks further requests until resetSmsCodeStatus runs.
 * Submitting first validates the code on the server, then bindPhoneWithCode takes the branch for
 * the active flow. The number is shared through phone and pendingPhone, and pendingPhone is set
 * only by sendSmsCode, so a code must be requested before a submit can pass the empty-number
 * check.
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
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.AuthModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;

import params.CommonParams;

import java.util.Map;

public class ChangeNewPhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView getCodeButton;
    private CountryCodePicker countryPicker;
    private TextView submitButton;
    /**
     * Seconds left before another code may be requested. It is decremented once per tick and set
     * back to 180 by resetSmsCodeStatus.
     */
    private int countdown = 180;
    /**
     * Every message sent to this handler, an empty Message.obtain(), is routed to
     * handleTimerMessage; message contents are never inspected.
     */
    private final Handler handler = new Handler(this::handleTimerMessage);
    private EditText codeInput;
    private EditText phoneInput;
    /**
     * Compared against the "usePhoneSmsMethod" extra, which defaults to LOGIN_MODE when absent.
     */
    public static int LOGIN_MODE = 0;
    public static int BIND_MODE = 1;
    private int loginMethod = LOGIN_MODE;
    private String countryCode;
    private String countryNameCode;
    private TextView countryCodeText;
    private LinearLayout countryPickerLayout;
    private LinearLayout oldPhoneLayout;
    private LinearLayout inputPhoneLayout;
    private TextView phoneNumberText;
    private String phone;//不含区号的手机号码
    private String pendingPhone;// 刚刚输入的手机号码，具体意思根据状态区别

    /**
     * True from a successful code send until the countdown resets; while it is true, taps on the
     * get-code button are ignored.
     */
    private boolean smsSent = false;

    /**
     * Read from the "STATUS" extra with a default of 0; only the value 2, the change-phone flow,
     * alters behaviour.
     */
    private int status;

    /**
     * Each tick decrements the counter, refreshes the label and schedules the next tick one second
     * later. Starting from 180, the label reads 179 after 1s and 0 after 180s, and the message at
     * 181s finds 0 and resets the button instead.
     */
    private void tickCountdown() {
        countdown--;
        LogUtil.d("continueTimeCount currTimeCount:" + countdown);
        getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
        handler.sendMessageDelayed(Message.obtain(), 1000);
    }

    private void sendSmsCode() {
        // The value stored in pendingPhone here is the number that a later submit uses.
        pendingPhone = phoneInput.getText().toString();
        phone = pendingPhone;
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.phone_empty_tips));
            return;
        }

        getDialogManager().showWaitDialog(this, getString(R.string.wait_please));


        Map<String, String> params = CommonParams.getParams();
        // Builds the number as the dial code without its plus, a hyphen, then the number; for
        // example "+44" and "7700900123" give "44-7700900123". trim only removes surrounding
        // whitespace.
        params.put("phone", (this.countryCodeText.getText().toString().replace("+", "") + "-" + phone).trim());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        HttpManager.getInstance().postCall(UrlConstants.getsms(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e1) {
                // smsSent stays false on error, so the user can tap to request a code again at
                // once.
                toast(e1.getMessage());
                LogUtil.e("onVerificationFailed:" + e1.getMessage());
                getDialogManager().dismissWaitDialog();
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {
                getDialogManager().dismissWaitDialog();
                if (response.isSuccess()) {
                    ToastUtils2.showLongToastText(getString(R.string.send_success));
                    smsSent = true;
                    // The grey background is only visual; it is the smsSent flag that actually
                    // blocks repeat requests.
                    getCodeButton.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dip2px(ChangeNewPhoneLoginActivity.this, 12))
                            .setSolidColor(Color.parseColor("#FFF2F2F2"))
                            .setStrokeColor(Color.TRANSPARENT)
                            .setStrokeWidth(0f)
                            .build());
                    getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
                    getCodeButton.setTextColor(Color.parseColor("#FFC6C7D1"));
                    // Starts the countdown; the first tick lands one second after the label shows
                    // the full 180.
                    handler.sendMessageDelayed(Message.obtain(), 1000);
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    /**
     * Must run after initData, because in the change-phone flow it overrides the title, hints and
     * button text set there and clears both inputs. In every status the old-phone row is hidden.
     */
    private void configureChangePhoneView() {
        if (this.status == 2) {
            this.codeInput.setText("");
            this.phoneInput.setText("");
            this.phoneInput.setHint(R.string.input_your_phone_number);
            this.codeInput.setHint(R.string.input_code);
            if (this.titleBar != null) {
                this.titleBar.setTitle(getString(R.string.change_phone_num));
            }
            this.submitButton.setText(R.string.verify);

            oldPhoneLayout.setVisibility(View.GONE);
            inputPhoneLayout.setVisibility(View.VISIBLE);
            countryPickerLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.tvPasswordLogin).setVisibility(View.GONE);
        } else {
            oldPhoneLayout.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        this.submitButton.setOnClickListener(this);
        // Keeps countryCode, the visible dial-code label and countryNameCode in step with the
        // picker; sendSmsCode reads the label, while the auth calls use countryNameCode.
        this.countryPicker.setOnCountryChangeListener(this::onCountryChanged);
        getCodeButton.setOnClickListener(this);
        findViewById(R.id.tvPasswordLogin).setOnClickListener(this);
    }

    private void onCountryChanged() {
        countryCode = this.countryPicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCode);
        countryNameCode = this.countryPicker.getSelectedCountryNameCode();
    }

    /**
     * Returning true marks the message as handled.
     */
    private boolean handleTimerMessage(Message myMessage) {
        if (countdown > 0) {
            tickCountdown();
        } else {
            resetSmsCodeStatus();
        }
        return true;
    }

    private void onCloseRequested(Object event) {
        finish();
    }

    /**
     * Observed with this activity as lifecycle owner, so the observer is tied to the activity's
     * lifecycle. The change-phone success path posts this event, which is how that flow closes the
     * screen.
     */
    private void observeCloseEvent() {
        LiveEventBus.get("ACTION_CLOSE_PHONE_BIND_PAGE").observe(this, this::onCloseRequested);
    }

    private void resetSmsCodeStatus() {
        LogUtil.d("resetSMSCodeStatus");
        countdown = 180;
        smsSent = false;
        // Dropping pending messages stops a stale tick from decrementing the counter that has just
        // been reset.
        handler.removeCallbacksAndMessages(null);
        getCodeButton.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dip2px(this, 12))
                .setSolidColor(Color.WHITE)
                .setStrokeColor(Color.parseColor("#FF09CFC3"))
                .setStrokeWidth(DensityUtils.dip2px(this, 1))
                .build());
        getCodeButton.setTextColor(Color.parseColor("#FF09CFC3"));
        getCodeButton.setText(R.string.bind_sms_code_get_code);
    }

    /**
     * Called only after the server accepts the code, with the wait dialog still showing, so each
     * branch is responsible for dismissing it. In login mode the dismissal happens in onLogin or
     * onLoginFail.
     */
    private void bindPhoneWithCode(String inputPhoneCode) {

        // The change-phone branch differs from the bind branch in the second argument (4 here, 3
        // there) and in closing through the close event rather than calling finish directly.
        if (status == 2) {
            new AuthModel().modifyThirdPlatform(1, 4, countryNameCode, phone, phone, phone
                    , new RequestCallback2<String>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            getDialogManager().dismissWaitDialog();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
                            }
                        }

                        @Override
                        public void onSuccess(String token, String device_id) {
                            toast(getString(R.string.change_phone_success));
                            getDialogManager().dismissWaitDialog();
                            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                            LiveEventBus.get("ACTION_CLOSE_PHONE_BIND_PAGE").post("");
                        }
                    });
            return;
        }

        // Sign-in is asynchronous, and its result comes back through onLogin or onLoginFail.
        if (loginMethod == LOGIN_MODE) {
            CoreNotifier.getCore(IAuthCore.class)
                    .thirdPlatformSignIn(5, phone, "", inputPhoneCode, "", "", countryNameCode);
        }

        if (loginMethod == BIND_MODE) {
            new AuthModel().modifyThirdPlatform(1, 3, countryNameCode, phone, phone, phone
                    , new RequestCallback2<String>() {
                        @Override
                        public void onFailure(int code, String msg) {
                            getDialogManager().dismissWaitDialog();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
                            }
                        }

                        @Override
                        public void onSuccess(String token, String device_id) {
                            getDialogManager().dismissWaitDialog();
                            CoreNotifier.getCore(IUserCore.class).requestUserInfo(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
                            finish();
                        }
                    });
        }
    }

    /**
     * Sets only STATUS, so a screen started this way runs with loginMethod left at LOGIN_MODE
     * unless status 2 takes over.
     */
    public static void launch(Context context, int status) {
        Intent intent = new Intent(context, ChangeNewPhoneLoginActivity.class);
        intent.putExtra("STATUS", status);
        context.startActivity(intent);
    }

    private void initData() {
        // Without the extra, the screen behaves as the sign-in page, and the password-login link
        // stays visible.
        if (getIntent() != null)
            this.loginMethod = getIntent().getIntExtra("usePhoneSmsMethod", LOGIN_MODE);

        findViewById(R.id.tvPasswordLogin).setVisibility(loginMethod == LOGIN_MODE ? View.VISIBLE : View.GONE);
        initTitleBar(getString(loginMethod == LOGIN_MODE ? R.string.login : R.string.bind_phone_number));
        if (titleBar != null) {
            this.titleBar.setCommonBackgroundColor(Color.WHITE);
        }

        submitButton.setText(getString(loginMethod == LOGIN_MODE ? R.string.login : R.string.music_report_commit));
        phoneInput.setHint(getString(R.string.bind_sms_code_input_phone));

        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        // The profile country preselects the picker only in bind mode. A saved bind-phone country,
        // checked next, overrides it in any mode.
        if (this.loginMethod == BIND_MODE && (userInfo != null && !TextUtils.isEmpty(userInfo.getCountry()))) {
            this.countryPicker.setCountryForNameCode(userInfo.getCountry());
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBindPhoneCountry())) {
            this.countryPicker.setCountryForNameCode(userInfo.getBindPhoneCountry());
        }

        // The picker is read explicitly here so the code fields are filled even if no change
        // callback fired.
        countryCode = countryPicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCode);
        countryNameCode = countryPicker.getSelectedCountryNameCode();
    }

    private void initView() {
        phoneInput = findViewById(R.id.et_phone);
        // For Arabic or Persian locales the text aligns to the end edge; otherwise it aligns to
        // the start.
        phoneInput.setGravity((LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) ? (Gravity.CENTER_VERTICAL | Gravity.END) : (Gravity.CENTER_VERTICAL | Gravity.START));
        codeInput = findViewById(R.id.etCode);
        submitButton = findViewById(R.id.btnPhoneLogin);
        countryCodeText = findViewById(R.id.tvCountryCodePlus);
        getCodeButton = findViewById(R.id.tvGetCode);
        countryPicker = findViewById(R.id.ccpCountry);
        countryPickerLayout = findViewById(R.id.llCountryPicker);
        oldPhoneLayout = findViewById(R.id.ll_old_phone);
        inputPhoneLayout = findViewById(R.id.ll_input_phone);
        phoneNumberText = findViewById(R.id.tvPhoneNumber);
        findView(R.id.iv_google).setVisibility(View.GONE);
        // Picker country names follow the language part of the device locale.
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnPhoneLogin: {
                // 登录
                phone = pendingPhone;
                // The number comes from the last code request, not from the field, so editing the
                // input after requesting a code does not change what is submitted.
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
                getDialogManager().showWaitDialog(this, getString(R.string.wait_please));

                Map<String, String> params = CommonParams.getParams();
                // Unlike the code request, the number is sent here without the dial-code prefix.
                params.put("phone", phone);
                params.put("code", inputPhoneCode);
                params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
                params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
                HttpManager.getInstance().postCall(UrlConstants.validateSms(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onError(Exception e1) {
                        toast(e1.getMessage());
                        getDialogManager().dismissWaitDialog();
                    }

                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        // On success the wait dialog is left open for bindPhoneWithCode's branches
                        // to close.
                        if (response.isSuccess()) {
                            bindPhoneWithCode(inputPhoneCode);//绑定手机
                        } else {
                            toast(response.getMessage());
                            getDialogManager().dismissWaitDialog();
                        }
                    }
                });
                break;
            }
            case R.id.tvGetCode: {
                // Blocks new requests while a countdown is running.
                if (smsSent) {
                    break;
                }
                // In the change-phone flow, the number is first checked for an existing binding,
                // and a code is sent only if it is free.
                if (status == 2) {
                    checkPhoneBound();
                } else {
                    sendSmsCode();
                }
                break;
            }
            case R.id.tvPasswordLogin:
                //密码登录
                startActivity(new Intent(this, PhonePasswordLoginActivity.class));
                // Replaces this screen with the password-login page.
                finish();
                break;
        }
    }

    /**
     * Shows its own wait dialog, which is dismissed before sendSmsCode shows the next one.
     */
    private void checkPhoneBound() {
        phone = phoneInput.getText().toString();
        getDialogManager().showWaitDialog(this, getString(R.string.verifying_wait_please));
        AuthModel authModel = new AuthModel();
        authModel.isPhoneHadBind(countryNameCode, phone, phone, phone, new RequestCallback2<Boolean>() {

            @Override
            public void onFailure(int code, String msg) {
                getDialogManager().dismissWaitDialog();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils2.showLongToastText(String.valueOf(code).concat(":").concat(msg));
                }
            }

            @Override
            public void onSuccess(String msg, Boolean isPhoneHadBind) {
                getDialogManager().dismissWaitDialog();
                // A number that is already bound gets a prompt to choose another, and no code is
                // sent.
                if (isPhoneHadBind) {
                    toast(getString(R.string.please_change_another_phone));
                } else {
                    sendSmsCode();
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);

        // Read before the init calls, because configureChangePhoneView depends on it.
        status = getIntent().getIntExtra("STATUS", 0);

        initView();
        initListeners();
        initData();

        // Runs after initData so the change-phone setup wins over the login or bind setup.
        configureChangePhoneView();
        observeCloseEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDialogManager().dismissWaitDialog();
        // Clearing queued ticks keeps the handler from touching views after destruction.
        handler.removeCallbacksAndMessages(null);
        countryPicker.setOnCountryChangeListener(null);
    }

    /**
     * A successful sign-in ends the login flow: the wait dialog closes, a static holder is cleared
     * and the screen finishes.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo info) {
        LogUtil.d("onLogin--token_type:" + info.getToken_type());
        getDialogManager().dismissWaitDialog();
        MsgViewHolderMiniGameInvited.clear();
        finish();
    }

    /**
     * Only the dialog is dismissed; no message is shown here, and the screen stays open for
     * another try.
     */
    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(int errorNo, String message) {
        getDialogManager().dismissWaitDialog();
    }

}
