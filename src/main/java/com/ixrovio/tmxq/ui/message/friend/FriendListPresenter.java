package com.ixrovio.tmxq.ui.message.friend;

import com.pelridor.erban.libcommon.base.BasePresenter;

public class FriendListPresenter extends BasePresenter<Object> {

    private final String tag = FriendListPresenter.class.getSimpleName();

}
