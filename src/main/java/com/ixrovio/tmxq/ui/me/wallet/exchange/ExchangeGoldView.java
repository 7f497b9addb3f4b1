/*
 * Callbacks the exchange presenter uses to drive its screen, adding preview text, the two request
 * triggers, award and success results, coded errors and resource toasts to PayView.
 */
package com.ixrovio.tmxq.ui.me.wallet.exchange;

import com.pelridor.xchat_core.pay.bean.ExchangeAwardInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.ixrovio.tmxq.ui.me.charge.view.PayView;

public interface ExchangeGoldView extends PayView {

    void showResultText(String text);

    void requestExchange(int num);

    void requestExchangeWithCode(int num, String code);

    void showAwardInfo(ExchangeAwardInfo exchangeAwardInfo);

    void onExchangeSuccess(WalletInfo walletInfo);

    void showError(int code, String msg);

    void showToastResource(int resourceID);
}
