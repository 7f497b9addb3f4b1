package com.ixrovio.tmxq.ui.me.visitor;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class VisitorRecordModel extends BaseMvpModel {

    /**
     * Posts one page request for the current user's visitors; pageNum starts at 1 as
     * The visitor screen uses it. uid, ticket and paging are added to the common header map.
     */
    public void requestVisitorRecords(int pageNum,int pageSize,OkHttpManager.TypedCallback callback){
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("pageSize",String.valueOf(pageSize));
        params.put("pageNum",String.valueOf(pageNum));
        OkHttpManager.getInstance().postForCallback(ServerUrls.visitorRecord(), params, callback);
    }
}
