/*
 * Fetches the user's follow-related lists a page at a time and reports each outcome to
 * AttentionCoreClient listeners by event name. Each request builds its query from CommonParams
 * plus uid and the signed-in user's ticket. Each callback maps a success to an on...List event,
 * and a null or unsuccessful result or a thrown error to the matching ...Fail event. The page
 * index, and for followers the best value, are captured and sent back with the event so a listener
 * can tell which page a reply belongs to. No state is kept between requests.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.bean.AttentionInfo;
import com.pelridor.xchat_core.user.bean.FansListInfo;

import java.util.List;
import java.util.Map;

import params.CommonParams;

/**
 * The user's follows: whom they follow, their friends (mutual follows), their followers and the
 * newest followers, a page at a time from the fans endpoints, told to AttentionCoreClient.
 */
public class AttentionCoreImpl extends BaseCoreManager implements AttentionCore {

    /**
     * Builds the query shared by the paged calls: the queried uid, the ticket of the signed-in
     * user rather than of userId, pageNo and pageSize. For example, userId 42, page 2 and size 20
     * give uid=42, pageNo=2 and pageSize=20.
     */
    private Map<String, String> params(long userId, int pageIndex, int pageSize) {
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", String.valueOf(userId));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        params.put("pageNo", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(pageSize));
        return params;
    }

    @Override
    public void getAttentionList(long userId, final int pageIndex, int pageSize) {
        HttpManager.getInstance().get(UrlConstants.getAllFans(), params(userId, pageIndex, pageSize),
                new HttpManager.HttpCallback<ServiceResult<List<AttentionInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<AttentionInfo>> result) {
                        if (result != null && result.isSuccess()) {
                            // The list goes out as returned and may be null or empty. pageIndex
                            // comes back with it so the listener knows which page arrived.
                            notifyClients(AttentionCoreClient.class, "onGetAttentionList", result.getData(), pageIndex);
                        } else {
                            // A null result is reported as message "" with code -1, the same code
                            // onError uses, so -1 alone cannot tell a thrown error from a missing
                            // reply.
                            notifyClients(AttentionCoreClient.class, "onGetAttentionListFail",
                                    result == null ? "" : result.getMessage(), result == null ? -1 : result.getCode());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The exception's message can be null, so listeners should not assume a
                        // text.
                        notifyClients(AttentionCoreClient.class, "onGetAttentionListFail", e.getMessage(), -1);
                    }
                });
    }

    @Override
    public void getFriendList(long userId, final int pageIndex, int pageSize) {
        HttpManager.getInstance().get(UrlConstants.getFriendList(), params(userId, pageIndex, pageSize),
                new HttpManager.HttpCallback<ServiceResult<List<AttentionInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<AttentionInfo>> result) {
                        if (result != null && result.isSuccess()) {
                            // Same contract as the attention list: the friends page goes out
                            // together with its index.
                            notifyClients(AttentionCoreClient.class, "onGetFriendList", result.getData(), pageIndex);
                        } else {
                            notifyClients(AttentionCoreClient.class, "onGetFriendListFail",
                                    result == null ? "" : result.getMessage(), result == null ? -1 : result.getCode());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(AttentionCoreClient.class, "onGetFriendListFail", e.getMessage(), -1);
                    }
                });
    }

    /** best: which followers page the caller shows; it comes back with the page. */
    @Override
    public void getFansList(long userId, final int pageIndex, int pageSize, final int best) {
        Map<String, String> params = params(userId, pageIndex, pageSize);
        // best is the only extra query field here. Both best and pageIndex return in the success
        // and failure events, so a listener can route the reply to the right tab and page.
        params.put("best", String.valueOf(best));
        HttpManager.getInstance().get(UrlConstants.getFansList(), params,
                new HttpManager.HttpCallback<ServiceResult<FansListInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<FansListInfo> result) {
                        // Unlike the two list calls, a success that carries null data counts as a
                        // failure here.
                        if (result != null && result.isSuccess() && result.getData() != null) {
                            notifyClients(AttentionCoreClient.class, "onGetMyFansList", result.getData(), best, pageIndex);
                        } else {
                            // This failure event carries no error code, only the message, best and
                            // the page.
                            notifyClients(AttentionCoreClient.class, "onGetMyFansListFail",
                                    result == null ? "" : result.getMessage(), best, pageIndex);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(AttentionCoreClient.class, "onGetMyFansListFail", e.getMessage(), best, pageIndex);
                    }
                });
    }

    @Override
    public void getNewFansList(long userId) {
        // Built without the paged helper, so the newest-followers call sends no pageNo or
        // pageSize.
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", String.valueOf(userId));
        params.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getNewFansList(), params,
                new HttpManager.HttpCallback<ServiceResult<List<AttentionInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<AttentionInfo>> result) {
                        if (result != null && result.isSuccess()) {
                            notifyClients(AttentionCoreClient.class, "onGetNewFansList", result.getData());
                        } else {
                            // A failure reports only a message, which is "" when the result is
                            // null.
                            notifyClients(AttentionCoreClient.class, "onGetNewFansListFail", result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(AttentionCoreClient.class, "onGetNewFansListFail", e.getMessage());
                    }
                });
    }
}
