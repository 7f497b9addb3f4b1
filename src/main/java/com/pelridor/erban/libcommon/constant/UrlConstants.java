/*
 * Builds the absolute addresses the app requests or opens by appending a fixed path, and sometimes
 * query values, to one of several static base strings. API calls hang off JAVA_WEB_URL, web pages
 * off JAVA_WEBVIEW_URL, images and animation files off JAVA_IMG_URL or JAVA_IMG_URL_NEW, and the
 * gift-purse calls off JAVA_GAME_URL. init, initTestUri, initProductUri and the two initDevUri
 * overloads rewrite the switchable bases. They have to run before the first address that should
 * point at the chosen environment is built. Getters that use a base read the field on every call,
 * so an address a caller has already stored keeps its old host after a later switch.
 */
package com.pelridor.erban.libcommon.constant;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import prefs.AppPrefs;
import params.CommonParams;

import java.util.Locale;

/**
 * Declares only static members, so it is used without instances. The base fields are public and
 * not final, which means code elsewhere can reassign them besides the init methods here, and each
 * getter picks up such a change on its next call.
 */
public class UrlConstants {

    //    api地址
    public static String JAVA_WEB_URL = "https://api.staging.example";

    /**
     * Image host for default avatars and animation files. None of the init methods touch it, so
     * these addresses are identical in every environment.
     */
    public static String JAVA_IMG_URL = "https://img.media.example";//图片地址
    /**
     * Read only by getCFImgUrl, getCZImgUrl and getMLImgUrl, and never reassigned in this class.
     * It starts out equal to the value initProductUri writes into JAVA_WEBVIEW_URL, so level
     * badges come from that host even while the rest of the app points at staging.
     */
    public static String JAVA_IMG_URL_NEW = "https://res.prod.example";
    /**
     * Starts on the staging page host. initProductUri and the no-argument initDevUri overwrite it,
     * while initDevUri(String) leaves it at whatever value it already held.
     */
    public static String JAVA_WEBVIEW_URL = "https://res.staging.example";//h5地址
    /**
     * Read only by the five getters under /user/giftPurse/v4: ruleDescription, drawGiftList,
     * giftPurse, getRank and giftPurserecord. It always switches together with JAVA_WEBVIEW_URL.
     */
    public static String JAVA_GAME_URL = "https://game-api.staging.example";

    public static String h5BackUpHost = "https://res.backup.example";


    /**
     * Holds the custom API host last given to initDevUri(String) and stays null until that call.
     * initTestUri checks it with TextUtils.isEmpty, so once it holds a non-empty value it takes
     * precedence over the built-in staging host on every later test initialisation.
     */
    private static String DEBUG_URL;


    /**
     * Each getter of this shape joins JAVA_WEB_URL and the path with String.concat at call time.
     * If JAVA_WEB_URL had been set to null through initDevUri(String), the call would throw
     * NullPointerException instead of returning.
     */
    public static String checkOrder() {
        return JAVA_WEB_URL.concat("/google/check/order");
    }

    /**
     * Returns an API path on JAVA_WEB_URL, not a page on JAVA_WEBVIEW_URL. The sibling rank calls
     * getLastLuckyRankList and getRoomRankH5 follow the same /rank prefix.
     */
    public static String getLuckyGiftRankH5() {
        return JAVA_WEB_URL.concat("/rank/getLuckyGiftRankH5");
    }

    /**
     * Worked case: after initDevUri("") the base is empty, and this returns the bare relative path
     * /client/configure with no scheme or host.
     */
    public static String getConfigUrl() {
        return JAVA_WEB_URL.concat("/client/configure");
    }

    /**
     * Uses /room/preCheck. roomFrontCheck builds the separate /room/front/check path, so the two
     * getters reach different endpoints.
     */
    public static String roomPreCheck() {
        return JAVA_WEB_URL.concat("/room/preCheck");
    }

    /**
     * Switches the three environment bases in one step, so API, page and gift-purse addresses
     * always move to the same tier. JAVA_IMG_URL, JAVA_IMG_URL_NEW and DEBUG_URL stay as they are.
     * It is reached from init for Product and from initTestUri when the stored environment is 0,
     * and repeating it changes nothing further.
     */
    public static void initProductUri() {
        JAVA_WEB_URL = "https://api.prod.example";
        JAVA_WEBVIEW_URL = "https://res.prod.example";
        JAVA_GAME_URL = "https://game-api.prod.example";
    }

    public static String getHomePics() {
        return JAVA_WEB_URL.concat("/home/getHomePics");
    }

    /**
     * Uses /room/pk/cancel. cancelVideoMatching targets /room/pk/v2/cancel and cancelMatch a /call
     * path, so each cancel getter maps to a distinct endpoint.
     */
    public static String cancelMatching() {
        return JAVA_WEB_URL.concat("/room/pk/cancel");
    }

    /**
     * One of four /room/lucky/bag paths: create here, get in initRoomValnoTo, detail in
     * getRoomLuckyDetailList and grab in grabRoomValnoTo.
     */
    public static String createRoomValnoTo() {
        return JAVA_WEB_URL.concat("/room/lucky/bag/create");
    }

