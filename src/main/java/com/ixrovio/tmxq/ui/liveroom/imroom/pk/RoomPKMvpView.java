/*
 * Declares the view callbacks for a PK vote: running PK data, final results, vote success, and
 * failure or error messages.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.pk;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

public interface RoomPKMvpView extends MvpView {

    void showPkVoteInfo(PkVoteInfo pkVoteInfo);
    void showPkVoteResult(PkVoteInfo pkVoteInfo);
    void onVoteFailed(String error);
    void showErrorToast(String message);
    void onVoteSuccess(PkVoteInfo pkVoteInfo);

}
