/*
 * Backs the paid request to join the mic. loadRoomApplyInfo fetches the room's highest and lowest
 * values and a gold number for display. requestAudioConn then sends the user's text and chosen
 * gold amount. Both read the current room from RoomDataManager and do nothing without one, and
 * both report to a RoomBalanceView only while it is attached.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnPayInfoResp;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import app.room.view.RoomBalanceView;

/**
 * 请求连麦功能相关
 *
 */
public class PayReqAudioConnPresenter<I extends MvpView> extends BasePresenter<RoomBalanceView> {

    private final String TAG = PayReqAudioConnPresenter.class.getSimpleName();
    /**
     * Created in the constructor and shared by both requests.
     */
    private IMRoomModel roomModel;

    public PayReqAudioConnPresenter() {
        roomModel = new IMRoomModel();
    }

    public void loadRoomApplyInfo() {
        LogUtil.d("getRoomApplyInfo");
        final RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) {
            return;
        }
        roomModel.getRoomApplyInfo(roomInfo.getRoomId(), new RequestCallback2<AudioConnPayInfoResp>() {
            @Override
            public void onSuccess(String message, AudioConnPayInfoResp payInfoResp) {
                // A null payload is dropped before its fields are logged, since reading them would
                // throw.
                if (null == payInfoResp) {
                    return;
                }
                LogUtil.d("getRoomApplyInfo-->onSuccess message:"+message+" highest:"+payInfoResp.highest+" lowest:"+payInfoResp.lowest+" goldNum:"+payInfoResp.goldNum);
                if (null == getMvpView()) {
                    return;
                }
                // highest and lowest go to the balance display, and goldNum goes to the score
                // display.
                getMvpView().showRoomBalance(payInfoResp.highest, payInfoResp.lowest);
                getMvpView().showRoomScore(payInfoResp.goldNum);
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("getRoomApplyInfo-->onFailure code:"+code+" msg:"+msg);
                if (null == getMvpView()) {
                    return;
                }
                // Unlike requestAudioConn, the failure message is shown even when empty.
                getMvpView().toast(msg);
            }
        });
    }

    public void requestAudioConn(String applyContent, long goldNum) {
        LogUtil.d("reqAudioConn-applyContent:"+applyContent+" goldNum:"+goldNum);
        final RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (null == roomInfo) {
            return;
        }
        // Sends the user's text and gold amount for the current room; for example, goldNum 100 is
        // passed through unchanged.
        roomModel.reqAudioConn(applyContent, goldNum, roomInfo.getRoomId(), new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("reqAudioConn-->onSuccess message:"+message+" response:"+response);
                if (null != getMvpView()) {
                    // The server's reply text is shown only when non-empty; the balance refresh
                    // below runs either way.
                    if (!TextUtils.isEmpty(response)) {
                        getMvpView().toast(response);
                    }

                    //请求上麦成功后 本地余额也需要改变
                    getMvpView().onBalanceFetched();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("reqAudioConn-->onFailure code:"+code+" msg:"+msg);
                if (null == getMvpView()) {
                    return;
                }
                if (!TextUtils.isEmpty(msg)) {
                    getMvpView().toast(msg);
                }
            }
        });
    }
}
