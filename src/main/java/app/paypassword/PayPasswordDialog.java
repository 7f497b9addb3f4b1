/*
 * Asks the user for a pay password, checks locally that it is 6 to 16 characters, then sends it
 * through PayPasswordModel while a progress dialog is shown. Only when the server answers success
 * with a true result is the caller's click listener run with the enter button, after which the
 * dialog closes. The forget-password link opens a confirm dialog that leads to PhoneLoginActivity
 * in a mode chosen by whether the cached user has a bound phone. show posts a keyboard request 100
 * ms later on a main-thread Handler, and dismiss hides the keyboard and drops that Handler.
 */
package app.paypassword;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.RequestManager;
import com.pelridor.erban.libcommon.utils.PreferenceUtils;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.BaseConfirmDialog;
import com.ixrovio.tmxq.base.dialog.CommonDialog;
import com.ixrovio.tmxq.ui.login.PhoneLoginActivity;

public class PayPasswordDialog extends AppCompatDialog implements View.OnClickListener {
    private AppCompatActivity activity;
    private final String tag = PayPasswordDialog.class.getSimpleName();
    /**
     * Main-looper handler used only for the delayed keyboard request; dismiss clears and nulls it,
     * so a later show throws inside its try block and the keyboard is not raised.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TextView cancelButton;
    private TextView enterButton;
    /**
     * Caller's action, run only after the server confirms the password, and given enterButton as
     * the clicked view.
     */
    private View.OnClickListener clickListener;

    private EditText passwordInput;
    private View passwordTipView;
    private View forgetPasswordView;
    /**
     * Optional label for the enter button; null or empty keeps the layout's own text.
     */
    private String enterText;

    /**
     * initView runs inside the constructor, so the views and click wiring exist before the dialog
     * is first shown.
     */
    public PayPasswordDialog(AppCompatActivity activity, String enterText,
                             View.OnClickListener listener) {
        super(activity, R.style.dialog);
        this.clickListener = listener;
        this.activity = activity;
        this.enterText = enterText;
        initView();
    }

