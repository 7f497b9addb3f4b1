/*
 * Asks the server to stop playback in the room held by RoomDataManager and reports the outcome to
 * the attached GameView. The view clears its loading state on success or when no room exists, and
 * receives the server message on failure.
 */
package com.ixrovio.tmxq.ui.webview;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import app.web.GameView;

public class SingleAudioRoomLiveInfoPresenter extends BasePresenter<GameView> {

    private final String tag = SingleAudioRoomLiveInfoPresenter.class.getSimpleName();


    /**
     * Asks the server to stop playback in the current room and only calls hideLoading on the
     * view when no room is current. Success calls hideLoading on the view and failure passes the server message to
     * showMessage.
     */
    public void stopPlayRoom2() {
        LogUtil.d("stopPlayRoom");
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Without a current room there is nothing to stop, but the view is still told to hide
        // loading so it does not wait forever.
        if (roomInfo == null) {
            GameView gameView = getMvpView();
            if (gameView != null) {
                gameView.hideLoading();
            }
            return;
        }
        IMRoomModel roomModel = new IMRoomModel();
        roomModel.stopPlayRoom(roomInfo.getRoomId(), new RequestCallback2<String>() {
            @Override
            public void onSuccess(String message, String response) {
                LogUtil.d("stopPlayRoom-->onSuccess message=" + message + " response:" + response);
                // The view is fetched again inside each callback and skipped when null, because
                // the request finishes asynchronously.
                GameView gameView = getMvpView();
                if (gameView != null) {
                    gameView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d("stopPlayRoom-->onFailure code=" + code + " msg:" + msg);
                GameView gameView = getMvpView();
                if (gameView != null) {
                    gameView.showMessage(msg);
                }
            }
        });
    }
}
