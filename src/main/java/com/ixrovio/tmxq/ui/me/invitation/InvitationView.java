/*
 * Screen callbacks for invitation data: the code, shown inline or in a dialog, and the
 * invited-people and coin lists, which share one bean type.
 */
package com.ixrovio.tmxq.ui.me.invitation;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

public interface InvitationView extends MvpView {
    void showInvitedCoins(InvitationPeopleBean bean);
    void showInvitationCode(CodeBean bean);
    void showInvitationCodeDialog(CodeBean bean);
    void showInvitedPeople(InvitationPeopleBean bean);
}
