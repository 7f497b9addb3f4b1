/*
 * Callback interface for core clients notified when a room message is sent; the constant holds
 * that callback's method name as a string.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import com.pelridor.erban.libcommon.coremanager.CoreClient;
import com.pelridor.erban.libcommon.coremanager.CoreClient2;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;

public interface IMRoomCoreClient extends CoreClient, CoreClient2 {
    String METHOD_ON_SEND_IMROOM_MESSAGE_SUCCESS = "onSendIMRoomMessageSuccess";

    void onSendIMRoomMessageSuccess(IMRoomMessage message);
}
