/*
 * Declares the one callback through which a friend search hands back its success flag, message and
 * HomeRoom list.
 */
package com.ixrovio.tmxq.ui.search.view;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.HomeRoom;

import java.util.List;

public interface SearchFriendView<T extends BasePresenter> extends MvpView {
    void showFriendResults(boolean success, String message, List<HomeRoom> data);
}
