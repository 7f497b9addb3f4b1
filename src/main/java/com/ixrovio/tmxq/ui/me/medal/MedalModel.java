/*
 * Builds the request parameters for two medal calls and posts them through the shared
 * OkHttpManager: fetching a user's medal list, and saving the medals the current user picked. Each
 * request starts from the common headers and adds the signed-in user's uid and ticket from the
 * auth core. Results come back only through the caller's typed callback.
 */
package com.ixrovio.tmxq.ui.me.medal;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.List;
import java.util.Map;

/**
 * 勋章界面数据获取与保存
 */
public class MedalModel extends BaseMvpModel {
    /**
     * 获取勋章列表。
     *
     * @param titleType     称号类型
     * @param userId        查询的用户uid
     * @param typedCallback 请求回调
     */
    public void fetchMedals(int titleType, long userId, OkHttpManager.TypedCallback typedCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        // queryUid is the user whose medals are listed, kept apart from the signed-in uid above.
        params.put("queryUid", String.valueOf(userId));
        params.put("titleType", String.valueOf(titleType));
        OkHttpManager.getInstance().postForCallback(ServerUrls.getMedalList(), params, typedCallback);
    }

    /**
     * 保存当前勋章
     *
     * @param titleIds      已选择的勋章
     * @param typedCallback 请求回调
     */
    public void saveMedals(List<Integer> titleIds, OkHttpManager.TypedCallback typedCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        StringBuilder tids = new StringBuilder();
        // Joins the ids with commas, so [3, 7] becomes "3,7," before the last comma is dropped.
        for (int i = 0; i < titleIds.size(); i++) {
            tids.append((long) titleIds.get(i).intValue()).append(",");
        }
        // titleIds must not be empty, since deleteCharAt(-1) would throw before any request is
        // sent.
        tids.deleteCharAt(tids.length() - 1);
        params.put("titleIds", tids.toString());
        OkHttpManager.getInstance().postForCallback(ServerUrls.setMedal(), params, typedCallback);
    }

}
