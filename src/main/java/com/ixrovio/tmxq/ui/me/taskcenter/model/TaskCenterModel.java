/*
 * Sends the task center's three server requests: a paged history query, a task list fetch and a
 * task completion post. Each method starts from the common header map, adds the current user's uid
 * and ticket from the auth core, adds its own fields, and hands the map and a callback to the
 * shared OkHttpManager instance. Results arrive only through that callback.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.model;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class TaskCenterModel extends BaseMvpModel {

    public void loadDouziHistory(long type, int page, int pageSize, OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        // A negative type leaves the filter out, so type -1 sends no type parameter while type 0
        // sends type=0.
        if(type >= 0) {
            params.put("type", String.valueOf(type));
        }
        OkHttpManager.getInstance().getForCallback(ServerUrls.getDouziHistory(), params, callback);
    }

    public void loadTaskList(ErrorCallback<TaskCenterEnitity> callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getForListener(ServerUrls.getTaskList(), params, callback);
    }

    public void finishTask(int missionId, OkHttpManager.TypedCallback callback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        params.put("missionId", String.valueOf(missionId));
        // Unlike the two loads, completion goes out as a POST, with the mission id among the
        // params.
        OkHttpManager.getInstance().postForCallback(ServerUrls.finishTask(), params, callback);
    }

}
