/*
 * Handles the server reply to a request that grants or revokes a room member's admin role.
 * RoomMemberMenus.changeAdmin builds it with the same direction flag and account it sends. On a
 * successful result the change is mirrored into the local chat-room manager list. On a transport
 * error it prints the stack trace and shows a generic system-exception toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.widget;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils2;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.ServerUserMemberInfo;
import com.ixrovio.tmxq.R;

class AdminChangeCallback extends HttpManager.HttpCallback<ServiceResult<ServerUserMemberInfo>> {
    /**
     * True when the request added the member as admin; on success it picks addManagerMember over
     * removeManagerMember.
     */
    final boolean setAdmin;
    final String account;
    
    AdminChangeCallback(boolean setAdmin, String account) {
        this.setAdmin = setAdmin;
        this.account = account;
    }
    
    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        BasicConfig config = BasicConfig.INSTANCE;
        ToastUtils2.showLongToastWithContext(config.getAppContext(), config.getAppContext().getString(R.string.system_exception));
    }
    
    @Override
    public void onResponse(ServiceResult<ServerUserMemberInfo> response) {
        // A null or unsuccessful result changes nothing locally, so the manager list only moves
        // after the server confirms.
        if (response != null && response.isSuccess()) {
            // Only the account is set on this new member object before it is passed to the
            // manager-list call.
            ChatRoomMember roomMember = new ChatRoomMember();
            roomMember.setAccount(account);
            if (setAdmin) {
                IMNetEaseManager.get().addManagerMember(roomMember);
            } else {
                IMNetEaseManager.get().removeManagerMember(roomMember);
            }
        }
    }
}
