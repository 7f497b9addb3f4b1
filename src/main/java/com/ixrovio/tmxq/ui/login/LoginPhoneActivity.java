/*
 * Phone-and-password login screen built on the registration layout, with the code row hidden and
 * its labels changed for login. Typing in the phone field and its focus changes toggle a clear
 * button. The login button validates input, starts the login through the auth core and shows a
 * progress dialog. The outcome arrives later through auth client events: success dismisses the
 * dialog, clears the mini-game invite state and finishes, while failure only dismisses the dialog.
 */
package com.ixrovio.tmxq.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.nim.chat.MsgViewHolderMiniGameInvited;
import analytics.EventTracker;
import app.stats.UserStatsHelper;

public class LoginPhoneActivity extends BaseActivity implements View.OnClickListener {

    private EditText phoneInput;
    private EditText passwordInput;
    private TextView loginButton;
    private String password;
    private String phoneNumber;
    private LinearLayout codeLayout;
    private RelativeLayout actionTipLayout;
    private TextView forgetPasswordView;
    private View clearTextView;

    /**
     * The clear button shows only while the phone field has focus and holds text; losing focus
     * always hides it.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                String temStr = phoneInput.getText().toString();
                if (TextUtils.isEmpty(temStr) || temStr.length() == 0) {
                    clearTextView.setVisibility(View.GONE);
                } else {
                    clearTextView.setVisibility(View.VISIBLE);
                }
            } else {
                clearTextView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Only afterTextChanged does anything. It reads the phone field again instead of s, and shows
     * the clear button whenever there is text, whatever the focus.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temStr = phoneInput.getText().toString();
            if (TextUtils.isEmpty(temStr) || temStr.length() == 0) {
                clearTextView.setVisibility(View.GONE);
            } else {
                clearTextView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
        // Listeners are bound after initView because they use the views it looks up.
        bindListeners();
        initData();
    }


    private void bindListeners() {
        loginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        clearTextView.setOnClickListener(this);
        phoneInput.addTextChangedListener(textWatcher);
        phoneInput.setOnFocusChangeListener(focusListener);
    }

    private void initData() {
        initTitleBar(getString(R.string.login));
        titleBar.setCommonBackgroundColor(Color.WHITE);
        // Hides the code row that comes with the registration layout, so login asks only for phone
        // and password.
        codeLayout.setVisibility(View.GONE);
        loginButton.setText(getString(R.string.login));
        phoneInput.setHint(getString(R.string.bind_sms_code_input_phone));
    }

    private void initView() {
        phoneInput = findViewById(R.id.et_phone);
        passwordInput = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_regist);
        codeLayout = findViewById(R.id.code_layout);
        actionTipLayout = findViewById(R.id.rlActionTip);
        forgetPasswordView = findViewById(R.id.tvForgetPwd);
        clearTextView = findViewById(R.id.vClearText);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == loginButton) {
            // checkInput stores phoneNumber and password as a side effect, so it must run before
            // login reads them.
            if (checkInput()) {
                CoreNotifier.getCore(IAuthCore.class).login(phoneNumber, password);
                getDialogManager().showProgressFull(LoginPhoneActivity.this, getResources().getString(R.string.logining), true, true, null);
            }
            // The click event is tracked on every tap of the button, including taps that fail
            // validation.
            EventTracker.getInstance().onEvent(LoginPhoneActivity.this, "click_login_now", UserStatsHelper.getInstance().getStatParams(LoginPhoneActivity.this));
        } else if (v == forgetPasswordView) {
            startActivity(new Intent(this, ForgetPswActivity.class));
        } else if (v == clearTextView) {
            // Clearing the text triggers afterTextChanged, which then hides the clear button.
            phoneInput.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher and focus listener that were attached in bindListeners.
        if (phoneInput != null) {
            phoneInput.removeTextChangedListener(textWatcher);
            phoneInput.setOnFocusChangeListener(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Checks run in order: empty phone, empty password, then a password under six characters. The
     * first failure toasts and returns false. For example, a phone with password "12345" (length
     * 5) fails the length check. The format of the phone number is not checked.
     */
    private boolean checkInput() {
        phoneNumber = phoneInput.getText().toString();
        password = passwordInput.getText().toString();

        if (TextUtils.isEmpty(phoneNumber)) {
            toast(getString(R.string.phone_empty_tips));
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            toast(getString(R.string.password_can_no_be_empty));
            return false;
        } else if (password.length() < 6) {
            toast(getString(R.string.password_length_tips));
            return false;
        } else {
            return true;
        }

    }


    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        LogUtil.d("onLogin--token_type:" + accountInfo.getToken_type());
        // Dismisses the progress dialog opened in onClick before closing the screen.
        getDialogManager().dismissDialog();
        MsgViewHolderMiniGameInvited.clear();
        finish();
    }


    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLoginFail(int errorNo, String message) {
        // Only the dialog is dismissed; the screen stays open so the user can try again.
        getDialogManager().dismissDialog();

    }
}
