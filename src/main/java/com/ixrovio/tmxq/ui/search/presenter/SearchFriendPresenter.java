/*
 * Sends a search request for the given text and reports the outcome to the attached
 * SearchFriendView. searchFriends builds the query from the text, a fixed type value, and the
 * ticket and uid of the current auth core. It then issues an asynchronous GET whose callback
 * passes a success flag, a message and a result list to the view, and skips the view when none is
 * attached.
 */
package com.ixrovio.tmxq.ui.search.presenter;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.HomeRoom;
import com.pelridor.xchat_core.room.bean.SearchRoomPersonInfo;
import com.ixrovio.tmxq.ui.search.view.SearchFriendView;

import java.util.List;
import java.util.Map;

public class SearchFriendPresenter extends BasePresenter<SearchFriendView> {

    public void searchFriends(String content) {

        LogUtil.d("searchFriend-content:" + content);
        // Empty input sends no request and leaves the view unchanged, so no callback fires.
        if (StringUtil.isEmpty(content)) {
            return;
        }

        Map<String, String> map = RequestParams.newParams();
        map.put("key", content);
        map.put("type", "2");
        IAuthCore authCore = CoreManager.getCore(IAuthCore.class);
        map.put("ticket", authCore.getTicket());
        map.put("uid", "" + authCore.getCurrentUid());
        // The call returns at once and results arrive later through the callback below, which is
        // why each branch checks again for an attached view.
        OkHttpManager.getInstance().getForCallback(ServerUrls.searchByType(), map, new OkHttpManager.TypedCallback<ServiceResult<List<SearchRoomPersonInfo>>>() {

            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null)
                    getMvpView().showFriendResults(false, e.getMessage(), null);
            }

            @Override
            public void onResponse(ServiceResult<List<SearchRoomPersonInfo>> data) {
                if (getMvpView() != null) {
                    if (data != null && data.isSuccess()) {
                        // The view takes the person results as a HomeRoom list
                        getMvpView().showFriendResults(true, data.getMessage(), (List<HomeRoom>) (List) data.getData());
                    } else {
                        // A null or unsuccessful result is reported with an empty message and no
                        // list, unlike onError, which passes the exception message.
                        getMvpView().showFriendResults(false, "", null);
                    }
                }
            }
        });

    }

}
