package com.ixrovio.tmxq.ui.me.invitation;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

/**
 * Called by InvitationPresenter only when the response reports success.
 */
public interface InvitationView extends MvpView {
    void showCoinsInfo(InvitationPeopleBean bean);
    void showInviteCode(CodeBean bean);
    void showInviteDialog(CodeBean bean);
    void showPeopleInfo(InvitationPeopleBean bean);
}
