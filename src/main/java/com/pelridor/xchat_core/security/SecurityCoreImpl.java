/*
 * Keeps the signed-in account's restriction map and answers security queries for other code. It
 * registers itself with CoreNotifier so the annotated auth events reach it: a login triggers a
 * silent checkBanned fetch, and a logout swaps in an empty map. checkBanned replaces the whole map
 * only on a successful response, so getBannedMap returns either the last fetched map or an empty
 * one. The version, sensitive-word and phone-binding queries read other cores or the package
 * manager and keep no state here.
 */
package com.pelridor.xchat_core.security;

import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreEvent;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.coremanager.SecurityCore;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.erban.libcommon.utils.toast.ToastUtil;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.R;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.Map;

import json.JsonResponse;
import params.CommonParams;

/**
 * The account's restrictions: the banned map (the server's banned types as keys, e.g. "0" account, "1" all chat,
 * "3" public chat) is fetched at each login and on checkBanned; until then it is empty, so nothing is blocked.
 */
public class SecurityCoreImpl extends BaseCoreManager implements SecurityCore {

    /**
     * This class replaces the map and never changes it in place: each fetch or logout assigns a
     * new JsonWrapper, so a reference taken earlier from getBannedMap keeps its old content.
     */
    private JsonWrapper bannedMap = new JsonWrapper();

    public SecurityCoreImpl() {
        // Without this registration the @CoreEvent login and logout methods below are never
        // called.
        CoreNotifier.registerAnnotated(this);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        // false keeps the login-time fetch silent even when the account turns out to be
        // restricted.
        checkBanned(false);
    }

    @CoreEvent(coreClientClass = IAuthClient.class)
    public void onLogout() {
        bannedMap = new JsonWrapper();
    }

    @Override
    public int getVersion() {
        try {
            // Reads the installed package's version code, and any failure in the lookup yields 0.
            return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public JsonWrapper getBannedMap() {
        return bannedMap;
    }

    @Override
    public String getSensitiveWord() {
        VersionsCore versionsCore = CoreManager.getCore(VersionsCore.class);
        // This is null when no VersionsCore is registered. Even when one is, it can still be null
        // until that core's first sensitive-word fetch has returned.
        return versionsCore == null ? null : versionsCore.getSensitiveWordData();
    }

    @Override
    public boolean checkHasBandPhone() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        return userInfo != null && userInfo.isBindPhone();
    }

    /** Fetches the banned map of the signed-in user; with isDisplayToast, a restricted account is told so. */
    @Override
    public void checkBanned(boolean isDisplayToast) {
        Map<String, String> params = CommonParams.getParams();
        params.put("uid", String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket", CoreManager.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.getBannedType(), params, new HttpManager.HttpCallback<JsonResponse>() {
            @Override
            public void onResponse(JsonResponse response) {
                // A null or unsuccessful reply leaves the previous map in place, and onError does
                // the same, so a failed refresh never clears restrictions.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                JsonResponse data = response.getData();
                bannedMap = data == null ? new JsonWrapper() : new JsonWrapper(data.getJsonObject());
                // Only the keys "0" and "1" raise the toast, so a map that holds just "3" stays
                // silent even when the toast was asked for.
                if (isDisplayToast && (bannedMap.contains("0") || bannedMap.contains("1"))) {
                    ToastUtil.showToast(getContext().getString(R.string.contact_us_for_account_restricted));
                }
            }

            @Override
            public void onError(Exception error) {
            }
        });
    }
}
