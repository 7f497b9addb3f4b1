/*
 * Sends withdrawal requests over HTTP and reports each outcome asynchronously to
 * IWithdrawCoreClient listeners, naming the listener method with a string passed to notifyClients.
 * Each request starts from CommonParams default parameters and adds its own fields. Each callback
 * then splits into a success notification carrying result data and a failure notification carrying
 * a message, or a code and a message. Nothing is returned and no state is kept between calls, so
 * callers get results only through those notifications.
 */
package com.pelridor.xchat_core.withdraw;

import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.result.ExchangeInfoResult;
import com.pelridor.xchat_core.result.WithdrawListResult;
import com.pelridor.xchat_core.user.IUserCore;
import params.CommonParams;

import java.util.Map;

/**
 * 提现相关
 *
 */
public class WithdrawCoreImpl extends BaseCoreManager implements IWithdrawCore {


    /**
     * Binds the mailbox for the current logged-in uid taken from IAuthCore, not from a
     * caller-supplied id. Listeners get onBinderAccount with no arguments on success, or
     * onBinderAccountFail with a message.
     */
    @Override
    public void boundMailBox(String mailbox, int type) {
        Map<String, String> param = CommonParams.getDefaultParams();
        param.put("uid", String.valueOf(
                CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        param.put("mailbox", mailbox);
        param.put("type", String.valueOf(type));
        // The ticket is read at call time, so a call made before login sends whatever IAuthCore
        // returns then.
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.boundMailBox(), param, new HttpManager.HttpCallback<ServiceResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IWithdrawCoreClient.class, "onBinderAccountFail", e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onBinderAccount");
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onBinderAccountFail", result.getMessage());
                    }
                } else {
                    // The cast makes null a single String argument, so listeners get
                    // onBinderAccountFail with a null message, matching the shape of the other
                    // failure paths.
                    notifyClients(IWithdrawCoreClient.class, "onBinderAccountFail", (String) null);
                }
            }
        });
    }

    @Override
    public void getWithdrawList(int id) {
        Map<String, String> params = CommonParams.getDefaultParams();
        // An id of 0 or below sends no type field at all; only positive ids add it.
        if (id > 0) {
            params.put("type", String.valueOf(id));
        }
        HttpManager.getInstance().get(UrlConstants.getWithdrawList(), params, new HttpManager.HttpCallback<WithdrawListResult>() {


            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", e.getMessage());
            }

            @Override
            public void onResponse(WithdrawListResult result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawList", result.getData());
                    } else {
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail", result.getMessage());
                    }
                } else {
                    // Unlike the error and unsuccessful paths, no message argument is passed here,
                    // so this selects the zero-argument failure form.
                    notifyClients(IWithdrawCoreClient.class, "onGetWithdrawListFail");
                }
            }
        });
    }

    @Override
    public void getWithdrawUserInfo(long uid) {
        Map<String, String> params = CommonParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        String url = UrlConstants.getWithdrawInfo();
        // The endpoint depends on the cached login user: guild members use getWithdrawInfo2 and
        // everyone else uses getWithdrawInfo. This needs cached user info to be present before the
        // call, because it is dereferenced before any request is sent.
        if (CoreNotifier.getCore(IUserCore.class).getCacheLoginUserInfo().getisGuildMember()) {
            url = UrlConstants.getWithdrawInfo2();
        }

        HttpManager.getInstance().get(url, params,
                new HttpManager.HttpCallback<WithdrawUserInfoResult>() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", e.getMessage());
                    }

                    @Override
                    public void onResponse(WithdrawUserInfoResult result) {
                        if (null != result) {
                            if (result.isSuccess()) {
                                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfo", result.getData());
                            } else {
                                notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail", result.getMessage());
                            }
                        } else {
                            notifyClients(IWithdrawCoreClient.class, "onGetWithdrawUserInfoFail");
                        }
                    }
                });
    }

    @Override
    public void requestExchange(long uid, int pid, int type) {
        Map<String, String> param = CommonParams.getDefaultParams();
        param.put("uid", String.valueOf(uid));
        param.put("pid", String.valueOf(pid));
        // The string concatenation gives the same text as String.valueOf, so 2 becomes "2".
        param.put("type", "" + type);
        // withdrawType is fixed at "1", the same number as WithdrawInfo.WITHDRAW_TYPE_PAYONNEER,
        // whatever the caller passes as type.
        param.put("withdrawType", "1");
        param.put("ticket", CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().postCall(UrlConstants.requestExchangeV3Url(), param, new HttpManager.HttpCallback<ExchangeInfoResult>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                // The code -1 marks a failure that has no server code, here a transport error and
                // below a null response.
                notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", -1, e.getMessage());
            }

            @Override
            public void onResponse(ExchangeInfoResult result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchange", result.getData());
                    } else {
                        // Server rejections pass the server's own code along with its message, so
                        // listeners can act on the specific code.
                        notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", result.getCode(), result.getMessage());
                    }
                } else {
                    notifyClients(IWithdrawCoreClient.class, "onRequestExchangeFail", -1, null);
                }
            }
        });
    }

}
