/*
 * Shows a modal dialog that asks for the pay password, checks its length locally, and sends it
 * through PasswordModel.checkPayPwd. The caller's confirm listener runs only when the server
 * answers true. The constructor builds the view at once, and onClick routes the four controls:
 * cancel closes the dialog, enter starts verification, forget-password opens a phone confirm
 * dialog that leads to PhoneLoginActivity, and the toggle shows or hides the typed text. show asks
 * for the soft keyboard through a main-looper handler, and dismiss hides the keyboard and clears
 * that handler.
 */
package com.ixrovio.tmxq.ui.user.password;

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
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.utils.MmkvHelper;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.dialog.BaseConfirmDialog;
import com.ixrovio.tmxq.base.dialog.TipDialog;
import com.ixrovio.tmxq.ui.login.PhoneLoginActivity;

public class CheckPayPwdDialog extends AppCompatDialog implements View.OnClickListener {
    private AppCompatActivity activity;
    private EditText passwordInput;
    private View pwdTipToggle;
    private View forgetPwdView;
    private TextView cancelBtn;
    private TextView enterBtn;

    /**
     * Main-thread handler used only to delay the keyboard request; dismiss removes its pending
     * callbacks and sets it to null.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private String enterText;
    /**
     * Called with enterBtn as the clicked view once the server confirms the password; it may be
     * null.
     */
    private View.OnClickListener confirmListener;

    public CheckPayPwdDialog(AppCompatActivity activity, String enterText, View.OnClickListener confirmListener) {
        super(activity, R.style.dialog);
        this.confirmListener = confirmListener;
        this.activity = activity;
        this.enterText = enterText;
        // The view is built in the constructor, so the view fields are set before show or any
        // click can run.
        initView();
    }

