/*
 * Runs each sign-in as two server steps. First AccountCallback stores the account in memory, in
 * DemoCache and at the front of the switch-account history. Then requestTicket fetches a ticket
 * for that account, stores it and only then sends onLogin. currentAccount and ticketInfo are the
 * shared state, and syncCommonParams copies the uid and ticket from them into AppConstants after
 * changes. Results reach listeners through notifyClients on IAuthClient.
 */
package com.pelridor.xchat_core.auth;

import android.text.TextUtils;

import com.pelridor.erban.libcommon.constant.AppConstants;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.BaseCoreManager;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.user.bean.CountryInfo;

import java.util.Map;

/**
 * Signs in (phone + password, phone + SMS code, third-party platforms), keeps the current account
 * and ticket, stores both in DemoCache so the next start signs in again from them, and reports to
 * IAuthClient. A sign-in first gets the account (access token), then a ticket for it; onLogin goes
 * out when both are in hand.
 */
public class AuthCoreImpl extends BaseCoreManager implements IAuthCore {
    private static final String CLIENT_ID = "erban-client";

    /**
     * AccountCallback and setCurrentAccount clear the ticket whenever they set a new account, so
     * isLogin stays false until requestTicket answers.
     */
    private AccountInfo currentAccount;
    private TicketInfo ticketInfo;
    /**
     * Third-party id, name and picture, plus gender when set by loginByThird; clearLogin sets it
     * back to null.
     */
    private ThirdUserInfo thirdUserInfo;

    public AuthCoreImpl() {
        currentAccount = DemoCache.readCurrentAccountInfo();
        ticketInfo = DemoCache.readTicketInfo();
        // A cached ticket is kept only when both values were read and the ticket's uid matches the
        // account's. For example, an account with uid 7 and a ticket with uid 9 start with no
        // ticket.
        if (currentAccount == null || ticketInfo == null || ticketInfo.getUid() != currentAccount.getUid()) {
            ticketInfo = null;
        }
        // Runs even when signed out, in which case AppConstants gets uid 0 and an empty ticket.
        syncCommonParams();
    }

    /** The common request parameters carry the signed-in uid and ticket (AppConstants). */
    private void syncCommonParams() {
        AppConstants.timestamp = getCurrentUid();
        AppConstants.tag = getTicket();
    }

    @Override
    public void login(String account, String password) {
        // Uses the phone-password type with an empty country code, so no areaCode is sent.
        loginByPhonePassword(TYPE_LOGIN_PHONE_PASSWORD, account, password, "");
    }

