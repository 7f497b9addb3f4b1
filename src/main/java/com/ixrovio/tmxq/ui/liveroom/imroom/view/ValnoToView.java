/*
 * Extends RoomActivityView with a callback taking a boolean and an IMRoomEvent, and one taking a
 * ValnoToInfo list.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.lucky.ValnoToInfo;

import java.util.List;

public interface ValnoToView extends RoomActivityView {

    void changeMicCount8Success(boolean aLong, IMRoomEvent type);

    void onGetRoomLuckyDetailListResult(List<ValnoToInfo> chatRoomMessages);
}
