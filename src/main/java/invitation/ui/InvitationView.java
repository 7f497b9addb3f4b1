/*
 * Extends MvpView with three callbacks: show an InvitationPeopleBean, report an error, and signal
 * that invitations were loaded.
 */
package invitation.ui;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

public interface InvitationView extends MvpView {

    void showInvitation(InvitationPeopleBean bean);

    void onError();

    void onInvitationsLoaded();
}
