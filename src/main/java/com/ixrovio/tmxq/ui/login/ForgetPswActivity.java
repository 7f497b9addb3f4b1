/*
 * Resets a forgotten password using the registration layout, which setupResetView relabels and
 * whose first row it hides. Both buttons read the phone number from the third field. One starts a
 * 60-second resend countdown and requests an SMS code. The other checks code, password and phone,
 * then asks the auth core for a reset. Success and failure come back as CoreEvent callbacks that
 * show a toast and, on success, close the screen.
 */
package com.ixrovio.tmxq.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivityRegisterBinding;
import app.widget.ResendCodeTimer;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the message of the last failed validateInput check; it is read only after that method
     * returns false.
     */
    @Nullable
    private String errorMessage;
    private ResendCodeTimer countDownTimer;
    private ActivityRegisterBinding binding;


    /**
     * Checks, in order, that the password is not empty, that it has at least 6 characters and that
     * the phone is not empty, stopping at the first failure; for example, password "abc" with any
     * phone fails on length and sets password_length_tips.
     */
    private boolean validateInput(String phoneNo, String password) {
        if (StringUtils3.isEmpty(password)) {
            this.errorMessage = getString(R.string.password_can_no_be_empty);
            return false;
        }
        if (password.length() < 6) {
            this.errorMessage = getString(R.string.password_length_tips);
            return false;
        }
        if (StringUtils3.isEmpty(phoneNo)) {
            this.errorMessage = getString(R.string.bind_sms_code_input_phone);
            return false;
        }
        return true;
    }

    public void setupResetView() {
        binding.secondButton.setText(getString(R.string.reset_password));
        binding.firstLayout.setVisibility(View.GONE);
    }

    public void bindClickListeners() {
        binding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phoneNo = binding.thirdEditText.getText().toString();
        if (v.getId() == R.id.btn_get_code) {
            // Only an 11-character number is accepted; shorter or longer input only shows the
            // incorrect-number toast.
            if (phoneNo.length() == 11) {
                // The countdown runs on firstButton for 60000 ms in 1000 ms steps.
                countDownTimer = new ResendCodeTimer(binding.firstButton, 60 * 1000, 1000);
                countDownTimer.start();
                CoreNotifier.getCore(IAuthCore.class).requestSMSCode(phoneNo, 3);
            } else {
                toast(getString(R.string.phone_number_is_incorrect));
            }
        } else if (v.getId() == R.id.btn_regist) {
            String password = binding.secondEditText.getText().toString();
            String code = binding.firstEditText.getText().toString();
            // The code is checked first, so an empty code shows code_empty_tips even when the
            // password and phone are also empty.
            if (!StringUtils3.isEmpty(code)) {
                if (validateInput(phoneNo, password)) {
                    CoreNotifier.getCore(IAuthCore.class).requestResetPsw(phoneNo, code, password);
                } else {
                    toast(errorMessage);
                }
            } else {
                toast(getString(R.string.code_empty_tips));
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initTitleBar(getString(R.string.reset_password));
        setupResetView();
        bindClickListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code request; cancelling it stops the countdown once the
        // screen is gone.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onModifyPsw() {
        toast(getString(R.string.reset_password_success));
        finish();
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onModifyPswFail(String error) {
        toast(error);
        LogUtil.d("onModifyPswFail error:" + error);
    }
}
