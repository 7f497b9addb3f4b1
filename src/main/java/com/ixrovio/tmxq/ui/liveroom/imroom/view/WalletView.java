/*
 * MVP view contract that shows a WalletInfo and a toast message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pay.bean.WalletInfo;

public interface WalletView extends MvpView {

    void showWalletInfo(WalletInfo walletInfo);

    void showToast(String message);

}
