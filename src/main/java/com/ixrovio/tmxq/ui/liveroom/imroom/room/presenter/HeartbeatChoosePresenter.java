/*
 * Sends the user's heartbeat pick for the current room to the server. On success the view shows
 * the choose-success string and dismisses its dialog, and on failure it shows the server message.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import app.valnoto.BlindDateModel;
import app.room.view.DialogToastView;
import com.pelridor.erban.libcommon.listener.ResultCallback;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.blinddate.HeartbeatChooseBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

public class HeartbeatChoosePresenter extends BasePresenter<DialogToastView> {

    BlindDateModel blindDateModel;

    public HeartbeatChoosePresenter() {
        blindDateModel = new BlindDateModel();
    }

    public void chooseHeartbeat(HeartbeatChooseBean chooseBean) {

        // A null bean or no current room skips the request with no feedback, so the dialog stays
        // open.
        if (chooseBean != null && RoomDataManager.get().getCurrentRoomInfo() != null) {
            blindDateModel.chooseHeartbeatUser(RoomDataManager.get().getCurrentRoomInfo().getRoomId(), chooseBean.getUid(), new ResultCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (getMvpView() != null) {
                        getMvpView().showToast(XChatApplication.Companion.getStringRes(R.string.choose_success));
                        getMvpView().dismissDialog();
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (getMvpView() != null) {
                        getMvpView().showToast(msg);
                    }
                }
            });
        }

    }
}
