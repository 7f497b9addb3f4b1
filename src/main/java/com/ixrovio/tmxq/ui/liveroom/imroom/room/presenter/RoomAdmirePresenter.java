/*
 * Sends an admire for the current room's owner and loads the room's admire count through
 * IMRoomModel. Each server reply updates the count held in RoomDataManager's shared additional
 * data. Both methods read the current room from RoomDataManager first and do nothing when none is
 * set. After the stored count changes, the attached RoomLoadingView is told through
 * onLoadingStart. A view that was detached before the reply arrives is skipped.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import app.room.view.RoomLoadingView;

public class RoomAdmirePresenter<I extends MvpView> extends BaseMvpPresenter<RoomLoadingView> {
    private final String tag = RoomAdmirePresenter.class.getSimpleName();
    private IMRoomModel imRoomModel = null;

    public RoomAdmirePresenter() {
        imRoomModel = new IMRoomModel();
    }

    /**
     * 赞赏房主
     */
    public void admireRoomOwner() {
        LogUtil.d("admireRoomOwner");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // Room id and type come from the RoomInfo read above. The request is asynchronous, so the
        // callbacks run later and read RoomDataManager again instead of reusing local values.
        imRoomModel.admireRoomOwner(roomInfo.getRoomId(), roomInfo.getType(), new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("admireRoomOwner--onSuccess message:" + message + " response:" + response);
                RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                if (roomAdditional != null) {
                    // The stored count is treated as admires left: each success uses one, and it
                    // never goes below zero. For example, 1 becomes 0, and 0 becomes -1 and is
                    // then clamped back to 0.
                    int admireCount = roomAdditional.getAdmireCount();
                    --admireCount;
                    if (admireCount < 0) {
                        admireCount = 0;
                    }
                    roomAdditional.setAdmireCount(admireCount);
                    // The changed object is handed back to RoomDataManager so the updated count is
                    // stored there.
                    RoomDataManager.get().setAdditional(roomAdditional);
                }
                if (getMvpView() != null) {
                    getMvpView().onLoadingStart();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtil.d("admireRoomOwner--onFailure code:" + code + " msg" + message);
                // Only code 3003 is acted on, by zeroing the stored count and refreshing the view.
                // Any other failure is logged and leaves the count unchanged.
                if (code == 3003) {
                    RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                    if (roomAdditional != null) {
                        roomAdditional.setAdmireCount(0);
                        RoomDataManager.get().setAdditional(roomAdditional);
                    }
                    if (getMvpView() != null) {
                        getMvpView().onLoadingStart();
                    }
                }
            }
        });
    }

    /**
     * 获取房间赞赏数目
     */
    public void loadRoomAdmireCount() {
        LogUtil.d("getRoomAdmireInfo");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        imRoomModel.getRoomAdmireCount(roomInfo.getRoomId(), roomInfo.getType(), new RequestCallback2<Integer>() {
            @Override
            public void onSuccess(String message, Integer response) {
                LogUtil.d("getRoomAdmireCount--onSuccess message:" + message + " response:" + response);
                RoomAdditional roomAdditional = RoomDataManager.get().getAdditional();
                if (roomAdditional != null) {
                    // The server's count replaces the stored value outright, unlike
                    // admireRoomOwner, which adjusts it locally.
                    roomAdditional.setAdmireCount(response);
                    RoomDataManager.get().setAdditional(roomAdditional);
                }
                if (getMvpView() != null) {
                    getMvpView().onLoadingStart();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A failed load only logs, so the stored count and the view keep their previous
                // state.
                LogUtil.d("getRoomAdmireCount--onFailure code:" + code + " msg" + message);
            }
        });
    }

}
