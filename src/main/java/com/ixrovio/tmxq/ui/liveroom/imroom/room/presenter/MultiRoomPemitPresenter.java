/*
 * Caches the multi-room info for the current room and the total of gifts received in it. Both are
 * refreshed on request, and the RoomRefreshView is told when new data lands. A busy flag lets only
 * one request run at a time, and the getters return whatever the last successful reply left.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.MultiRoomInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.bean.GiftWallInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import app.room.view.RoomRefreshView;

/**
 * 文件描述：多人房间弹出数据
 */
public class MultiRoomPemitPresenter extends BaseMvpPresenter<RoomRefreshView> {

    private final String TAG = MultiRoomPemitPresenter.class.getSimpleName();
    /**
     * 缓存当前房间信息
     */
    private MultiRoomInfo multiRoomInfo = null;

    /**
     * 是否正在请求房间信息，避免多余请求
     */
    private boolean isRequesting = false;
    /**
     * 礼物收到总数
     */
    private long totalReceiveCount = 0;

    private IMRoomModel roomModel = new IMRoomModel();

    public MultiRoomInfo getMultiRoomInfo() {
        return multiRoomInfo;
    }

    /**
     * 获取房间信息更新
     */
    public void requestMultiRoomInfo() {
        // With no current room no request is sent, and the cache stays as it is.
        final RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null != roomInfo) {
            LogUtil.d("getMultiRoomInfo-roomId:" + roomInfo.getRoomId() + " isReuqesting:" + isRequesting);
            // A call made while one is in flight is dropped rather than queued; the flag is
            // cleared on both success and failure.
            if (!isRequesting) {
                isRequesting = true;
                roomModel.getMultiRoomInfo(roomInfo.getRoomId(), new RequestCallback2<MultiRoomInfo>() {
                    @Override
                    public void onSuccess(String message, MultiRoomInfo multiRoomInfo) {
                        LogUtil.d("getMultiRoomInfo-->onSuccess message:" + message);
                        // The reply replaces the cache even when it is null.
                        MultiRoomPemitPresenter.this.multiRoomInfo = multiRoomInfo;
                        // The total is recomputed from zero on each reply: gifts with receive
                        // counts 3 and 5 give 8, and a null info or gift list leaves 0.
                        totalReceiveCount = 0;
                        if (null != multiRoomInfo && multiRoomInfo.getGiftList() != null) {
                            for (GiftWallInfo giftInfo : multiRoomInfo.getGiftList())
                                totalReceiveCount += giftInfo.getReciveCount();
                        }
                        if (getMvpView() != null) {
                            getMvpView().onRoomRefresh();
                        }
                        // Cleared only after the view refresh, so a request started from inside
                        // onRoomRefresh would be dropped.
                        isRequesting = false;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("getMultiRoomInfo-->onSuccess msg:" + msg + " code:" + code);
                        isRequesting = false;
                    }
                });
            }
        }
    }

    /**
     * 获取礼物收到总数
     *
     * @return
     */
    public long getTotalReceiveCount() {
        return totalReceiveCount;
    }

    /**
     * 清空房间信息
     */
    public void clearMultiRoomInfo() {
        // Only the cached info is cleared; totalReceiveCount keeps its last value until the next
        // successful reply.
        multiRoomInfo = null;
    }
}
