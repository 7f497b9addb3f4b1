/*
 * Submits the current user's auction entry (day count and project) for a room through
 * AuctionModel. On success it can also put a given uid onto mic seat 1. Outcomes appear on the
 * TextInputView as an error-style message: a localized success text or the server's error.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import app.valnoto.AuctionModel;

import app.room.view.TextInputView;

import com.pelridor.erban.libcommon.listener.ResultCallback;

public class AuctionSettingPresenter extends BaseMvpPresenter<TextInputView> {

    /**
     * One model per presenter, created in the constructor and reused for every join request.
     */
    private AuctionModel auctionModel;

    public AuctionSettingPresenter() {
        auctionModel = new AuctionModel();
    }

    public void joinAuction(long roomId, final boolean upMic, final long uid, int day, String project) {
        auctionModel.joinAuction(1, roomId, day, project, new ResultCallback<ParticipateAuctionBean>() {
            @Override
            public void onSuccess(ParticipateAuctionBean bean) {
                if (getMvpView() != null) {
                    // The up-mic request goes out only if the caller asked for it and uid is
                    // positive. It always targets seat 1, and is sent before the success message,
                    // only while the view is attached.
                    if (upMic && uid > 0) {
                        operateUpMicro2(1, String.valueOf(uid), false);
                    }
                    getMvpView().showInputError(XChatApplication.Companion.getString2(R.string.join_success));
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().showInputError(error);
                }
            }
        });
    }

    /**
     * Sends the up-mic request. Success is only logged and failure is dropped, so callers get no
     * result back.
     */
    public void operateUpMicro2(int micPosition, String uid, boolean isAutoDown) {
        IMRoomModel roomModel = new IMRoomModel();
        roomModel.operateUpMicro(micPosition, uid, isAutoDown, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                LogUtil.d("operateUpMicro-onSuccess data:" + data);
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }
}
