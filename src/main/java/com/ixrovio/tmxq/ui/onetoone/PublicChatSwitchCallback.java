/*
 * Applies the result of a request that flips the room's public chat switch. On success the new
 * value is written into the cached server room info and a system notification is posted for the
 * current user. On failure the server's error text is shown as a long toast.
 */
package com.ixrovio.tmxq.ui.onetoone;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import com.pelridor.erban.libcommon.listener.ResultCallback;

class PublicChatSwitchCallback implements ResultCallback<String>
{
    final VideoRoomMasterDetailFragment fragment;
    /**
     * The switch value that was requested, kept so onSuccess can store it once the server accepts
     * it.
     */
    final int publicChatSwitch;
 

    PublicChatSwitchCallback( 
        VideoRoomMasterDetailFragment fragment, int publicChatSwitch)
    {
        this.fragment = fragment;
        this.publicChatSwitch = publicChatSwitch;
    }

    @Override
    public void onSuccess(String data) {
        final RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
        roomInfo.setPublicChatSwitch(publicChatSwitch);
        BaseRoomServiceScheduler.setServerRoomInfo(roomInfo);
        // A requested switch of 0 posts notification code 153, and any other value, such as 1,
        // posts 154; both use -1 as the last argument.
        if (publicChatSwitch == 0) {
            IMRoomMessageManager.get().systemNotificationBySdk(
                CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 153,
                -1);
        } else {
            IMRoomMessageManager.get().systemNotificationBySdk(
                CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), 154,
                -1);
        }
    }

    @Override
    public void onFail(int code, String error) {
        ToastUtils2.showLongToastText(error);
    }
}
