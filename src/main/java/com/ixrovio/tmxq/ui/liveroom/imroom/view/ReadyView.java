/*
 * Adds a single onReady callback to MvpView.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ReadyView extends MvpView {

    //房间就绪
    void onReady();
}
