package com.ixrovio.tmxq.ui.login;

import android.os.Bundle;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

/**
 * Shown after SetPasswordBySmsActivity has reset the password. The button returns to the login
 * screen below, where the new password can be used.
 */
public class PasswordResetSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset_success);
        initTitleBar(getString(R.string.reset_password));
        findViewById(R.id.tvBackToLogin).setOnClickListener(v -> finish());
    }
}
