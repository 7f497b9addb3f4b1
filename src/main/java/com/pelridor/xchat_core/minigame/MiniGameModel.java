/*
 * Wraps the mini-game HTTP calls. Each method starts from the shared common parameters, adds the
 * current user's uid and ticket from the auth core, adds its own fields, and posts the map to one
 * endpoint. The result goes to the caller's callback. The methods share no state and need no call
 * order, and the room value travels under a different key depending on the call.
 */
package com.pelridor.xchat_core.minigame;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class MiniGameModel extends BaseMvpModel {

    public void getGames(HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.getGames(), map, callback);
    }

    /**
     * The roomId argument is sent under the game_type key and the invited user's id under
     * invtdUid. The uid key carries the caller's own id.
     */
    public void invitedUser(String roomId, long uid, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("game_type", roomId);
        map.put("invtdUid", String.valueOf(uid));
        HttpManager.getInstance().postCall(UrlConstants.invtdUser(), map, callback);

    }

    public void cancelInvited(String roomId, HttpManager.HttpCallback callback) {

        Map<String, String> map = HttpManager.commonParams();
        // Concatenating with an empty string yields the same decimal text as String.valueOf for
        // the long uid.
        map.put("uid", "" + CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("roomId", roomId);
        HttpManager.getInstance().postCall(UrlConstants.cancelInvt(), map, callback);
    }


    /**
     * 查询邀请
     */
    public void queryResult(long roomId, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        // Here the room id goes under lowercase roomid, while cancelInvited and acceptInvited send
        // roomId.
        map.put("roomid", String.valueOf(roomId));
        HttpManager.getInstance().postCall(UrlConstants.getGameReslt(), map, callback);
    }

    /**
     * 接受邀请
     */
    public void acceptInvited(long roomId, int isAgree, HttpManager.HttpCallback callback) {

        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("roomId", String.valueOf(roomId));
        // isAgree is forwarded as its decimal text, and no range check is made here.
        map.put("isAgree", String.valueOf(isAgree));
        HttpManager.getInstance().postCall(UrlConstants.acceptInvt(), map, callback);
    }


}
