/*
 * Screen with three password fields that checks them locally and submits them through
 * PayPasswordModel.modifyPayPassword, using the type read from the launching intent. onCreate runs
 * initView, then initData, then observeBindPhoneEnd; initData needs the view fields that initView
 * sets. The forgot-password link opens a dialog that sends the user to PhoneLoginActivity, either
 * with the stored phone number or in bind mode. When the bind-phone event later arrives, this
 * screen replaces itself with SetingPwdActivity in type 2.
 */
package com.ixrovio.tmxq.ui.user.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jeremyliao.liveeventbus.LiveEventBus;
import app.paypassword.PayPasswordModel;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.erban.libcommon.utils.KvStore;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.base.dialog.BaseConfirmDialog;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.login.PhoneLoginActivity;

public class ModifyPwdActivity extends BaseActivity {

  /**
   * Defaults to 1 and is replaced by the intent extra in initData. A value of 1 shows the
   * change-password title; any other value shows the forgot link and the pay-password title. The
   * value is also passed to the server call.
   */
  private int type = 1;
  private EditText pwdEdit1, pwdEdit2, pwdEdit3;
  private View pwdToggle1, pwdToggle2, pwdToggle3;

  private TextView confirmButton, forgetPwdView;
  /**
   * These three fields are filled by validateInput and read by the submit path in onClick, so they
   * hold current text only right after validateInput has run.
   */
  private String pwdText1;
  private String pwdText2;
  private String pwdText3;
  private LinearLayout pwd3Layout;
  /**
   * Cached login user loaded once in initData. It may be null, and then the forgot-password dialog
   * is never shown.
   */
  private UserInfo userInfo;

  /**
   * Checks run in a fixed order: any field empty, then any field shorter than 6 characters, then
   * the second and third fields differing. The first check that fails shows its toast and returns
   * false. For example, "abc123", "abcdef", "abcdeg" passes the first two checks and fails the
   * match.
   */
  private boolean validateInput() {
    pwdText1 = pwdEdit1.getText().toString();
    pwdText2 = pwdEdit2.getText().toString();
    pwdText3 = pwdEdit3.getText().toString();
    if (TextUtils.isEmpty(pwdText1) || TextUtils.isEmpty(pwdText2) || TextUtils.isEmpty(
        pwdText3)) {
      ToastUtils2.showLongToastText(getString(R.string.password_can_no_be_empty));
      return false;
    }

    if (pwdText1.length() < 6 || pwdText2.length() < 6 || pwdText3.length() < 6) {
      ToastUtils2.showLongToastText(getString(R.string.password_must_more_than_6));
      return false;
    }

    if (!pwdText2.equals(pwdText3)) {
      ToastUtils2.showLongToastText(getString(R.string.password_is_different));
      return false;
    }

    return true;
  }

