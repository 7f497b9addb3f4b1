/*
 * Adds a single onRefresh callback to MvpView.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface RefreshView extends MvpView {

    /**
     * 房间刷新
     */
    void onRefresh();
}
