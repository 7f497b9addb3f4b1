/*
 * Builds the request parameters for the invitation screen's three server calls and passes them to
 * the shared OkHttpManager instance, which delivers the typed result to the caller's callback.
 * Each method starts from the common header map and adds the uid of the currently logged-in user,
 * read from the auth core at call time. The invite code is fetched with GET, while records and
 * awards are sent with POST using identical paging and month parameters.
 */
package com.ixrovio.tmxq.ui.me.invitation;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.ixrovio.tmxq.ui.me.invitation.bean.CodeBean;
import com.ixrovio.tmxq.ui.me.invitation.bean.InvitationPeopleBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class InvitationModel extends BaseMvpModel {

    /**
     * 请求邀请码
     */
    public void requestInviteCode(OkHttpManager.TypedCallback<ServiceResult<CodeBean>> typedCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        params.put("uid", String.valueOf(uid));
        OkHttpManager.getInstance().getForCallback(ServerUrls.getCodeInfo(), params, typedCallback);

    }

    /**
     * 请求邀请记录
     */
    public void requestInvitationRecords(OkHttpManager.TypedCallback<ServiceResult<InvitationPeopleBean>> typedCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Locale.US keeps the digits ASCII whatever the device locale is; the string is a
        // four-digit year, a hyphen and a two-digit month in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
        Date date = new Date(System.currentTimeMillis());
        String dateStr=sdf.format(date);
        params.put("uid", uid+"");
        params.put("pageSize", "15");
        params.put("date", dateStr);
        // Page number "0" and page size 15 are fixed, so this call only ever asks for that one
        // page.
        params.put("pageNum", "0");
        OkHttpManager.getInstance().postForCallback(ServerUrls.listInvitationRecord(), params, typedCallback);

    }

    /**
     * 请求金币收益
     */
    public void requestUserAwards(OkHttpManager.TypedCallback<ServiceResult<InvitationPeopleBean>> typedCallback) {
        Map<String, String> params = OkHttpManager.getCommonHeaders();
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Same month string and paging as the records request; only the endpoint differs, and both
        // responses use InvitationPeopleBean.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.US);
        Date date = new Date(System.currentTimeMillis());
        String dateStr=sdf.format(date);
        params.put("uid", uid+"");
        params.put("pageSize", "15");
        params.put("date", dateStr);
        params.put("pageNum", "0");
        OkHttpManager.getInstance().postForCallback(ServerUrls.listUserAward(), params, typedCallback);
    }
}
