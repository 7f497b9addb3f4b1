package topic;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;

import java.util.Map;

import params.CommonParams;

/**
 * Private-chat expressions and topics of the main screen: a random chat topic for a peer, the
 * sent-expression report, the user's expression count, the home notice and the location report.
 * Each request carries the current uid and ticket.
 */
public class EmojiTopicModel {

    private Map<String, String> params() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        Map<String, String> params = CommonParams.create();
        params.put("uid", authCore.getCurrentUid() + "");
        params.put("ticket", authCore.getTicket() + "");
        return params;
    }

    public void getRandomTopic(long targetUid, RequestCallback2<String> callback) {
        Map<String, String> params = params();
        params.put("targetUid", targetUid + "");
        HttpManager.getInstance().get(UrlConstants.getRandomTopicUrl(), params, callback);
    }

    public void reportEmojiSent(long targetUid, RequestCallback2<Boolean> callback) {
        Map<String, String> params = params();
        params.put("targetUid", targetUid + "");
        HttpManager.getInstance().createCall(UrlConstants.getReportEmojiUrl(), params, callback);
    }

    /** The number of expressions the user may still send; the code names no URL for it, so it sits beside the list. */
    public void getEmojiCount(RequestCallback2<Integer> callback) {
        HttpManager.getInstance().get(UrlConstants.JAVA_WEB_URL + "/privateChat/expressionCount", params(), callback);
    }

    /** The notice shown on the home screen; the code names no URL for it. */
    public void getHomeNotice(HttpManager.HttpCallback<ServiceResult<String>> callback) {
        HttpManager.getInstance().get(UrlConstants.JAVA_WEB_URL + "/home/notice", params(), callback);
    }

    public void reportLocation(double latitude, double longitude, RequestCallback2<String> callback) {
        Map<String, String> params = params();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        HttpManager.getInstance().createCall(UrlConstants.getSaveLocationUrl(), params, callback);
    }
}
