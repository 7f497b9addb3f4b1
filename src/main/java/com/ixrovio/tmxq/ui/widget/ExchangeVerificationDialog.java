/*
 * A DialogFragment with two buttons. One posts a request that sends an SMS code to the phone in
 * the cached login profile. The other trims the typed code and, if it is not empty, passes it to
 * the public onConfirmListener. The dialog never checks the code or dismisses itself; the listener
 * owner decides what follows. The views exist only between onCreateView and onDestroyView, which
 * is why the network callbacks null-check the button.
 */
package com.ixrovio.tmxq.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;

import java.util.Map;

import butterknife.Unbinder;
import params.CommonParams;

/**
 * Asks for the SMS code an exchange needs: sends the code to the user's bound phone and hands the
 * typed code to onConfirmListener. An empty code is not passed on.
 */
public class ExchangeVerificationDialog extends DialogFragment {

    /** Receives the code the user typed. */
    public interface OnConfirmListener {
        void onConfirm(String code);
    }

    /**
     * A public field, not passed in a Bundle, so it must be set after newInstance and again if the
     * system recreates the fragment. While it is null, a non-empty code is simply dropped.
     */
    public OnConfirmListener onConfirmListener;

    EditText edtExchangeVerification;
    Button buExchangeVerificationGetSms;
    Button buExchangeVerificationSubmit;

    private Unbinder unbinder;

    public static ExchangeVerificationDialog newInstance() {
        return new ExchangeVerificationDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exchange_verification, container, false);
        unbinder = new ExchangeVerificationDialog_ViewBinding(this, view);
        buExchangeVerificationGetSms.setOnClickListener(v -> sendSmsCode());
        buExchangeVerificationSubmit.setOnClickListener(v -> {
            // Trimming turns "  1234 " into "1234", and input made only of spaces becomes empty,
            // so it is rejected with the toast below.
            String code = edtExchangeVerification.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtils2.showLongToastText(getString(R.string.code_empty_tips));
                return;
            }
            // The dialog stays open after handing the code on; closing it is left to the listener.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(code);
            }
        });
        return view;
    }

    /**
     * The code goes to the phone bound to the signed-in account.
     */
    private void sendSmsCode() {
        // Uses the cached profile rather than fetching it, so a phone bound after that cache was
        // filled is not seen here.
        UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getPhone())) {
            ToastUtils2.showLongToastText(getString(R.string.phone_bind_tips));
            return;
        }
        // Disabled while a request is in flight so repeated taps do not send several codes; both
        // callbacks enable it again.
        buExchangeVerificationGetSms.setEnabled(false);
        Map<String, String> params = CommonParams.getParams();
        params.put("phone", userInfo.getPhone());
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        // Besides the common parameters, the request carries the phone, the session ticket and the
        // current uid as a decimal string.
        HttpManager.getInstance().postCall(UrlConstants.getsms(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onResponse(ServiceResult<Object> response) {
                // The reply can arrive after onDestroyView, when the binding may have cleared this
                // field.
                if (buExchangeVerificationGetSms != null) {
                    buExchangeVerificationGetSms.setEnabled(true);
                }
                // A success shows nothing. A failed reply shows the server's message, and a null
                // reply passes null as the toast text.
                if (response == null || !response.isSuccess()) {
                    ToastUtils2.showLongToastText(response == null ? null : response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                if (buExchangeVerificationGetSms != null) {
                    buExchangeVerificationGetSms.setEnabled(true);
                }
                // Exception messages can be null, and that null is passed to the toast as is.
                ToastUtils2.showLongToastText(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
