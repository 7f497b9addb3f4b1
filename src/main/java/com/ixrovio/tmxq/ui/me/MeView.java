package com.ixrovio.tmxq.ui.me;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.bean.MedalBean;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.user.other.SuperRankBean;

import java.util.List;

public interface MeView extends MvpView {

    /**
     * A screen that does not show a call (the profile screens show no wallet, for one) leaves
     * it to these defaults, which do nothing.
     */
    default void showUserInfo(UserInfo info) {
    }

    default void showWalletInfo(WalletInfo walletInfo) {
    }

    /**
     * Receives the response unchanged from MePresenter, so it must check success and null data
     * itself.
     */
    default void showMedalList(ServiceResult<List<MedalBean>> data) {
    }

    /**
     * The top contributors of a profile's owner, from MePresenter.loadAnchorRank.
     */
    default void onSuperLoaded(SuperRankBean.DataBean data) {
    }

    default void onGetSuperRank(SuperRankBean.DataBean bean) {
    }

    default void onGetMedalList(ServiceResult<List<MedalBean>> res) {
    }

    default void onGetCount(int count) {
        MeViewActions.onGetCount(this, count);
    }

    default void onGetUserInfo(UserInfo info) {
        MeViewActions.onGetUserInfo(this, info);
    }

    default void onUserInfoUpdated(UserInfo info) {
        MeViewActions.onUserInfoUpdated(this, info);
    }

}
