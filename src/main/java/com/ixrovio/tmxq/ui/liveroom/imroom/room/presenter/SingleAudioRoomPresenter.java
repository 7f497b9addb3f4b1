/*
 * Handles owner actions for a single audio room. To open or close the room, it re-saves the
 * current room settings with only the state changed, then sends a system notification once the
 * server replies. To start a live broadcast, it either shows the live-info view or asks the server
 * to start playing, depending on the play state in RoomDataManager's additional data. It also
 * records when a non-owner's time in the room starts. Every method reads the room through
 * getCurrentRoomInfo2 from the base presenter and does nothing when that returns null.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseRoomDetailPresenter;

import app.room.view.RoomView;

public class SingleAudioRoomPresenter extends BaseRoomDetailPresenter<RoomView> {
    private final String TAG = SingleAudioRoomPresenter.class.getSimpleName();

    @Deprecated
    private final long timeoutMs = 30 * 1000L;

    private boolean isTimerStarted = false;
    /**
     * Holds a wall-clock timestamp in milliseconds set by resetTimeInRoom, not an elapsed
     * duration; it stays 0 until the first reset.
     */
    private long timeInRoom = 0;

    /**
     * 保存房间信息
     */
    private void saveRoomInfo(String title, String roomDesc, String roomPwd,
                              String roomTag, int tagId, String backPic, String backName, int state, int openCharm,
                              String roomNotice, String playInfo, HttpManager.HttpCallback<ServiceResult<RoomInfo>> callback) {
        // The logged-in user's uid serves two purposes: it looks up a fallback nickname, and it is
        // passed to updateRoomInfo together with the auth ticket.
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // Only an exactly empty title is replaced; a null title passes through unchanged, and if
        // no cached user info exists the empty title is sent as is.
        if ("".equals(title)) {
            UserInfo userInfo = CoreNotifier.getCore(IUserCore.class).getCacheUserInfoByUid(uid);
            if (userInfo != null) {
                title = userInfo.getNick();
            }
        }
        RoomSettingModel model = new RoomSettingModel();
        // The caller's callback is handed straight to the model, so its onResponse or onError is
        // what reports the outcome.
        model.updateRoomInfo(title, roomDesc, roomPwd, roomTag, tagId, uid,
                CoreNotifier.getCore(IAuthCore.class).getTicket(), backPic, backName, state, openCharm, roomNotice, playInfo, callback);
    }

    /**
     * 开/闭房
     */
    public void toggleRoomState(final boolean toOpen) {
        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (null != roomInfo) {
            // onError only prints the stack trace, so a failed request sends no notification and
            // gives the view no feedback.
            HttpManager.HttpCallback callback = new HttpManager.HttpCallback<ServiceResult<RoomInfo>>() {
                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(ServiceResult<RoomInfo> response) {
                    // The notification type depends only on toOpen, not on the response body:
                    // opening sends 155 and closing sends 156.
                    int type = toOpen ? 155 : 156;
                    IMRoomMessageManager.get().systemNotificationBySdk(CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), type, -1);
                }
            };
            // Every field is copied from the current RoomInfo so that only the state changes;
            // state is 0 when opening and 1 when closing, e.g. toOpen=true gives 0.
            saveRoomInfo(roomInfo.title, roomInfo.getRoomDesc(), roomInfo.roomPwd,
                    roomInfo.getRoomTag(), roomInfo.tagId, roomInfo.getBackPic(), roomInfo.getBackName(),
                    !toOpen ? 1 : 0,
                    roomInfo.getCharmSwitch(), roomInfo.getRoomNotice(), roomInfo.getPlayInfo(), callback);
        }
    }

    /***
     * 开播
     */
    public void openLiveInfo() {

        RoomInfo roomInfo = getCurrentRoomInfo2();
        if (roomInfo == null) {
            return;
        }
        // Without the additional data the play state is unknown, so the method returns without
        // doing anything.
        if (RoomDataManager.get().getAdditional() == null) {
            return;
        }
        LogUtil.d("doRoomOwnerLiveOpera mPlayState:" + RoomDataManager.get().getAdditional().getPlayState());
        // Play state 1 opens the live-info H5 view, but only if a view is attached; any other
        // value starts playing through IMRoomModel with a null callback, so the result is not
        // observed here.
        if (RoomDataManager.get().getAdditional().getPlayState() == 1) {
            if (null != getMvpView()) {
                getMvpView().openRoomLiveInfoH5View();
            }
        } else {
            new IMRoomModel().startPlayRoom(roomInfo.getRoomId(), null);
        }
    }

    public void resetTimeInRoom() {
        // The room owner's timestamp is never recorded; when no room is loaded the previous value
        // is kept.
        if (getCurrentRoomInfo2() != null && !RoomDataManager.get().isRoomOwner()) {
            timeInRoom = System.currentTimeMillis();
            LogUtil.d("resetTimeInRoom timeInRoom:" + timeInRoom);
        }
    }
}
