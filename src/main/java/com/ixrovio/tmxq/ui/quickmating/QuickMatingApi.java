/*
 * Sends the quick-matching and like requests to the server through HttpManager. Every method takes
 * the map from HttpManager.commonParams, adds the current uid and ticket read from the IAuthCore,
 * and adds its own arguments as strings. It then passes the map and a URL from UrlConstants to
 * request, so the result is reported only through the given RequestCallback2. The class holds no
 * fields, so calls share no state here, and any order between start, action, renew and finish is
 * left to the server.
 */
package com.ixrovio.tmxq.ui.quickmating;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

/**
 * 快速相亲api
 */
public class QuickMatingApi {
    /**
     * 点赞
     * @param likedUid 点赞的用户
     * @param type 点赞类型
     */
    public void praiseUser(long likedUid, int type, RequestCallback2 callBack) {
        // The common parameters come first, so the keys put below replace any common key with the
        // same name.
        Map<String, String> params = HttpManager.commonParams();
        // The auth core is looked up on each call, so the uid and ticket belong to whoever is
        // signed in when the request is built.
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        params.put("ticket", ticket);
        params.put("uid", uid);
        params.put("type",String.valueOf(type));
        // source is always the string 2 here, the same value getAdmireUsers sends.
        params.put("source","2");
        // likedUid goes out as its decimal string, e.g. 10086 becomes "10086".
        params.put("likedUid", String.valueOf(likedUid));
        // Every method in this class passes null as the second argument. Nothing is returned, and
        // the outcome is reported only through callBack.
        HttpManager.getInstance()
                .request(UrlConstants.praise(), null, params, callBack);
    }
    /**
     * 取消匹配
     */
    public void cancelQuickMating( RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        HttpManager.getInstance()
                .request(UrlConstants.cancelQuickMating(), null, params, callBack);
    }

    /**
     * 结束匹配
     */
    public void finishQuickMating(int id, int result, RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        // The caller's id is sent under the key recordId and result under operate, so the
        // parameter names differ from the request keys.
        params.put("recordId",String.valueOf(id));
        params.put("operate", String.valueOf(result));
        HttpManager.getInstance()
                .request(UrlConstants.finishQuickMating(), null, params, callBack);
    }

    /**
     *  获取快速相亲信息
     */
    public void getQuickMatingInfo(RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        HttpManager.getInstance()
                .request(UrlConstants.getQMInfo(), null, params, callBack);
    }

    /**
     * 查看崇拜人列表
     */
    public void getAdmireUsers(long admireUid,int type, RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("admireUid",String.valueOf(admireUid));
        params.put("source","2");
        params.put("type", String.valueOf(type));
        // Concatenating with the empty string sends a null ticket as the text null rather than as
        // a null map value.
        params.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));

        HttpManager.getInstance()
                .request(UrlConstants.getAdmireUserUrl(), null, params, callBack);
    }

    /**
     * 开始匹配
     * @param gender 性别
     */
    public void startQuickMating(int gender, RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        params.put("gender",String.valueOf(gender));
        HttpManager.getInstance()
                .request(UrlConstants.quickMating(), null, params, callBack);
    }

    /**
     * 匹配中的操作
     */
    public void doQuickMatingAction(int type,int recordId,String content, RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        // type and recordId are converted to strings, but content is put as given, so a null
        // content leaves a null value in the map.
        params.put("type",String.valueOf(type));
        params.put("recordId",String.valueOf(recordId));
        params.put("content",content);
        HttpManager.getInstance()
                .request(UrlConstants.quickMatingAction(), null, params, callBack);
    }
    /**
     * 匹配续期
     */
    public void renewQuickMating(int recordId, RequestCallback2 callBack) {
        Map<String, String> params = HttpManager.commonParams();
        String uid = String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
        String ticket = CoreNotifier.getCore(IAuthCore.class).getTicket();
        params.put("uid", uid);
        params.put("ticket", ticket);
        // Besides the credentials, renewal sends only the record id, under the same recordId key
        // that finishQuickMating and doQuickMatingAction use.
        params.put("recordId",String.valueOf(recordId));
        HttpManager.getInstance()
                .request(UrlConstants.quickMatingRenew(), null, params, callBack);
    }
}
