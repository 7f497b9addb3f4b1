package com.pelridor.xchat_core.audio;

import com.pelridor.erban.libcommon.listener.ResultCallback;
import com.pelridor.xchat_core.BaseMvpPresenter;
import com.pelridor.xchat_core.liveroom.im.model.BaseRoomServiceScheduler;

/**
 * Presenter of the voice-intro recording screen: recording needs the microphone, so a room the user is in is left
 * first.
 */
public class AudioRecordPresenter extends BaseMvpPresenter<IAudioRecordView> {

    /** Leaves the current room; a failure is shown on the screen. */
    public void exitRoom() {
        BaseRoomServiceScheduler.exitRoom(new ResultCallback<String>() {
            @Override
            public void onSuccess(String entity) {
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().toast(errorMsg);
                }
            }
        });
    }
}