    /**
     * Reads the cached login user and returns without showing anything if there is none.
     */
    private void showBindPhoneDialog() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class)
                .getCacheLoginUserInfo();
        if (userInfo == null) return;

        String hadBindPhoneContent = (userInfo.isBindPhone()) ?
                getContext().getString(R.string.you_had_bound_phone) :
                getContext().getString(R.string.you_had_not_bound_phone);
        StringBuilder stringBuilder = new StringBuilder(hadBindPhoneContent);
        SpannableString content;

        // For an unbound user the hint goes after a blank line and is recolored; a bound user gets
        // the status text with no span.
        if (!userInfo.isBindPhone()) {
            String bindPhoneString = getContext().getString(R.string.find_psw_need_bind_phone);
            stringBuilder.append("\n");
            stringBuilder.append("\n");
            stringBuilder.append(bindPhoneString);
            content = new SpannableString(stringBuilder);

            // The span starts after the status text and the two newlines: a 10-character status
            // text puts the hint at 12, and a 20-character hint ends the span at 32.
            int colorStartIndex = stringBuilder.indexOf(bindPhoneString);
            int colorEndIndex = colorStartIndex + bindPhoneString.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                    ContextCompat.getColor(getContext(), R.color.line_color)
            );
            content.setSpan(
                    colorSpan,
                    colorStartIndex,
                    colorEndIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content = new SpannableString(stringBuilder);
        }

        new BaseConfirmDialog
                .ConfirmDialogBuilder()
                .setContentSpannableString2(content)
                .setDefaultButtons()
                .setClickAction2(
                        new BaseConfirmDialog.NoOpClickAction() {
                            @Override
                            public void onConfirm() {
                                // userInfo is the instance read when the dialog was built, so the
                                // branch follows the bind state at that moment, not at the time of
                                // the tap.
                                if (userInfo.isBindPhone()) {
                                    // Stores the bound phone before launching with 4 so the login
                                    // screen can read it from preferences.
                                    PreferenceUtils.putString(
                                            "KEY_USER_PHONE_NUMBER",
                                            userInfo.getPhone());
                                    PhoneLoginActivity.launch(PayPasswordDialog.this.getContext(), 4);
                                } else {
                                    PhoneLoginActivity.launch(PayPasswordDialog.this.getContext(), 3, PhoneLoginActivity.BIND_MODE);
                                }
                            }
                        }
                )
                .build()
                .show(activity.getSupportFragmentManager(), getClass().getName());
    }

    /**
     * Empty input gets its own message before the length test; lengths 6 through 16 go on, so 5 or
     * 17 characters get the length message and no request is sent.
     */
    private void checkPayPassword() {
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(getContext().getString(R.string.password_can_no_be_empty));
            return;
        } else if (password.length() >= 6 && password.length() <= 16) {

        } else {
            ToastUtils.showToast(getContext().getString(R.string.password_length_tips));
            return;
        }

        PayPasswordModel model = new PayPasswordModel();
        // The progress dialog is dismissed first in both onError and onResponse, so it closes
        // whatever the outcome.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.showProgressDialog(activity, getContext().getString(com.chad.library.R.string.loading));
        model.checkPayPassword(password, new RequestManager.Callback<ServiceResult<Boolean>>() {
            @Override
            public void onError(Exception e) {
                dialog.dismissDialog();
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                dialog.dismissDialog();

                if (response != null && response.isSuccess()) {
                    boolean isPass = response.getData();
                    LogUtil.d("checkPayPwd-onResponse isPass:" + isPass);
                    // A wrong password only shows a toast and leaves the dialog open for another
                    // try.
                    if (!isPass) {
                        ToastUtils.showToast(XChatApplication.instance.getResString(R.string.password_error_try_again));
                    } else {
                        // The listener runs before dismiss, so the caller acts while the dialog is
                        // still showing.
                        if (clickListener != null) {
                            clickListener.onClick(enterButton);
                        }
                        dismiss();
                    }

                } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    ToastUtils.showToast(XChatApplication.instance.getResString(R.string.system_error));
                }
            }
        });
    }

    private void initView() {
        // Inflated with no parent, so root layout params from the XML are not applied; the window
        // attributes below set the size instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_pwd, null, false);
        setContentView(view);

        // Without a window, sizing and the view lookup below are skipped.
        if (getWindow() == null) return;

        WindowManager.LayoutParams attr = getWindow().getAttributes();
        int width = ScreenUtil.getDisplayWidth();
        // The dialog takes 80% of the display width, for example 864 px on a 1080 px screen.
        attr.width = (int) (width * 0.8);
        attr.gravity = Gravity.CENTER;
        getWindow().setAttributes(attr);
        setCanceledOnTouchOutside(true);

        passwordInput = view.findViewById(R.id.edtPwd);
        passwordTipView = view.findViewById(R.id.vPwdTip);
        forgetPasswordView = view.findViewById(R.id.tvForgetPwd);
        cancelButton = view.findViewById(R.id.tvCancel);
        enterButton = view.findViewById(R.id.tvEnter);

        if (!TextUtils.isEmpty(enterText)) {
            enterButton.setText(enterText);
        }
        // All four views share this dialog's onClick, which tells them apart by identity.
        cancelButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        passwordTipView.setOnClickListener(this);
    }

    private void showKeyboard() {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_FORCED asks the keyboard to stay up even though the user did not tap the field.
            manager.showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden with the input's window token before super.dismiss, while that
        // window still exists.
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        }
        if (handler != null) {
            // Removes the pending keyboard post so it cannot fire after the dialog has closed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        try {
            // The 100 ms delay lets the window appear before the soft keyboard is requested.
            handler.postDelayed(() -> showKeyboard(), 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == cancelButton) {
            dismiss();
        } else if (v == enterButton) {
            checkPayPassword();
        } else if (v == forgetPasswordView) {
            // Exceptions while building the bind-phone dialog are printed rather than allowed to
            // crash the click.
            try {
                showBindPhoneDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == passwordTipView) {
            // The tip view's selected state doubles as the visibility toggle: selected shows plain
            // text, unselected masks it as a password.
            passwordTipView.setSelected(!passwordTipView.isSelected());
            if (!passwordTipView.isSelected()) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // Changing the input type can move the caret, so it is put back at the end of the
            // text.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }
}
