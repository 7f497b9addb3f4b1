/*
 * Fetches the details and activity list for the live room the user is currently in, subscribes to
 * an activity, and passes results to a RoomDetailView. Each method takes the common parameter map,
 * adds the uid and ticket from the auth core, and sends one GET through HttpManager. The two
 * loaders return at once and send nothing when RoomDataManager holds no current room.
 * subscribeActivity needs only an activity id and does not touch the view.
 */
package com.ixrovio.tmxq.ui.liveroom.dialog.beans.presenter;

import app.view.RoomDetailView;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.ext.ToastExtKt;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomDetailBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.ixrovio.tmxq.ui.nim.game.ActivitiesInfo;

import java.util.List;
import java.util.Map;

public class RoomInfoPresenter extends BasePresenter<RoomDetailView> {
    /**
     * 获取房间信息
     */
    public void loadRoomDetail() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        // Without a current room there is no room id to ask for, so no request is made and the
        // view is not called.
        if (null == roomInfo)
            return;
        Map<String, String> params = HttpManager.commonParams();
        params.put("roomId", roomInfo.getRoomId() + "");
        params.put("uid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        HttpManager.getInstance().get(UrlConstants.getroomdetail(), params, new HttpManager.HttpCallback<ServiceResult<RoomDetailBean>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<RoomDetailBean> response) {
                // Unlike the other loaders, a failure shows no toast, and on success the data is
                // passed even when it is null.
                if (getMvpView() != null && response.isSuccess()) {
                    getMvpView().showRoomDetail(response.getData());
                }
            }
        });
    }

    /**
     * 获取活动列表
     */
    public void loadActivities() {
        RoomInfo roomInfo = RoomDataManager.get().getCurrentRoomInfo();
        if (roomInfo == null)
            return;
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        // The room id is read again from RoomDataManager rather than from the roomInfo checked
        // above.
        params.put("roomId", RoomDataManager.get().getCurrentRoomInfo().getRoomId() + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // These four paging and filter values are fixed literals and do not depend on any
        // argument.
        params.put("timeState", "5");
        params.put("searchSubscribe", "false");//是否搜索订阅
        params.put("oldSize", "5");
        params.put("oldIndex", "1");
        HttpManager.getInstance().get(UrlConstants.selectActivityFind(), params, new HttpManager.HttpCallback<ServiceResult<List<ActivitiesInfo>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<ActivitiesInfo>> response) {
                if (response.isSuccess()) {
                    if (response.getData() != null && getMvpView() != null) {
                        getMvpView().showActivities(response.getData());
                    }
                } else {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }

    /**
     * 订阅活动
     */
    public void subscribeActivity(String id) {
        Map<String, String> params = HttpManager.commonParams();
        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", uid + "");
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket() + "");
        // The activity id is sent exactly as given, with no check.
        params.put("id", id);
        HttpManager.getInstance().get(UrlConstants.subscribeActivity(), params, new HttpManager.HttpCallback<ServiceResult<List<ActivitiesInfo>>>() {
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onResponse(ServiceResult<List<ActivitiesInfo>> response) {
                // The server's message is toasted whether the call succeeded or not, and the
                // returned activity list is not used.
                if (response != null) {
                    ToastExtKt.toastShort(response.getMessage());
                }
            }
        });
    }
}
