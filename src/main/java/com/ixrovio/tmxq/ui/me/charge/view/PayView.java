/*
 * View contract for wallet results: showWalletInfo receives loaded wallet data, and
 * showWalletError receives a failure message.
 */
package com.ixrovio.tmxq.ui.me.charge.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

public interface PayView extends MvpView {

    void showWalletInfo(WalletInfo walletInfo);

    void showWalletError(String message);

}
