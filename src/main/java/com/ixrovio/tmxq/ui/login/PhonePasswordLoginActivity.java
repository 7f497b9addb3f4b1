/*
 * Lets a user sign in with a phone number and password, or hand off to Facebook or Google sign-in,
 * and reacts to the outcome. onCreate binds views, wires click handlers, seeds the country fields
 * from the picker and registers the activity with the two social login singletons, which onDestroy
 * undoes. doLogin validates the input, shows a progress dialog and calls the auth core. The result
 * comes back through the CoreEvent methods onLogin and onLoginFail, which dismiss the dialog and
 * then either finish or report the error. The picker's change listener keeps the cached country
 * fields current, and countryNameCode is the one sent with the login request.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.qualerix.library_utils.log.LogUtil;
import com.lxj.xpopup.util.KeyboardUtils;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.AuthCoreImpl;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;
import com.ixrovio.tmxq.ui.webview.CommonWebViewActivity;
import login.FacebookLogin;
import login.GoogleLogin;
import login.LoginListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements LoginListener so the Facebook and Google wrappers can report the outcome of a social
 * sign-in back to this screen through onSuccess, onError and onCancel.
 */
public class PhonePasswordLoginActivity extends BaseActivity implements LoginListener {

    private EditText phoneEdit;
    private CountryCodePicker countryCodePicker;
    private EditText passwordEdit;
    private TextView countryCodeText;
    private View pwdVisibilityTip;
    private Button loginButton;
    private TextView forgetPwdText;

    /**
     * Cached input and country state; phone and password are refilled on each login attempt, and
     * the country fields are refilled by initData and then by every picker change.
     */
    private String phone;
    private String password;
    private String countryCode;
    private String countryCodeWithPlus;
    private String countryNameCode;

