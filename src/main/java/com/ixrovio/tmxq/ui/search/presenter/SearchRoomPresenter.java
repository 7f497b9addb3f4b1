/*
 * Fetches recommended rooms and room search results over HTTP and hands each outcome to the
 * attached RoomInfoView. Both requests start from CommonParams' default map and add a ticket and
 * uid. loadRecommendRooms reads them from the auth core, while searchRoom takes them from its
 * caller. Each response becomes one view callback carrying a success flag, a message and a list. A
 * failure passes a null list, with the exception message on an error or an empty string on an
 * unsuccessful response.
 */
package com.ixrovio.tmxq.ui.search.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.pelridor.xchat_core.room.model.RoomSettingModel;

import java.util.List;
import java.util.Map;

import params.CommonParams;
import mvpview.RoomInfoView;

public class SearchRoomPresenter extends BasePresenter<RoomInfoView> {
    private final String TAG = SearchRoomPresenter.class.getSimpleName();
    private RoomSettingModel roomSettingModel;

    public SearchRoomPresenter() {
        roomSettingModel = new RoomSettingModel();
    }

    /**
     * Requests the recommended room list and reports it through onRoomRecommendResult.
     */
    public void loadRecommendRooms() {
        LogUtil.d("refreshRecommendRoomList");
        Map<String, String> params = CommonParams.getDefaultParams();
        IAuthCore core = CoreNotifier.getCore(IAuthCore.class);
        // Without an auth core no request is made and the view gets no callback at all.
        if (core == null) {
            return;
        }
        params.put("ticket", core.getTicket());
        // The numeric uid is turned into a string by concatenating it with an empty string.
        params.put("uid", "" + core.getCurrentUid());
        HttpManager.getInstance().get(UrlConstants.recommRoom(), params,
                new HttpManager.HttpCallback<ServiceResult<List<SearchRoomPersonInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // The view is looked up when the callback runs, and the callback is
                        // skipped when none is attached.
                        if (getMvpView() != null) {
                            getMvpView().onRoomRecommendResult(false, e.getMessage(), null);
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<List<SearchRoomPersonInfo>> response) {
                        if (getMvpView() != null) {
                            // A null response and a response whose isSuccess is false are both
                            // treated as failure, passing an empty message and no data.
                            if (response != null && response.isSuccess()) {
                                getMvpView().onRoomRecommendResult(true, response.getMessage(), response.getData());
                            } else {
                                getMvpView().onRoomRecommendResult(false, "", null);
                            }
                        }
                    }
                });
    }

    /**
     * Searches rooms by keyword with caller-supplied credentials and reports through
     * onSearchResult; an empty or null keyword returns before any request or callback.
     */
    public void searchRoom(String content, String uid, String ticket) {
        LogUtil.d("searchRoom-content:" + content);
        if (StringUtil.isEmpty(content)) {
            return;
        }
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("key", content);
        // The search type is always sent as the fixed value 1.
        params.put("type", "1");
        params.put("ticket", ticket);
        params.put("uid", uid);
        HttpManager.getInstance().get(UrlConstants.searchRoom(), params,
                new HttpManager.HttpCallback<ServiceResult<List<SearchRoomPersonInfo>>>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // Unlike the recommend callbacks, these have no null check on the view;
                        // any exception from getMvpView or the view's handler is caught and
                        // printed here, so it does not leave the HTTP callback.
                        try {
                            getMvpView().onSearchResult(false, e.getMessage(), null);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(ServiceResult<List<SearchRoomPersonInfo>> response) {
                        try {
                            if (response != null && response.isSuccess()) {
                                getMvpView().onSearchResult(true, response.getMessage(), response.getData());
                            } else {
                                getMvpView().onSearchResult(false, "", null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
