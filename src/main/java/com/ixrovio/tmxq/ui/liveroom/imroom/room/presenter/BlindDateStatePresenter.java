/*
 * Changes the current room's blind-date state. A room owner or host sends the new state with the
 * room id and the current uid through BlindDateModel and is toasted the outcome. Any other user
 * sends nothing and sees a notice tip when the state is 2.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import app.valnoto.BlindDateModel;
import app.room.view.RoomNoticeView2;
import com.pelridor.erban.libcommon.listener.ResultCallback;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;

public class BlindDateStatePresenter extends BasePresenter<RoomNoticeView2> {

    BlindDateModel blindDateModel;

    public BlindDateStatePresenter() {
        blindDateModel = new BlindDateModel();
    }


    public void updateState(int blindDateState) {
        if (RoomDataManager.get().isRoomOwner() ||
                RoomDataManager.get().isRoomHost()) {
            // Without current room info, owners and hosts get no request and no feedback.
            if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                blindDateModel.operateBlindDateState(RoomDataManager.get().getCurrentRoomInfo().getRoomId(),
                        CoreNotifier.getCore(IAuthCore.class).getCurrentUid(), blindDateState, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                if (getMvpView() != null) {
                                    getMvpView().showToast(XChatApplication.Companion.getStringRes(R.string.opera_success));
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
        } else {
            // For other users only the value 2 does anything; every other value is ignored.
            if (blindDateState == 2) {
                getMvpView().showNoticeTip();
            }
        }
    }


}
