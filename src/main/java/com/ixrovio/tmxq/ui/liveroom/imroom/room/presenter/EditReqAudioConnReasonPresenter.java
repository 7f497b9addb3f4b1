/*
 * Sends the reason a user typed for a voice-connection request to the server, tagged with the
 * current room id, and closes the dialog once the server accepts it; failures are shown as a toast
 * and leave the dialog open.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import android.text.TextUtils;

import app.room.view.DialogCloseView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

/**
 * <p> 申请语音连麦时编辑描述。</p>
 */
public class EditReqAudioConnReasonPresenter<I extends MvpView> extends BasePresenter<DialogCloseView> {

    private final String tag = EditReqAudioConnReasonPresenter.class.getSimpleName();
    private IMRoomModel imRoomModel;


    public EditReqAudioConnReasonPresenter() {
        this.imRoomModel = new IMRoomModel();
    }


    public void sendAudioConnReqReason(String reason) {
        LogUtil.d("editAudioConnReqReason reason:" + reason);
        RoomInfo currentRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // No current room means no request and no feedback to the view.
        if (currentRoomInfo == null) return;
        imRoomModel.editAudioConnReqReason(
                reason,
                currentRoomInfo.getRoomId(),
                new RequestCallback2<String>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        LogUtil.d("editAudioConnReqReason-->onFailure code:" + code + " msg:" + msg);
                        if (getMvpView() == null) return;
                        // An empty failure message produces no toast.
                        if (!TextUtils.isEmpty(msg))
                            getMvpView().toast(msg);
                    }

                    @Override
                    public void onSuccess(String message, String response) {
                        LogUtil.d("editAudioConnReqReason-->onSuccess message:" + message + " response:" + response);
                        if(getMvpView() == null) return;
                        // On success the response body, not the message argument, is toasted when
                        // non-empty, and the dialog closes either way.
                        if (!TextUtils.isEmpty(response)){
                            getMvpView().toast(response);
                        }

                        getMvpView().onDialogClosed();
                    }
                }
        );
    }


}