    private ImageView nightModeIcon;
    private ImageView facebookLoginIcon;
    private ImageView googleLoginIcon;
    private LinearLayout countryPickerLayout;
    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_password_login);
        // The order matters: initListener uses the views found by initView, and initData reads the
        // picker's selection only after its language has been set.
        initView();
        initListener();
        initData();
        registerListeners();
    }

    /**
     * The singletons keep a reference to this activity until onDestroy removes it, so each add
     * here has a matching remove there.
     */
    private void registerListeners() {
        FacebookLogin.getInstance().addListener(this);
        GoogleLogin.getInstance().addListener(this);
    }

    private void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        // right-to-left languages align the input to the end
        if (LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) {
            phoneEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            phoneEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        countryCodePicker = findViewById(R.id.ccpCountry);
        nightModeIcon = findViewById(R.id.iv_night);
        forgetPwdText = findViewById(R.id.tvForgetPwd);
        loginButton = findViewById(R.id.tvBinder);
        googleLoginIcon = findViewById(R.id.iv_google);
        facebookLoginIcon = findViewById(R.id.iv_facebook);
        backIcon = findViewById(R.id.iv_back);
        countryCodeText = findViewById(R.id.tvCountryCodePlus);
        pwdVisibilityTip = findViewById(R.id.vPwdTip);
        passwordEdit = findViewById(R.id.etPassword);
        if (LanguageUtils2.isArabic(this) || LanguageUtils2.isPersian(this)) {
            passwordEdit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            passwordEdit.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        countryPickerLayout = findViewById(R.id.llCountryPicker);

        // Night mode only adds the overlay icon and a lighter link colour; the day look is
        // whatever the layout defines.
        if (XChatApplication.isNightMode()) {
            nightModeIcon.setVisibility(View.VISIBLE);
            forgetPwdText.setTextColor(getColor(R.color.color_D5D5D5));
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty phone, empty password, then
     * password length; the network call only starts once all three pass.
     */
    private void doLogin(View view) {
        phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.phone_empty_tips));
            return;
        }

        password = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils2.showLongToastText(getString(R.string.password_can_no_be_empty));
            return;
        }

        // The bounds are inclusive, so a 5-character password is rejected while passwords of 6 and
        // 16 characters are accepted.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils2.showLongToastText(getString(R.string.password_length_tips));
            return;
        }

        KeyboardUtils.hideSoftInput(passwordEdit);
        KeyboardUtils.hideSoftInput(phoneEdit);

        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        // If no IAuthCore is registered, a fresh AuthCoreImpl makes the same call; the leading 6
        // is passed through unchanged either way.
        if (CoreNotifier.getCore(IAuthCore.class) != null) {
            CoreNotifier.getCore(IAuthCore.class).loginByPhonePassword(6, phone, password, countryNameCode);
        } else {
            new AuthCoreImpl().loginByPhonePassword(6, phone, password,
                    countryNameCode);
        }
    }

    /**
     * Mirrors the tail of initData, so the label and the code sent at login follow the picker
     * after each selection.
     */
    private void updateCountryInfo() {
        countryCodeWithPlus = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCodeWithPlus);
        countryCode = countryCodePicker.getSelectedCountryCode();
        countryNameCode = countryCodePicker.getSelectedCountryNameCode();
    }

    /**
     * The selected state means "show the password": the state is flipped first and the input type
     * then set from the new state, so the plain text class is used when selected and the password
     * variation when not.
     */
    private void togglePasswordVisibility(View view) {
        pwdVisibilityTip.setSelected(!pwdVisibilityTip.isSelected());
        if (!pwdVisibilityTip.isSelected()) {
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Places the cursor at the end of the text again after the input type changes.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    private void loginWithFacebook(View view) {
        FacebookLogin.getInstance().logIn(this);
    }

    private void loginWithGoogle(View view) {
        GoogleLogin.getInstance().signIn(this);
    }

    /**
     * The layout and the code label both open the same dialog, preselecting the country that is
     * currently chosen.
     */
    private void openCountryPickerFromLayout(View view) {
        countryCodePicker.launchCountrySelectionDialog(countryCodePicker.getSelectedCountryNameCode());
    }

    private void initListener() {
        findViewById(R.id.tvSmsLogin).setOnClickListener(this::goToSmsLogin);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvForgetPwd).setOnClickListener(this::goToForgetPassword);

        countryCodeText.setOnClickListener(this::openCountryPicker);
        loginButton.setOnClickListener(this::doLogin);

        // Lets taps on the picker itself open its dialog as well.
        countryCodePicker.setCcpClickable(true);
        //监听选择变化
        countryCodePicker.setOnCountryChangeListener(this::updateCountryInfo);
        pwdVisibilityTip.setOnClickListener(this::togglePasswordVisibility);
        facebookLoginIcon.setOnClickListener(this::loginWithFacebook);
        googleLoginIcon.setOnClickListener(this::loginWithGoogle);
        countryPickerLayout.setOnClickListener(this::openCountryPickerFromLayout);
    }

    /**
     * Finishes after starting the SMS screen, so the two login screens don't pile up in the back
     * stack.
     */
    private void goToSmsLogin(View view) {
        startActivity(new Intent(this, PhoneLoginActivity.class));
        finish();
    }

    private void goToForgetPassword(View view) {
        Intent intent = new Intent(this, SetPasswordBySmsActivity.class);
        // SetPasswordBySmsActivity reads this extra to open in reset mode instead of another flow.
        intent.putExtra("type", SetPasswordBySmsActivity.TYPE_RESET);
        startActivity(intent);
    }

    private void openCountryPicker(View view) {
        LogUtil.d("跳转选择国家码手机区号弹框页面");
        countryCodePicker.launchCountrySelectionDialog(countryCodePicker.getSelectedCountryNameCode());
    }

    private void initData() {
        initTitleBar(getString(R.string.login));

        // The locale's language code is looked up as a picker language, so the country names are
        // shown in the device language where the picker supports it.
        CountryCodePicker.Language ccpLanguage = CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage());
        countryCodePicker.changeDefaultLanguage(ccpLanguage);
        LogUtil.d("initData-ccpLanguage.countryCode:" + ccpLanguage.getCode() + ",ccpLanguage.country:" + ccpLanguage.getCountry() + ",ccpCountry.selectedCountryCode:" + countryCodePicker.getSelectedCountryCodeWithPlus());

        countryCodeWithPlus = countryCodePicker.getSelectedCountryCodeWithPlus();
        countryCodeText.setText(countryCodeWithPlus);
        countryCode = countryCodePicker.getSelectedCountryCode();
        countryNameCode = countryCodePicker.getSelectedCountryNameCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to both wrappers; each one decides for itself whether the request
        // code belongs to it.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        GoogleLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress or loading dialog still showing so it is not left attached to a
        // destroyed activity.
        getDialogManager().dismissDialog();
        FacebookLogin.getInstance().removeListener(this);
        GoogleLogin.getInstance().removeListener(this);
    }

    @Override
    public void onSuccess() {
        // A social SDK has finished; the loading dialog stays up until the auth core reports
        // through onLogin or onLoginFail.
        getDialogManager().showLoadingDialog();
    }

    @Override
    public void onError(Exception ex) {
        getDialogManager().dismissDialog();
        toast(getString(R.string.loading_failed));
    }

    @Override
    public void onCancel() {
        getDialogManager().dismissDialog();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo info) {
        // Reached after a phone or social login succeeds; it marks the login as saved and closes
        // this screen.
        LogUtil.d("onLogin--token_type:" + info.getToken_type());
        getDialogManager().dismissDialog();
        MsgViewHolderMiniGameInvited.clear();
        DemoCache.saveLoginSuccess(true);
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(int errorCode, String errorMsg) {
        // Only the top activity reacts, so when another screen is in front this one leaves its
        // dialog and shows nothing.
        if (!isTopActivity()) return;
        getDialogManager().dismissDialog();
        if (errorCode == 10225) {
            // banned account: open the ban detail page for the longest number in the message
            Pattern pattern = Pattern.compile("\\d+");
            Matcher matcher = pattern.matcher(errorMsg);
            String number = "";
            while (matcher.find()) {
                if (matcher.group().length() >= number.length()) {
                    number = matcher.group();
                }
            }
            String url = UrlConstants.banDetail(number);
            CommonWebViewActivity.start(this, url);
        } else {
            // Any other error code shows the server message as it is, in a simple dialog with no
            // callback.
            getDialogManager().showSimpleDialog(errorMsg, null);
        }

    }
}
