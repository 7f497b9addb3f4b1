/*
 * Loads room message tips and reports a tips send through IMRoomModel, passing the results to an
 * OnlineStatusView. Loading is skipped when no room is current or the current user owns the room.
 * A tips list that CollectionUtils2 judges empty never reaches the view. Failures of either
 * request are only logged.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import java.util.List;

import app.room.view.OnlineStatusView;

public class RoomMsgTipsPresenter<I extends MvpView> extends BaseMvpPresenter<OnlineStatusView> {
    private final String tag = RoomMsgTipsPresenter.class.getSimpleName();
    private IMRoomModel imRoomModel = null;

    public RoomMsgTipsPresenter() {
        imRoomModel = new IMRoomModel();
    }

    /**
     * 获取房间消息提示
     */
    public void loadRoomMsgTips() {
        LogUtil.d("getRoomMsgTipsList");
        // Either condition ends the method before any request is made.
        if (RoomDataManager.get().getCurrentRoomInfo() == null || RoomDataManager.get().isRoomOwner()) {
            LogUtil.d("getRoomMsgTipsList,房主，请求取消");
            return;
        }
        imRoomModel.getRoomTipsList(new RequestCallback2<List<String>>() {
            @Override
            public void onSuccess(String message, List<String> data) {
                LogUtil.d("getRoomMsgTipsList-->onSuccess message:" + message);
                // An empty result returns before the view is touched, so showOnlineUsers only ever
                // receives a list with entries.
                if (CollectionUtils2.isEmpty(data)){
                    return;
                }
                if (getMvpView() != null) {
                    getMvpView().showOnlineUsers(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getRoomMsgTipsList-->onFailure msg:" + msg + " code:" + code);

            }
        });
    }

    /**
     * 房间消息上报
     */
    public void sendRoomMsgTips() {
        LogUtil.d("reportRoomMsgTipsSend");
        // Unlike loading, this request is made without checking for a current room or owner. The
        // Boolean reply is passed to showOnlineStatus as received.
        imRoomModel.sendRoomTipsMsg(new RequestCallback2<Boolean>() {
            @Override
            public void onSuccess(String message, Boolean response) {
                LogUtil.d("getRoomMsgTipsList-->onSuccess message:" + message + " response:" + response);
                if (getMvpView() != null) {
                    getMvpView().showOnlineStatus(response);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getRoomMsgTipsList-->onFailure msg:" + msg + " code:" + code);
            }
        });
    }


}
