/*
 * View contract that a presenter calls to show coin details from an InvitationPeopleBean, a
 * loading state or an error.
 */
package com.ixrovio.tmxq.ui.me.invitation.coins;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

public interface CoinsView extends MvpView {
    void showCoinDetail(InvitationPeopleBean bean);

    void showLoading2();

    void onError();
}
