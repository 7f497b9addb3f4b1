/*
 * Adds onRoomReady and showToast callbacks to MvpView.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface RoomReadyView  extends MvpView {

    void onRoomReady();

    void showToast(String readMsg);
}
