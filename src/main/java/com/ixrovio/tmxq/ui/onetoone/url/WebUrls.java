/*
 * Holds web page addresses built once, at class load, by joining a server base from ServerUrls
 * with a fixed path, plus two helpers that add query parameters. Most pages sit under
 * JAVA_WEB_URL, while the half-screen game pages use JAVA_WEB_TMXQ_URL. Some entries are hash
 * routes inside a single-page build, such as /build/index.html#/vip.
 */
package com.ixrovio.tmxq.ui.onetoone.url;

import com.pelridor.erban.libcommon.constant.ServerUrls;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.erban.libcommon.utils.LocaleUtils;

/**
 * <p> 提供Web 地址的数据</p>
 *
 */
public class WebUrls {

    public static final String liveProtocolUrl = ServerUrls.JAVA_WEB_URL + "/ttyy/liveProtocol/liveProtocol.html";
    // 主播认证页面
    public static final String anchorAuthUrl = ServerUrls.JAVA_WEB_URL +"/front/AnchorAuthentication/index.html";
    public static final String slyderUrl = ServerUrls.JAVA_WEB_URL +"/front/slyder/index.html";
    public static final String luckWheelUrl =ServerUrls.JAVA_WEB_URL+"/front/luckWheel/index.html";
    public static final String luckChairUrl = ServerUrls.JAVA_WEB_URL +"/front/luckChair/index.html";
    public static final String luckFruitUrl = ServerUrls.JAVA_WEB_URL +"/front/luckFruit/index.html";
    public static final String hostTaskUrl = ServerUrls.JAVA_WEB_URL +"/front/hostTask/index.html";
    /**
     * These four game pages take the second base, so changing JAVA_WEB_URL leaves them unaffected.
     */
    public static final String fishGameUrl = ServerUrls.JAVA_WEB_TMXQ_URL + "/fish_half/index.html";
    public static final String libertyBellUrl = ServerUrls.JAVA_WEB_TMXQ_URL + "/liberty_bell2_half/index.html";
    public static final String hitPlaneUrl = ServerUrls.JAVA_WEB_TMXQ_URL + "/hit_plane_half/index.html";
    public static final String bejeweledUrl = ServerUrls.JAVA_WEB_TMXQ_URL + "/bejeweled_half/index.html";

    /**
     * Not final, so unlike the other addresses it can be reassigned at run time.
     */
    public static String luckyGamesUrl = ServerUrls.JAVA_WEB_URL + "/build/index.html#/luckyGames";
    private static final String bombGameUrl = ServerUrls.JAVA_WEB_URL + "/build/index.html#/bomb";
    private static final String liveDataUrl = ServerUrls.JAVA_WEB_URL + "/build2/index.html#/liveData";
    private static final String vipUrl = ServerUrls.JAVA_WEB_URL + "/build/index.html#/vip";
    private static final String allRankUrl = ServerUrls.JAVA_WEB_URL + "/front/allRank/index.html";
    private static final String hallPrivacyUrl = ServerUrls.JAVA_WEB_URL + "/front/agreement/private.html";
    private static final String hallLevelUrl = ServerUrls.JAVA_WEB_URL + "/front/level/index.html";
    private static final String realNameUrl = ServerUrls.JAVA_WEB_URL + "/front/real_name/index.html";
    /**
     * Resolves to the same address as realNameUrl.
     */
    private static final String realNameAuthUrl =  ServerUrls.JAVA_WEB_URL + "/front/real_name/index.html";
    private static final String taskCenterUrl = ServerUrls.JAVA_WEB_URL + "/front/taskCenter/index.html";
    private static final String headlineStarUrl = ServerUrls.JAVA_WEB_URL + "/front/headline_star/index.html";
    private static final String medalRuleUrl = ServerUrls.JAVA_WEB_URL + "/front/medalRule/index.html";
    private static final String cardUrl = ServerUrls.JAVA_WEB_URL + "/build/index.html#/card";
    private static final String unionUrl = ServerUrls.JAVA_WEB_URL + "/build2/index.html#/union";
    private static final String unionListUrl = ServerUrls.JAVA_WEB_URL + "/build2/index.html#/unionList";
    private static final String unionIndexUrl = ServerUrls.JAVA_WEB_URL + "/build2/index.html#/unionIndex";

    /**
     * Ends with an open lang parameter, so a caller must append a language code before loading it.
     */
    private static final String inviteRuleUrl = ServerUrls.JAVA_WEB_URL + "/front/invite/rule.html?lang=";
    private static final String inviteBottomUrl = ServerUrls.JAVA_WEB_URL + "/front/invite/index.html";

    public static String appendUserParams(String url, String userId, long roomUid, String auth) {
        // Starts the query string with "?", so the given url must not already carry one. Values
        // are joined as given: url "U", user "7", room 9 and auth "t" yield
        // U?uid=7&roomId=9&token=t&lang= plus the current app language.
        String loadUrl = url + "?uid=" + userId;
        loadUrl = loadUrl + "&roomId=" + roomUid;
        loadUrl = loadUrl + "&token=" + auth;
        // The language is read at call time from the application context held by BasicConfig, not
        // at class load.
        loadUrl = loadUrl + "&lang=" + LocaleUtils.getCurLanguage(BasicConfig.INSTANCE.getAppContext());
        return loadUrl;
    }

    public static String buildRoleUrl(long roomUid,boolean isHost){
        // For example, room 42 as host gives hostTaskUrl?roomUid=42&roleType=host, and any
        // non-host caller gets roleType=user.
        return hostTaskUrl.concat("?roomUid=").concat(String.valueOf(roomUid))
                .concat("&roleType=").concat(isHost ? "host" : "user");

    }


}
