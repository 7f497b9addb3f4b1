/*
 * Lets the user set a login password or a pay password, chosen by the "type" intent extra, with a
 * second field to confirm it. onCreate runs initView before initData, because initData sets hints,
 * titles and listeners on the views that initView looks up. Tapping confirm makes validateInput
 * copy the field text into password1 to password3. It then sends password1, password2 and type
 * through PayPasswordModel.setPayPassword. On success, the cached login UserInfo gets the matching
 * flag and the screen closes. The third field's row is hidden, so validation checks only the first
 * two fields.
 */
package com.ixrovio.tmxq.ui.user.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.paypassword.PayPasswordModel;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.CommonDialog;

public class SetingPwdActivity extends BaseActivity {
    private View pwdToggle1;
    private EditText pwdEdit1;
    private View pwdToggle2;
    private EditText pwdEdit2;
    private View pwdToggle3;
    private EditText pwdEdit3;
    private TextView enterButton;
    private TextView forgetPwdLink;

    private String password1;
    private String password2;
    private String password3;
    private TextView title1, title2, title3;
    /**
     * Defaults to 1, which is the login-password case. initData replaces it with the "type" extra,
     * still defaulting to 1. Any other value sets the pay-password title and flag.
     */
    private int type = 1;
    private View pwd3Layout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_set_psw);
        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // With no launch intent there is no type to act on, so the screen closes before touching
        // the views.
        if (intent == null) {
            finish();
            return;
        }
        type = intent.getIntExtra("type", 1);
        pwdEdit1.setHint(getString(R.string.password_length_tips));
        if (type == 1) {
            initTitleBar(getString(R.string.setting_password));
        } else {
            initTitleBar(getString(R.string.set_pay_password));
        }
        // Overrides the hint set just above, so field one shows the "new password" prompt.
        pwdEdit1.setHint(getString(R.string.please_input_new_password));
        pwdEdit2.setHint(getString(R.string.please_input_new_password_again));
        title1.setText(getString(R.string.new_password));
        title2.setText(getString(R.string.re_enter_password));
        // Only two inputs are used here; the third row stays in the layout but is not shown.
        pwd3Layout.setVisibility(View.GONE);

        // A single onClick dispatches on the clicked view, so each clickable view is registered
        // with this activity.
        enterButton.setOnClickListener(this);
        forgetPwdLink.setOnClickListener(this);

        pwdToggle1.setOnClickListener(this);
        pwdToggle2.setOnClickListener(this);
        pwdToggle3.setOnClickListener(this);
    }

    private void initView() {
        pwdEdit1 = findViewById(R.id.edtPwd1);
        pwdToggle1 = findViewById(R.id.vPwdTip1);
        pwdEdit2 = findViewById(R.id.edtPwd2);
        pwdToggle2 = findViewById(R.id.vPwdTip2);

        pwd3Layout = findViewById(R.id.llPwd3);
        pwdEdit3 = findViewById(R.id.edtPwd3);
        pwdToggle3 = findViewById(R.id.vPwdTip3);

        enterButton = findViewById(R.id.btnEnter);
        forgetPwdLink = findViewById(R.id.tvForgetPwd);

        title1 = findViewById(R.id.tvPwdTitle1);
        title2 = findViewById(R.id.tvPwdTitle2);
        title3 = findViewById(R.id.tvPwdTitle3);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == enterButton) {
            // Nothing is sent and no dialog appears unless validateInput passes. It has already
            // shown a toast explaining the failure.
            if (validateInput()) {
                final CommonDialog loadingDialog = new CommonDialog(this);
                loadingDialog.showProgressDialog(this, getString(R.string.loading));
                // Both the typed password and its confirmation are sent, together with type, so
                // one call serves both login and pay passwords.
                new PayPasswordModel().setPayPassword(password1, password2, type, new RequestManager.Callback<ServiceResult<String>>() {
                    @Override
                    public void onError(Exception e) {
                        // The dialog is dismissed first in both callbacks, so it never outlives
                        // the request.
                        loadingDialog.dismissIfActive();
                        e.printStackTrace();
                        ToastUtils2.showLongToastText(e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<String> response) {
                        loadingDialog.dismissIfActive();
                        if (response != null && response.isSuccess()) {
                            // Updates the in-memory user so other screens see the password as set
                            // without a reload. A null cache skips this but still shows success
                            // and finishes.
                            UserInfo cacheUserInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
                            if (cacheUserInfo != null) {
                                if (type == 1) {
                                    cacheUserInfo.setPassword(true);
                                } else {
                                    cacheUserInfo.setPayPassword(true);
                                }
                            }

                            // Type 3 gets its own success text; every other type gets the generic
                            // set-password message.
                            ToastUtils2.showLongToastText(type == 3?getString(R.string.reset_withdral_psw_success):getString(R.string.set_password_success));

                            finish();
                        } else {
                            // Falls back to a fixed failure text when there is no response or the
                            // server sent an empty message.
                            if (response == null || TextUtils.isEmpty(response.getMessage())) {
                                ToastUtils2.showLongToastText(getString(R.string.set_password_failed));
                            } else {
                                ToastUtils2.showLongToastText(response.getMessage());
                            }
                        }
                    }
                });
            }
        } else if (v == forgetPwdLink) {
            Intent intent = new Intent(this, ResetPwdActivity.class);
            // Passes the same type on, so the reset screen handles the same kind of password.
            intent.putExtra("type", type);
            startActivity(intent);
        } else if (v == pwdToggle1) {
            // A selected toggle means the password is shown. For example, the first tap selects it
            // and switches to plain text, and a second tap restores masking.
            pwdToggle1.setSelected(!pwdToggle1.isSelected());
            if (!pwdToggle1.isSelected()) {
                pwdEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Keeps the cursor at the end of the typed text after the input type changes.
            pwdEdit1.setSelection(pwdEdit1.getText().length());
        } else if (v == pwdToggle2) {
            pwdToggle2.setSelected(!pwdToggle2.isSelected());
            if (!pwdToggle2.isSelected()) {
                pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            pwdEdit2.setSelection(pwdEdit2.getText().length());
        }else if(v == pwdToggle3){
            pwdToggle3.setSelected(!pwdToggle3.isSelected());
            if (!pwdToggle3.isSelected()) {
                pwdEdit3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdEdit3.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            pwdEdit3.setSelection(pwdEdit3.getText().length());
        }
    }

    /**
     * Accepts only two non-empty entries, each at least 6 characters long, that are equal. For
     * example, "abc12" fails the length check, while "abc123" and "abc124" pass it but fail the
     * equality check. The fields are stored so onClick can send password1 and password2.
     */
    private boolean validateInput() {
        password1 = pwdEdit1.getText().toString();
        password2 = pwdEdit2.getText().toString();
        password3 = pwdEdit3.getText().toString();
        if (!TextUtils.isEmpty(password1) && !TextUtils.isEmpty(password2)) {
            if (password1.length() < 6 || password2.length() < 6) {
                ToastUtils2.showLongToastText(getString(R.string.password_length_tips));
                return false;
            }
            if (!password1.equals(password2)) {
                ToastUtils2.showLongToastText(getString(R.string.password_is_different));
                return false;
            }

            return true;
        } else {
            ToastUtils2.showLongToastText(getString(R.string.input_password_please));
        }
        return false;
    }
}