    @Override
    public void loginByPhonePassword(int type, String phone, String password, String countryCode) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("phone", phone);
        // The phone is sent both as phone and as username, alongside grant_type password and the
        // client id.
        params.put("username", phone);
        params.put("password", password);
        params.put("grant_type", "password");
        params.put("client_id", CLIENT_ID);
        params.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(countryCode)) {
            params.put("areaCode", countryCode);
        }
        HttpManager.getInstance().postCall(UrlConstants.getLoginResourceUrl(), params, new AccountCallback());
    }

    @Override
    public void thirdPlatformSignIn(int type, String openId, String token, String nickname, String avatar) {
        thirdPlatformSignIn(type, openId, token, nickname, avatar, "", "");
    }

    /**
     * type 5 is phone + SMS code: openId is the phone number and the code comes in nickname's place,
     * as PhoneLoginActivity passes them.
     */
    @Override
    public void thirdPlatformSignIn(int type, String openId, String token, String nickname, String avatar,
                                    String extra, String region) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("type", String.valueOf(type));
        params.put("openId", openId);
        params.put("unionId", openId);
        // A null token, nickname or avatar is sent as an empty string.
        params.put("access_token", token == null ? "" : token);
        // For the SMS-code type, the phone is in openId and the code is in nickname, and no
        // ThirdUserInfo is recorded. Every other type records the passed id, name and picture.
        if (type == TYPE_LOGIN_PHONE_CODE) {
            params.put("phone", openId);
            params.put("code", nickname == null ? "" : nickname);
        } else {
            params.put("nick", nickname == null ? "" : nickname);
            params.put("avatar", avatar == null ? "" : avatar);
            ThirdUserInfo info = new ThirdUserInfo();
            info.setUid(openId);
            info.setUserName(nickname);
            info.setUserIcon(avatar);
            thirdUserInfo = info;
        }
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", extra);
        }
        if (!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }
        HttpManager.getInstance().postCall(UrlConstants.requestThirdLogin(), params, new AccountCallback());
    }

    @Override
    public void loginByThird(String type, String openId, String nickname, String avatar, int gender, String extra, String region) {
        int loginType;
        try {
            loginType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            // A type string that is not a number falls back to TYPE_LOGIN_GOOGLE. For example,
            // "abc" signs in with that type, while "3" uses type 3.
            loginType = TYPE_LOGIN_GOOGLE;
        }
        ThirdUserInfo info = new ThirdUserInfo();
        info.setUid(openId);
        info.setUserName(nickname);
        info.setUserIcon(avatar);
        info.setUserGender(String.valueOf(gender));
        thirdPlatformSignIn(loginType, openId, "", nickname, avatar, extra, region);
        // Assigned after the call, so this info, which also carries the gender, replaces the one
        // thirdPlatformSignIn stored.
        thirdUserInfo = info;
    }

    /**
     * Signs in again from what DemoCache kept: a stored ticket of the stored account is used as it
     * is; an account without a ticket gets a new one; with no account the user has to sign in.
     */
    @Override
    public void autoLogin(boolean silent) {
        AccountInfo account = DemoCache.readCurrentAccountInfo();
        // An account with a uid of 0 or below, or with no access token, counts as none: both
        // fields are cleared and onNeedLogin is sent.
        if (account == null || account.getUid() <= 0 || TextUtils.isEmpty(account.getAccess_token())) {
            currentAccount = null;
            ticketInfo = null;
            notifyClients(IAuthClient.class, "onNeedLogin");
            return;
        }
        currentAccount = account;
        TicketInfo stored = DemoCache.readTicketInfo();
        // The stored ticket is used only if it belongs to this uid and its first ticket is
        // non-empty. In that case no server call is made.
        if (stored != null && stored.getUid() == account.getUid() && !TextUtils.isEmpty(ticketOf(stored))) {
            ticketInfo = stored;
            syncCommonParams();
            notifyClients(IAuthClient.class, "onLogin", currentAccount);
            return;
        }
        requestTicket(true);
    }

    @Override
    public void requestTicket(final boolean force) {
        // The account is captured so the answer can be matched against it later.
        final AccountInfo account = currentAccount;
        if (account == null) {
            notifyClients(IAuthClient.class, "onNeedLogin");
            return;
        }
        // Without force, an existing ticket is kept and nothing is sent. Every call in this class
        // passes true.
        if (!force && ticketInfo != null) {
            return;
        }
        Map<String, String> params = HttpManager.commonParams();
        params.put("issue_type", "multi");
        params.put("access_token", account.getAccess_token());
        HttpManager.getInstance().get(UrlConstants.getAuthTicket(), params, new HttpManager.HttpCallback<ServiceResult<TicketInfo>>() {
            @Override
            public void onResponse(ServiceResult<TicketInfo> response) {
                // Compares references: if the account was switched or cleared while the request
                // ran, the answer is dropped without any notification.
                if (account != currentAccount) {
                    return;
                }
                if (response != null && response.isSuccess() && response.getData() != null) {
                    ticketInfo = response.getData();
                    DemoCache.saveTicketInfo(ticketInfo);
                    syncCommonParams();
                    notifyClients(IAuthClient.class, "onLogin", account);
                } else {
                    int code = response == null ? -1 : response.getCode();
                    String message = response == null ? "" : response.getMessage();
                    // A null response gives code -1 and an empty message. Code 401 also clears the
                    // stored sign-in and sends onKickedOut before the onLoginFail that every
                    // failure receives.
                    if (code == 401) {
                        clearLogin();
                        notifyClients(IAuthClient.class, "onKickedOut");
                    }
                    notifyClients(IAuthClient.class, "onLoginFail", code, message);
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IAuthClient.class, "onLoginFail", -1, error.getMessage());
            }
        });
    }

    @Override
    public void logout() {
        if (currentAccount == null) {
            notifyClients(IAuthClient.class, "onLogout");
            return;
        }
        // The uid, ticket and access token are read into the request here, before clearLogin below
        // empties them.
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("ticket", getTicket());
        params.put("access_token", currentAccount.getAccess_token() == null ? "" : currentAccount.getAccess_token());
        HttpManager.getInstance().postCall(UrlConstants.logout(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onResponse(ServiceResult<Object> response) {
                // Only a failed answer other than 401 is reported, as onLogoutFaith. A success, a
                // null answer or a 401 produces no notification.
                if (response != null && !response.isSuccess() && response.getCode() != 401) {
                    notifyClients(IAuthClient.class, "onLogoutFaith", response.getMessage());
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IAuthClient.class, "onLogoutFaith", error.getMessage());
            }
        });
        // The local sign-out does not wait for the server's answer. The account is cleared and
        // onLogout sent right after postCall returns, so an onLogoutFaith can arrive after
        // onLogout.
        clearLogin();
        notifyClients(IAuthClient.class, "onLogout");
    }

    /**
     * Removes the account and ticket from memory and from DemoCache, where saving null deletes the
     * key, then resets AppConstants. The switch-account history and the login-success flag are
     * left unchanged.
     */
    private void clearLogin() {
        currentAccount = null;
        ticketInfo = null;
        thirdUserInfo = null;
        DemoCache.saveCurrentAccountInfo(null);
        DemoCache.saveTicketInfo(null);
        syncCommonParams();
    }

    @Override
    public void requestSMSCode(String phone, int type) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("phone", phone);
        params.put("type", String.valueOf(type));
        HttpManager.getInstance().postCall(UrlConstants.getsms(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onResponse(ServiceResult<Object> response) {
                if (response != null && response.isSuccess()) {
                    notifyClients(IAuthClient.class, "onSmsCode");
                } else {
                    notifyClients(IAuthClient.class, "onSmsCodeFail", response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IAuthClient.class, "onSmsCodeFail", error.getMessage());
            }
        });
    }

    /**
     * Sets a new password with the SMS code sent to the phone (ForgetPswActivity passes phone,
     * code and the new password).
     */
    @Override
    public void requestResetPsw(String phone, String code, String password) {
        Map<String, String> params = HttpManager.commonParams();
        params.put("phone", phone);
        params.put("smsCode", code);
        // The code and the new password are each sent under two parameter names.
        params.put("code", code);
        params.put("password", password);
        params.put("newPwd", password);
        HttpManager.getInstance().postCall(UrlConstants.requestSetPwd(), params, new HttpManager.HttpCallback<ServiceResult<Object>>() {
            @Override
            public void onResponse(ServiceResult<Object> response) {
                if (response != null && response.isSuccess()) {
                    notifyClients(IAuthClient.class, "onModifyPsw");
                } else {
                    notifyClients(IAuthClient.class, "onModifyPswFail", response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onError(Exception error) {
                notifyClients(IAuthClient.class, "onModifyPswFail", error.getMessage());
            }
        });
    }

    @Override
    public void guidanceChat(CountryInfo countryInfo) {
        // Does nothing when signed out, and sends no IAuthClient notification in either case.
        if (!isLogin()) {
            return;
        }
        Map<String, String> params = HttpManager.commonParams();
        params.put("uid", String.valueOf(getCurrentUid()));
        params.put("ticket", getTicket());
        if (countryInfo != null) {
            params.put("countryId", String.valueOf(countryInfo.getCountryId()));
            // A null country code is sent as an empty string. Without countryInfo, neither country
            // parameter is sent.
            params.put("countryCode", countryInfo.getCountryCode() == null ? "" : countryInfo.getCountryCode());
        }
        HttpManager.getInstance().postCall(UrlConstants.guidanceChat(), params, new HttpManager.DefaultHttpCallback<ServiceResult<Object>>());
    }

    @Override
    public boolean isLogin() {
        // Requires both an account and a non-empty ticket, so it is false between the account
        // answer and the ticket answer.
        return currentAccount != null && !TextUtils.isEmpty(getTicket());
    }

    @Override
    public boolean isMySelf(long uid) {
        // The uid must be positive, so 0 never matches while signed out.
        return uid > 0 && uid == getCurrentUid();
    }

    @Override
    public String getTicket() {
        return ticketOf(ticketInfo);
    }

    private static String ticketOf(TicketInfo info) {
        // Only the first ticket in the list is used. A null info, a null or empty list, or a null
        // first ticket all give an empty string.
        if (info == null || info.getTickets() == null || info.getTickets().isEmpty()
                || info.getTickets().get(0).getTicket() == null) {
            return "";
        }
        return info.getTickets().get(0).getTicket();
    }

    @Override
    public long getCurrentUid() {
        return currentAccount == null ? 0 : currentAccount.getUid();
    }

    /**
     * Switches the account (SwitchAccountActivity): a new account gets its ticket and then onLogin;
     * null clears the sign-in.
     */
    @Override
    public void setCurrentAccount(AccountInfo account) {
        if (account == null) {
            clearLogin();
            return;
        }
        currentAccount = account;
        // The old ticket is dropped in memory and in DemoCache before the request. If the app
        // stops before the answer arrives, the next autoLogin fetches a ticket for this account.
        ticketInfo = null;
        DemoCache.saveCurrentAccountInfo(account);
        DemoCache.saveTicketInfo(null);
        requestTicket(true);
    }

    @Override
    public AccountInfo getCurrentAccount() {
        return currentAccount;
    }

    @Override
    public void setThirdUserInfo(ThirdUserInfo thirdUserInfo) {
        this.thirdUserInfo = thirdUserInfo;
    }

    @Override
    public ThirdUserInfo getThirdUserInfo() {
        return thirdUserInfo;
    }

    /**
     * A sign-in answer: keeps the account, adds it to the switch-account history, then gets its
     * ticket.
     */
    private class AccountCallback extends HttpManager.HttpCallback<ServiceResult<AccountInfo>> {
        @Override
        public void onResponse(ServiceResult<AccountInfo> response) {
            if (response != null && response.isSuccess() && response.getData() != null) {
                AccountInfo account = response.getData();
                currentAccount = account;
                ticketInfo = null;
                DemoCache.saveCurrentAccountInfo(account);
                DemoCache.saveLoginSuccess(true);
                // The history read here is never null, and remove uses AccountInfo.equals, so an
                // older entry with the same uid is removed. For example, [A uid 1, B uid 2]
                // followed by a new sign-in of uid 2 becomes [new B, A].
                java.util.List<AccountInfo> history = DemoCache.getListHistoryAccount();
                history.remove(account);
                history.add(0, account);
                DemoCache.saveListHistoryAccount(history);
                requestTicket(true);
            } else {
                // A null response reports -1 and an empty message.
                notifyClients(IAuthClient.class, "onLoginFail",
                        response == null ? -1 : response.getCode(), response == null ? "" : response.getMessage());
            }
        }

        @Override
        public void onError(Exception error) {
            notifyClients(IAuthClient.class, "onLoginFail", -1, error.getMessage());
        }
    }
}
