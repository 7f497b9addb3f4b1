/*
 * Lets the user set or reset the account password using a phone number, an SMS verification code
 * and a new password. onCreate reads the mode from the "type" extra and loads the cached user. It
 * then runs initView, initListeners and initData in that order, because the listeners and the
 * initial values need both the views and type and userInfo. Asking for a code posts the phone
 * number to the SMS endpoint; on success a one-second Handler countdown blocks further requests
 * until resetSmsCodeStatus runs. Submitting checks the stored phone, the code and the password,
 * then sends them to AuthModel.setPwd, and the screen closes whether that succeeds or fails.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.AuthModel;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.UserCoreImpl;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.Map;

import params.CommonParams;

/**
 * 通过短信验证码设置密码的页面
 */

public class SetPasswordBySmsActivity extends BaseActivity {


    private EditText phoneInput, codeInput, passwordInput;
    private ImageView backView, countryIcon;
    private TextView titleView, bindView, bindRequestView, getCodeView, countryCodeView;
    private CountryCodePicker countryPicker;
    private TextWatcher inputWatcher;
    private String countryCodePlus;
    private String countryCode;
    private String smsCode;
    /**
     * Set only by requestSmsCode, and onBindClick checks this value rather than the current field,
     * so submitting fails the empty check until a code has been requested.
     */
    private String phone;
    private String phoneNumber;
    private String countryNameCode;
    private String password;
    // true为验证码已发送成功
    private boolean smsSent = false;
    /**
     * The two modes compared against type; any other value, including the default 0, falls through
     * both branches in initData and leaves the title empty.
     */
    public static int TYPE_CHANGE = 1;
    public static int TYPE_RESET = 2;
    private int type = 0;
    private UserInfo userInfo;
    private AuthModel authModel = new AuthModel();
    //密码图标
    private View pwdTipView;
    /**
     * Filled only in change mode when a cached user exists; it picks both the title and the
     * success message.
     */
    private boolean hasPassword = false;

    /**
     * Seconds left before another code can be requested; it is set back to 60 only in
     * resetSmsCodeStatus.
     */
    private int countdown = 60;

    /**
     * 倒计时handler
     */
    private final Handler handler = new Handler(msg -> {
        // Each message either shows one more second or ends the countdown. Only one message is
        // pending at a time, because every tick posts the next one. Example: success shows 60, and
        // the tick that reaches 0 still posts again, so the reset comes on the next message, about
        // 61 seconds after success.
        if (countdown > 0) {
            tickCountdown();
        } else {
            resetSmsCodeStatus();
        }
        // 返回true，不需要其他handler处理消息
        return true;
    });

    private void tickCountdown() {
        countdown--;
        LogUtil.d("continueTimeCount currTimeCount:" + countdown);
        getCodeView.setText(getString(com.ixrovio.tmxq.R.string.sms_code_time_count, String.valueOf(countdown)));
        handler.sendMessageDelayed(Message.obtain(), 1000);
    }

    /**
     * The entered number is copied into phone even when it is empty, so a failed attempt clears
     * any number captured earlier.
     */
    private void requestSmsCode() {
        phoneNumber = phoneInput.getText().toString();
        phone = phoneNumber;
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(getString(com.ixrovio.tmxq.R.string.phone_empty_tips));
            return;
        }

        getDialogManager().showProgressDialog(this, getString(com.ixrovio.tmxq.R.string.wait_please));

