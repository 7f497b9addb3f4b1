/*
 * Holds the diamond-to-gold exchange logic behind ExchangeGoldView: it turns raw input into a
 * preview, validates an exchange and posts it to the exchange-gold endpoint. validateExchange does
 * not post by itself. It calls back requestExchange or requestExchangeWithCode, and the view then
 * calls sendExchangeRequest or sendExchangeRequestWithCode, so the view can show progress in
 * between. Both senders replace the inherited walletInfo with the server's result on success and
 * push it to the pay core, so later validations compare against the updated diamond balance.
 */
package com.ixrovio.tmxq.ui.me.wallet.exchange;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.ExchangeAwardInfoResult;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.me.charge.presenter.PayPresenter;

import java.util.Map;

public class ExchangeGoldPresenter extends PayPresenter<ExchangeGoldView> {

    /**
     * Scans from the last character to the first. Any non-digit, including a minus sign, returns
     * false; an empty string returns true, so callers must handle empty input first.
     */
    private boolean isNumeric(String input) {
        int i = input.length();
        while (--i >= 0) {
            if (!Character.isDigit(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isTenMultiple(int num) {
        return (num % 10) == 0;
    }

    /**
     * Every path ends in showResultText: the amount itself when it is a non-negative multiple of
     * ten that fits in an int, else 0. For example 30 previews 30, 25 previews 0 and 1a previews
     * 0; 99999999999 passes isNumeric but fails parseInt, so it also previews 0.
     */
    public void updateResultPreview(String inputNum) {
        if (getMvpView() == null) {
            return;
        }

        if (StringUtil.isEmpty(inputNum)) {
            getMvpView().showResultText("0");
            return;
        }

        if (isNumeric(inputNum)) {
            final int num;
            try {
                num = Integer.parseInt(inputNum);
            } catch (NumberFormatException e) {
                getMvpView().showResultText("0");
                return;
            }
            if (isTenMultiple(num)) {
                getMvpView().showResultText(num + "");
            } else {
                getMvpView().showResultText("0");
            }
        } else {
            getMvpView().showResultText("0");
        }
    }

    public void exchange(String inputStr) {
        // An empty code routes validation to the plain request rather than the code-verified one.
        validateExchange(inputStr, "");
    }

    /**
     * Repeats the activity's input checks in the same order, because it is also entered from the
     * verification dialog; a null walletInfo returns silently with no toast.
     */
    public void validateExchange(String inputStr, String code) {
        if (StringUtil.isEmpty(inputStr)) {
            getMvpView().showToastResource(R.string.exchange_gold_error_empty_input);
            return;
        }

        final int inputNum;
        try {
            inputNum = Integer.parseInt(inputStr);
        } catch (NumberFormatException e) {
            getMvpView().showToastResource(R.string.exchange_gold_error_is_not_ten_multiple);
            return;
        }
        if (!isTenMultiple(inputNum)) {
            getMvpView().showToastResource(R.string.exchange_gold_error_is_not_ten_multiple);
            return;
        }

        if (walletInfo == null) {
            return;
        }

        // Compares against the last wallet the presenter holds; for example 40 against a balance
        // of 30 toasts and stops.
        if (inputNum > walletInfo.getDiamondNum()) {
            getMvpView().showToastResource(R.string.exchange_gold_error_diamond_less);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            getMvpView().requestExchange(inputNum);
        } else {
            getMvpView().requestExchangeWithCode(inputNum, code);
        }
    }

    /**
     * Sends the amount as exchangeNum, while the code-verified variant sends it as diamondNum
     * together with smsCode; both post to the same URL with uid and ticket from the auth core.
     */
    public void sendExchangeRequest(String num) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("exchangeNum", num);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        OkHttpManager.getInstance().postForCallback(ServerUrls.getExchangeGold(), params, new OkHttpManager.TypedCallback<ExchangeAwardInfoResult>() {
            @Override
            public void onResponse(ExchangeAwardInfoResult response) {
                // Success here also requires data. A success flag with no data falls through to
                // showError with the response's code and message, and a null response reports
                // nothing.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    walletInfo = response.getData();
                    if (getMvpView() != null) {
                        getMvpView().onExchangeSuccess(response.getData());
                        getMvpView().showWalletInfo(response.getData());
                        getMvpView().showAwardInfo(response.getData());
                    }
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(response.getData());
                } else if (getMvpView() != null && response != null) {
                    getMvpView().showError(response.getCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    // -1 marks a transport failure, which showError treats as a plain message
                    // toast rather than taking the 401 verification path.
                    getMvpView().showError(-1, e.getMessage());
                }
            }
        });
    }

    public void sendExchangeRequestWithCode(String exchangeNum, String code) {
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("diamondNum", exchangeNum);
        params.put("smsCode", code);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());

        OkHttpManager.getInstance().postForCallback(ServerUrls.getExchangeGold(), params, new OkHttpManager.TypedCallback<ExchangeAwardInfoResult>() {
            @Override
            public void onResponse(ExchangeAwardInfoResult response) {
                // Unlike the plain request, success here is judged by the flag alone.
                if (response != null && response.isSuccess()) {
                    walletInfo = response.getData();
                    if (getMvpView() != null) {
                        getMvpView().onExchangeSuccess(response.getData());
                        getMvpView().showWalletInfo(response.getData());
                        getMvpView().showAwardInfo(response.getData());
                    }
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(response.getData());
                } else if (getMvpView() != null && response != null) {
                    getMvpView().showError(response.getCode(), response.getErrorMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showError(-1, e.getMessage());
                }
            }
        });
    }
}
