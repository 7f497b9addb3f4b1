/*
 * Resets a password by proving phone ownership with Firebase phone authentication and then sending
 * the new password through PayPasswordModel.setPayPassword. The get-code tap builds the full
 * number from the picker's dial prefix plus the typed digits and starts verification. The
 * callbacks store the verification id and resend token, and a Handler-driven countdown locks the
 * button until it resets. The modify tap validates the input, reuses an auto-verified credential
 * or builds one from the code, and signs in. Only a successful sign-in sends the server request,
 * whose reply ResetPwdCallback handles using getType.
 */
package com.ixrovio.tmxq.ui.user.password;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.binding.ActivityForgetPswBinding;
import app.paypassword.PayPasswordModel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.qualerix.library_utils.log.LogUtil;
import com.noober.background.drawable.DrawableCreator;
import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

  private ActivityForgetPswBinding binding;
  /**
   * Set from the intent extra in setupPhoneAuth, defaulting to 1, and read by ResetPwdCallback
   * through getType.
   */
  private int type = 1;
  private String phoneNumber;
  private String verificationId;
  private String smsCode;
  private FirebaseAuth firebaseAuth;
  private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
  /**
   * Set by automatic verification or built on the modify tap. It is cleared after a failed
   * sign-in, an exception or destroy, so the next attempt builds a fresh credential from the typed
   * code.
   */
  private PhoneAuthCredential phoneCredential;
  /**
   * Shown when the code field is empty; only the empty-phone branch of the modify path assigns it.
   */
  private String errorMessage;

  private PhoneAuthProvider.ForceResendingToken forceResendingToken;
  private String countryCodeWithPlus;
  private String countryCode;
  private String countryNameCode;

  /**
   * True from onCodeSent until resetSmsCodeButton. While it is true, get-code taps do not request
   * another code.
   */
  private boolean isSmsCodeSending = false;
  private int countdown = 60;
  /**
   * Each empty message delivered here is one countdown tick.
   */
  private final Handler timerHandler = new Handler(this::handleTimerMessage);

  int getType() {
    return type;
  }

  /**
   * Decrements the counter, shows it and schedules the next tick one second later. Trace:
   * onCodeSent shows 60, and ticks then show 59 down to 0. The message after the one that shows 0
   * finds countdown at 0 and resets the button, about 61 seconds after the code was sent.
   */
  private void countdownTick() {
    countdown--;
    LogUtil.d("continueTimeCount currTimeCount:" + countdown);
    binding.getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
    Message message = Message.obtain();
    timerHandler.sendMessageDelayed(message, 1000L);
  }

  private boolean handleTimerMessage(Message msg) {
    if (countdown > 0) countdownTick();
    else resetSmsCodeButton();
    // Returning true marks the message as handled.
    return true;
  }

  private void onCountryPickerClick(View view) {
    binding.countryCodePicker.launchCountrySelectionDialog(binding.countryCodePicker.getSelectedCountryNameCode());
  }

  /**
   * Keeps the cached codes in step with the picker; only countryCodeWithPlus is used to build the
   * number sent for verification.
   */
  private void onCountryChanged() {
    countryCodeWithPlus = binding.countryCodePicker.getSelectedCountryCodeWithPlus();
    binding.tipText.setText(countryCodeWithPlus);
    countryCode = binding.countryCodePicker.getSelectedCountryCode();
    countryNameCode = binding.countryCodePicker.getSelectedCountryNameCode();
  }

  /**
   * On success the progress dialog stays open until ResetPwdCallback dismisses it. On failure the
   * credential is cleared so the next tap rebuilds it from the code field.
   */
  private void onSignInComplete(Task task) {
    try {
      boolean isSuccess = task.isSuccessful();
      LogUtil.d("signInWithPhoneAuthCredential-onComplete isSuccess:" + task.isSuccessful());
      if (isSuccess) {
        // The password field's text is passed as both password arguments.
        new PayPasswordModel().setPayPassword(binding.passwordInput.getText().toString(),
            binding.passwordInput.getText().toString(), type, new ResetPwdCallback(this));
      } else {
        getDialogManager().dismissIfActive();
        phoneCredential = null;
        if (task.getException() != null) {
          task.getException().printStackTrace();
          ToastUtils2.showLongToastText(task.getException().getMessage());
        } else {
          ToastUtils2.showLongToastText(getString(R.string.system_exception));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      getDialogManager().dismissIfActive();
      ToastUtils2.showLongToastText(e.getMessage());
      phoneCredential = null;
    }
  }

  /**
   * Restores the counter to 60, clears the sending flag and removes any pending tick so no stale
   * message keeps counting. It then restores the button's original style and text.
   */
  private void resetSmsCodeButton() {
    LogUtil.d("resetSMSCodeStatus");
    countdown = 60;
    isSmsCodeSending = false;
    timerHandler.removeCallbacksAndMessages(null);
    binding.getCodeButton.setBackground(
        new DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dip2px(this, 12.0F))
            .setSolidColor(0xFFFFFFFF)
            .setStrokeColor(Color.parseColor("#FF09CFC3"))
            .setStrokeWidth(DensityUtils.dip2px(this, 1.0F))
            .build()
    );
    binding.getCodeButton.setTextColor(Color.parseColor("#FF09CFC3"));
    binding.getCodeButton.setText(R.string.bind_sms_code_get_code);
  }

  private void signIn(PhoneAuthCredential credential) {
    // The listener is registered against this activity, so Play Services removes it when the
    // activity stops.
    firebaseAuth.signInWithCredential(credential)
        .addOnCompleteListener(this, this::onSignInComplete);
  }

  /**
   * Needs binding to be set, so it runs after setContentView in onCreate.
   */
  public void setupPhoneAuth() {
    Intent intent = getIntent();
    if (intent != null) {
      type = intent.getIntExtra("type", 1);
    }

    // The picker's language follows the device locale's language code.
    binding.countryCodePicker.changeDefaultLanguage(CountryCodePicker.Language.forCountryNameCode(getResources().getConfiguration().locale.getLanguage()));
    binding.tipText.setOnClickListener(this::onCountryPickerClick);
    firebaseAuth = FirebaseAuth.getInstance();
    verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
      @Override
      public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {
        LogUtil.d("onVerificationCompleted:" + credential);
        phoneCredential = credential;
        signIn(credential);
      }

      @Override
      public void onVerificationFailed(@NonNull FirebaseException e) {
        // A failed verification closes the progress dialog and shows the phone-format message.
        toast(getString(R.string.phone_format_error));
        getDialogManager().dismissIfActive();
        e.printStackTrace();
      }

      @Override
      public void onCodeSent(@NonNull String verificationId,
          @NonNull PhoneAuthProvider.ForceResendingToken token) {
        // Stores the id that the modify tap later combines with the typed code.
        ResetPwdActivity.this.verificationId = verificationId;
        forceResendingToken = token;
        LogUtil.d("onCodeSent mVerificationId:" + ResetPwdActivity.this.verificationId);
        LogUtil.d("onCodeSent forceResendingToken:" + forceResendingToken);
        getDialogManager().dismissIfActive();
        ToastUtils2.showLongToastText(getString(R.string.send_success));
        isSmsCodeSending = true;

        binding.getCodeButton.setBackground(
            new DrawableCreator.Builder()
                .setCornersRadius(DensityUtils.dip2px(ResetPwdActivity.this, 12.0F))
                .setSolidColor(0xFFF2F2F2)
                .setStrokeColor(0)
                .setStrokeWidth(0.0F)
                .build()
        );
        binding.getCodeButton.setText(getString(R.string.sms_code_time_count, String.valueOf(countdown)));
        binding.getCodeButton.setTextColor(Color.parseColor("#FFC6C7D1"));
        // The first tick fires one second after the button shows the starting count.
        timerHandler.sendMessageDelayed(Message.obtain(), 1000L);
      }

      @Override
      public void onCodeAutoRetrievalTimeOut(@NonNull String verificationId) {
        super.onCodeAutoRetrievalTimeOut(verificationId);
        getDialogManager().dismissIfActive();
        // The id is stored again at auto-retrieval timeout so that manual code entry still has
        // one.
        ResetPwdActivity.this.verificationId = verificationId;
        LogUtil.d("onCodeSent mVerificationId:" + ResetPwdActivity.this.verificationId);
      }
    };

    // The cached codes are set once here because the change listener fires only on later changes.
    binding.countryCodePicker.setCcpClickable(true);
    binding.countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);
    countryCodeWithPlus = binding.countryCodePicker.getSelectedCountryCodeWithPlus();
    binding.tipText.setText(countryCodeWithPlus);
    countryCode = binding.countryCodePicker.getSelectedCountryCode();
    countryNameCode = binding.countryCodePicker.getSelectedCountryNameCode();

    binding.phoneInput.setFocusable(true);
    binding.phoneInput.requestFocus();
  }

  public void bindLifecycle() {
    binding.setLifecycleOwner(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding replaces setContentView; binding.setClickListener below routes taps to onClick.
    binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_psw);
    initTitleBar(this.getString(R.string.reset_password));
    setupPhoneAuth();
    bindLifecycle();
    binding.setClickListener(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removing pending ticks stops the handler from updating the button after destroy; the unbind
    // is guarded so a failure there only logs.
    timerHandler.removeCallbacksAndMessages(null);
    phoneCredential = null;
    binding.countryCodePicker.setOnCountryChangeListener(null);
    try {
      binding.unbind();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    // Both fields are read on every click, before the action is chosen by view id.
    phoneNumber = binding.phoneInput.getText().toString();
    String pswText = binding.passwordInput.getText().toString();
    if (v.getId() == R.id.tv_get_code) {
      if (TextUtils.isEmpty(phoneNumber)) {
        toast(getString(R.string.phone_empty_tips));
        return;
      }
      LogUtil.d("onClick-getCode-->isSmsCodeSending:" + isSmsCodeSending);
      if (!isSmsCodeSending) {
        getDialogManager().showProgressDialog(this, getString(R.string.wait_please));
        // The picker's prefix is joined with the typed digits, so "+1" and "5550100" become
        // "+15550100".
        String fullPhoneNumber = countryCodeWithPlus.concat(phoneNumber);
        LogUtil.d("onClick-forgetPswBinding.tvGetCode fullPhoneNumber:" + fullPhoneNumber);
        // Verification waits up to 120 seconds and reports through verificationCallbacks.
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber(fullPhoneNumber)
            .setTimeout(120L, TimeUnit.SECONDS)
            .setActivity(this)
            .setCallbacks(verificationCallbacks)
            .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
      }
    } else if (v.getId() == R.id.btn_modify) {
      // Checks run in order: code present, password at least 6 characters, phone present. The
      // first failure returns before any dialog is shown.
      smsCode = binding.codeInput.getText().toString();
      if (StringUtils3.isEmpty(smsCode)) {
        toast(errorMessage);
        return;
      }

      if (StringUtils3.isEmpty(pswText) || pswText.length() < 6) {
        ToastUtils2.showLongToastText(getString(R.string.password_length_tips));
        return;
      }

      if (StringUtils3.isEmpty(phoneNumber)) {
        errorMessage = getString(R.string.input_your_phone_number);
        ToastUtils2.showLongToastText(getString(R.string.input_your_phone_number));
        return;
      }
      getDialogManager().showProgressDialog(this, getString(R.string.verifying_wait_please));
      // A credential from automatic verification is reused; otherwise one is built from the stored
      // verification id and the typed code.
      if (phoneCredential == null) {
        try {
          phoneCredential = PhoneAuthProvider.getCredential(verificationId, smsCode);
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
          getDialogManager().dismissIfActive();
          ToastUtils2.showLongToastText(e.getMessage());
          return;
        }
      }
      signIn(phoneCredential);
    }

  }
}
