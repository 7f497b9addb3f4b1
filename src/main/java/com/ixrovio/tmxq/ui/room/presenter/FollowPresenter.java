package com.ixrovio.tmxq.ui.room.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

/**
 * des:关注presenter
 */
public class FollowPresenter extends BasePresenter<MvpView> {

}
