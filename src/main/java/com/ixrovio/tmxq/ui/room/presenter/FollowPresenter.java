package com.ixrovio.tmxq.ui.room.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;

/**
 * des:关注presenter
 */
public class FollowPresenter extends BasePresenter<Object> {

}
