/*
 * Builds query parameters for ranking requests on top of OkHttpManager's common headers and passes
 * the caller's typed callback to OkHttpManager.getForCallback.
 */
package com.ixrovio.tmxq.ui.ranklist;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class RankListModel extends BaseMvpModel {
    /**
     * Sends the current user's uid and ticket together with type, datetype and isGlobal, all as
     * strings; type 3 is changed below and sent to a different URL.
     */
    public void loadRankList(int type, long dateType, boolean isGlobal, OkHttpManager.TypedCallback requestCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type", String.valueOf(type));
        params.put("datetype", String.valueOf(dateType));
        params.put("isGlobal", String.valueOf(isGlobal));
        String url = ServerUrls.getRankList();
        //房间排行榜用type=1并请求房间排行地址
        if(type==3){
            params.put("type",String.valueOf("1"));
            url = ServerUrls.getRoomRankH5();
        }
        OkHttpManager.getInstance().getForCallback(url, params, requestCallback);
    }


    /**
     * Uses the same parameter set for one anchor's contribution ranking, with the given uid
     * instead of the current user's and type fixed to "1".
     */
    public void loadAnchorContributeRank(long dateType, boolean isGlobal,String uid,OkHttpManager.TypedCallback requestCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", uid);
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        params.put("type",String.valueOf("1"));
        params.put("datetype", String.valueOf(dateType));
        params.put("isGlobal", String.valueOf(isGlobal));
        OkHttpManager.getInstance().getForCallback(ServerUrls.getAnchorContributeRankH5(), params, requestCallback);
    }
}
