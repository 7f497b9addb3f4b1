package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

public interface MeView extends MvpView {

    void showUserInfo(UserInfo info);
    void showWalletInfo(WalletInfo walletInfo);
    /**
     * Receives the response unchanged from MePresenter, so it must check success and null data
     * itself.
     */
    void showMedalList(ServiceResult<List<MedalBean>> data);

}
