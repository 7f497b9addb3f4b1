/*
 * Callbacks through which a view receives matching results, mostly as a success flag plus a
 * message.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;

import java.util.List;

public interface MatchListView<T extends BasePresenter> extends MvpView {
    void onMatchListLoaded(boolean isSuccess, String message, List<MicroMatch> matchList);

    void onMatchFinished(boolean isSuccess, String errMsg);
    /**
     * Unlike the other callbacks, this one carries no success flag or message, only the matched
     * room's id, nickname and avatar.
     */
    void onMatchSuccess(long roomUid, String nick, String avatar);
    void onMatchUpdated(boolean isSuccess, String message, long currTime, boolean isLoadOver);
}
