/*
 * Issues the CP detail screen's four requests through HttpManager. Every request builds its
 * parameters with loverParams, so each carries the common params plus uid, ticket and loverKey.
 * The detail is fetched with get and the other three go through createCall, with results going to
 * the caller's RequestCallback2. The class holds no state between calls.
 */
package cpdetail;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.net.rxnet.callback.RequestCallback2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.ui.user.cp.CpRecordInfo;

import java.util.Map;

import model.RelieveCpResult;

/**
 * Requests of the CP detail screen. Each one names the relationship by its loverKey and carries the
 * current uid and ticket.
 */
public class CpDetailPresenter {

    /**
     * Starts from HttpManager.commonParams on every call and returns the map for the caller to
     * extend, as updateCpBackground does.
     */
    private Map<String, String> loverParams(String loverKey) {
        Map<String, String> params = HttpManager.commonParams();
        // The uid is sent as its decimal string, as String.valueOf renders it.
        params.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("loverKey", loverKey);
        return params;
    }

    /**
     * 关系详情：点赞数、亲密度与在一起的天数
     */
    public void getCpRecord(String loverKey, RequestCallback2<CpRecordInfo> callback) {
        HttpManager.getInstance().get(UrlConstants.getCpLoverDetail(), loverParams(loverKey), callback);
    }

    /**
     * 点赞
     */
    public void admireCp(String loverKey, RequestCallback2<Object> callback) {
        // Sent through createCall rather than get, like the relieve and background requests.
        HttpManager.getInstance().createCall(UrlConstants.admireCp(), loverParams(loverKey), callback);
    }

    /**
     * 解除关系
     */
    public void relieveCp(String loverKey, RequestCallback2<RelieveCpResult> callback) {
        HttpManager.getInstance().createCall(UrlConstants.relieveCp(), loverParams(loverKey), callback);
    }

    /**
     * 更换背景：background is what the upload of the picture returned
     */
    public void updateCpBackground(String loverKey, String background, RequestCallback2<String> callback) {
        // The background value is added to the same map after the shared keys.
        Map<String, String> params = loverParams(loverKey);
        params.put("background", background);
        HttpManager.getInstance().createCall(UrlConstants.updateCpBackground(), params, callback);
    }
}
