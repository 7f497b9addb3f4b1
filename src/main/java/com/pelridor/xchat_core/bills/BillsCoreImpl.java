/*
 * Fetches the signed-in user's bill pages from one bill record url, the calls differing only in
 * bill type and a few extra parameters. Every public method builds its query through params, which
 * adds the current uid and ticket from IAuthCore, then sends it through HttpManager, and the
 * answer is forwarded to IBillsCoreClient listeners by method name. All types but gift income are
 * parsed as ExpendListInfo and go through requestExpend; gift income is parsed as IncomeListInfo
 * and has its own callback.
 */
package com.pelridor.xchat_core.bills;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bills.bean.ExpendListInfo;
import com.pelridor.xchat_core.bills.bean.IncomeListInfo;

import java.util.Map;

import params.CommonParams;

/**
 * The user's bills, one page at a time from the bill record (billrecord/get, by bill type), told
 * to IBillsCoreClient: onGetXxxBills with the page, or onGetXxxBillsError with the reason.
 */
public class BillsCoreImpl extends BaseCoreManager implements IBillsCore {

    /** The bill types of the bill record. */
    public static final int TYPE_GIFT_EXPEND = 1;
    public static final int TYPE_GIFT_INCOME = 2;
    public static final int TYPE_CHAT = 3;
    public static final int TYPE_CHARGE = 4;
    public static final int TYPE_DEBRIS = 5;
    public static final int TYPE_WITHDRAW = 6;
    public static final int TYPE_VIDEO_CALL = 7;

    /**
     * Starts from CommonParams and adds the caller's values as strings; for example page 2,
     * pageSize 20 and queryDate 0 give pageNo=2, pageSize=20 and date=0. The uid and ticket are
     * read at call time, so they follow whoever is signed in at that moment.
     */
    private Map<String, String> params(int type, int page, int pageSize, long queryDate) {
        Map<String, String> params = CommonParams.getParams();
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        params.put("uid", String.valueOf(authCore.getCurrentUid()));
        params.put("ticket", authCore.getTicket());
        params.put("type", String.valueOf(type));
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("date", String.valueOf(queryDate));
        return params;
    }

    /** Asks for one page of expense-shaped bills and tells the clients by the two method names. */
    private void requestExpend(Map<String, String> params, final String success, final String failure) {
        // success and failure are method names on IBillsCoreClient that notifyClients resolves, so
        // a mistyped name is not caught when compiling.
        HttpManager.getInstance().get(UrlConstants.getBillRecord(), params,
                new HttpManager.HttpCallback<ServiceResult<ExpendListInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<ExpendListInfo> result) {
                        if (result != null && result.isSuccess()) {
                            notifyClients(IBillsCoreClient.class, success, result.getData());
                        } else {
                            // A null result still reaches the failure listeners, with an empty
                            // message.
                            notifyClients(IBillsCoreClient.class, failure, result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The exception's message may be null and is passed on as it is.
                        notifyClients(IBillsCoreClient.class, failure, e.getMessage());
                    }
                });
    }

    @Override
    public void getChargeBills(int page, int pageSize, long queryDate, int type) {
        Map<String, String> params = params(TYPE_CHARGE, page, pageSize, queryDate);
        // The method's type argument is the charge type, sent as chargeType, while the bill type
        // stays fixed to TYPE_CHARGE.
        params.put("chargeType", String.valueOf(type));
        requestExpend(params, "onGetChargeBills", "onGetChargeBillsError");
    }

    @Override
    public void getDebrisBills(int page, int pageSize, long queryDate) {
        // Debris and withdraw pages both report through the onGetOrderIncomeBills pair, so a
        // listener cannot tell them apart by callback.
        requestExpend(params(TYPE_DEBRIS, page, pageSize, queryDate), "onGetOrderIncomeBills", "onGetOrderIncomeBillsError");
    }

    @Override
    public void getChatBills(int page, int pageSize, long queryDate) {
        // Chat and gift-expense pages share the onGetExpendBills pair in the same way.
        requestExpend(params(TYPE_CHAT, page, pageSize, queryDate), "onGetExpendBills", "onGetExpendBillsError");
    }

    @Override
    public void getGiftIncomeBills(int page, int pageSize, long queryDate) {
        // Cannot use requestExpend because the page is parsed as IncomeListInfo; otherwise it
        // follows the same success, null and error paths.
        HttpManager.getInstance().get(UrlConstants.getBillRecord(), params(TYPE_GIFT_INCOME, page, pageSize, queryDate),
                new HttpManager.HttpCallback<ServiceResult<IncomeListInfo>>() {
                    @Override
                    public void onResponse(ServiceResult<IncomeListInfo> result) {
                        if (result != null && result.isSuccess()) {
                            notifyClients(IBillsCoreClient.class, "onGetIncomeBills", result.getData());
                        } else {
                            notifyClients(IBillsCoreClient.class, "onGetIncomeBillsError", result == null ? "" : result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        notifyClients(IBillsCoreClient.class, "onGetIncomeBillsError", e.getMessage());
                    }
                });
    }

    @Override
    public void getGiftExpendBills(int page, int pageSize, long queryDate) {
        requestExpend(params(TYPE_GIFT_EXPEND, page, pageSize, queryDate), "onGetExpendBills", "onGetExpendBillsError");
    }

    @Override
    public void getWithDrawBills(int page, int pageSize, long queryDate) {
        requestExpend(params(TYPE_WITHDRAW, page, pageSize, queryDate), "onGetOrderIncomeBills", "onGetOrderIncomeBillsError");
    }

    @Override
    public void getVideoCallBills(int page, int pageSize, long queryDate, int role) {
        Map<String, String> params = params(TYPE_VIDEO_CALL, page, pageSize, queryDate);
        // role is sent as given, while the bill type stays TYPE_VIDEO_CALL.
        params.put("role", String.valueOf(role));
        requestExpend(params, "onGetVideoCallBills", "onGetVideoCallBillsError");
    }
}
