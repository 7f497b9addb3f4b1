/*
 * Builds and sends friend-related POST requests through the shared HttpManager instance. Every
 * method starts from HttpManager.commonParams(), adds the current user's uid and getTicket() value
 * read from IAuthCore at call time, then its own fields, and passes the caller's callback straight
 * to postCall. Paging calls send page and pageSize unchanged as pageNum and pageSize. Each method
 * returns void, so results arrive only through that callback.
 */
package app.friend.api;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;

import java.util.Map;

public class BosonFriendApi extends BaseMvpModel {
    /**
     * Fetches one page of records; page is sent as pageNum.
     */
    public void getFriendRecords(int page, int pageSize, HttpManager.HttpCallback callback) {
        // Starts from the shared common parameters; keys put below are added on top, and Map.put
        // overwrites any same-named key already present.
        Map<String, String> map = HttpManager.commonParams();
        // uid and ticket are fetched from IAuthCore on every call rather than cached, so a request
        // made after the signed-in user changes carries the new values.
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().postCall(UrlConstants.getBosonFriendRecords(), map, callback);
    }

    /**
     * queryUid is sent separately from the caller's own uid, so it may name a different user;
     * paging works as in getFriendRecords.
     */
    public void getFriendList(long queryUid, int page, int pageSize, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("queryUid", String.valueOf(queryUid));
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().postCall(UrlConstants.getBosonFriends(), map, callback);
    }

    /**
     * Sends the same fields as getFriendRecords, posted to the getBosonFriendApplys URL instead.
     */
    public void getFriendApplyList(int page, int pageSize, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().postCall(UrlConstants.getBosonFriendApplys(), map, callback);
    }

    /**
     * Sends type "1"; agreeFriendApplyOther sends "2". Both post to the same agreeBosonFriendApply
     * URL with the same fUid and applyId, so type is the only difference between them.
     */
    public void agreeFriendApply(long fUid, int applyId, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("fUid", String.valueOf(fUid));
        map.put("type", "1");
        map.put("applyId", String.valueOf(applyId));
        HttpManager.getInstance().postCall(UrlConstants.agreeBosonFriendApply(), map, callback);
    }

    /**
     * Identical to agreeFriendApply except that type is "2", so any change to one request's fields
     * likely belongs in both.
     */
    public void agreeFriendApplyOther(long fUid, int applyId, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("fUid", String.valueOf(fUid));
        map.put("type", "2");
        map.put("applyId", String.valueOf(applyId));
        HttpManager.getInstance().postCall(UrlConstants.agreeBosonFriendApply(), map, callback);
    }

    /**
     * Beyond uid and ticket, only fUid is sent; there is no paging, type or applyId.
     */
    public void unbindFriend(long fUid, HttpManager.HttpCallback callback) {
        Map<String, String> map = HttpManager.commonParams();
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        map.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("fUid", String.valueOf(fUid));
        HttpManager.getInstance().postCall(UrlConstants.unbindBosonFriend(), map, callback);
    }
}
