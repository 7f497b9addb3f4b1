/*
 * Each call reads the current room id, using 0 when no room is open, and asks the model for the
 * visited-rooms list. A non-null reply is saved to RoomDataManager first and then shown if the
 * view is still attached. Failures go only to the log.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.ui.liveroom.imroom.view.SingleAudioRoomView;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Loads the footprint room list (rooms the user visited) for a SingleAudioRoomView, through an
 * IMRoomModel created at construction.
 */
public class MyFooprintRoomListPresenter<I extends SingleAudioRoomView> extends BasePresenter<I> {
    private final String TAG = MyFooprintRoomListPresenter.class.getSimpleName();

    /**
     * Created once per presenter and reused for every request.
     */
    private IMRoomModel roomModel;


    public MyFooprintRoomListPresenter() {
        roomModel = new IMRoomModel();
    }

    /**
     * 加载我的足迹：结果存入RoomDataManager并交给界面显示；返回的请求可由界面取消
     */
    public Call<ResponseBody> requestFootprintRoomList() {
        RoomInfo curRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        long roomId = curRoomInfo == null ? 0 : curRoomInfo.getRoomId();
        return roomModel.getMyFooprintRoomList(roomId, new RequestCallback2<List<SingleAudioRoomEnitity>>() {
            @Override
            public void onSuccess(String message, List<SingleAudioRoomEnitity> list) {
                // A null list is ignored, leaving both the stored list and the view unchanged; an
                // empty list is still stored and shown.
                if (list == null) {
                    return;
                }
                // Stored before the view check, so the shared copy is updated even when the view
                // has detached.
                RoomDataManager.get().setMyFooprintRoomList(list);
                if (null != getMvpView()) {
                    getMvpView().showSingleAudioRooms(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LogUtil.d(TAG + " requestFootprintRoomList-->onFailure code:" + code + " msg:" + msg);
            }
        });
    }
}
