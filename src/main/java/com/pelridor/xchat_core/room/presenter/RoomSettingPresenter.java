package com.pelridor.xchat_core.room.presenter;

import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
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

/**
 * Presenter for room settings. It passes requests to RoomSettingModel and results back to
 * IRoomSettingView. The view may have been detached by the time a response arrives.
 */
public class RoomSettingPresenter extends BaseMvpPresenter<IRoomSettingView> {

    private final RoomSettingModel model = new RoomSettingModel();

    /**
     * 检查是否是房主身份
     *
     * @return true: 房主身份; false:普通设置权限
     */
    public boolean checkIsRoomOwner() {
        return model.checkIsRoomOwner();
    }

    public void notifyGiftEffectStatusChanged(boolean oldStatus, boolean newStatus) {
        // Sends a notification only when the switch actually changed. Setting the same value again
        // sends nothing.
        if (oldStatus != newStatus) {
            // The server room info must be non-null here, because its type is read without a
            // check.
            RoomInfo roomInfo = BaseRoomServiceScheduler.getServerRoomInfo();
            // Type 3 rooms also get a notice through IMNetEaseManager. If that type also passes
            // availableRoomType, both notices are sent. Code 155 goes out when the new status is
            // true, 156 when false.
            if (roomInfo.getType() == 3) {
                IMNetEaseManager.get().systemNotificationBySdk(-1L, newStatus ? 155 : 156, -1, 0, 0, false, null);
            }
            if (BaseRoomServiceScheduler.availableRoomType(roomInfo.getType())) {
                IMRoomMessageManager.get().systemNotificationBySdk(CoreManager.getCore(IAuthCore.class).getCurrentUid(), newStatus ? 155 : 156, -1);
            }
        }
    }

    public void requestTagAll() {
        OkHttpManager.TypedCallback<ServiceResult<List<TabInfo>>> callback = new OkHttpManager.TypedCallback<ServiceResult<List<TabInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().onResultRequestTagAllFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<TabInfo>> response) {
                // The view is read once, so a detach between the check and the call cannot cause a
                // null call.
                IRoomSettingView view = getMvpView();
                if (view == null) return;
                if (response != null && response.isSuccess()) {
                    view.onResultRequestTagAllSuccess(response.getData());
                } else {
                    // A null response is reported as a failure with an empty message.
                    view.onResultRequestTagAllFail(response != null ? response.getErrorMessage() : "");
                }
            }
        };
        model.requestTagAll(CoreManager.getCore(IAuthCore.class).getTicket(), callback);
    }

    /**
     * Overload that also sends flag to the model. Apart from that it behaves the same as the
     * overload without flag.
     */
    public void updateRoomInfo(String roomName,
                               String roomDesc,
                               String roomNotice,
                               String roomTag,
                               int categoryId,
                               String skin,
                               String roomPwd,
                               int titleType,
                               int tagId,
                               String music,
                               String gameInfo,
                               String tabId,
                               int flag) {

        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Only an exact empty string is replaced by the user's cached nick. Null or blank names
        // are sent unchanged. If the user is not cached, the name stays empty.
        if ("".equals(roomName)) {
            UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            if (cacheUserInfoByUid != null) {
                roomName = cacheUserInfoByUid.getNick();
            }
        }
        OkHttpManager.TypedCallback<ServiceResult<RoomInfo>> roomInfoCallback = new OkHttpManager.TypedCallback<ServiceResult<RoomInfo>>() {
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
                // A null response counts as a failure with an empty message, so the view always
                // gets an outcome.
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
        model.updateRoomInfo(roomName, roomDesc, roomNotice, roomTag, categoryId, uid, CoreManager.getCore(IAuthCore.class).getTicket(), skin,
                roomPwd, titleType, tagId, music, gameInfo, tabId, flag, roomInfoCallback);
    }

    /**
     * The room settings screen's save: name, password, tag, background, switches, king seat,
     * avatar, notice, play info, speaking level and mic count go to the model in one request; the
     * view hears success with the new room or failure with the server message.
     */
    public void updateRoomInfo(String title, String desc, String password, String tag, int tagId,
                               String backPic, String backName, int giftEffectSwitch, int charmSwitch,
                               int hideGiftBannerOpen, boolean kingSeat, String avatar, String roomNotice,
                               String playInfo, String speakingLevel, int micTotalCount) {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        model.updateRoomInfo(title, desc, password, tag, tagId, uid, CoreManager.getCore(IAuthCore.class).getTicket(),
                backPic, backName, giftEffectSwitch, charmSwitch, hideGiftBannerOpen, kingSeat, avatar, roomNotice,
                playInfo, micTotalCount, speakingLevel, new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<RoomInfo> response) {
                        IRoomSettingView view = getMvpView();
                        if (view == null) return;
                        if (response != null && response.isSuccess()) {
                            view.updateRoomInfoSuccess(response.getData());
                        } else {
                            view.updateRoomInfoFail(response == null ? "" : response.getErrorMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (getMvpView() != null) {
                            getMvpView().updateRoomInfoFail(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Same as the flag overload, but it calls the model overload that takes no flag.
     */
    public void updateRoomInfo(String roomName, String roomDesc, String roomNotice, String roomTag, int categoryId, String skin, String roomPwd, int titleType,
                               int tagId, String music, String gameInfo, String tabId) {
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if ("".equals(roomName)) {
            UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            if (cacheUserInfoByUid != null) {
                roomName = cacheUserInfoByUid.getNick();
            }
        }
        OkHttpManager.TypedCallback<ServiceResult<RoomInfo>> roomInfoCallback = new OkHttpManager.TypedCallback<ServiceResult<RoomInfo>>() {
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
        model.updateRoomInfo(roomName, roomDesc, roomNotice, roomTag, categoryId, uid, CoreManager.getCore(IAuthCore.class).getTicket(), skin,
                roomPwd, titleType, tagId, music, gameInfo, tabId, roomInfoCallback);
    }

}
