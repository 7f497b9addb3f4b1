/*
 * Presenter behind the mic-apply list dialog. Each action calls IMRoomModel with a
 * RequestCallback2. Every handler first checks getMvpView() for null, so a reply that arrives
 * after the view has detached is dropped. Success hands a RoomMicroApplyInfo to
 * onMicroApplyReceived, failure toasts the server message, and onFinish dismisses the view's
 * dialog. downMicroPhone goes through the IMRoomMessageManager singleton instead and reports only
 * through its ResultCallback. setConnectMicEnabled also writes the server's connect-mic flag into
 * RoomDataManager's cached current room.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.MicroApplyInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import com.pelridor.erban.libcommon.listener.ResultCallback;

public class MicroApplyListPresenter extends BaseMvpPresenter<RoomMicroApplyView> {

    /**
     * One model per presenter, created in the constructor, so every request method below can use
     * it without a null check.
     */
    protected IMRoomModel imRoomModel;

    public MicroApplyListPresenter() {
        imRoomModel = new IMRoomModel();
    }

    /**
     * Sends the applicant's uid as returned by getUid(), with no conversion.
     */
    public void agreeMicroApply(final MicroApplyInfo microApplyInfo) {
        imRoomModel.agreeMicroApply(microApplyInfo.getUid(), new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo applyInfo) {
                // A null applyInfo on success is not forwarded, so the view keeps whatever list it
                // already shows.
                if (getMvpView() != null && applyInfo != null) {
                    getMvpView().onMicroApplyReceived(applyInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }
        });
    }

    /**
     * Logs the current user id and then delegates. The MVP view is never touched, so the caller
     * must handle the result in resultCallback.
     */
    public void downMicroPhone(int micPosition, ResultCallback<String> resultCallback) {
        LogUtil.i("room_log ---> POLL", "MicroApplyListDialog downMicro --> CURRENT : " + getCurrentUserId());
        IMRoomMessageManager.get().downMicroPhoneBySdk(micPosition, resultCallback);
    }

    /**
     * Fetches the pending applications. Success and failure both end in onMicroApplyReceived, so
     * the view hears back either way.
     */
    public void loadMicApplyList() {
        imRoomModel.getMicApplyList(new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo applyInfo) {
                if (getMvpView() != null && applyInfo != null) {
                    getMvpView().onMicroApplyReceived(applyInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                    // On failure the view gets null after the toast, so it can leave any loading
                    // state even though no list arrived.
                    getMvpView().onMicroApplyReceived(null);
                }
            }

            @Override
            public void onFinish() {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }
        });
    }

    /**
     * Unlike agreeMicroApply, the uid is converted to a String before it goes to the model.
     */
    public void rejectMicroApply(MicroApplyInfo microApplyInfo) {
        imRoomModel.rejectMicroApply(String.valueOf(microApplyInfo.getUid()), new RequestCallback2<RoomMicroApplyInfo>() {
            @Override
            public void onSuccess(String message, RoomMicroApplyInfo applyInfo) {
                if (getMvpView() != null) {
                    // Unlike the other success handlers, applyInfo is passed on even when it is null.
                    getMvpView().onMicroApplyReceived(applyInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }
        });
    }

    public void setConnectMicEnabled(boolean isEnable) {
        // Maps the flag to 1 or 0 for the request; the 9 is passed as it stands.
        imRoomModel.setRoomConnectMic(isEnable ? 1 : 0, 9, new RequestCallback2<RoomInfo>() {
            @Override
            public void onSuccess(String message, RoomInfo roomInfo) {
                // A null room on success skips both the cache update and the view update below.
                if (roomInfo == null) {
                    return;
                }

                // Copies the server's value into the cached current room, so other readers of
                // RoomDataManager see the new setting. The step is skipped when no room is cached.
                if (RoomDataManager.get().getCurrentRoomInfo() != null) {
                    RoomDataManager.get().getCurrentRoomInfo().setIsCanConnectMic(roomInfo.getIsCanConnectMic());
                }

                if (getMvpView() != null) {
                    // The switch state follows the server's reply, not the requested value. If 1
                    // was requested but the reply carries 0, the view is set to off.
                    getMvpView().setMicroApplyProgress(roomInfo.getIsCanConnectMic() == 1);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (getMvpView() != null) {
                    getMvpView().toast(msg);
                }
            }

            @Override
            public void onFinish() {
                if (getMvpView() != null) {
                    getMvpView().dismissDialog();
                }
            }
        });
    }
}
