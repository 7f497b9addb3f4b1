/*
 * Holds the addresses of the app's web pages, each built once, when the class is first loaded, by
 * appending a path to one of two base URLs, JAVA_WEB_URL or JAVA_WEBVIEW_URL. Most fields are
 * final constants, but some are plain static fields that other code can reassign. buildHostTaskUrl
 * is the only method and adds query parameters to the host task page address.
 */
package app.url;

import com.pelridor.erban.libcommon.constant.UrlConstants;

public class WebUrls {

    /**
     * Not final, so code elsewhere can replace this address at run time, as it can the other
     * non-final fields here.
     */
    public static String vipUrl = UrlConstants.JAVA_WEB_URL + "/build/index.html#/vip";
    //幸运游戏
    public static String luckyGamesUrl = UrlConstants.JAVA_WEBVIEW_URL + "/build/index.html#/luckyGames";

     //大乐透
    public static final String bombGameUrl = UrlConstants.JAVA_WEBVIEW_URL.concat("/build/index.html#/bomb");
    /**
     * Uses the webview base, not JAVA_WEB_URL, like the lucky games, bomb, host task and anchor
     * authentication pages.
     */
    public static final String liveProtocolUrl = UrlConstants.JAVA_WEBVIEW_URL + "/ttyy/liveProtocol/liveProtocol.html";

    //主播任务
    public static final String hostTaskUrl = UrlConstants.JAVA_WEBVIEW_URL + "/front/hostTask/index.html";

    /**
     * 构建主播任务 h5路径
     * @param userRoleType  true 是主播的， false是普通用户
     */
    public static String buildHostTaskUrl(long roomUid, boolean userRoleType){
        // For example, a roomUid of 123 with true gives hostTaskUrl followed by
        // "?roomUid=123&roleType=host", and false gives "roleType=user" instead.
        String buildUrl = hostTaskUrl.concat("?roomUid=");
        buildUrl = buildUrl.concat(String.valueOf(roomUid)) ;
        buildUrl = buildUrl.concat("&roleType=");
        if(userRoleType){
            buildUrl = buildUrl.concat("host");
        }else {
            buildUrl = buildUrl.concat("user");
        }
        return buildUrl;
    }

    public static final String privacyUrl = UrlConstants.JAVA_WEB_URL + "/front/agreement/private.html";
    //个人等级页
    public static final String levelUrl = UrlConstants.JAVA_WEB_URL + "/front/level/index.html";

    //实名认证
    public static final String realNameIndexUrl = UrlConstants.JAVA_WEB_URL + "/front/real_name/index.html";

    public static final String anchorAuthUrl = UrlConstants.JAVA_WEBVIEW_URL + "/front/AnchorAuthentication/index.html";

    //数据中心
    public static final String liveDataUrl = UrlConstants.JAVA_WEB_URL + "/build2/index.html#/liveData";

    /**
     * The hash-route pages (vip, lucky games, bomb, data centre, union, card) load a single
     * index.html under build or build2, while the front pages each have their own html file.
     */
    public static final String allRankUrl = UrlConstants.JAVA_WEB_URL + "/front/allRank/index.html";

    //任务中心
    public static final String taskCenterUrl = UrlConstants.JAVA_WEB_URL + "/front/taskCenter/index.html";

    //个人实名认证
    public static final String realNameAuthUrl = UrlConstants.JAVA_WEB_URL + "/front/real_name/index.html";

    //爵位等级
    public static final String headlineStarUrl = UrlConstants.JAVA_WEB_URL + "/front/headline_star/index.html";

    //勋章规则
    public static final String medalRuleUrl = UrlConstants.JAVA_WEB_URL + "/front/medalRule/index.html";

    // 邀请码
    public static final String inviteRuleUrl = UrlConstants.JAVA_WEB_URL + "/front/invite/rule.html?lang=";
    /**
     * inviteRuleUrl above ends in "?lang=", so callers append a language value to it; this one
     * takes no parameters.
     */
    public static final String inviteUrl = UrlConstants.JAVA_WEB_URL + "/front/invite/index.html";

    //家族
    public static String unionIndexUrl = UrlConstants.JAVA_WEB_URL.concat("/build2/index.html#/unionIndex");
    //公会详情
    public static String unionUrl = UrlConstants.JAVA_WEB_URL.concat("/build2/index.html#/union");
    //公会列表
    public static String unionListUrl = UrlConstants.JAVA_WEB_URL.concat("/build2/index.html#/unionList");
    //免费领取靓号
    public static String cardUrl = UrlConstants.JAVA_WEB_URL.concat("/build/index.html#/card");
}
