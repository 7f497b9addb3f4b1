/*
 * Supplies the current room's owner from profiles already in memory and asks the server to reset a
 * room's charm values. getRoomOwner makes no request, while clearCharm posts in the background and
 * tells the user about a failure only through a toast.
 */
package com.pelridor.xchat_core.im.avroom;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.ToastUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.Map;

import params.CommonParams;

/**
 * Answers from the room RoomDataManager holds and the user cache of IUserCore; resets the room's
 * charm values through the server.
 */
public class AVRoomCoreImpl extends BaseCoreManager implements IAVRoomCore {

    @Override
    public UserInfo getRoomOwner() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        IUserCore userCore = CoreNotifier.getCore(IUserCore.class);
        // Either missing piece gives null rather than an exception, which callers must expect
        // whenever no room is open.
        if (roomInfo == null || userCore == null) {
            return null;
        }
        // This is a cache lookup only, so the result depends on what IUserCore has already loaded
        // for the owner's uid; nothing is fetched here.
        return userCore.getCacheUserInfoByUid(roomInfo.getUid());
    }

    @Override
    public void clearCharm(String uid, String roomId) {
        // The request is the app's default parameters plus the caller's uid, the room and the
        // login ticket from IAuthCore.
        Map<String, String> params = CommonParams.getDefaultParam();
        params.put("uid", uid);
        params.put("roomId", roomId);
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getResetRoomCharm(), params,
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onResponse(ServiceResult<Object> response) {
                        // A success, or a null response, shows nothing; only a failure reported by
                        // the server shows its message.
                        if (response != null && !response.isSuccess()) {
                            ToastUtils.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception error) {
                        // Errors reported by HttpManager show the exception's message to the user.
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }
}