        Map<String, String> params = CommonParams.getDefaultParams();
        // Builds the number as the dialing code without the plus sign, a dash, then the local
        // number; for example "+44" and "7000" become "44-7000".
        params.put("phone", (countryCodeView.getText().toString().replace("+", "") + "-" + phoneNumber).trim());
        // The current uid and ticket from IAuthCore go with the request.
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());

        HttpManager.getInstance().postCall(UrlConstants.getsms(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onError(Exception e) {

                // smsSent stays false on error, so the user can tap again straight away.
                toast(e.getMessage());
                LogUtil.e("onVerificationFailed:" + e.getMessage());
                getDialogManager().dismissIfActive();
            }

            @Override
            public void onResponse(ServiceResult<Object> response) {

                getDialogManager().dismissIfActive();
                if (response.isSuccess()) {
                    ToastUtils2.showLongToastText(getString(com.ixrovio.tmxq.R.string.send_success));
                    // Set before the countdown starts so that onGetCodeClick ignores taps until
                    // resetSmsCodeStatus clears it.
                    smsSent = true;
                    getCodeView.setBackground(new DrawableCreator.Builder()
                            .setCornersRadius(DensityUtils.dpToPx(SetPasswordBySmsActivity.this, 12.0F))
                            .setSolidColor(Color.parseColor("#FFF2F2F2"))
                            .setStrokeColor(0)
                            .setStrokeWidth(0)
                            .build());
                    getCodeView.setText(getString(com.ixrovio.tmxq.R.string.sms_code_time_count, String.valueOf(countdown)));
                    getCodeView.setTextColor(Color.parseColor("#FFC6C7D1"));
                    // Starts the chain that tickCountdown keeps alive. The first tick lands one
                    // second after the text shows the full count.
                    handler.sendMessageDelayed(Message.obtain(), 1000);
                } else {
                    toast(response.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the method returns before any layout or listeners are set up.
        if (getIntent() == null) {
            ToastUtils2.showLongToastText(getString(com.ixrovio.tmxq.R.string.no_list_data));
            return;
        }
        setContentView(com.ixrovio.tmxq.R.layout.activity_binder_phone);
        type = getIntent().getIntExtra("type", 0);
        // Prefers the logged-in user cached by IUserCore. Otherwise it looks the user up by the
        // uid in the stored account info; if neither source has one, userInfo stays null and the
        // checks that depend on it are skipped.
        if (CoreNotifier.getCore(IUserCore.class) != null) {
            userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        } else {
            AccountInfo accountInfo = DemoCache.readCurrentAccountInfo();
            if (accountInfo != null) {
                userInfo = new UserCoreImpl().getCacheUserInfoByUid(accountInfo.getUid());
            } else {
                LogUtil.i("SetPasswordBySmsActivity --> accountInfo is null");
            }
        }
        initView();
        initListeners();
        initData();
    }

    private void initData() {
        String mTitle = "";
        if (type == TYPE_CHANGE) {
            if (userInfo != null) {
                hasPassword = userInfo.isPassword();
                mTitle = getString(hasPassword ? com.ixrovio.tmxq.R.string.edit_password : com.ixrovio.tmxq.R.string.phone_and_password_title);
            } else {
                mTitle = getString(com.ixrovio.tmxq.R.string.phone_and_password_title);
            }
            // A number already bound is shown and locked, so a change keeps that number.
            if (userInfo != null && userInfo.isBindPhone()) {
                phoneInput.setText(userInfo.getPhone());
                phoneInput.setEnabled(false);
            }
            // The picker country comes from the first non-empty value among the bound phone
            // country, the phone country and the profile country; if all are empty the picker
            // keeps its default.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getBindPhoneCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getBindPhoneCountry());
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getPhoneCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getPhoneCountry());
            } else if (userInfo != null && !TextUtils.isEmpty(userInfo.getCountry())) {
                countryPicker.setCountryForNameCode(userInfo.getCountry());
            }
        }

        if (type == TYPE_RESET) {
            mTitle = getString(com.ixrovio.tmxq.R.string.phone_and_password_title);
        }

        titleView.setText(mTitle);
        // Caches the picker's initial codes the same way onCountryChanged does later, so
        // setPassword has a country name code even if the picker never changes.
        this.countryCodePlus = countryPicker.getSelectedCountryCodeWithPlus();
        countryCodeView.setText(countryCodePlus);
        this.countryCode = countryPicker.getSelectedCountryCode();
        this.countryNameCode = countryPicker.getSelectedCountryNameCode();
    }

    private void initView() {
        phoneInput = findViewById(com.ixrovio.tmxq.R.id.et_phone);
        // Arabic and Persian locales align the text to the end side; all other locales align it to
        // the start.
        phoneInput.setGravity((LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        codeInput = findViewById(com.ixrovio.tmxq.R.id.etCode);
        codeInput.setGravity((LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        getCodeView = findViewById(com.ixrovio.tmxq.R.id.tvGetCode);
        countryPicker = findViewById(com.ixrovio.tmxq.R.id.ccpCountry);
        bindView = findViewById(com.ixrovio.tmxq.R.id.tvBinder);
        bindRequestView = findViewById(com.ixrovio.tmxq.R.id.tvBinderRequest);
        countryCodeView = findViewById(com.ixrovio.tmxq.R.id.tvCountryCodePlus);

        pwdTipView = findViewById(com.ixrovio.tmxq.R.id.vPwdTip);
        passwordInput = findViewById(com.ixrovio.tmxq.R.id.etPassword);

        countryIcon = findViewById(com.ixrovio.tmxq.R.id.iv_country);
        titleView = findViewById(com.ixrovio.tmxq.R.id.tv_title);
        backView = findViewById(com.ixrovio.tmxq.R.id.iv_back);
        passwordInput.setGravity((LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.START | Gravity.CENTER_VERTICAL);
        // The picker's display language follows the device locale's language code.
        countryPicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onCountryIconClick(View v) {
        // This opens the country dialog in every mode, while a tap on the dialing code opens it
        // only in change mode for a user with no bound phone.
        countryPicker.launchCountrySelectionDialog(countryPicker.getSelectedCountryNameCode());
    }

    private void onCountryCodeClick(View v) {
        if (type == TYPE_CHANGE && userInfo != null && !userInfo.isBindPhone()) {
            LogUtil.d("跳转选择国家码手机区号弹框页面");
            countryPicker.launchCountrySelectionDialog(countryPicker.getSelectedCountryNameCode());
        }
    }

    private void onBindClick(View v) {

        phoneNumber = phone;
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(getString(com.ixrovio.tmxq.R.string.phone_empty_tips));
            return;
        }

        // The code is not checked against anything on the device; only emptiness is checked here,
        // and the server decides whether it is valid.
        smsCode = codeInput.getText().toString();
        if (TextUtils.isEmpty(smsCode)) {
            toast(getString(com.ixrovio.tmxq.R.string.code_empty_tips));
            return;
        }

        password = passwordInput.getText().toString();
        if (!TextUtils.isEmpty(password)) {
            //密码长度须在6到16位之间
            if (password.length() < 6 || password.length() > 16) {
                ToastUtils2.showLongToastText(getString(com.ixrovio.tmxq.R.string.password_length_tips));
                return;
            }
        } else {
            ToastUtils2.showLongToastText(getString(com.ixrovio.tmxq.R.string.password_can_no_be_empty));
            return;
        }
        setPassword(smsCode);
    }

    /**
     * Keeps the cached codes in line with the picker. This is registered in every mode.
     */
    private void onCountryChanged() {
        this.countryCodePlus = countryPicker.getSelectedCountryCodeWithPlus();
        countryCodeView.setText(countryCodePlus);
        this.countryCode = countryPicker.getSelectedCountryCode();
        this.countryNameCode = countryPicker.getSelectedCountryNameCode();
    }

    /**
     * The selected state of the tip view means the password is shown. The toggle flips it first
     * and then picks the input type from the new state.
     */
    private void togglePasswordVisibility(View v) {
        pwdTipView.setSelected(!pwdTipView.isSelected());

        if (!pwdTipView.isSelected()) {
            //隐藏密码
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            //显示密码
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    private void initListeners() {
        getCodeView.setOnClickListener(this::onGetCodeClick);
        backView.setOnClickListener(this::onBackClick);
        countryIcon.setOnClickListener(this::onCountryIconClick);
        countryCodeView.setOnClickListener(this::onCountryCodeClick);
        bindRequestView.setOnClickListener(this::onBindClick);

        inputWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone and code fields are checked here, not the password, so
                // onBindClick must still check the password when the button is tapped.
                if (phoneInput.getText() != null
                        && phoneInput.getText().length() > 0
                        && codeInput.getText() != null
                        && codeInput.getText().length() > 0) {
                    bindView.setVisibility(View.GONE);
                    bindRequestView.setVisibility(View.VISIBLE);
                } else {
                    bindView.setVisibility(View.VISIBLE);
                    bindRequestView.setVisibility(View.GONE);
                }
            }
        };

        // One watcher serves both fields, so editing either one re-checks both.
        phoneInput.addTextChangedListener(inputWatcher);
        codeInput.addTextChangedListener(inputWatcher);

        // Only the clickable flag differs between the branches; the change listener is registered
        // in both.
        if (type == TYPE_CHANGE && userInfo != null && !userInfo.isBindPhone()) {
            //未绑定手机号时才可切换国家码
            countryPicker.setCcpClickable(true);
            countryPicker.setOnCountryChangeListener(this::onCountryChanged);
        } else {
            countryPicker.setCcpClickable(false);
            countryPicker.setOnCountryChangeListener(this::onCountryChanged);
        }

        pwdTipView.setOnClickListener(this::togglePasswordVisibility);
    }

    private void onGetCodeClick(View v) {
        if (smsSent) {
            return;
        }
        requestSmsCode();
    }

    /**
     * 设置密码
     */
    private void setPassword(String smsCode) {
        getDialogManager().showProgressDialog(this, getString(R.string.loading));
        // The server receives the picker's country name code and the stored phone number, not the
        // dialing code.
        authModel.setPwd(countryNameCode, phoneNumber, password, smsCode, new RequestCallback2<RoomInfo>() {
            @Override
            public void onSuccess(String msg, RoomInfo res) {
                getDialogManager().dismissIfActive();
                if (type == TYPE_CHANGE) {
                    ToastUtils2.showLongToastText(getString(hasPassword ? R.string.change_password_success : R.string.set_password_success));

                    // Refreshes the profile so later reads of the cached user reflect the new
                    // password state.
                    if (userInfo != null && CoreNotifier.getCore(IUserCore.class) != null) {
                        CoreNotifier.getCore(IUserCore.class).requestUserInfo(userInfo.getUid());
                    }
                }
                if (type == TYPE_RESET) {
                    startActivity(new Intent(SetPasswordBySmsActivity.this, PasswordResetSuccessActivity.class));
                }
                // Both success and failure close the screen, so a rejected code means opening the
                // screen again.
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                getDialogManager().dismissIfActive();
                ToastUtils2.showLongToastText(msg);
                finish();
            }
        });
    }

    /***
     * 重置短信验证码的状态
     */
    private void resetSmsCodeStatus() {
        LogUtil.d("resetSMSCodeStatus");
        // Puts the counter back to its starting value and allows a new request.
        countdown = 60;
        smsSent = false;
        // Removes any pending tick so that no second countdown loop runs after the reset.
        handler.removeCallbacksAndMessages(null);
        getCodeView.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dpToPx(this, 12.0F))
                .setSolidColor(Color.WHITE)
                .setStrokeColor(Color.parseColor("#FF09CFC3"))
                .setStrokeWidth(DensityUtils.dpToPx(this, 1.0F))
                .build());
        getCodeView.setTextColor(Color.parseColor("#FF09CFC3"));
        getCodeView.setText(com.ixrovio.tmxq.R.string.bind_sms_code_get_code);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown message so that no tick touches the views after the screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
