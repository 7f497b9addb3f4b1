/*
 * Loads a room's manager list and changes one member's manager status, passing each server result
 * to a RoomMemberView. Each method builds an HTTP callback and starts the request. The callback
 * reports back only while a view is attached, and a null response is shown as the network error
 * string. loadRoomManagers also stores a non-empty result in the shared RoomDataManager, so code
 * that reads mRoomManagerList sees the managers fetched last.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.im.IMReportResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomMessageManager;
import com.pelridor.xchat_core.liveroom.im.model.IMRoomModel;
import com.pelridor.xchat_core.liveroom.im.model.RoomDataManager;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.ixrovio.tmxq.R;

import java.util.List;

import app.room.view.RoomMemberView;

public class IMRoomManagerPresenter extends BasePresenter<RoomMemberView> {

    private final String tag = IMRoomManagerPresenter.class.getSimpleName();
    /**
     * 获取房间中的管理员列表
     *
     * @param page page
     */
    public void loadRoomManagers(int page, long roomId) {
        HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>> listHttpCallback = new HttpManager.HttpCallback<IMReportResult<List<IMRoomMember>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult<List<IMRoomMember>> imReportResult) {
                LogUtil.d("getRoomOnLineUserList-onResponse-imReportResult:"+imReportResult);
                if (imReportResult == null) {
                    if (getMvpView() != null) {
                        getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    }
                    return;
                }
                if (imReportResult.isSuccess()) {
                    // A null or empty list leaves the cached mRoomManagerList as it was, so an
                    // empty reply cannot wipe a list stored earlier. The view still receives the
                    // data, even when it is empty.
                    if (!CollectionUtils2.isEmpty(imReportResult.getData())) {
                        RoomDataManager.get().mRoomManagerList = imReportResult.getData();
                    }
                    if (getMvpView() != null) {
                        getMvpView().showRoomMembers(imReportResult.getData());
                    }
                } else if (getMvpView() != null) {
                    // A reply marked as unsuccessful is treated as an empty list rather than an
                    // error, so no server message is shown.
                    getMvpView().onMemberListEmpty();
                }
            }
        };
        // A new model is created on every call. The anonymous callback holds this presenter and
        // reaches the view through getMvpView() whenever the request finishes.
        IMRoomModel noBlockedModel = new IMRoomModel();
        noBlockedModel.getRoomManagers(listHttpCallback);
    }

    public void markRoomManager(final String account, long roomId) {
        HttpManager.HttpCallback<IMReportResult> markHttpCallback = new HttpManager.HttpCallback<IMReportResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null) {
                    getMvpView().showMemberLoadError(e.getMessage());
                }
            }

            @Override
            public void onResponse(IMReportResult ret) {
                // Once the view has detached, this callback does nothing at all, whereas the load
                // callback above still updates the cached manager list.
                if (getMvpView() == null) {
                    return;
                }
                if (ret == null) {
                    getMvpView().showMemberLoadError(BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string.network_error));
                    return;
                }
                if (ret.isSuccess()) {
                    // On success the view is told about the account through showMemberError. On a
                    // failed reply the server's errmsg is shown instead.
                    getMvpView().showMemberError(account);
                } else {
                    getMvpView().showMemberLoadError(ret.getErrmsg());
                }
            }
        };
        // The account is passed to markManager together with a false flag, and markHttpCallback
        // receives the outcome.
        IMRoomMessageManager.get().markManager(account, false, markHttpCallback);
    }
}