    /**
     * The part after # is a URL fragment, which a browser keeps on the client. The host therefore
     * receives only /build_v/index.html, and the rankReward route is resolved inside the loaded
     * page. The same holds for every other getter here whose path contains #.
     */
    public static String rankGiftReward() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/rankReward");
    }

    /**
     * Uses the versioned /user/v2/get. updateTestUserInfo shares the v2 segment, while
     * updateUserInfo writes to the unversioned /user/update.
     */
    public static String getUserInfo() {
        return JAVA_WEB_URL.concat("/user/v2/get");
    }

    public static String initRoomValnoTo() {
        return JAVA_WEB_URL.concat("/room/lucky/bag/get");
    }

    /**
     * Part of the /room/pkvote/v2 family, together with sendPkVote (vote), savePk (save), cancelPk
     * (cancel) and getPkHistoryList (list). All of them switch hosts with JAVA_WEB_URL.
     */
    public static String getPkResult() {
        return JAVA_WEB_URL.concat("/room/pkvote/v2/get");
    }

    public static String getRoomAttentionUrl() {
        return JAVA_WEB_URL.concat("/room/attention/attentions");
    }

    public static String getAuctionInfo() {
        return JAVA_WEB_URL.concat("/auction/get");
    }

    public static String getRoomTagList() {
        return JAVA_WEB_URL.concat("/room/tag/all");
    }

    public static String newcomerGuidance() {
        return JAVA_WEB_URL.concat("/user/guidance/open");
    }

    public static String getOrder() {
        return JAVA_WEB_URL.concat("/order/get");
    }

    public static String getFindVoiceMessageNum() {
        return JAVA_WEB_URL.concat("/user/moment/newMsg");
    }

    public static String setLikeMsgListRead() {
        return JAVA_WEB_URL.concat("/user/setAdmireRead");
    }

    public static String operateMicroPhone() {
        return JAVA_WEB_URL.concat("/room/mic/lockmic");
    }

    public static String getUserInfoListUrl() {
        return JAVA_WEB_URL.concat("/user/list");
    }

    /**
     * Built on JAVA_IMG_URL, so the logo address does not move when init switches environments.
     */
    public static String getDefaultAvatarLogoUri() {
        return JAVA_IMG_URL.concat("/logo.png");
    }

    public static String weekAucionList() {
        return JAVA_WEB_URL.concat("/weeklist/query");
    }

    public static String getAllFans() {
        return JAVA_WEB_URL.concat("/fans/following");
    }

    public static String getAuthTicket() {
        return JAVA_WEB_URL.concat("/oauth/ticket");
    }

    public static String getReturnRoomList() {
        return JAVA_WEB_URL.concat("/room/getRecommendRoomList");
    }

    public static String checkUpdate() {
        return JAVA_WEB_URL.concat("/version/get");
    }

    /**
     * Uses /call/match/heartbeat. heartbeat builds the unrelated /inner/im/v1/heartbeat, so the
     * two names are not interchangeable.
     */
    public static String matchheartbeat() {
        return JAVA_WEB_URL.concat("/call/match/heartbeat");
    }

    /**
     * One of the /room/connectMic paths. The others are cancelLianMicroApply, applyLianMicro,
     * rejectMicroApply, getMicApplyList and getLianMicroStatus, and each appends its own final
     * segment to the same prefix.
     */
    public static String agreeMicroApply() {
        return JAVA_WEB_URL.concat("/room/connectMic/agree");
    }

    public static String getHuiChaoPay() {
        return JAVA_WEB_URL.concat("/charge/ecpss/alipay/apply");
    }

    /**
     * A page address on JAVA_WEBVIEW_URL with no fragment, so the whole path
     * /ttyy/luckDraw_bean/index.html reaches the page host.
     */
    public static String getDouziLuckyAward() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckDraw_bean/index.html");
    }

    public static String recommendRoomList() {
        return JAVA_WEB_URL.concat("/room/rcmd/befExitRcmd/get");
    }

    public static String getPublicComment() {
        return JAVA_WEB_URL.concat("/user/moment/player/push");
    }

    public static String gamelist() {
        return JAVA_WEB_URL.concat("/client/game/list");
    }

    public static String getBannerList() {
        return JAVA_WEB_URL.concat("/banner/list");
    }

    public static String getLastSoloRankList() {
        return JAVA_WEB_URL.concat("/rank/getSoloLiveRankPreH5");
    }

    public static String getUserRoom() {
        return JAVA_WEB_URL.concat("/userroom/get");
    }

    public static String getWalletInfo() {
        return JAVA_WEB_URL.concat("/purse/query");
    }

    /**
     * Uses /room/v2/get. getMultiRoomInfo uses /room/getRoomInfo and getroomdetail uses
     * /room/detail, which makes three distinct room lookups.
     */
    public static String getRoomInfo() {
        return JAVA_WEB_URL.concat("/room/v2/get");
    }

    public static String rejectVideoInvite() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/reject");
    }

    public static String getTopRankList() {
        return JAVA_WEB_URL.concat("/activity/business/selectMultiActivityTopN");
    }

    public static String close() {
        return JAVA_WEB_URL.concat("/room/video/close");
    }

    public static String getFindVoiceMessageList() {
        return JAVA_WEB_URL.concat("/user/moment/listMsg");
    }

    /**
     * The path ends in sendV10 whatever the V3 in the method name suggests. sendWholeGiftV3
     * follows the same pattern with sendWholeMicroV10.
     */
    public static String sendGiftV3() {
        return JAVA_WEB_URL.concat("/gift/sendV10");
    }

    public static String getInRoomFromConvene() {
        return JAVA_WEB_URL.concat("/userroom/inRoomFromConvene");
    }

    public static String cancelLianMicroApply() {
        return JAVA_WEB_URL.concat("/room/connectMic/cancel");
    }

    public static String getUploadVoiceBgUrl() {
        return JAVA_WEB_URL.concat("/user/upload/background");
    }

    public static String receiveNewsBigGift() {
        return JAVA_WEB_URL.concat("/client/receiveNewsBigGift");
    }

    public static String resetInfoUrl() {
        return JAVA_WEB_URL.concat("/external/admin/resetInfo");
    }

    /**
     * Block and unblock exist both unversioned (adminBlockUrl, adminUnBlockUrl) and under
     * /external/admin/v2 (v2block and this method). A caller gets the version of whichever getter
     * it calls.
     */
    public static String v2UnBlock() {
        return JAVA_WEB_URL.concat("/external/admin/v2/unBlock");
    }

    public static String searchuserRoom() {
        return JAVA_WEB_URL.concat("/search/user/room");
    }

    public static String getCelebrityGift() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/celebrityGift");
    }

    public static String getRoomContributionListUrl() {
        return JAVA_WEB_URL.concat("/roomctrb/queryByType");
    }

    public static String getVideoRoomContinents() {
        return JAVA_WEB_URL.concat("/home/get/continents");
    }

    @Deprecated
    public static String getRoomConsumeList() {
        return JAVA_WEB_URL.concat("/roomctrb/query");
    }

    public static String getGames() {
        return JAVA_WEB_URL.concat("/minigame/v1/getGames");
    }

    public static String uploadCustom() {
        return JAVA_WEB_URL.concat("/room/bg/custom");
    }

    public static String updateUserInfo() {
        return JAVA_WEB_URL.concat("/user/update");
    }

    public static String signinDay() {
        return JAVA_WEB_URL.concat("/user/sign/in");
    }

    /**
     * One of the /privateChat/link paths. The others are finishLinkMacro (break), cancelLinkMacro,
     * refuseLinkMacro (reject), linkMacroException (abnormal) and invitationLinkMacro.
     */
    public static String agreeLinkMacro() {
        return JAVA_WEB_URL.concat("/privateChat/link/agree");
    }

    public static String getUrlRequestCountryList() {
        return JAVA_WEB_URL.concat("/countryList");
    }

    public static String cancelMatch() {
        return JAVA_WEB_URL.concat("/call/cancelMatch/v1");
    }

    public static String getPokerWebUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckChair/index.html");
    }

    public static String roomTagTopFilter() {
        return JAVA_WEB_URL.concat("/home/v2/roomTagTopFilter");
    }

    public static String getDeleteMySelfReview() {
        return JAVA_WEB_URL.concat("/user/moment/delPlayer");
    }

    /**
     * One of the /room/personal/mic paths used by getReqAudioConn, getCallDownAudioConn,
     * getEditApplyInfo, getAudioConnSwitch, getRoomApplyInfo, getCancelAudioConnReq and
     * getConnAudioReq.
     */
    public static String getApplyList() {
        return JAVA_WEB_URL.concat("/room/personal/mic/getApplyList");
    }

    public static String updateUserGuideStatus() {
        return JAVA_WEB_URL.concat("/user/saveGuideState");
    }

    public static String newcomerGuidanceBindInfo() {
        return JAVA_WEB_URL.concat("/user/guidance/bindInfo");
    }

    public static String getRandomTopicUrl() {
        return JAVA_WEB_URL.concat("/privateChat/randomTopic");
    }

    public static String sendPkVote() {
        return JAVA_WEB_URL.concat("/room/pkvote/v2/vote");
    }

    public static String getUpdateUserRoomRoleUrl() {
        return JAVA_WEB_URL.concat("/room/setMemberRole");
    }

    public static String getInviteAgencyList() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/agency/list");
    }

    public static String getNoblePublicMsg() {
        return JAVA_WEB_URL.concat("/vip/getBroadcast");
    }

    public static String getHotMusicListUrl() {
        return JAVA_WEB_URL.concat("/sings/hotList");
    }

    public static String getNotHotPageData() {
        return JAVA_WEB_URL.concat("/home/v2/tagTop");
    }

    public static String savePk() {
        return JAVA_WEB_URL.concat("/room/pkvote/v2/save");
    }

    public static String getBubbleGiveUrl() {
        return JAVA_WEB_URL.concat("/pointNineGraph/give");
    }

    public static String enterEventRoomStatistic() {
        return JAVA_WEB_URL.concat("/activity/room/permanent/statistics");
    }

    /**
     * Appends the room id as an ordinary query string, not a fragment, so it is sent to the page
     * host. For roomId 5 the result ends in /ttyy/hostTask/index.html?roomId=5, and a negative id
     * is printed with its minus sign.
     */
    public static String roomStartsLevel(long roomId) {
        return JAVA_WEBVIEW_URL.concat("/ttyy/hostTask/index.html?roomId=" + roomId);
    }

    public static String getSendLinkPrivateMsgUrl() {
        return JAVA_WEB_URL.concat("/privateChat/sendLinkPrivateMsg");
    }

    public static String requestThirdLogin() {
        return JAVA_WEB_URL.concat("/acc/third/login");
    }

    public static String getMainDataByMenu() {
        return JAVA_WEB_URL.concat("/room/tag/classification");
    }

    /**
     * Puts the version first, giving /v2/withDraw/exchange. getWithdrawInfo has no version, and
     * requestExchangeV2Url places v2 after withDraw.
     */
    public static String getWithdrawInfo2() {
        return JAVA_WEB_URL.concat("/v2/withDraw/exchange");
    }

    public static String getWithdrawInfo() {
        return JAVA_WEB_URL.concat("/withDraw/exchange");
    }

    public static String getJoinPay() {
        return JAVA_WEB_URL.concat("/charge/joinpay/apply");
    }

    public static String peaList() {
        return JAVA_WEB_URL.concat("/pea/peaList");
    }

    public static String getRoomCharm() {
        return JAVA_WEB_URL.concat("/userroom/getRoomCharm");
    }

    public static String getTaskList() {
        return JAVA_WEB_URL.concat("/pea/getMissionInfo");
    }

    /**
     * Uses /google/generate/order, which shares the /google prefix with checkOrder's
     * /google/check/order. Both follow JAVA_WEB_URL.
     */
    public static String requestCharge() {
        return JAVA_WEB_URL.concat("/google/generate/order");
    }

    public static String getSearchKtvList() {
        return JAVA_WEB_URL.concat("/ktv/search");
    }

    public static String getEmojiListUrl() {
        return JAVA_WEB_URL.concat("/privateChat/expressionList");
    }

    public static String getInviteFollowList() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/follow/list");
    }

    public static String getReqAudioConn() {
        return JAVA_WEB_URL.concat("/room/personal/mic/applyConnect");
    }

    public static String getMicApplyList() {
        return JAVA_WEB_URL.concat("/room/connectMic/list");
    }

    public static String finishLinkMacro() {
        return JAVA_WEB_URL.concat("/privateChat/link/break");
    }

    public static String getResetRoomCharm() {
        return JAVA_WEB_URL.concat("/userroom/resetRoomCharm");
    }

    public static String getRelationShipGift() {
        return JAVA_WEB_URL.concat("/gift/getCpAndFriendGift");
    }

    public static String accept() {
        return JAVA_WEB_URL.concat("/room/video/accept");
    }

    public static String judgeBindingPhone() {
        return JAVA_WEB_URL.concat("/acc/judgeBindingPhone");
    }

    /**
     * Resolves to /sings/login, the same /sings prefix used by the music getters such as
     * getHotMusicListUrl, reportMusicPlayUrl and getMyUploadMusicListUrl.
     */
    public static String getQrCodeLoginPcUrl() {
        return JAVA_WEB_URL.concat("/sings/login");
    }

    public static String nearby() {
        return JAVA_WEB_URL.concat("/user/v3/nearbyAllList");
    }

    public static String getReplayCommentList() {
        return JAVA_WEB_URL.concat("/user/moment/info");
    }

    public static String getlockMicroPhone() {
        return JAVA_WEB_URL.concat("/room/mic/lockpos");
    }

    public static String userTopicList() {
        return JAVA_WEB_URL.concat("/user/moment/topic/list");
    }

    public static String commitFeedback() {
        return JAVA_WEB_URL.concat("/feedback");
    }

    public static String getRoomBgList() {
        return JAVA_WEB_URL.concat("/room/bg/list");
    }

    public static String getTagVideoRoom() {
        return JAVA_WEB_URL.concat("/home/tagVideoRoom");
    }

    public static String finishTask() {
        return JAVA_WEB_URL.concat("/pea/complete");
    }

    public static String closeRoom() {
        return JAVA_WEB_URL.concat("/room/close");
    }

    public static String praise() {
        return JAVA_WEB_URL.concat("/fans/like");
    }

    public static String getRoulete() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/roulette/index.html");
    }

    public static String openRoom() {
        return JAVA_WEB_URL.concat("/room/open");
    }

    public static String isBindPhone() {
        return JAVA_WEB_URL.concat("/user/isBindPhone");
    }

    /**
     * The segment is a capital V2, giving /acc/V2/third/login, unlike requestThirdLogin's
     * /acc/third/login. The case is sent exactly as written.
     */
    public static String requestV2ThirdLogin() {
        return JAVA_WEB_URL.concat("/acc/V2/third/login");
    }

    /**
     * Uses a StringBuilder, so CommonParams.language is read at call time and placed after lang=.
     * uid and date are appended verbatim, and date becomes the code parameter. Example: uid "42"
     * and date "abc" give JAVA_WEBVIEW_URL + /ttyy/invite/index.html?lang=<current
     * language>&uid=42&code=abc. A null uid or date appears as the text null.
     */
    public static String getShareUrl(String date, String uid) {
        return new StringBuilder(JAVA_WEBVIEW_URL)
                .append("/ttyy/invite/index.html")
                .append("?lang=").append(CommonParams.language)
                .append("&uid=" + uid)
                .append("&code=")
                .append(date)
                .toString();

    }

    public static String getSensitiveWord() {
        return JAVA_WEB_URL.concat("/sensitiveWord/regex");
    }

    public static String listPackage() {
        return JAVA_WEB_URL.concat("/gift/listPackage");
    }

    public static String v2block() {
        return JAVA_WEB_URL.concat("/external/admin/v2/block");
    }

    public static String getMyFooprint() {
        return JAVA_WEB_URL.concat("/room/attention/userFootprintList");
    }

    public static String commentPlayerLike() {
        return JAVA_WEB_URL.concat("/user/moment/player/like");
    }

    public static String getLastRoomRankList() {
        return JAVA_WEB_URL.concat("/rank/getRoomRankPreH5");
    }

    public static String countryGroup() {
        return JAVA_WEB_URL.concat("/home/get/countryGroup");
    }

    /**
     * One of the JAVA_GAME_URL getters. Because initDevUri(String) does not touch that base, a
     * custom API host set there still pairs with whichever game host was active before.
     */
    public static String ruleDescription() {
        return JAVA_GAME_URL.concat("/user/giftPurse/v4/ruleDescription");
    }

    public static String getCallDownAudioConn() {
        return JAVA_WEB_URL.concat("/room/personal/mic/downMic");
    }

    public static String reportMusicPlayUrl() {
        return JAVA_WEB_URL.concat("/sings/play");
    }

    public static String auctionUp() {
        return JAVA_WEB_URL.concat("/auctrival/up");
    }

    public static String getCodeInfo() {
        return JAVA_WEB_URL.concat("/user/invitation/getCodeInfo");
    }

    public static String getLoginResourceUrl() {
        return JAVA_WEB_URL.concat("/oauth/token");
    }

    public static String getVoiceGroupTopicList() {
        return JAVA_WEB_URL.concat("/user/moment/listMomenTopic");
    }

    public static String getVersions() {
        return JAVA_WEB_URL.concat("/appstore/check");
    }

    public static String userCommentReport() {
        return JAVA_WEB_URL.concat("/user/moment/report");
    }

    public static String getLink() {
        return JAVA_WEB_URL.concat("/room/link");
    }

    public static String visitorRecord() {
        return JAVA_WEB_URL.concat("/uservisitor/visitorRecord");
    }

    public static String cancelLinkMacro() {
        return JAVA_WEB_URL.concat("/privateChat/link/cancel");
    }

    public static String receiveSignInGift() {
        return JAVA_WEB_URL.concat("/pea/receiveSignInGift");
    }

    public static String userCommentList() {
        return JAVA_WEB_URL.concat("/user/moment/list");
    }

    public static String getUnreadLikeMsgCount() {
        return JAVA_WEB_URL.concat("/user/getUnReadAdmireRecord");
    }

    public static String getMsgListBanner() {
        return JAVA_WEB_URL.concat("/home/listBanner");
    }

    public static String handleMicroQueueUrl() {
        return JAVA_WEB_URL.concat("/room/mic/handleCheck");
    }

    /**
     * Animation file on JAVA_IMG_URL, so the address is the same in every environment.
     */
    public static String detonateGiftAnimUrl() {
        return JAVA_IMG_URL.concat("/detonating_gifts.svga");
    }

    public static String getMusicReportUrl() {
        return JAVA_WEB_URL.concat("/sings/report");
    }

    public static String adminUnMuteUrl() {
        return JAVA_WEB_URL.concat("/external/admin/unMute");
    }

    public static String getLastLuckyRankList() {
        return JAVA_WEB_URL.concat("/rank/getLuckyGiftRankTop");
    }

    public static String giftWall() {
        return JAVA_WEB_URL.concat("/giftwall/get");
    }

    public static String requestCDKeyCharge() {
        return JAVA_WEB_URL.concat("/redeemcode/use");
    }

    public static String getReportEmojiUrl() {
        return JAVA_WEB_URL.concat("/privateChat/sendExpression");
    }

    public static String getRoomActivityList() {
        return JAVA_WEB_URL.concat("/activity/query");
    }

    /**
     * One of the /room/pair paths. The others are getPairPick, getPairStop (end), getPairInfo,
     * participateBlindDate (join), participatebatchCancel, operateBlindDateState (step),
     * chooseHeartbeatUser (chose), getBlindDateSortList and onBlindDateInviteUpMic.
     */
    public static String getPairStart() {
        return JAVA_WEB_URL.concat("/room/pair/start");
    }

    public static String getQiNiuToken() {
        return JAVA_WEB_URL.concat("/householder/getUpToken");
    }

    public static String getPairPick() {
        return JAVA_WEB_URL.concat("/room/pair/pick");
    }

    public static String drawGiftList() {
        return JAVA_GAME_URL.concat("/user/giftPurse/v4/drawGiftList");
    }

    public static String getLastRankList() {
        return JAVA_WEB_URL.concat("/rank/getPreH5");
    }

    public static String getSelectSongList() {
        return JAVA_WEB_URL.concat("/ktv/sing/room/list");
    }

    public static String inviteMatch() {
        return JAVA_WEB_URL.concat("/room/pk/v2/start");
    }

    public static String thumbsupSave() {
        return JAVA_WEB_URL.concat("/thumbsup/save");
    }

    public static String getPairStop() {
        return JAVA_WEB_URL.concat("/room/pair/end");
    }

    public static String getEditApplyInfo() {
        return JAVA_WEB_URL.concat("/room/personal/mic/editApplyInfo");
    }

    public static String getAudioConnSwitch() {
        return JAVA_WEB_URL.concat("/room/personal/mic/setConnect");
    }

    public static String finishAuction() {
        return JAVA_WEB_URL.concat("/auction/finish");
    }

    public static String getGiftListV3() {
        return JAVA_WEB_URL.concat("/gift/listV3");
    }

    /**
     * Maps the environment choice onto the base fields. Product calls initProductUri, Test calls
     * initTestUri, and any other value, including null, leaves the fields untouched, so the
     * staging initialisers stay in force. The == comparisons mean a null setting causes no
     * exception.
     */
    public static void init(Env.UriSetting setting) {
        if (setting == Env.UriSetting.Product) {
            initProductUri();
        } else if (setting == Env.UriSetting.Test) {
            initTestUri();
        }
    }

    public static String getVoiceText() {
        return JAVA_WEB_URL.concat("/user/getVoiceText");
    }

    public static String getLiveRoomFinish() {
        return JAVA_WEB_URL.concat("/room/endLive");
    }

    public static String getVoiceAuthCardUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/voiceAuthCard_new/draw.html");
    }

    public static String getMatching() {
        return JAVA_WEB_URL.concat("/room/pk/matching");
    }

    /**
     * Logs the address, stores it in DEBUG_URL for later initTestUri calls, and replaces only
     * JAVA_WEB_URL. The page and game bases keep their current values, so after initProductUri
     * they stay on production while API calls go to the custom host. The argument is not checked:
     * an empty string makes every API getter return a bare path, and null makes those getters
     * throw NullPointerException.
     */
    public static void initDevUri(String url) {
        LogUtil.d("initDevUri url:" + url);
        DEBUG_URL = url;
        JAVA_WEB_URL = url;
    }

    public static String Agreecall() {
        return JAVA_WEB_URL.concat("/call/success");
    }

    public static String exchangeTo() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/freeDiamonds");
    }

    /**
     * Sets all three switchable bases to the same staging values as the field initialisers.
     * DEBUG_URL is not cleared, so a later initTestUri still prefers a custom host stored earlier.
     */
    public static void initDevUri() {
        JAVA_WEB_URL = "https://api.staging.example";
        JAVA_WEBVIEW_URL = "https://res.staging.example";
        JAVA_GAME_URL = "https://game-api.staging.example";
    }

    public static String getLuckyWheel() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/newluckdraw/index.html");
    }

    public static String getCollectGiftList() {
        return JAVA_WEB_URL.concat("/gift/getUserCollection");
    }

    public static String invite() {
        return JAVA_WEB_URL.concat("/room/video/invite");
    }

    public static String getMainDataByTab() {
        return JAVA_WEB_URL.concat("/home/v2/tagindex");
    }

    public static String getAdmireUserUrl() {
        return JAVA_WEB_URL.concat("/user/admire");
    }

    public static String seeGiftDetail() {
        return JAVA_WEB_URL.concat("/room/pk/rewardInfo");
    }

    /**
     * One of the /userMatch paths. The others are quickMatingAction (operateMatch), quickMating
     * (enterMatch), quickMatingRenew (renewMatch), cancelQuickMating (exitMatch) and getQMInfo
     * (baseInfo).
     */
    public static String finishQuickMating() {
        return JAVA_WEB_URL.concat("/userMatch/finishMatch");
    }

    public static String getRoomRankH5() {
        return JAVA_WEB_URL.concat("/rank/getRoomRankH5");
    }

    public static String moveSongToSelectListTop() {
        return JAVA_WEB_URL.concat("/ktv/sing/top");
    }

    public static String getGameReslt() {
        return JAVA_WEB_URL.concat("/minigame/v1/getGameRes");
    }

    public static String getRecordAuthCardVoiceUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/voiceAuthCard_new/index.html");
    }

    public static String cancelInvt() {
        return JAVA_WEB_URL.concat("/minigame/v1/cancelInvtdUser");
    }

    public static String noface() {
        return JAVA_WEB_URL.concat("/room/no/face");
    }

    public static String getNewFansList() {
        return JAVA_WEB_URL.concat("/fans/recentFansList");
    }

    public static String hideDeleteCommentInfo() {
        return JAVA_WEB_URL.concat("/user/moment/hideMoment");
    }

    public static String checkCountryUpdate() {
        return JAVA_WEB_URL.concat("/user/checkCountryUpdate");
    }

    public static String checkMicroQueueUrl() {
        return JAVA_WEB_URL.concat("/room/mic/check");
    }

    public static String queryFirst() {
        return JAVA_WEB_URL.concat("/purse/queryFirstV2");
    }

    public static String finishOrder() {
        return JAVA_WEB_URL.concat("/order/finish");
    }

    public static String getChargeList() {
        return JAVA_WEB_URL.concat("/chargeprod/list");
    }

    public static String closeHomeAdvertisement() {
        return JAVA_WEB_URL.concat("/client/closeHomeAdvertisement");
    }

    public static String getRoomApplyInfo() {
        return JAVA_WEB_URL.concat("/room/personal/mic/getRoomApplyInfo");
    }

    public static String voteTopic() {
        return JAVA_WEB_URL.concat("/user/moment/topic/select");
    }

    /**
     * One of the /turn paths. The others are addTurntable (establish), startTurntable (start),
     * closeTurntable (stop), joinTurntable (add) and getTurntableInit (initial/information).
     */
    public static String getTurntableInfo() {
        return JAVA_WEB_URL.concat("/turn/details");
    }

    public static String getCancelAudioConnReq() {
        return JAVA_WEB_URL.concat("/room/personal/mic/cancelApplyConnect");
    }

    public static String getOrderList() {
        return JAVA_WEB_URL.concat("/order/list");
    }

    public static String getBosonFriendApplys() {
        return JAVA_WEB_URL.concat("/bestfriend/bestFriendApplyList");
    }

    public static String publishDynamic() {
        return JAVA_WEB_URL.concat("/user/moment/push");
    }

    public static String getH5WeekStar() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/weekStar");
    }

    /**
     * The flag uses Java's boolean text. true gives ...#/walletPayment?app=true&isDarkMode=true
     * and false gives isDarkMode=false, and the whole query sits inside the fragment.
     */
    public static String onlinePayment(boolean isDarkMode) {
        return JAVA_WEBVIEW_URL.concat("/payermax/index.html#/walletPayment?app=true&isDarkMode=" + isDarkMode);
    }

    public static String sendHeadwear() {
        return JAVA_WEB_URL.concat("/gift/sendHeadwear");
    }

    public static String getHeadWearGiveUrl() {
        return JAVA_WEB_URL.concat("/headwear/give");
    }

    public static String getLotteryActivityPage() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckdraw/index.html");
    }

    public static String checkFaceSimilarity() {
        return JAVA_WEB_URL.concat("/withDraw/checkFaceSimilarity");
    }

    public static String getMedalList() {
        return JAVA_WEB_URL.concat("/title/getUserTitleWearList");
    }

    /**
     * Builds the same /withDraw/getSms address as getSms, so either name reaches one endpoint.
     */
    public static String getBindThirdPlatformSmsCodeUrl() {
        return JAVA_WEB_URL.concat("/withDraw/getSms");
    }

    public static String heartbeat() {
        return JAVA_WEB_URL.concat("/inner/im/v1/heartbeat");
    }

    public static String getAlllockMicroPhone() {
        return JAVA_WEB_URL.concat("/room/mic/lockPosBatch");
    }

    public static String getPrivacyProtocolUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/agreement_tmxq/private.html");
    }

    public static String userCommentLike() {
        return JAVA_WEB_URL.concat("/user/moment/like");
    }

    public static String sendAuctionPriorityCardUrl() {
        return JAVA_WEB_URL.concat("/room/auction/sendCard");
    }

    public static String getPkHistoryList() {
        return JAVA_WEB_URL.concat("/room/pkvote/v2/list");
    }

    public static String getUnBindThirdPlatformUrl() {
        return JAVA_WEB_URL.concat("/withDraw/unBoundThird");
    }

    public static String updateAnchorPlayTimeStatus() {
        return JAVA_WEB_URL.concat("/room/updateAnchorPlayTimeStatus");
    }

    public static String requestExchange() {
        return JAVA_WEB_URL.concat("/withDraw/withDrawCash");
    }

    public static String getStartRank() {
        return JAVA_WEB_URL.concat("/activity/html/weekly/star/rank");
    }

    public static String updateAnchorLiveStatus() {
        return JAVA_WEB_URL.concat("/room/updateAnchorLiveStatus");
    }

    public static String quickMatingAction() {
        return JAVA_WEB_URL.concat("/userMatch/operateMatch");
    }

    public static String markUserExt() {
        return JAVA_WEB_URL.concat("/netease/role/update");
    }

    public static String getMyUploadMusicListUrl() {
        return JAVA_WEB_URL.concat("/sings/myList");
    }

    public static String getAgoraKeyUri() {
        return JAVA_WEB_URL.concat("/agora/getKey");
    }

    public static String totalAuctionList() {
        return JAVA_WEB_URL.concat("/sumlist/query");
    }

    public static String getNobleRoomVisiableUrl() {
        return JAVA_WEB_URL.concat("/vip/setInvisible");
    }

    public static String quickMating() {
        return JAVA_WEB_URL.concat("/userMatch/enterMatch");
    }

    public static String getAnchorContributeRankTop() {
        return JAVA_WEB_URL.concat("/rank/getAnchorContributeRankTop");
    }

    /**
     * Uses /room/pk/friend. getFriendList is a different path, /fans/mutualFollowing, despite the
     * similar name.
     */
    public static String geFriendsList() {
        return JAVA_WEB_URL.concat("/room/pk/friend");
    }

    public static String getSearchList() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/search");
    }

    public static String signInMission() {
        return JAVA_WEB_URL.concat("/pea/signInMission");
    }

    public static String getSingerSong() {
        return JAVA_WEB_URL.concat("/ktv/sing/list");
    }

    public static String getRoomAttentionById() {
        return JAVA_WEB_URL.concat("/room/attention/v3/getRoomAttentionByUid");
    }

    public static String addSingerMember() {
        return JAVA_WEB_URL.concat("/room/singer/addMember");
    }

    public static String recommRoom() {
        return JAVA_WEB_URL.concat("/search/v2/recomm");
    }

    public static String getRoomSingerMember() {
        return JAVA_WEB_URL.concat("/room/singer/getMembers");
    }

    public static String getPairInfo() {
        return JAVA_WEB_URL.concat("/room/pair/get");
    }

    public static String getRoomUserListUrl() {
        return JAVA_WEB_URL.concat("/room/manage/getUsersListByType");
    }

    /**
     * Uses /search/v4/byType, while searchByType uses /search/v3/byType. Callers choose the
     * version by which getter they call.
     */
    public static String searchRoom() {
        return JAVA_WEB_URL.concat("/search/v4/byType");
    }

    public static String dynamicTopicDetail() {
        return JAVA_WEB_URL.concat("/user/moment/topic/detail");
    }

    public static String getBigGift() {
        return JAVA_WEB_URL.concat("/gift/getBigGift");
    }

    /**
     * The v2 home list /home/getV2. getRoomList builds the unversioned /home/get.
     */
    public static String getRoomListV2() {
        return JAVA_WEB_URL.concat("/home/getV2");
    }

    public static String getBigGiftRank() {
        return JAVA_WEB_URL.concat("/gift/getBigGiftRank");
    }

    public static String setRoomConnectMic() {
        return JAVA_WEB_URL.concat("/room/setRoomConnectMic");
    }

    public static String refuseLinkMacro() {
        return JAVA_WEB_URL.concat("/privateChat/link/reject");
    }

    public static String logout() {
        return JAVA_WEB_URL.concat("/acc/logout");
    }

    /**
     * Builds the same /room/attention/checkAttentions address as getCheckRoomAttentionUrl.
     */
    public static String checkAttention() {
        return JAVA_WEB_URL.concat("/room/attention/checkAttentions");
    }

    /**
     * hideNav is written without a value and sits inside the fragment after #, so the page host
     * never receives it. getWithDraw, shopLink and soloLiveTask carry the same flag.
     */
    public static String exchangeCoins() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/exchangeCoins?hideNav");
    }

    public static String getVipSeatsList() {
        return JAVA_WEB_URL.concat("/seat/getList");
    }

    /**
     * Uses /room/bg/v2/list, while getRoomBgList uses the unversioned /room/bg/list.
     */
    public static String getRoomBgV2List() {
        return JAVA_WEB_URL.concat("/room/bg/v2/list");
    }

    public static String listRecord() {
        return JAVA_WEB_URL.concat("/user/moment/listRecord");
    }

    /**
     * Uses /room/v2/turingShield. turingShield builds the unversioned /room/turingShield.
     */
    public static String turingShieldV2() {
        return JAVA_WEB_URL.concat("/room/v2/turingShield");
    }

    public static String adminUnBlockUrl() {
        return JAVA_WEB_URL.concat("/external/admin/unBlock");
    }

    public static String updateCpBackground() {
        return JAVA_WEB_URL.concat("/user/lover/background");
    }

    public static String historyRoomList() {
        return JAVA_WEB_URL.concat("/room/rcmd/lastVisits/get");
    }

    public static String adminMuteUrl() {
        return JAVA_WEB_URL.concat("/external/admin/mute");
    }

    public static String adminFeedback() {
        return JAVA_WEB_URL.concat("/feedback/admin");
    }

    public static String getFriendList() {
        return JAVA_WEB_URL.concat("/fans/mutualFollowing");
    }

    public static String pkInviteAgree() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/agree");
    }

    public static String updateIdEncryption() {
        return JAVA_WEB_URL.concat("/user/updateIdEncryption");
    }

    public static String getPkRecommendList() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite/recommend/list");
    }

    public static String auctionStart() {
        return JAVA_WEB_URL.concat("/auction/start");
    }

    public static String getRoomLuckyDetailList() {
        return JAVA_WEB_URL.concat("/room/lucky/bag/detail");
    }

    public static String searchUserInfo() {
        return JAVA_WEB_URL.concat("/search/user");
    }

    public static String removeSingerMember() {
        return JAVA_WEB_URL.concat("/room/singer/removeMember");
    }

    public static String pkRule() {
        return JAVA_WEB_URL.concat("/build/index.html#/pkRule");
    }

    public static String getVideoChannel() {
        return JAVA_WEB_URL.concat("/room/video/channel/list");
    }

    public static String cancelVideoMatching() {
        return JAVA_WEB_URL.concat("/room/pk/v2/cancel");
    }

    public static String getRecommendModule() {
        return JAVA_WEB_URL.concat("/user/moment/listActive");
    }

    public static String agreeBosonFriendApply() {
        return JAVA_WEB_URL.concat("/bestfriend/agreeApply");
    }

    public static String checkPwd() {
        return JAVA_WEB_URL.concat("/user/confirmPayPwd");
    }

    public static String thematic() {
        return JAVA_WEB_URL.concat("/user/get/app/thematic");
    }

    public static String getListDetonatingGift() {
        return JAVA_WEB_URL.concat("/room/listDetonatingGift");
    }

    public static String recharge2025() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/recharge2025");
    }

    public static String chargeBanner() {
        return JAVA_WEB_URL.concat("/home/v2/chargeBanner");
    }

    /**
     * Gift-purse draw on JAVA_GAME_URL, which follows initProductUri and initDevUri() but not
     * initDevUri(String).
     */
    public static String giftPurse() {
        return JAVA_GAME_URL.concat("/user/giftPurse/v4/draw");
    }

    public static String updateTestUserInfo() {
        return JAVA_WEB_URL.concat("/user/v2/updateTest");
    }

    public static String getChanceMeetingUrl() {
        return JAVA_WEB_URL.concat("/room/linkMulti");
    }

    public static String startSingerRoom() {
        return JAVA_WEB_URL.concat("/room/singer/start");
    }

    public static String postDeleteCommentInfo() {
        return JAVA_WEB_URL.concat("/user/moment/delMoment");
    }

    public static String getDetonationGiftUrl() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/bombRule");
    }

    public static String gameTops() {
        return JAVA_WEB_URL.concat("/home/v2/gameTop");
    }

    public static String languageList() {
        return JAVA_WEB_URL.concat("/user/languageList");
    }

    public static String getDynamicGiftList() {
        return JAVA_WEB_URL.concat("/user/moment/giftList");
    }

    public static String participateBlindDate() {
        return JAVA_WEB_URL.concat("/room/pair/join");
    }

    public static String getLikeHistory() {
        return JAVA_WEB_URL.concat("/user/admireRecord");
    }

    public static String participatebatchCancel() {
        return JAVA_WEB_URL.concat("/room/pair/batchCancel");
    }

    public static String operateBlindDateState() {
        return JAVA_WEB_URL.concat("/room/pair/step");
    }

    /**
     * The withdrawal-cash path exists in three forms: requestExchange builds
     * /withDraw/withDrawCash, this method adds v2, and requestExchangeV3Url adds v3.
     */
    public static String requestExchangeV2Url() {
        return JAVA_WEB_URL.concat("/withDraw/v2/withDrawCash");
    }

    public static String requestExchangeV3Url() {
        return JAVA_WEB_URL.concat("/withDraw/v3/withDrawCash");
    }

    /*
     * 绑定邮箱
     *
     * */
    public static String boundMailBox() {
        return JAVA_WEB_URL.concat("/withDraw/boundMailbox");
    }

    public static String gameIcons() {
        return JAVA_WEB_URL.concat("/home/v2/gameIcon");
    }

    public static String addTurntable() {
        return JAVA_WEB_URL.concat("/turn/establish");
    }

    public static String joinRoomAuctionUrl() {
        return JAVA_WEB_URL.concat("/room/auction/join");
    }

    public static String linkMacroException() {
        return JAVA_WEB_URL.concat("/privateChat/link/abnormal");
    }

    public static String discover() {
        return JAVA_WEB_URL.concat("/home/v3/discover");
    }

    public static String quickMatingRenew() {
        return JAVA_WEB_URL.concat("/userMatch/renewMatch");
    }

    public static String getRecommAdUrl() {
        return JAVA_WEB_URL.concat("/client/advertisement");
    }

    public static String acceptInvt() {
        return JAVA_WEB_URL.concat("/minigame/v1/acceptInvt");
    }

    public static String startTurntable() {
        return JAVA_WEB_URL.concat("/turn/start");
    }

    /**
     * Appends its query to exchangeTo(), so the base is read through that getter and the query
     * lands inside the #/freeDiamonds fragment. The four values are joined verbatim in fixed
     * order. userNo "7", avatar "a.png", nick "Ann" and goldNum "100" give
     * ...#/freeDiamonds?hideNav&userNo=7&avatar=a.png&nick=Ann&goldNum=100, and a null argument
     * prints as null.
     */
    public static String exchangeToOther(String userNo, String avatar, String nick, String goldNum) {
        return exchangeTo().concat("?hideNav&userNo=" + userNo + "&avatar=" + avatar + "&nick=" + nick + "&goldNum=" + goldNum);
    }

    public static String getAttentionRoomListUrl() {
        return JAVA_WEB_URL.concat("/room/attention/getRoomAttentionByUid");
    }

    public static String updateRoomInfo() {
        return JAVA_WEB_URL.concat("/room/update");
    }

    public static String highValueGiftWallRule() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/giftRule");
    }

    public static String createGuidanceAct() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/applyActivity");
    }

    public static String setPwd() {
        return JAVA_WEB_URL.concat("/user/setPwd");
    }

    public static String modifyPwd() {
        return JAVA_WEB_URL.concat("/user/modifyPwd");
    }

    public static String searchByType() {
        return JAVA_WEB_URL.concat("/search/v3/byType");
    }

    public static String getKtvSelectSing() {
        return JAVA_WEB_URL.concat("/ktv/sing/select");
    }

    public static String reportUserUrl() {
        return JAVA_WEB_URL.concat("/user/report/save");
    }

    public static String getOppositeRoom() {
        return JAVA_WEB_URL.concat("/home/v2/getOppositeRoom");
    }

    public static String unbindBosonFriend() {
        return JAVA_WEB_URL.concat("/bestfriend/relieveBestFriend");
    }

    public static String getPhotoSortUrl() {
        return JAVA_WEB_URL.concat("/photo/sortPhoto");
    }

    public static String isLike() {
        return JAVA_WEB_URL.concat("/fans/islike");
    }

    public static String resetGender() {
        return JAVA_WEB_URL.concat("/user/update/gender");
    }

    /* 搜索语音直播间用户
     *
     * */
    public static String searchOnlineUserList() {
        return JAVA_WEB_URL.concat("/room/searchOnlineUserList");
    }

    public static String getFansList() {
        return JAVA_WEB_URL.concat("/fans/fanslist");
    }

    public static String getHisHomeRoom() {
        return JAVA_WEB_URL.concat("/room/nest");
    }

    public static String closeTurntable() {
        return JAVA_WEB_URL.concat("/turn/stop");
    }

    /**
     * Same /withDraw/getSms address as getBindThirdPlatformSmsCodeUrl.
     */
    public static String getSms() {
        return JAVA_WEB_URL.concat("/withDraw/getSms");
    }

    public static String isCheckFaceSimilarity() {
        return JAVA_WEB_URL.concat("/withDraw/isCheckFaceSimilarity");
    }

    public static String cancelQuickMating() {
        return JAVA_WEB_URL.concat("/userMatch/exitMatch");
    }

    public static String joinTurntable() {
        return JAVA_WEB_URL.concat("/turn/add");
    }

    /**
     * Lower-case getsms is a separate method from getSms. It builds /acc/send/login/sms, whereas
     * getSms builds /withDraw/getSms.
     */
    public static String getsms() {
        return JAVA_WEB_URL.concat("/acc/send/login/sms");
    }

    public static String getLuckDrawRank() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckdrawRank/index.html");
    }

    public static String getActivityCenterBanner() {
        return JAVA_WEB_URL.concat("/home/activityCenterBannerList");
    }

    public static String turingShield() {
        return JAVA_WEB_URL.concat("/room/turingShield");
    }

    public static String agreeCPInvite() {
        return JAVA_WEB_URL.concat("/activity/html/cp/agree");
    }

    public static String getPacketRecordDeposit() {
        return JAVA_WEB_URL.concat("/packetrecord/deposit");
    }

    public static String inviteAudioRoomPk() {
        return JAVA_WEB_URL.concat("/room/pk/invite");
    }

    public static String getUserMedalList() {
        return JAVA_WEB_URL.concat("/title/getUserTitleList");
    }

    public static String getHotMeetData() {
        return JAVA_WEB_URL.concat("/home/v2/getOppositeSex");
    }

    public static String getBuyNobleUrl() {
        return JAVA_WEB_URL.concat("/vip/purse");
    }

    public static String invitepk() {
        return JAVA_WEB_URL.concat("/room/pk/v2/invite");
    }

    public static String addPhoto() {
        return JAVA_WEB_URL.concat("/photo/v2/upload");
    }

    public static String adminBlockUrl() {
        return JAVA_WEB_URL.concat("/external/admin/block");
    }

    public static String admireCp() {
        return JAVA_WEB_URL.concat("/user/lover/admire");
    }

    public static String answerInviteMatch() {
        return JAVA_WEB_URL.concat("/room/pk/handle");
    }

    public static String applyLianMicro() {
        return JAVA_WEB_URL.concat("/room/connectMic/apply");
    }

    public static String approved() {
        return JAVA_WEB_URL.concat("/external/admin/photo/approved");
    }

    public static String awardRecords() {
        return JAVA_WEB_URL.concat("/user/sign/awardRecords");
    }

    /**
     * Appends blockCode inside the fragment by string concatenation. "A1" gives
     * ...#/disableLogin?blockCode=A1, while a null code yields the literal text blockCode=null
     * rather than an exception.
     */
    public static String banDetail(String blockCode) {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/disableLogin?blockCode=" + blockCode);
    }

    public static String buyExclusive() {
        return JAVA_WEB_URL.concat("/exclusiveTitle/buy");
    }

    public static String buyPea() {
        return JAVA_WEB_URL.concat("/pea/buyPea");
    }

    public static String canUpKingSeat() {
        return JAVA_WEB_URL.concat("/room/mic/canUpKingSeat");
    }

    public static String cancelPk() {
        return JAVA_WEB_URL.concat("/room/pkvote/v2/cancel");
    }

    public static String changeGold() {
        return JAVA_WEB_URL.concat("/change/gold");
    }

    public static String chooseHeartbeatUser() {
        return JAVA_WEB_URL.concat("/room/pair/chose");
    }

    public static String collectGift() {
        return JAVA_WEB_URL.concat("/gift/saveCollection");
    }

    public static String cpDetail() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/cp");
    }

    /**
     * Three values go into the fragment query in fixed order. targetUid 10, cpId "c1" and menu 2
     * give ...#/cpSpace?targetUid=10&cpId=c1&menu=2, the same route as cpSpace(long, String) plus
     * menu.
     */
    public static String cpLevelTask(long targetUid, String cpId, int menu) {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/cpSpace?targetUid=" + targetUid + "&cpId=" + cpId + "&menu=" + menu);
    }

    public static String cpRankPage() {
        return JAVA_WEB_URL.concat("/build/index.html#/cp");
    }

    /**
     * Same route as cpLevelTask without menu. cpSpace() returns the route with no query at all.
     */
    public static String cpSpace(long targetUid, String cpId) {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/cpSpace?targetUid=" + targetUid + "&cpId=" + cpId);
    }

    public static String customInformation() {
        return JAVA_WEB_URL.concat("/room/bg/custom/information");
    }

    public static String deleteLike() {
        return JAVA_WEB_URL.concat("/fans/fdelete");
    }

    public static String deletePhoto() {
        return JAVA_WEB_URL.concat("/photo/delPhoto");
    }

    public static String emptyFindVoiceMessageList() {
        return JAVA_WEB_URL.concat("/user/moment/emptyMsg");
    }

    public static String endRoomAuctionUrl() {
        return JAVA_WEB_URL.concat("/room/auction/end");
    }

    public static String gameBanner() {
        return JAVA_WEB_URL.concat("/home/v2/gameBanner");
    }

    /**
     * Chooses between two fixed addresses by BasicConfig.isDebug alone. The environment fields are
     * never read, so init does not affect it.
     */
    public static String get777() {
        if (BasicConfig.isDebug) {
            return "https://game.qa.example/app/slots";
        }
        return "https://games.media.example/app-web/slots";
    }

    public static String getAgencyRank() {
        return JAVA_WEB_URL.concat("/householder/getGuildRank");
    }

    public static String getAnchorContributeRankH5() {
        return JAVA_WEB_URL.concat("/rank/getAnchorContributeRankH5");
    }

    public static String getAssociatedUser() {
        return JAVA_WEB_URL.concat("/user/invitation/associatedUser");
    }

    public static String getBannedType() {
        return JAVA_WEB_URL.concat("/banned/checkBanned");
    }

    public static String getBillRecord() {
        return JAVA_WEB_URL.concat("/billrecord/get");
    }

    public static String getBindThirdPlatformUrl() {
        return JAVA_WEB_URL.concat("/withDraw/boundThird");
    }

    public static String getBlindDateSortList() {
        return JAVA_WEB_URL.concat("/room/pair/list");
    }

    public static String getBosonFriendAbout() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/friendshipRule");
    }

    /**
     * One of the /bestfriend paths. The others are getBosonFriendApplys, agreeBosonFriendApply,
     * unbindBosonFriend and getBosonFriends.
     */
    public static String getBosonFriendRecords() {
        return JAVA_WEB_URL.concat("/bestfriend/bestFriendRecordList");
    }

    public static String getBosonFriends() {
        return JAVA_WEB_URL.concat("/bestfriend/bestFriendList");
    }

    /**
     * Formats the level with %02d and Locale.US, so the digits are always ASCII and at least two
     * wide. Level 7 gives cf_07.png, level 123 gives cf_123.png, and -1 gives cf_-1.png. The file
     * is served from JAVA_IMG_URL_NEW under /level/new/.
     */
    public static String getCFImgUrl(int level) {
        String fileName = String.format(Locale.US, "cf_%02d.png", level);
        return JAVA_IMG_URL_NEW.concat("/level/new/" + fileName);
    }

    /**
     * Same formatting as getCFImgUrl with the cz_ prefix. Level 3 gives cz_03.png.
     */
    public static String getCZImgUrl(int level) {
        String fileName = String.format(Locale.US, "cz_%02d.png", level);
        return JAVA_IMG_URL_NEW.concat("/level/new/" + fileName);
    }

    public static String getCancelConvene() {
        return JAVA_WEB_URL.concat("/room/cancelConvene");
    }

    public static String getCarGiveUrl() {
        return JAVA_WEB_URL.concat("/giftCar/give");
    }

    public static String getCarListUrl() {
        return JAVA_WEB_URL.concat("/giftCar/getList");
    }

    /**
     * Animation file on JAVA_IMG_URL, like getChanceMeetingMsgAnimUrl and getMatchAnimUrl. None of
     * them change with the environment.
     */
    public static String getChanceMeetingBgAnimUrl() {
        return JAVA_IMG_URL.concat("/pipeiliuxingquanping.svga");
    }

    public static String getChanceMeetingMsgAnimUrl() {
        return JAVA_IMG_URL.concat("/pipeiliaotian.svga");
    }

    public static String getChannelConfigure() {
        return JAVA_WEB_URL.concat("/client/channelConfigure");
    }

    public static String getCheckRoomAttentionUrl() {
        return JAVA_WEB_URL.concat("/room/attention/checkAttentions");
    }

    public static String getCheckSmsCodeUrl() {
        return JAVA_WEB_URL.concat("/withDraw/checkCode");
    }

    public static String getConnAudioReq() {
        return JAVA_WEB_URL.concat("/room/personal/mic/upMic");
    }

    public static String getConveneUserList() {
        return JAVA_WEB_URL.concat("/room/conveneUserList");
    }

    public static String getCountryVideoRoom() {
        return JAVA_WEB_URL.concat("/home/country/videoRoom");
    }

    public static String getCpLoverDetail() {
        return JAVA_WEB_URL.concat("/user/lover/getInfo");
    }

    public static String getCpRank() {
        return JAVA_WEB_URL.concat("/user/lover/getRank");
    }

    public static String getDetonatingGift() {
        return JAVA_WEB_URL.concat("/room/getDetonatingGift");
    }

    /**
     * Adds roomId and a fixed isJump=1 inside the fragment. roomId 9 gives
     * ...#/taskDetail?roomId=9&isJump=1.
     */
    public static String getDetonationAccelerate(long roomId) {
        return JAVA_WEBVIEW_URL.concat("/build/index.html#/taskDetail?roomId=" + roomId + "&isJump=1");
    }

    public static String getDouziHistory() {
        return JAVA_WEB_URL.concat("/pea/getRecordInfo");
    }

    public static String getEventRoomInfo() {
        return JAVA_WEB_URL.concat("/activity/room/permanent/getOngoingActivity");
    }

    /**
     * entryType goes in as a decimal integer. 3 gives ...#/roomSignIn?entryType=3, while
     * getHallOfFame hard-codes its own entryType.
     */
    public static String getEventRoomSignInPage(int entryType) {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/roomSignIn?entryType=" + entryType);
    }

    public static String getExchangeGold() {
        return JAVA_WEB_URL.concat("/withDraw/exchangeGold");
    }

    public static String getExperienceLevel() {
        return JAVA_WEB_URL.concat("/level/exeperience/get");
    }

    public static String getFerrisWheelWebUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckWheel/index.html");
    }

    public static String getFindInfo() {
        return JAVA_WEB_URL.concat("/advertise/getDiscoverList");
    }

    /**
     * Like get777, it picks one of two fixed addresses by BasicConfig.isDebug and ignores every
     * base field.
     */
    public static String getFish() {
        if (BasicConfig.isDebug) {
            return "http://203.0.113.10:10004/fish/index.html";
        }
        return "https://game.prod.example/fish/index.html";
    }

    public static String getFruitWebUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/luckFruit/index.html");
    }

    public static String getGuildJoin() {
        return JAVA_WEB_URL.concat("/householder/join");
    }

    public static String getGuildLeaderJoin() {
        return JAVA_WEB_URL.concat("/householder/handleTeam");
    }

    /**
     * entryType is fixed at 6 here rather than passed in as in getEventRoomSignInPage.
     */
    public static String getHallOfFame() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/hallOfHonor?entryType=6");
    }

    public static String getHeadWearListUrl() {
        return JAVA_WEB_URL.concat("/headwear/getList");
    }

    /**
     * Returns a constant external address that no init method or debug flag affects.
     */
    public static String getHelpUrl() {
        return "https://mp.weixin.qq.com/s/EAzHdNa6XyT7V0jaBiQmaQ";
    }

    public static String getHomeFollow() {
        return JAVA_WEB_URL.concat("/home/v2/getFollow");
    }

    public static String getHomeRanking() {
        return JAVA_WEB_URL.concat("/allrank/homeV2");
    }

    /**
     * Uses /home/v3/roomTagTop. getOpscHomeData builds /home/v2/roomTagTop and roomTagTop builds
     * /home/v3/voice/roomTagTop, so the three are separate endpoints.
     */
    public static String getHomeRoomData() {
        return JAVA_WEB_URL.concat("/home/v3/roomTagTop");
    }

    public static String getHomeRoomTagList() {
        return JAVA_WEB_URL.concat("/home/room/tag/list");
    }

    public static String getHomeVideoRoom() {
        return JAVA_WEB_URL.concat("/home/v4/videoRoom");
    }

    public static String getHonorBroadcast() {
        return JAVA_WEB_URL.concat("/home/getGiftNotifyList");
    }

    public static String getHuiYanToken() {
        return JAVA_WEB_URL.concat("/user/getTentToken");
    }

    public static String getInit() {
        return JAVA_WEB_URL.concat("/client/init");
    }

    public static String getLevelUrl() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/myLevel");
    }

    public static String getLianMicroStatus() {
        return JAVA_WEB_URL.concat("/room/connectMic/getMyMicStatus");
    }

    public static String getLinkPool() {
        return JAVA_WEB_URL.concat("/room/linkPool");
    }

    /**
     * Same formatting as getCFImgUrl with the ml_ prefix. Level 12 gives ml_12.png.
     */
    public static String getMLImgUrl(int level) {
        String fileName = String.format(Locale.US, "ml_%02d.png", level);
        return JAVA_IMG_URL_NEW.concat("/level/new/" + fileName);
    }

    public static String getMainHotData() {
        return JAVA_WEB_URL.concat("/home/v2/hotindex");
    }

    public static String getMainTabList() {
        return JAVA_WEB_URL.concat("/room/tag/top");
    }

    public static String getMatchAnimUrl() {
        return JAVA_IMG_URL.concat("/link_effect.svga");
    }

    public static String getMultiRoomInfo() {
        return JAVA_WEB_URL.concat("/room/getRoomInfo");
    }

    public static String getMyNobleUrl() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/vip");
    }

    public static String getNewsBigGift() {
        return JAVA_WEB_URL.concat("/client/getNewsBigGift");
    }

    public static String getNobleDetailUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/vip/rule.html");
    }

    public static String getNobleMysteriousAvatarUrl() {
        return JAVA_IMG_URL.concat("/shenmirentouxiang@3x.png");
    }

    public static String getOpscHomeData() {
        return JAVA_WEB_URL.concat("/home/v2/roomTagTop");
    }

    public static String getQMInfo() {
        return JAVA_WEB_URL.concat("/userMatch/baseInfo");
    }

    public static String getRandomExclusive() {
        return JAVA_WEB_URL.concat("/exclusiveTitle/getRandomExclusiveTitle");
    }

    public static String getRank() {
        return JAVA_GAME_URL.concat("/user/giftPurse/v4/getRank");
    }

    public static String getRankList() {
        return JAVA_WEB_URL.concat("/rank/geth5");
    }

    public static String getRankReward() {
        return JAVA_WEB_URL.concat("/rank/getRankReward");
    }

    public static String getRecommendList() {
        return JAVA_WEB_URL.concat("/room/personal/getRecommendList");
    }

    public static String getRecordAuthCardVoiceBannerUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/voiceAuthCard");
    }

    public static String getResetRoomCover() {
        return JAVA_WEB_URL.concat("/external/admin/resetCover");
    }

    public static String getResetRoomTitle() {
        return JAVA_WEB_URL.concat("/external/admin/resetTitle");
    }

    public static String getRoomBeautyStickerList() {
        return JAVA_WEB_URL.concat("/room/beauty/sticker/list");
    }

    public static String getRoomCancelAttentionUrl() {
        return JAVA_WEB_URL.concat("/room/attention/delAttentions");
    }

    public static String getRoomHourRank() {
        return JAVA_WEB_URL.concat("/rank/getHourRank");
    }

    /**
     * Here ?hideNav is a real query, not inside a fragment, so it is part of the request the page
     * host receives.
     */
    public static String getRoomLevelAboutUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/roomLevel/index.html?hideNav");
    }

    public static String getRoomList() {
        return JAVA_WEB_URL.concat("/home/get");
    }

    /**
     * Uses /inner/im/getEnterRoomTrtcToken. roomInnerToken builds the separate
     * /inner/im/getUpMicTrtcToken.
     */
    public static String getRoomRtcToken() {
        return JAVA_WEB_URL.concat("/inner/im/getEnterRoomTrtcToken");
    }

    public static String getRoomTipsSendUrl() {
        return JAVA_WEB_URL.concat("/room/personal/sendTips");
    }

    public static String getRoomTipsUrl() {
        return JAVA_WEB_URL.concat("/room/personal/getRoomTips");
    }

    public static String getSaveLocationUrl() {
        return JAVA_WEB_URL.concat("/client/saveLocation");
    }

    public static String getShowcaseGiftInfo() {
        return JAVA_WEB_URL.concat("/gift/getHighValueGift");
    }

    public static String getSignInfo() {
        return JAVA_WEB_URL.concat("/user/sign/getSignInfo");
    }

    public static String getSingerRoomRank() {
        return JAVA_WEB_URL.concat("/room/singer/getRank");
    }

    public static String getSoloAnchorRank() {
        return JAVA_WEB_URL.concat("/rank/getSoloLiveRank");
    }

    public static String getSproutNearByUserList() {
        return JAVA_WEB_URL.concat("/user/v2/nearbyList");
    }

    public static String getSproutNewUserList() {
        return JAVA_WEB_URL.concat("/user/v2/newUserList");
    }

    public static String getTurntableInit() {
        return JAVA_WEB_URL.concat("/turn/initial/information");
    }

    public static String getUnreadMsgCount() {
        return JAVA_WEB_URL.concat("/userMsg/getUserUnReadMsg");
    }

    public static String getUpgradeRewardUrl() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/upgradeReward");
    }

    public static String getUrlRequestCountryRoomList() {
        return JAVA_WEB_URL.concat("/home/v3/countryRoom");
    }

    public static String getUserAgreementUrl() {
        return JAVA_WEBVIEW_URL.concat("/ttyy/agreement_tmxq/agreement.html");
    }

    public static String getVoiceAuthCardReportUrl() {
        return JAVA_WEB_URL.concat("/soundcard/v1/analysis");
    }

    public static String getWithDraw() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/withdraw?hideNav");
    }

    public static String getWithdrawList() {
        return JAVA_WEB_URL.concat("/withDraw/findList");
    }

    public static String getchatPrice() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/chatPrice");
    }

    public static String getchatTicket() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/chatTicket");
    }

    /**
     * The fragment follows the /build_v/ directory directly instead of index.html, so the host
     * receives only /build_v/.
     */
    public static String getliveData() {
        return JAVA_WEBVIEW_URL.concat("/build_v/#/newLiveRecord?hideNav");
    }

    public static String getroomdetail() {
        return JAVA_WEB_URL.concat("/room/detail");
    }

    public static String giftPurserecord() {
        return JAVA_GAME_URL.concat("/user/giftPurse/v4/record");
    }

    public static String grabRoomValnoTo() {
        return JAVA_WEB_URL.concat("/room/lucky/bag/grab");
    }

    public static String guidanceChat() {
        return JAVA_WEB_URL.concat("/user/guidance/chat");
    }

    public static String guildGroupLeader() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/leaderPage");
    }

    public static String guildHome() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/unionList");
    }

    public static String guildHomeMember() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/union");
    }

    public static String guildManager() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/unionIndex");
    }

    public static String hangingUpCheck() {
        return JAVA_WEB_URL.concat("/room/video/hangingUpCheck");
    }

    /**
     * Reads the integer stored under the key enviroment through AppPrefs for the application
     * context and logs it. For a non-zero value, a non-empty DEBUG_URL runs initDevUri(DEBUG_URL),
     * which logs and re-stores the same value and changes only JAVA_WEB_URL. Otherwise
     * initDevUri() moves all three bases to staging. Example: a stored value of 2 with DEBUG_URL
     * still null ends on the full staging set.
     */
    public static void initTestUri() {
        int enviroment = AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt("enviroment");
        LogUtil.d("initTestUri enviroment:" + enviroment);
        // enviroment 为 0 时使用正式环境，否则优先使用自定义的调试地址
        if (enviroment == 0) {
            initProductUri();
        } else if (!TextUtils.isEmpty(DEBUG_URL)) {
            initDevUri(DEBUG_URL);
        } else {
            initDevUri();
        }
    }

    public static String invitationLinkMacro() {
        return JAVA_WEB_URL.concat("/privateChat/link/invitation");
    }

    public static String invtdUser() {
        return JAVA_WEB_URL.concat("/minigame/v1/invtdUser");
    }

    public static String joinRoomAuctionListUrl() {
        return JAVA_WEB_URL.concat("/room/auction/list");
    }

    public static String listInvitationRecord() {
        return JAVA_WEB_URL.concat("/user/invitation/listInvitationRecord");
    }

    public static String listUserAward() {
        return JAVA_WEB_URL.concat("/user/invitation/listUserAward");
    }

    public static String memberAccept() {
        return JAVA_WEB_URL.concat("/agent/memberAccept");
    }

    /**
     * Uses /acc/pwd/reset. modifyPwd builds /user/modifyPwd, and requestSetPwd, setPwd and the
     * deprecated resetPwd add three more password paths, so each name maps to its own endpoint.
     */
    public static String modifyPsw() {
        return JAVA_WEB_URL.concat("/acc/pwd/reset");
    }

    public static String networkFluctuation() {
        return JAVA_WEB_URL.concat("/feedback/networkFluctuation");
    }

    public static String newcomerBind() {
        return JAVA_WEB_URL.concat("/user/guidance/bind");
    }

    public static String newcomerGuidanceInfo() {
        return JAVA_WEB_URL.concat("/user/guidance/info");
    }

    public static String newcomerGuidanceRefuse() {
        return JAVA_WEB_URL.concat("/user/guidance/refuse");
    }

    public static String officialBlockAnchor() {
        return JAVA_WEB_URL.concat("/official/app/v2/blockAnchor");
    }

    public static String officialKickAnchor() {
        return JAVA_WEB_URL.concat("/external/admin/app/kickAnchor");
    }

    public static String officialWarn() {
        return JAVA_WEB_URL.concat("/external/admin/app/warn");
    }

    public static String onBlindDateInviteUpMic() {
        return JAVA_WEB_URL.concat("/room/pair/upMic");
    }

    public static String open() {
        return JAVA_WEB_URL.concat("/room/video/open");
    }

    public static String payermax() {
        return JAVA_WEBVIEW_URL.concat("/payermax/index.html#/pay");
    }

    public static String prepareMatch() {
        return JAVA_WEB_URL.concat("/call/prepareMatch/v1");
    }

    /**
     * uid is printed as a decimal long inside the fragment. 42 gives ...#/refundHistory?uid=42.
     */
    public static String refundHistory(long uid) {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/refundHistory?uid=" + uid);
    }

    public static String rejectMicroApply() {
        return JAVA_WEB_URL.concat("/room/connectMic/reject");
    }

    public static String relieveCp() {
        return JAVA_WEB_URL.concat("/user/lover/relieve");
    }

    public static String removeSelectSongList() {
        return JAVA_WEB_URL.concat("/ktv/sing/remove");
    }

    public static String requestBindThirdPlatform() {
        return JAVA_WEB_URL.concat("/acc/setThird");
    }

    public static String requestRecommendList() {
        return JAVA_WEB_URL.concat("/user/moment/list/online");
    }

    public static String requestSetPwd() {
        return JAVA_WEB_URL.concat("/acc/resetPsw");
    }

    public static String resetActivityField() {
        return JAVA_WEB_URL.concat("/householder/resetActivityField");
    }

    @Deprecated
    public static String resetPwd() {
        return JAVA_WEB_URL.concat("/user/resetPwd");
    }

    public static String riskListUrl() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/chargeList");
    }

    public static String roomFrontCheck() {
        return JAVA_WEB_URL.concat("/room/front/check");
    }

    public static String roomInnerToken() {
        return JAVA_WEB_URL.concat("/inner/im/getUpMicTrtcToken");
    }

    public static String roomPkInitiativeStop() {
        return JAVA_WEB_URL.concat("/room/pk/v2/finish");
    }

    public static String roomPkMatchReady() {
        return JAVA_WEB_URL.concat("/room/pk/v2/ready");
    }

    public static String roomSearch() {
        return JAVA_WEB_URL.concat("/search/room");
    }

    public static String roomTagTop() {
        return JAVA_WEB_URL.concat("/home/v3/voice/roomTagTop");
    }

    /**
     * Four values go into the fragment query in fixed order, joined with +. roomUid 1, roomType 2,
     * targetUid "3" and roomId 4 give
     * ...#/roomThankLetter?roomUid=1&roomType=2&targetUid=3&roomId=4. A null targetUid prints as
     * null.
     */
    public static String roomThankLetter(long roomUid, int roomType, String targetUid, long roomId) {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/roomThankLetter?roomUid=" + roomUid + "&roomType=" + roomType
                + "&targetUid=" + targetUid + "&roomId=" + roomId);
    }

    public static String roomThemeCheck() {
        return JAVA_WEB_URL.concat("/theme/room/check/use");
    }

    public static String selectActivityFind() {
        return JAVA_WEB_URL.concat("/householder/selectActivityFind");
    }

    public static String sendCallup() {
        return JAVA_WEB_URL.concat("/room/conveneRoom");
    }

    public static String sendNoblePublicMsg() {
        return JAVA_WEB_URL.concat("/vip/sendBroadcast");
    }

    /**
     * The path ends in sendWholeMicroV10, matching sendGiftV3's sendV10 naming.
     */
    public static String sendWholeGiftV3() {
        return JAVA_WEB_URL.concat("/gift/sendWholeMicroV10");
    }

    public static String setMedal() {
        return JAVA_WEB_URL.concat("/title/wearTitle");
    }

    public static String setSeatStyle() {
        return JAVA_WEB_URL.concat("/seat/use");
    }

    public static String shareOfficialRoom() {
        return JAVA_WEB_URL.concat("/usershare/room");
    }

    public static String shopLink() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/appStore?hideNav");
    }

    public static String soloLiveTask() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/liveTask?hideNav&task=true");
    }

    public static String startRoomAuctionUrl() {
        return JAVA_WEB_URL.concat("/room/auction/start");
    }

    public static String subscribeActivity() {
        return JAVA_WEB_URL.concat("/householder/subscribeActivity");
    }

    public static String themeget() {
        return JAVA_WEB_URL.concat("/theme/room/get");
    }

    public static String unionRank() {
        return JAVA_WEBVIEW_URL.concat("/build2/index.html#/unionRank");
    }

    public static String updateRoomInfoByAdimin() {
        return JAVA_WEB_URL.concat("/room/updateByAdmin");
    }

    /**
     * Pairs with userRoomOut. The two paths differ only in the final in and out segment under
     * /userroom.
     */
    public static String userRoomIn() {
        return JAVA_WEB_URL.concat("/userroom/in");
    }

    public static String userRoomOut() {
        return JAVA_WEB_URL.concat("/userroom/out");
    }

    public static String validateSms() {
        return JAVA_WEB_URL.concat("/acc/sms/validate");
    }

    public static String withdrawList() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/withdrawList");
    }

    public static String withdrawRule() {
        return JAVA_WEB_URL.concat("/modules_tmxq/guide/withdraw.html");
    }

    public static String withdrawSet() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/withdraw");
    }

    /**
     * Returns the cpSpace route with no query. The overload cpSpace(long, String) adds targetUid
     * and cpId.
     */
    public static String cpSpace() {
        return JAVA_WEBVIEW_URL.concat("/build_v/index.html#/cpSpace");
    }

    /**
     * Chains two concat calls, appending String.valueOf(vipId) as a real query rather than a
     * fragment. vipId 3 gives /ttyy/vip/index.html?vipId=3, and the no-argument getMyNobleUrl
     * builds a different fragment route.
     */
    public static String getMyNobleUrl(int vipId) {
        return JAVA_WEBVIEW_URL.concat("/ttyy/vip/index.html?vipId=").concat(String.valueOf(vipId));
    }

}
