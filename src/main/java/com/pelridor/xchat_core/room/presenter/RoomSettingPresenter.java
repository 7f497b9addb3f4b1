/*
 * Adapts a room settings screen to RoomSettingModel: it forwards the owner check, the tag list
 * load and room info saves to the model, and turns each async reply into a call on the attached
 * IRoomSettingView. Both save overloads resolve the current uid from the auth core, swap an empty
 * title for the cached nick and share one callback builder. Every callback reads the view when the
 * reply arrives and drops the result if no view is attached. Gift effect changes only send system
 * notifications through one or both IM managers, chosen by room type.
 */
package com.pelridor.xchat_core.room.presenter;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.TabInfo;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_core.room.view.IRoomSettingView;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.List;

public class RoomSettingPresenter extends BaseMvpPresenter<IRoomSettingView> {

    /**
     * One model per presenter, used by every public method below.
     */
    private final RoomSettingModel model = new RoomSettingModel();

    /**
     * 检查是否是房主身份
     *
     * @return true: 房主身份; false:普通设置权限
     */
    public boolean checkIsRoomOwner() {
        return model.checkIsRoomOwner();
    }

    /**
     * Does nothing when the status is unchanged, so saving the same switch value sends no notice.
     * The code is 155 when newStatus is true and 156 otherwise. A home party room sends it through
     * IMNetEaseManager. Any type accepted by availableRoomType also sends it through
     * IMRoomMessageManager with the current uid, so a room passing both checks sends two notices.
     */
    public void notifyGiftEffectStatusChanged(boolean oldStatus, boolean newStatus) {
        if (oldStatus != newStatus) {
            // The room info is used without a null check, so this must only be called while a room
            // is loaded.
            RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
            if (roomInfo.getType() == RoomInfo.ROOMTYPE_HOME_PARTY) {
                IMNetEaseManager.get().systemNotificationBySdk(-1L, newStatus ? 155 : 156, -1, 0, 0, false, null);
            }
            if (BaseRoomServiceScheduler.availableRoomType(roomInfo.getType())) {
                IMRoomMessageManager.get().systemNotificationBySdk(CoreManager.getCore(IAuthCore.class).getCurrentUid(), newStatus ? 155 : 156, -1);
            }
        }
    }

    public void requestTagAll() {
        HttpManager.HttpCallback<ServiceResult<List<TabInfo>>> callback = new HttpManager.HttpCallback<ServiceResult<List<TabInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The view may have been detached while the request ran, so it is checked before
                // use.
                if (getMvpView() != null) {
                    getMvpView().onResultRequestTagAllFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<TabInfo>> response) {
                IRoomSettingView view = getMvpView();
                if (view == null) return;
                // A null response and a failed result both take the fail path; a null response
                // reports an empty message.
                if (response != null && response.isSuccess()) {
                    view.onResultRequestTagAllSuccess(response.getData());
                } else {
                    view.onResultRequestTagAllFail(response != null ? response.getErrorMessage() : "");
                }
            }
        };
        model.requestTagAll(callback);
    }

    /**
     * Saves the room's title, description, password, tag, background, switches, avatar, notice and
     * play info; an empty title is replaced by the user's cached nick.
     */
    public void updateRoomInfo(String roomName,
                               String roomDesc,
                               String roomPwd,
                               String roomTag,
                               int tagId,
                               String backPic,
                               String backName,
                               int giftEffectSwitch,
                               int charmSwitch,
                               String avatar,
                               String roomNotice,
                               String playInfo) {
        // The uid is read once and used both for the nick fallback and as the request's uid.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        model.updateRoomInfo(nameOrNick(roomName, uid), roomDesc, roomPwd, roomTag, tagId, uid, CoreManager.getCore(IAuthCore.class).getTicket(),
                backPic, backName, giftEffectSwitch, charmSwitch, avatar, roomNotice, playInfo, roomInfoCallback());
    }

    /**
     * The same with the gift banner and king seat switches, the speaking level and the mic count.
     */
    public void updateRoomInfo(String roomName, String roomDesc, String roomPwd, String roomTag, int tagId, String backPic, String backName,
                               int giftEffectSwitch, int charmSwitch, int hideGiftBannerOpen, boolean kingSeat, String avatar,
                               String roomNotice, String playInfo, String speakingLevel, int micTotalCount) {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        model.updateRoomInfo(nameOrNick(roomName, uid), roomDesc, roomPwd, roomTag, tagId, uid, CoreManager.getCore(IAuthCore.class).getTicket(),
                backPic, backName, giftEffectSwitch, charmSwitch, hideGiftBannerOpen, kingSeat, avatar, roomNotice, playInfo,
                micTotalCount, speakingLevel, roomInfoCallback());
    }

    /**
     * Only the exact empty string triggers the fallback; null or blank titles pass through
     * unchanged. With no cached user the empty title is sent as is. Example: "" with a cached nick
     * "Moon" yields "Moon".
     */
    private String nameOrNick(String roomName, long uid) {
        if ("".equals(roomName)) {
            UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            if (cacheUserInfoByUid != null) {
                return cacheUserInfoByUid.getNick();
            }
        }
        return roomName;
    }

    /**
     * A fresh callback per call, so both updateRoomInfo overloads report through
     * updateRoomInfoSuccess and updateRoomInfoFail in the same way.
     */
    private HttpManager.HttpCallback<ServiceResult<RoomInfo>> roomInfoCallback() {
        return new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().updateRoomInfoFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<RoomInfo> response) {
                IRoomSettingView view = getMvpView();
                if (view == null) return;
                // A null response is reported as a failure with an empty message before isSuccess
                // is reached, avoiding a null dereference.
                if (response == null) {
                    view.updateRoomInfoFail("");
                    return;
                }
                if (response.isSuccess()) {
                    view.updateRoomInfoSuccess(response.getData());
                } else {
                    view.updateRoomInfoFail(response.getErrorMessage());
                }
            }
        };
    }

}
