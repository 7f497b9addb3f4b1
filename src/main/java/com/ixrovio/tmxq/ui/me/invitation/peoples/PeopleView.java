/*
 * View contract that a presenter calls to show invitation data from an InvitationPeopleBean, a
 * loading state or an error.
 */
package com.ixrovio.tmxq.ui.me.invitation.peoples;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

public interface PeopleView extends MvpView {
    void showInvitation(InvitationPeopleBean bean);

    void showLoading3();

    void onError();
}
