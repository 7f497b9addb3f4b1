/*
 * Screen where the user turns diamonds into gold: it shows both balances, previews the typed
 * amount and sends an exchange through its presenter. Typing flows from afterTextChanged to the
 * presenter's preview. The confirm button runs local checks and an optional pay password dialog,
 * then calls presenter.exchange, which calls back requestExchange to show progress and post the
 * request. On success the presenter answers with onExchangeSuccess, showWalletInfo and
 * showAwardInfo; on failure it calls showError. A 401 opens a verification-code dialog whose
 * confirm re-enters the presenter with the code, so the retry goes through
 * requestExchangeWithCode.
 */
package com.ixrovio.tmxq.ui.me.wallet.exchange;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.string.StringUtil;
import mvp.binding.CreatePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.pay.bean.ExchangeAwardInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.user.password.CheckPayPwdDialog;
import com.ixrovio.tmxq.ui.widget.ExchangeAwardsDialog;
import com.ixrovio.tmxq.ui.widget.ExchangeVerificationDialog;

import java.util.Locale;

/**
 * 钻石兑换金币
 */
@CreatePresenter(ExchangeGoldPresenter.class)
public class ExchangeGoldActivity extends BaseMvpActivity<ExchangeGoldView, ExchangeGoldPresenter>
        implements ExchangeGoldView, View.OnClickListener, TextWatcher {

    @BindView(R.id.et_exchange_gold_diamond_amount)
    EditText inputEditText;

    @BindView(R.id.tv_exchange_gold_diamond_balance)
    TextView diamondBalanceTextView;

    @BindView(R.id.tv_exchange_gold_result)
    TextView resultTextView;

    @BindView(R.id.tv_exchange_gold_gold_balance)
    TextView goldBalanceTextView;

    @BindView(R.id.btn_exchange_gold_confirm)
    TextView confirmButton;

    @BindString(R.string.exchange_gold_title)
    String titleContent;

    @BindString(R.string.exchange_gold_loading)
    String loading;

    /**
     * Kept so that a later success, or a fresh 401, can dismiss the dialog shown for the previous
     * verification round; it stays null until the first 401.
     */
    private ExchangeVerificationDialog verificationDialog;

    /**
     * Logged-in user, refreshed in onResume; onClick refuses to go on while it is null, and it
     * reads the pay-password flag from it.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        // Binding must follow setContentView because views and strings are looked up in the
        // inflated layout, and titleContent is only set by this call, so initTitleBar comes after
        // it.
        ButterKnife.bind(this);

        initTitleBar(titleContent);

        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, not only in onCreate, so the pay-password flag and the balances
        // reflect changes made while the screen was in the background.
        userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        getMvpPresenter().loadWalletInfo(false);
    }

    private void initListeners() {
        confirmButton.setOnClickListener(this);
        inputEditText.addTextChangedListener(this);
    }

    @Override
    public void showResultText(String text) {
        resultTextView.setText(text);
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // One decimal in the device locale: a balance of 120 shows as 120.0, and some locales
        // print a comma instead of the point.
        diamondBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.diamondNum));
        goldBalanceTextView.setText(String.format(Locale.getDefault(), "%.1f", walletInfo.goldNum));
    }

    @Override
    public void showWalletError(String error) {
        toast(error);
        // On a failed wallet load both balances fall back to a plain 0 rather than keeping stale
        // text.
        diamondBalanceTextView.setText("0");
        goldBalanceTextView.setText("0");
    }

    @Override
    public void requestExchange(int num) {
        // Shown before the request is posted; onExchangeSuccess and showError dismiss it when the
        // presenter reports back.
        getDialogManager().showProgressDialog(this, loading);
        getMvpPresenter().sendExchangeRequest(String.valueOf(num));
    }

    @Override
    public void requestExchangeWithCode(int num, String code) {
        getDialogManager().showProgressDialog(this, loading);
        getMvpPresenter().sendExchangeRequestWithCode(String.valueOf(num), code);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A lone 0 is cleared. setText fires this watcher again with empty text, which previews 0,
        // and the outer call then reads the now-empty field as well; leading zeros such as 05 do
        // not match this check.
        if (inputEditText.getText().toString().equals("0")) {
            inputEditText.setText("");
        }
        String inputNum = inputEditText.getText().toString();
        // The presenter decides the preview text and calls back showResultText.
        getMvpPresenter().updateResultPreview(inputNum);
    }

    @Override
    public void showAwardInfo(ExchangeAwardInfo exchangeAwardInfo) {
        String msg = exchangeAwardInfo.getDrawMsg();
        String url = exchangeAwardInfo.getDrawUrl();
        // The award dialog appears only when both the draw message and the draw URL are present;
        // otherwise the exchange ends with just the success toast.
        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(url)) {
            ExchangeAwardsDialog dialog = ExchangeAwardsDialog.newInstance();
            dialog.setAwardInfo(exchangeAwardInfo);
            dialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onExchangeSuccess(WalletInfo walletInfo) {
        getDialogManager().dismissDialog();
        toast(R.string.exchange_gold_success);
        // Clearing the input also re-runs afterTextChanged, which previews 0 as well.
        inputEditText.setText("");
        resultTextView.setText("0");

        // Closes the verification dialog when this success came from the code-verified request.
        if (verificationDialog != null) {
            verificationDialog.dismiss();
        }
    }

    @Override
    public void showError(int code, String msg) {
        getDialogManager().dismissDialog();
        // A 401 means the exchange needs an SMS code: any earlier verification dialog is closed,
        // and a new one is shown whose confirm passes the entered code to submitExchangeWithCode.
        if (code == 401) {
            if (verificationDialog != null) {
                verificationDialog.dismiss();
            }

            String number = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone();
            // Only a stored phone number of exactly 11 characters gets a code dialog; otherwise
            // the user is told to bind a phone.
            if (!TextUtils.isEmpty(number) && number.length() == 11) {
                verificationDialog = ExchangeVerificationDialog.newInstance();
                verificationDialog.onConfirmListener = this::submitExchangeWithCode;
                verificationDialog.show(getSupportFragmentManager(), null);
            } else {
                toast(R.string.phone_bind_tips);
            }

        } else if (!TextUtils.isEmpty(msg)) {
            // Other codes, including the -1 the presenter uses for network failures, toast the
            // server or exception message when there is one.
            toast(msg);
        }
    }

    /**
     * Reads the field at confirm time, so the amount sent with the code is whatever the input
     * holds then, and runs the presenter's full validation again before requestExchangeWithCode.
     */
    private void submitExchangeWithCode(String code) {
        String inputNum = inputEditText.getText().toString();
        getMvpPresenter().validateExchange(inputNum, code);
    }

    @Override
    public void showToastResource(int resourceID) {
        toast(resourceID);
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and each failure toasts and returns: user loaded, input non-empty,
        // parseable, a multiple of ten, wallet loaded, enough diamonds. For example 25 stops at
        // the multiple-of-ten check, and 40 against a balance of 30 stops at the diamond check.
        if (userInfo == null) {
            ToastUtils.showToast("用户数据为空");
            return;
        }

        String inputNumStr = inputEditText.getText().toString();
        if (StringUtil.isEmpty(inputNumStr)) {
            ToastUtils.showToast(getResources().getString(R.string.exchange_gold_error_empty_input));
            return;
        }

        final int inputNum;
        try {
            // A value too large for int, such as 99999999999, lands in the catch and gets the same
            // not-a-multiple-of-ten message.
            inputNum = Integer.parseInt(inputNumStr);
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getResources().getString(R.string.exchange_gold_error_is_not_ten_multiple));
            return;
        }
        if (inputNum % 10 != 0) {
            ToastUtils.showToast(getResources().getString(R.string.exchange_gold_error_is_not_ten_multiple));
            return;
        }

        if (getMvpPresenter().getWalletInfo() == null) {
            ToastUtils.showToast("钱包数据为空");
            return;
        }

        if (inputNum > getMvpPresenter().getWalletInfo().getDiamondNum()) {
            ToastUtils.showToast(getResources().getString(R.string.exchange_gold_error_diamond_less));
            return;
        }

        // Users without a pay password exchange straight away; everyone else must pass the
        // password dialog first.
        if (!userInfo.isPayPassword()) {
            getMvpPresenter().exchange(inputNumStr);
            return;
        }

        // The dialog calls back only after its own password check, and the callback forwards the
        // input string captured at click time.
        CheckPayPwdDialog dialog = new CheckPayPwdDialog(this, getString(R.string.sure), (enterButton) -> {
            confirmExchange(inputNumStr, enterButton);
        });
        dialog.show();
    }

    /**
     * Forwards the amount to the presenter, which validates it again and then calls
     * requestExchange.
     */
    private void confirmExchange(String num, View v) {
        getMvpPresenter().exchange(num);
    }
}
