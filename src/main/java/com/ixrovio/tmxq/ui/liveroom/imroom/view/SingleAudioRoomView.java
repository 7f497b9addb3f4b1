/*
 * Adds one callback to MvpView that receives a list of SingleAudioRoomEnitity results.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;

import java.util.List;

public interface SingleAudioRoomView extends MvpView {

    void showSingleAudioRooms(List<SingleAudioRoomEnitity> results);
}