  private void showBindPhoneDialog() {
    if (userInfo == null) {
      return;
    }

    String statusString = userInfo.isBindPhone() ? getString(R.string.you_had_bound_phone)
        : getString(R.string.you_had_not_bound_phone);

    StringBuilder builder = new StringBuilder(statusString);
    SpannableString spannableString;
    // Only an unbound user gets the extra tip, separated by a blank line and drawn in a different
    // colour.
    if (!userInfo.isBindPhone()) {
      String tip = getString(R.string.find_psw_need_bind_phone);
      builder.append("\n").append("\n").append(tip);
      spannableString = new SpannableString(builder);
      // indexOf finds where the tip starts, after the status text and two newlines, so the span
      // covers exactly the tip. With a 10-character status the tip starts at 12.
      int firstBlankIndex = builder.indexOf(tip);
      spannableString.setSpan(
          new ForegroundColorSpan(
              ContextCompat.getColor(this, R.color.line_color)),
          firstBlankIndex,
          firstBlankIndex + tip.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else {
      spannableString = new SpannableString(builder);
    }

    // Single-button dialog. onConfirm checks isBindPhone again at tap time to pick the launch
    // mode.
    new BaseConfirmDialog.Builder()
        .setContentSpannableString(spannableString)
        .setSingleButton()
        .setClickAction(new BaseConfirmDialog.OnConfirmClickListener() {
          @Override
          public void onConfirm() {
            if (userInfo.isBindPhone()) {
              // Saves the bound phone number under KEY_USER_PHONE_NUMBER before PhoneLoginActivity
              // is launched with mode 4.
              KvStore.putString("KEY_USER_PHONE_NUMBER", userInfo.getPhone());
              PhoneLoginActivity.launch(ModifyPwdActivity.this, 4);
            } else {
              PhoneLoginActivity.launch(ModifyPwdActivity.this, 3, PhoneLoginActivity.BIND_MODE);
            }
          }
        })
        .build().show(getSupportFragmentManager(), this.getClass().getName());
  }

  /**
   * The event payload is ignored. finish() removes this screen so that going back does not return
   * to it.
   */
  private void openSetPwdPage(Object event) {
    Intent intent = new Intent(ModifyPwdActivity.this, SetingPwdActivity.class);
    intent.putExtra("type", 2);
    startActivity(intent);
    finish();
  }

  /**
   * 修改密码界面获取绑定手机事件
   */
  private void observeBindPhoneEnd() {
    // The observer is tied to this activity's lifecycle, so events stop reaching openSetPwdPage
    // once the activity is destroyed.
    LiveEventBus.get("ACTION_BIND_PHONE_END_TO_SET_WITHDRAWAL_PSW")
        .observe(this, this::openSetPwdPage);
  }

  private void initData() {
    userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
    Intent intent = getIntent();
    // With no intent the screen closes, and the return skips the listener setup below.
    if (intent == null) {
      finish();
      return;
    }
    type = intent.getIntExtra("type", 1);
    if (type == 1) {
      initTitleBar(getString(R.string.change_password));
    } else {
      forgetPwdView.setVisibility(View.VISIBLE);
      initTitleBar(getString(R.string.modify_pay_password_title));
    }

    // The activity itself is the listener, and onClick tells the views apart by identity.
    confirmButton.setOnClickListener(this);
    forgetPwdView.setOnClickListener(this);
    pwdToggle1.setOnClickListener(this);
    pwdToggle2.setOnClickListener(this);
    pwdToggle3.setOnClickListener(this);

    pwdEdit1.setFocusable(true);
    pwdEdit1.requestFocus();
  }

  private void initView() {
    pwdEdit1 = (EditText) findViewById(R.id.edtPwd1);
    pwdToggle1 = findViewById(R.id.vPwdTip1);
    pwdEdit2 = (EditText) findViewById(R.id.edtPwd2);
    pwdToggle2 = findViewById(R.id.vPwdTip2);
    pwdEdit3 = (EditText) findViewById(R.id.edtPwd3);
    pwdToggle3 = findViewById(R.id.vPwdTip3);
    confirmButton = (TextView) findViewById(R.id.btnEnter);
    forgetPwdView  = (TextView) findViewById(R.id.tvForgetPwd);
    pwd3Layout = (LinearLayout) findViewById(R.id.llPwd3);
    // The third field's row is forced visible because validateInput requires all three fields.
    pwd3Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    if(v == confirmButton) {
      if (validateInput()) {
        // The progress dialog is dismissed in both onError and onResponse.
        CommonDialog dialog = new CommonDialog(this);
        dialog.showProgressDialog(this, getString(R.string.loading));
        PayPasswordModel payPasswordModel = new PayPasswordModel();
        payPasswordModel
            .modifyPayPassword(pwdText1, pwdText2, pwdText3, type,
                new RequestManager.Callback<ServiceResult<String>>() {
                  @Override
                  public void onError(Exception e) {
                    dialog.dismissIfActive();
                    e.printStackTrace();
                    ToastUtils2.showLongToastText(e.getMessage());
                  }

                  @Override
                  public void onResponse(ServiceResult<String> response) {
                    dialog.dismissIfActive();
                    // A successful response shows a toast and closes the screen. A failed response
                    // shows the server's message when it has one, and otherwise a generic failure
                    // text.
                    if (response != null && response.isSuccess()) {
                      ToastUtils2.showLongToastText(getString(R.string.change_password_success));
                      finish();
                    } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                      ToastUtils2.showLongToastText(response.getMessage());
                    } else {
                      ToastUtils2.showLongToastText(getString(R.string.change_password_failed));
                    }
                  }
                });
      }
    }
    else if(v == forgetPwdView) {
      showBindPhoneDialog();
    }
    else if (v == pwdToggle1) {
      // A selected toggle means plain text. The toggle state is flipped first, then the input type
      // is set to match, and the cursor is moved to the end of the text.
      pwdToggle1.setSelected(!pwdToggle1.isSelected());
      if (!pwdToggle1.isSelected()) {
        pwdEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else {
        pwdEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
      }
      pwdEdit1.setSelection(pwdEdit1.getText().length());
    }
    else if (v == pwdToggle2) {
      pwdToggle2.setSelected(!pwdToggle2.isSelected());
      if (!pwdToggle2.isSelected()) {
        pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else {
        pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
      }
      pwdEdit2.setSelection(pwdEdit2.getText().length());
    }
    else if (v == pwdToggle3) {
      pwdToggle3.setSelected(!pwdToggle3.isSelected());
      if (!pwdToggle3.isSelected()) {
        pwdEdit3.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      } else {
        pwdEdit3.setInputType(InputType.TYPE_CLASS_TEXT);
      }
      pwdEdit3.setSelection(pwdEdit3.getText().length());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initView looks up its views.
    setContentView(R.layout.activity_set_psw);
    initView();
    initData();
    observeBindPhoneEnd();
  }
}
