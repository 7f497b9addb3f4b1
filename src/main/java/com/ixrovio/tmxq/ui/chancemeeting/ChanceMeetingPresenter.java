/*
 * Presenter for a chance-meeting screen. Each user action becomes an HTTP request built from
 * HttpManager.commonParams plus the current uid, and the outcome is passed to the attached
 * MicroMatchView. Every callback checks getMvpView for null first, so a result that arrives while
 * no view is attached is only logged. The one piece of shared state is sentUids: sendPrivateMsg
 * reads it before sending and adds to it only after a useful reply, so a target already recorded
 * is not sent to again.
 */
package com.ixrovio.tmxq.ui.chancemeeting;

import app.match.MicroMatchView;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.StringUtils3;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.match.bean.MicroMatch;

import json.JsonResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChanceMeetingPresenter extends BasePresenter<MicroMatchView> {

    /**
     * Uids of targets whose private message got a non-empty reply. isNewTarget reads this list and
     * addSentUid appends to it. Nothing here stops a uid from being added twice.
     */
    private List<Long> sentUids = new ArrayList<>();

    private void addSentUid(long uid) {
        // If the list is null it is recreated first, so appending never fails on a missing list.
        if (sentUids == null) sentUids = new ArrayList<>();
        sentUids.add(uid);
    }

    private boolean isNewTarget(long targetUid) {
        // A null list makes this return false, and sendPrivateMsg then treats every target as
        // already sent. Example: with sentUids [5], target 5 gives false and target 7 gives true.
        return sentUids != null && !sentUids.contains(targetUid);
    }


    /**
     * 重新匹配
     */
    public void loadMeetingList(int size) {
        Map<String, String> map = HttpManager.commonParams();

        long uid = CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
        // size is sent as a string, so size 10 becomes "10". The returned list in response.getData
        // is passed to the view unchanged.
        map.put("size", size + "");
        map.put("uid", "" + uid);
        map.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());


        HttpManager.getInstance().get(UrlConstants.getChanceMeetingUrl(),
                map,
                new HttpManager.HttpCallback<ServiceResult<List<MicroMatch>>>() {
                    @Override
                    public void onError(Exception e) {
                        LogUtil.d("getMeetingData-onError");
                        e.printStackTrace();
                        // On a transport failure the view gets false, the localized
                        // network_error_retry text and a null list.
                        if (getMvpView() != null)
                            getMvpView().showMatchList(false, BasicConfig.INSTANCE.getAppContext().getResources().getString(R.string
                                    .network_error_retry), null);
                    }

                    @Override
                    public void onResponse(ServiceResult<List<MicroMatch>> response) {
                        LogUtil.d("getMeetingData-onResponse");
                        // Success depends only on code 200. The server message and data are still
                        // forwarded when the code differs.
                        if (getMvpView() != null)
                            getMvpView().showMatchList(200 == response.getCode(), response.getMessage(), response.getData());
                    }
                });
    }

    /**
     * 举报
     */
    public void reportUser(long reportedUID, int type) {
        Map<String, String> map = HttpManager.commonParams();
        // The method's own type argument is sent as reportType, while the separate type key is
        // fixed.
        map.put("reportType", type + "");
        map.put("type", "1");      //type固定传1
        map.put("phoneNo", CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo() == null ? "" : CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().getPhone()); //举报人手机号
        map.put("reportUid", CoreNotifier.getCore(IAuthCore.class).getCurrentUid() + ""); //举报人uid
        map.put("uid", reportedUID + ""); //被举报人uid
        HttpManager.getInstance().postCall(UrlConstants.reportUserUrl(), map, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("reportUser-onError");
                e.printStackTrace();
                if (getMvpView() != null)
                    getMvpView().showStatus(false, e.getMessage());
            }

            @Override
            public void onResponse(JsonResponse response) {
                LogUtil.d("onResponse-response:" + response);
                // Code and message are read from the raw JSON reply. The view sees success only
                // when code equals 200, but the message is shown either way.
                if (getMvpView() != null)
                    getMvpView().showStatus(response.getInt("code") == 200, response.getString("message"));
            }
        });
    }

    /**
     * 赞赏
     */
    public void admireUser(long admireUid, int type) {
        LogUtil.d("admireUser-admireUid:" + admireUid + " type:" + type);
        Map<String, String> map = HttpManager.commonParams();
        // admireUid and type are sent as decimal strings.
        map.put("admireUid", String.valueOf(admireUid));
        map.put("type", String.valueOf(type));
        map.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));

        HttpManager.getInstance().postCall(UrlConstants.getAdmireUserUrl(), map, new HttpManager.HttpCallback<ServiceResult
                <String>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("reportUser-onError");
                e.printStackTrace();
                if (getMvpView() != null)
                    getMvpView().showMatchTimer(false, e.getMessage(), admireUid, 1 != type);
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                LogUtil.d("onResponse-response:" + response);
                if (getMvpView() != null) {
                    // A null reply is handled like an error: success is false, there is no
                    // message, and the flag is 1 != type.
                    if (response != null)
                        getMvpView().showMatchTimer(response.isSuccess(), response.getMessage(), admireUid, 1 == type);
                    else
                        getMvpView().showMatchTimer(false, null, admireUid, 1 != type);
                }
            }
        });
    }

    /**
     * 发送私信
     */
    public void sendPrivateMsg(long targetUid, String msg) {
        LogUtil.d("sendChanceMeetPrivateMsg-targetUid:" + targetUid);
        // A target that is already recorded is skipped without any request, and only a log line is
        // written.
        if (!isNewTarget(targetUid)) {
            LogUtil.d("sendChanceMeetPrivateMsg 已经发过消息了");
            return;
        }
        Map<String, String> map = HttpManager.commonParams();
        map.put("targetUid", String.valueOf(targetUid));
        map.put("ticket", "" + CoreNotifier.getCore(IAuthCore.class).getTicket());
        map.put("uid", String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));

        HttpManager.getInstance().postCall(UrlConstants.getSendLinkPrivateMsgUrl(), map, new HttpManager.HttpCallback<ServiceResult<String>>() {
            @Override
            public void onError(Exception e) {
                LogUtil.d("sendChanceMeetPrivateMsg-onError");
                // Failures are only logged. The target stays unrecorded, so a later call will try
                // again.
                e.printStackTrace();
            }

            @Override
            public void onResponse(ServiceResult<String> response) {
                LogUtil.d("sendChanceMeetPrivateMsg-->onResponse response:" + response);
                // The match is shown and the target recorded only when the reply carries non-empty
                // data. A null reply or empty data leaves the target open for another attempt.
                if (getMvpView() != null && response != null && !StringUtils3.isEmpty(response.getData())) {
                    getMvpView().showMatchFound(targetUid, msg, response.getData());
                    // The uid is added here, not before sending. So two calls for the same target
                    // made before the first reply both send.
                    addSentUid(targetUid);
                }
            }
        });
    }
}
