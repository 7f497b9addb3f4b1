/*
 * Presenter for the contacts screen; it adds no logic beyond its base class.
 */
package com.ixrovio.tmxq.ui.message.friend;

import com.pelridor.erban.libcommon.base.BasePresenter;

public class FriendListPresenter extends BasePresenter<FriendListView> {

    private final String tag = FriendListPresenter.class.getSimpleName();

}
