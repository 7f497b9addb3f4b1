/*
 * Loads pages of convene users for the current room and cancels the room's convene, reporting
 * results to a ConveneView. Each method reads the current room from RoomDataManager and returns
 * silently when there is none. A successful cancel clears the convene state held in
 * RoomDataManager and broadcasts a room event through FlowContext before notifying the view. A
 * failure from either request shows the server message on the view.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.flow.FlowContext;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.ConveneUserInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomEvent;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

import app.room.view.ConveneView;

public class RoomCallUpUserListPresenter extends BasePresenter<ConveneView> {
    private final String tag = RoomCallUpUserListPresenter.class.getSimpleName();
    private IMRoomModel imRoomModel = null;

    public RoomCallUpUserListPresenter() {
        imRoomModel = new IMRoomModel();
    }

    /**
     * 获取召集令人信息列表
     *
     * @param pageNum  召集令人信息页数
     * @param pageSize 召集令人信息大小
     */
    public void getConveneUserList(int pageNum, int pageSize) {
        LogUtil.d("getConveneUserList-pageNum:" + pageNum + " pageSize:" + pageSize);
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        // pageNum and pageSize go to the model unchanged. The returned list is passed to the view
        // as received, without filtering.
        imRoomModel.getConveneUserList(pageNum, pageSize, roomInfo.getRoomId(), new RequestCallback2<List<ConveneUserInfo>>() {
            @Override
            public void onSuccess(String message, List<ConveneUserInfo> data) {
                LogUtil.d("getConveneUserList-->onSuccess message:" + message);
                if (getMvpView() != null) {
                    getMvpView().showConveneUsers(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getConveneUserList-->onFailure code:" + code + " msg:" + msg);
                if (getMvpView() != null) {
                    // The raw failure message is shown to the user, so the view gets whatever text
                    // the server or network layer supplied.
                    getMvpView().showConveneMessage(msg);
                }
            }
        });
    }

    /**
     * 取消召集令
     */
    public void cancelCallUp() {
        LogUtil.d("cancelCallUp");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null) {
            return;
        }
        imRoomModel.cancelConvene(roomInfo.getRoomId(), new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("cancelCallUp-->onSuccess message:" + message);
                // Shared convene state is reset before the event is sent, so any listener reacting
                // to event 85 reads a state of 0 and a user count of 0.
                RoomDataManager.get().conveneState = 0;
                RoomDataManager.get().conveneUserCount = 0L;
                FlowContext.send("RoomEvent", new IMRoomEvent().setEvent(85));
                if (getMvpView() != null) {
                    getMvpView().onConveneStart();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("cancelCallUp-->onFailure code:" + code + " msg:" + msg);
                if (getMvpView() != null) {
                    getMvpView().showConveneMessage(msg);
                }
            }
        });
    }


}