    /**
     * With no cached login user nothing is shown. The message says whether a phone is bound, and
     * if none is bound it adds a blank line and a warning colored with line_color. Confirming
     * either stores the bound phone and opens phone login with 4, or opens it with 3 and
     * BIND_MODE.
     */
    private void showBindPhoneConfirm(){
        UserInfo user = CoreEventBus.getCore(IUserCore.class).getCacheLoginUserInfo();
        if(user==null){
            return;
        }
        SpannableString spannableString;
        StringBuilder message = new StringBuilder();
        message.append(user.isBindPhone() ? getContext().getString(R.string.you_had_bound_phone) : getContext().getString(R.string.you_had_not_bound_phone));
        if (!user.isBindPhone()) {
            String warning = getContext().getString(R.string.find_psw_need_bind_phone);
            message.append("\n");
            message.append("\n");
            message.append(warning);
            spannableString = new SpannableString(message);

            // 先获取针对warning这段字体的起始位置
            int index = message.indexOf(warning);
            // With a 10-character first line, the two newlines put the warning at index 12, so a
            // 20-character warning is colored from 12 to 32.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.line_color)), index, index + warning.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString = new SpannableString(message);
        }
        BaseConfirmDialog.ConfirmDialogBuilder builder = new BaseConfirmDialog.ConfirmDialogBuilder();
        builder.setContentSpannableString2(spannableString);
        builder.setDefaultButtons();
        builder.setClickAction2(new BaseConfirmDialog.EmptyClickAction() {
            @Override
            public void onConfirm() {
                if (user.isBindPhone()) {//已绑定手机
                    // The phone is saved under this key before the launch, so it is already in
                    // MMKV storage when the login screen starts.
                    MmkvHelper.putString("KEY_USER_PHONE_NUMBER", user.getPhone());
                    PhoneLoginActivity.launch(CheckPayPwdDialog.this.getContext(), 4);
                } else {//未绑定手机
                    PhoneLoginActivity.launch(CheckPayPwdDialog.this.getContext(), 3, PhoneLoginActivity.BIND_MODE);
                }
            }
        });
        // Shown as a fragment through the host activity's support fragment manager, with this
        // dialog's class name as its tag.
        builder.build().show(activity.getSupportFragmentManager(), this.getClass().getName());
    }
    private void verifyPayPwd(){
        final String infoInput = passwordInput.getText().toString();
        if (TextUtils.isEmpty(infoInput)) {
            ToastUtils.showToast(XChatApplication.getResString(R.string.password_can_no_be_empty));
            return;
        }
        // Both bounds are inclusive: 5 or 17 characters get the length toast, while 6 and 16 pass,
        // so no request goes out for out-of-range input.
        if (infoInput.length() < 6 || infoInput.length() > 16) {
            ToastUtils.showToast(XChatApplication.getResString(R.string.password_length_tips));
            return;
        }
        // The progress dialog stays up for the request and is closed at the start of both
        // callbacks, before any toast.
        final TipDialog dialog = new TipDialog(activity);
        dialog.showProgressDialog(activity, XChatApplication.getResString(R.string.loading));
        new PasswordModel().checkPayPwd(infoInput, new OkHttpManager.TypedCallback<ServiceResult<Boolean>>() {
            @Override
            public void onResponse(ServiceResult<Boolean> response) {
                dialog.dismissIfAttached();
                // A successful response carries whether the password matches; a false result keeps
                // this dialog open with an error toast so the user can retry.
                if (response != null && response.isSuccess()) {
                    boolean isPass = response.getData();
                    LogUtil.d("checkPayPwd-onResponse isPass:" + isPass);
                    if(!isPass){
                        ToastUtils.showToast(XChatApplication.getResString(R.string.password_error_try_again));
                        return;
                    }
                    // On a match the caller's listener runs first, then the dialog closes.
                    if(confirmListener!=null){
                        confirmListener.onClick(enterBtn);
                    }
                    dismiss();
                } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    ToastUtils.showToast(response.getMessage());
                } else {
                    ToastUtils.showToast(XChatApplication.getResString(R.string.system_error));
                }
            }

            @Override
            public void onError(Exception e) {
                // On a request error the progress dialog closes and the exception message is
                // toasted, while this dialog stays open.
                dialog.dismissIfAttached();
                e.printStackTrace();
                ToastUtils.showToast(e.getMessage());
            }
        });
    }

    private void initView() {
        // Inflated without a parent so the dialog's own window parameters below decide its size.
        View viewContainer = LayoutInflater.from(activity).inflate(R.layout.dialog_pay_pwd, null, false);
        setContentView(viewContainer);
        // Without a window the method returns before the views are looked up, leaving every view
        // field null.
        if (getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80% of the display, for example 864 px on a 1080 px screen, centered.
        params.width = (int) (ScreenUtil.getDisplayWidth() * 0.8);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

        passwordInput = (EditText) viewContainer.findViewById(R.id.edtPwd);
        pwdTipToggle = viewContainer.findViewById(R.id.vPwdTip);
        forgetPwdView = viewContainer.findViewById(R.id.tvForgetPwd);
        cancelBtn = (TextView) viewContainer.findViewById(R.id.tvCancel);
        enterBtn = (TextView) viewContainer.findViewById(R.id.tvEnter);

        // A null or empty enterText keeps the layout's own button label.
        if(!TextUtils.isEmpty(enterText)){
            enterBtn.setText(enterText);
        }
        // All four controls share this dialog as their listener, and onClick tells them apart by
        // identity.
        cancelBtn.setOnClickListener(this);
        enterBtn.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        pwdTipToggle.setOnClickListener(this);
    }

    /**
     * Runs from show after a 100 ms delay and requests the keyboard for the password field with
     * SHOW_FORCED.
     */
    private void showKeyboard(){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            imm.showSoftInput(passwordInput, InputMethodManager.SHOW_FORCED);
        }
    }

    @Override
    public void dismiss() {
        //关闭键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm!=null){
            // The keyboard is hidden with the password field's window token before the dialog
            // window goes away.
            imm.hideSoftInputFromWindow(passwordInput.getWindowToken(),0);
        }
        if(handler!=null){
            // Drops a keyboard request still queued from show, so it cannot fire after the dialog
            // is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if(v==cancelBtn){
            dismiss();
        } else if(v==enterBtn){
            verifyPayPwd();
        } else if(v==forgetPwdView){
            // Any exception while building the confirm dialog is caught and logged, so this click
            // cannot crash the screen.
            try {
                showBindPhoneConfirm();
            }catch (Exception e){
                e.printStackTrace();
            }
        } else if(v==pwdTipToggle){
            // Selected means the text is visible: the state flips first, then the input type
            // follows it.
            pwdTipToggle.setSelected(!pwdTipToggle.isSelected());
            if(!pwdTipToggle.isSelected()){
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT );
            }
            // Puts the cursor back at the end of the text after the input type changes.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    public void show() {
        super.show();
        try{
            // The keyboard is asked for 100 ms after super.show, so the request comes after the
            // dialog window is shown; errors from posting are caught and logged.
            handler.postDelayed(() -> {
                showKeyboard();
            },100);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
