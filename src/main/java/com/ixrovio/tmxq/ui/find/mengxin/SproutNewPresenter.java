/*
 * Requests one page of users from the server, for either the sprout list or the nearby list, and
 * hands the outcome to the attached SproutNewView. loadSproutUsers builds form parameters from the
 * common defaults plus paging and the current user's identity, then posts them through
 * HttpManager. Both callbacks report through onSproutListLoaded with a success flag, a message,
 * the user list and the requested page number.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import view.SproutNewView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreUtils;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.room.model.RoomSettingModel;

import java.util.List;
import java.util.Map;

import params.CommonParams;

public class SproutNewPresenter extends BasePresenter<SproutNewView> {

    private RoomSettingModel roomSettingModel;

    public SproutNewPresenter() {
        roomSettingModel = new RoomSettingModel();
    }

    public void loadSproutUsers(SproutNewFragment.SproutListType type, int pageNum, int pageSize) {
        LogUtil.d("getSproutUserList-type:" + type + " pageNum:" + pageNum + " pageSize:" + pageSize);
        // Numbers are sent as strings. The identity values are read from IAuthCore at call time,
        // so they match whoever is logged in when the page is requested.
        final Map<String, String> params = CommonParams.getDefaultParams();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("ticket", CoreUtils.getCore(IAuthCore.class).getTicket());
        params.put("uid", CoreUtils.getCore(IAuthCore.class).getCurrentUid() + "");

        // Only the sprout type selects the new-user list; nearby, or any other type, selects the
        // nearby list.
        String url = type == SproutNewFragment.SproutListType.sprout ? UrlConstants.getSproutNewUserList() : UrlConstants.getSproutNearByUserList();

        HttpManager.getInstance().postCall(url, params, new HttpManager.HttpCallback<ServiceResult<List<SproutUserInfo>>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The view may be detached before the request finishes, so each callback checks it
                // before reporting.
                if (getMvpView() != null) {
                    getMvpView().onSproutListLoaded(false, e.getMessage(), null, pageNum);
                }
            }

            @Override
            public void onResponse(ServiceResult<List<SproutUserInfo>> response) {
                if (getMvpView() != null) {
                    if (response != null && response.isSuccess()) {
                        getMvpView().onSproutListLoaded(true, response.getMessage(), response.getData(), pageNum);
                    } else {
                        // A null or unsuccessful response counts as a failure with no data,
                        // passing on the server's message when there is one.
                        getMvpView().onSproutListLoaded(false, response != null ? response.getMessage() : null, null, pageNum);
                    }
                }
            }
        });
    }

}
