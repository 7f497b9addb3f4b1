/*
 * Sends two authenticated GET requests through the shared OkHttpManager: one for the discover data
 * and one for the country room list. Each starts from the common headers, adds the current user's
 * uid and ticket, and hands the result to the caller's ErrorCallback.
 */
package com.ixrovio.tmxq.ui.find;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreEventBus;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.ErrorCallback;
import com.pelridor.erban.libcommon.utils.LocaleUtils;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.ixrovio.tmxq.XChatApplication;

import java.util.Map;

public class FindModel extends BaseMvpModel {

    /**
     * Read once when the model is created; a locale change afterwards leaves it unchanged unless
     * the field is reassigned.
     */
    public String country = LocaleUtils.getLanguageCode(XChatApplication.getAppContext());
    /**
     * 发现数据
     */
    public void loadDiscover(ErrorCallback errorCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        OkHttpManager.getInstance().getForListener(ServerUrls.discover(), params, errorCallback);
    }

    /**
     * 获取国家房间列表
     */
    public void loadCountryRooms(ErrorCallback errorCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        params.put("uid", String.valueOf(CoreEventBus.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreEventBus.getCore(IAuthCore.class).getTicket());
        // Sends the field above, so the room list follows the language code read when the model
        // was made.
        params.put("country", country );

        OkHttpManager.getInstance().getForListener(ServerUrls.getUrlRequestCountryRoomList(), params, errorCallback);

    }
}
