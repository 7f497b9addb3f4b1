/*
 * Declares the authentication service contract as a CoreService, covering password, phone and
 * third-party sign-in, logout, ticket retrieval, SMS code and password-reset requests, and queries
 * on the current account and uid.
 */
package com.pelridor.xchat_core.auth;

import com.pelridor.erban.libcommon.coremanager.CoreService;

import com.pelridor.xchat_core.user.bean.CountryInfo;

public interface IAuthCore extends CoreService {
    int TYPE_LOGIN_GOOGLE = 1;
    int TYPE_LOGIN_FACEBOOK = 2;
    int TYPE_LOGIN_APPLE = 3;
    int TYPE_LOGIN_TWITTER = 3;

    /**
     * Codes for the two phone sign-in modes, kept apart from the social platform codes above.
     */
    int TYPE_LOGIN_PHONE_CODE = 5;
    int TYPE_LOGIN_PHONE_PASSWORD = 6;

    void login(String account, String password);

    void logout();

    void autoLogin(boolean silent);

    void requestTicket(boolean force);

    boolean isLogin();

    boolean isMySelf(long uid);

    String getTicket();

    long getCurrentUid();

    void setCurrentAccount(AccountInfo currentAccount);

    AccountInfo getCurrentAccount();

    void loginByThird(String type, String openId, String nickname, String avatar, int gender, String extra, String region);

    void loginByPhonePassword(int type, String areaCode, String phone, String code);

    void requestSMSCode(String phone, int type);

    void requestResetPsw(String type, String phone, String code);

    void guidanceChat(CountryInfo countryInfo);

    void setThirdUserInfo(ThirdUserInfo thirdUserInfo);

    ThirdUserInfo getThirdUserInfo();

    void thirdPlatformSignIn(int type, String openId, String token, String nickname, String avatar);

    /**
     * Adds extra and region strings to the shorter overload, mirroring the trailing parameters of
     * loginByThird, though type here is an int and there a String.
     */
    void thirdPlatformSignIn(int type, String openId, String token, String nickname, String avatar, String extra, String region);
}
