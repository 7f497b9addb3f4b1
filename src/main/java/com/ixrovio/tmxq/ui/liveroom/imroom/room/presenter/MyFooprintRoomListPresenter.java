package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;

import app.room.view.AudioRoomListView;

/**
 * Presenter for AudioRoomListView that owns an IMRoomModel created at construction.
 */
public class MyFooprintRoomListPresenter<I extends MvpView> extends BasePresenter<AudioRoomListView> {
    private final String TAG = MyFooprintRoomListPresenter.class.getSimpleName();

    private IMRoomModel roomModel;


    public MyFooprintRoomListPresenter() {
        roomModel = new IMRoomModel();
    }
}
