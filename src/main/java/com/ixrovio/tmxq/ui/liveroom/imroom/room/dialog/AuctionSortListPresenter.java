/*
 * Backs an auction participant-list dialog by sending cancel and list requests through
 * AuctionModel and passing each result to the attached AuctionDialogView. Results arrive in
 * callbacks, so each one checks that a view is still attached before using it. Mic invitations
 * skip the model and go straight to IMRoomMessageManager.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionBean;
import com.pelridor.xchat_core.room.auction.ParticipateAuctionListBean;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.base.presenter.BaseMvpPresenter;

import app.valnoto.AuctionModel;
import com.pelridor.erban.libcommon.listener.ResultCallback;

public class AuctionSortListPresenter extends BaseMvpPresenter<AuctionDialogView> {

    /**
     * One model instance serves both requests for the life of this presenter.
     */
    private AuctionModel auctionApi = new AuctionModel();

    public void cancelAuction(long roomUid, int position, String uid) {
        // type 2 asks the server to cancel the participation
        auctionApi.joinAuction(2, roomUid, position, uid, new ResultCallback<ParticipateAuctionBean>() {
            @Override
            public void onSuccess(ParticipateAuctionBean bean) {
                // The response may arrive after the dialog has detached its view, so nothing is
                // shown then.
                if (getMvpView() == null) {
                    return;
                }
                // A null bean on success is treated as a failure and reported as a system
                // exception.
                if (bean != null) {
                    getMvpView()
                            .showError(XChatApplication.Companion.getString(R.string.cancel_success));
                    // The list is reloaded only when the current user holds the auction mic, but
                    // onAuctionEnd runs in every non-null case.
                    if (RoomDataManager.get().onAuctionMicMyself()) {
                        getMvpView().refreshParticipants();
                    }
                    getMvpView().onAuctionEnd();
                } else {
                    getMvpView()
                            .showError(XChatApplication.Companion.getString(R.string.system_exception));
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().showError(error);
                }
            }
        });
    }

    public void loadParticipants(long roomUid) {
        auctionApi.getRoomAuctionList(roomUid, new ResultCallback<ParticipateAuctionListBean>() {
            @Override
            public void onSuccess(ParticipateAuctionListBean bean) {
                if (getMvpView() == null) {
                    return;
                }
                if (bean != null) {
                    // The joined flag alone decides both whether the button is enabled and the
                    // running state.
                    getMvpView().showAuctionStatus(bean.getCount());
                    getMvpView().setButtonEnabled(bean.isJoin());
                    getMvpView().setRunning(bean.isJoin());
                    getMvpView().showParticipants(bean.getUserList());
                } else {
                    // A null list and a failed request both end in the empty state, with no error
                    // message shown.
                    getMvpView().showEmpty();
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().showEmpty();
                }
            }
        });
    }

    public void inviteMicroPhone(int micPosition, long uid, boolean isOwnerOpen) {
        // The SDK call takes the user id first and the seat second, which is the reverse of this
        // method's parameter order.
        IMRoomMessageManager.get().inviteMicroPhoneBySdk(uid, micPosition);
    }

}
