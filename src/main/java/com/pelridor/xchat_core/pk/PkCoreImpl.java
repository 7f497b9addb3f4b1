/*
 * Sends a room's PK requests and turns each answer into an IPKCoreClient event by method name.
 * Every request starts from params(roomId), which adds the current uid, ticket and room id to the
 * common parameters. Each callback follows one pattern: a successful answer fires the plain event,
 * a null or failed answer fires the Fail event with its message or an empty string, and a
 * transport error fires the Fail event with the exception's message. No state is kept between
 * calls.
 */
package com.pelridor.xchat_core.pk;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pk.bean.PkVoteInfo;

import java.util.List;
import java.util.Map;

import params.CommonParams;

/**
 * A room's PK votes: starting one (the two sides, title, type and duration), cancelling the
 * running one and the room's PK history, told to IPKCoreClient.
 */
public class PkCoreImpl extends BaseCoreManager implements IPkCore {

    /** The history comes ten records a page; a shorter page is the last. */
    private static final int PAGE_SIZE = 10;

    /**
     * Reads uid and ticket from the auth core at each call, so it needs that core registered.
     */
    private Map<String, String> params(long roomId) {
        Map<String, String> params = CommonParams.getParams();
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("roomId", String.valueOf(roomId));
        return params;
    }

    @Override
    public void getPkHistoryList(long roomId, int page) {
        Map<String, String> params = params(roomId);
        // page is sent unchanged; this class does not fix where numbering starts.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpManager.getInstance().get(UrlConstants.getPkHistoryList(), params,
                new HttpManager.HttpCallback<ServiceResult<List<PkVoteInfo>>>() {
                    @Override
                    public void onResponse(ServiceResult<List<PkVoteInfo>> result) {
                        if (result != null && result.isSuccess()) {
                            // The list is forwarded as the server sent it, with no null check.
                            notifyClients(IPKCoreClient.class, "onPkHistoryList", result.getData());
                        } else {
                            notifyClients(IPKCoreClient.class, "onPkHistoryListFail", result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The exception's message can be null.
                        notifyClients(IPKCoreClient.class, "onPkHistoryListFail", e.getMessage());
                    }
                });
    }

    @Override
    public void savePK(long roomId, PkVoteInfo pkVoteInfo) {
        // Only title, pkType, expireSeconds and targetUidList are read from the vote; duration,
        // the two sides and pkList are not sent.
        Map<String, String> params = params(roomId);
        params.put("title", pkVoteInfo.getTitle());
        params.put("pkType", String.valueOf(pkVoteInfo.getPkType()));
        params.put("expireSeconds", String.valueOf(pkVoteInfo.getExpireSeconds()));
        // targetUidList is already a string and goes out unchanged, so its format is the caller's
        // to get right.
        params.put("targetUidList", pkVoteInfo.getTargetUidList());
        HttpManager.getInstance().postCall(UrlConstants.savePk(), params,
                new HttpManager.HttpCallback<ServiceResult<PkVoteInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<PkVoteInfo> result) {
                        if (result != null && result.isSuccess()) {
                            // Carries the server's copy of the vote, not the object passed in.
                            notifyClients(IPKCoreClient.class, "onSavePk", result.getData());
                        } else {
                            notifyClients(IPKCoreClient.class, "onSavePkFail", result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(IPKCoreClient.class, "onSavePkFail", e.getMessage());
                    }
                });
    }

    @Override
    public void cancelPK(long roomId) {
        // Only the base parameters go out: uid, ticket and roomId.
        HttpManager.getInstance().postCall(UrlConstants.cancelPk(), params(roomId),
                new HttpManager.HttpCallback<ServiceResult<Object>>() {
                    @Override
                    public void onResponse(ServiceResult<Object> result) {
                        if (result != null && result.isSuccess()) {
                            // The answer body is not read; the event carries the roomId from the
                            // request instead.
                            notifyClients(IPKCoreClient.class, "onCancelPk", roomId);
                        } else {
                            notifyClients(IPKCoreClient.class, "onCancelPkFail", result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(IPKCoreClient.class, "onCancelPkFail", e.getMessage());
                    }
                });
    }
}
