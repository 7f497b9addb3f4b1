/*
 * Fetches the recommended rooms for the current room and shows them in the view. The view is cast
 * to AudioRoomListView, so it must implement that interface despite the looser type parameter.
 * Every reply, success or failure, clears RoomDataManager's hasRequestRecommRoomList flag, which
 * is set only by callers.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

import app.room.view.AudioRoomListView;

/**
 * 推荐房间列表
 */
public class RecommRoomListPresenter<I extends MvpView> extends BasePresenter<I> {

    private final String TAG = RecommRoomListPresenter.class.getSimpleName();

    /**
     * Created in the constructor; one model serves every call.
     */
    private IMRoomModel roomModel;


    public RecommRoomListPresenter() {
        roomModel = new IMRoomModel();
    }

    /**
     * 获取推荐房间列表
     */
    public void loadRecommRoomList() {
        RoomInfo curRoomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // With no current room no request is sent, and the flag is left untouched.
        if (null == curRoomInfo) {
            return;
        }
        LogUtil.d("getRecommRoomList roomId:" + curRoomInfo.getRoomId());

        roomModel.getRecommendList(curRoomInfo.getRoomId(), new RequestCallback2<List<SingleAudioRoomEnitity>>() {
            @Override
            public void onSuccess(String message, List<SingleAudioRoomEnitity> list) {
                LogUtil.d("getRecommRoomList-->onSuccess message:" + message);
                // Cleared before the view check, so the flag resets even when the view has gone.
                RoomDataManager.get().hasRequestRecommRoomList = false;
                // A null or empty list is not shown, so the view keeps its previous rooms.
                if (null != getMvpView() && !CollectionUtils2.isEmpty(list)) {
                    LogUtil.d("getRecommRoomList-->onSuccess list.size:" + list.size());
                    ((AudioRoomListView) getMvpView()).showAudioRoomList(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                RoomDataManager.get().hasRequestRecommRoomList = false;
                LogUtil.d("getRecommRoomList-->onFailure code:"+code+" msg:"+msg);
            }
        });
    }
}
