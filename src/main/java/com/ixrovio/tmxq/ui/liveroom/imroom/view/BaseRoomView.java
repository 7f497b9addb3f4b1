/*
 * Adds no methods to MvpView, so implementing it means implementing MvpView alone.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface BaseRoomView extends MvpView {
}
