/*
 * Builds the app's backend endpoint, H5 page and asset addresses, almost all by joining one of
 * several mutable static base fields to a fixed path. init picks the bases from an Env.UriSetting.
 * Product switches to a single host. Test reads the stored integer "enviroment" and chooses the
 * product host, a debug address remembered in this process, or the default dev address. Every
 * getter reads its base at call time, so the bases must be set before URLs are built, and strings
 * built earlier keep the old host. Every assignment shown gives JAVA_WEB_URL and IM_SERVER_URL the
 * same value.
 */
package com.pelridor.erban.libcommon.constant;

import android.text.TextUtils;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.http.params.RequestParams;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import prefs.AppPrefs;

import java.util.Locale;

/**
 * All members are static and the getters keep no cache. Each call joins the current value of a
 * base field to a literal path. A getter therefore reflects the latest init at the moment it is
 * called and costs one string build.
 */
public class ServerUrls {

    // java 服务器 如果不需要https 也要改协议
    public static String IM_SERVER_URL = "http://203.0.113.1:80";
    /**
     * Base for most endpoint and H5 getters. It is public and non-final, so any assignment,
     * including the init methods below, retargets every URL built afterwards. Until an init method
     * runs, it holds the same dev address as IM_SERVER_URL and JAVA_WEBVIEW_URL.
     */
    public static String JAVA_WEB_URL = "http://203.0.113.1:80";
    /**
     * Starts on a different host from the other bases. initProductUri and initDevUri() overwrite
     * it, while initDevUri(String) leaves it as it was.
     */
    public static String JAVA_WEB_TMXQ_URL = "https://www.studio.example";
    /**
     * Host for images and animation files: level icons, .svga effects, the default avatar and the
     * hidden-noble avatar. No init method assigns it, so these asset URLs stay on this host
     * whatever environment is selected.
     */
    public static String JAVA_IMG_URL = "https://img.chatapp.example";
    /**
     * Base for a few H5 pages: room level, the noble rule and index pages, and noble invisibility.
     * Product and default dev set it together with the others, but initDevUri(String) does not.
     * After a debug override these pages therefore still point at whatever host this field held
     * before.
     */
    public static String JAVA_WEBVIEW_URL = "http://203.0.113.1:80";

    /**
     * Debug address remembered by initDevUri(String). It lives only in this static field, not in
     * preferences, so it is reapplied by later initTestUri calls in the same process and is null
     * again in a new process. If it is null or empty, initTestUri falls back to initDevUri().
     */
    private static String DEBUG_URL = null;

    /**
     * Applies the bases for a setting. Only Product and Test change anything. Any other value
     * leaves every field as it is, and so does null, because the == comparisons cannot throw. Call
     * this before building URLs, since getters already called keep their strings.
     */
    public static void init(Env.UriSetting setting){
        if(setting== Env.UriSetting.Product){
            initProductUri();
        }else if(setting== Env.UriSetting.Test){
            initTestUri();
        }
    }
    /**
     * Points the three request bases and JAVA_WEB_TMXQ_URL at the single product host and leaves
     * JAVA_IMG_URL alone. It is also reached from initTestUri when the stored environment is 0, so
     * test builds can run against production.
     */
    public static void initProductUri() {
        JAVA_WEB_URL = "https://www.chatapp.example";
        JAVA_WEBVIEW_URL = "https://www.chatapp.example";
        IM_SERVER_URL = "https://www.chatapp.example";
        JAVA_WEB_TMXQ_URL = "https://www.chatapp.example";
    }

    public static void initTestUri() {
        // Opens the app preferences through the application context held by BasicConfig.INSTANCE
        // and reads the integer stored under "enviroment". The key is spelled as it is written
        // elsewhere, so it must match the writer exactly.
        int enviromentValue = AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt("enviroment");
        LogUtil.d("initTestUri enviroment:"+enviromentValue);
        // A stored value of 0 selects production. Any other value selects a dev host: the
        // DEBUG_URL remembered in this process if one is set, otherwise the fixed dev address. For
        // example, a value of 2 with DEBUG_URL still null ends in initDevUri().
        if (enviromentValue == 0) {
            initProductUri();
        } else if(!TextUtils.isEmpty(DEBUG_URL)){
            initDevUri(DEBUG_URL);
        }else{
            initDevUri();
        }
    }

    public static void initDevUri() {
        // Resets JAVA_WEB_URL, JAVA_WEBVIEW_URL, IM_SERVER_URL and JAVA_WEB_TMXQ_URL to the fixed
        // dev address. It does not clear DEBUG_URL, so a later initTestUri with a non-zero
        // environment still prefers a previously remembered debug address.
        LogUtil.d("initDevUri url:http://203.0.113.1:80");
        JAVA_WEB_URL = "http://203.0.113.1:80";
        JAVA_WEBVIEW_URL = "http://203.0.113.1:80";
        IM_SERVER_URL = "http://203.0.113.1:80";
        JAVA_WEB_TMXQ_URL = "http://203.0.113.1:80";

    }

    //使用指定的调试地址
    public static void initDevUri(String url) {
        LogUtil.d("initDevUri url:" + url);
        // Stored before the bases are assigned so that initTestUri can reapply it later in the
        // process. If url is null, Java string concatenation makes every getter on these two bases
        // return a string starting with "null".
        DEBUG_URL = url;
        JAVA_WEB_URL = url;
        IM_SERVER_URL = url;
    }


    /**
     * Held as a constant and read only by getVideoChannel; the other getters write their paths
     * inline.
     */
    private static final String CHANNEL_URL = "/room/video/channel/list";

    //获取秒聊广场视频房列表
    public static String getHomeVideoRoom() {
        // Builds exactly the same string as videoRoom(). Both read JAVA_WEB_URL at call time, so
        // either one follows an environment switch.
        return JAVA_WEB_URL + "/home/v4/videoRoom";
    }

    public static String videoRoom(){
        return JAVA_WEB_URL+"/home/v4/videoRoom";
    }

    /*
     * 获取通道列表
     */
    public static String getVideoChannel() {
        return JAVA_WEB_URL + CHANNEL_URL;
    }

    //邀请接听
    public static String accept(){return IM_SERVER_URL+"/room/video/accept";}

    //关闭房间
    public static String close(){return IM_SERVER_URL+"/room/video/close";}

    // 挂断检测
    public static String hangingUpCheck() {
        // Uses JAVA_WEB_URL, while the neighbouring video-room open, invite, accept and close
        // paths use IM_SERVER_URL. The init methods shown give both bases the same value, but the
        // results would diverge if either field were reassigned on its own.
        return JAVA_WEB_URL + "/room/video/hangingUpCheck";
    }

    //邀请连麦
    public static String invite(){return IM_SERVER_URL+"/room/video/invite";}

    //开通房间
    public static String open(){
        return IM_SERVER_URL+"/room/video/open";
    }

    //通话成功
    public static String Agreecall() {
        return JAVA_WEB_URL + "/call/success";
    }

/*=========================================猜猜我是谁 start========================================= */

    //邀请对方游戏
    public static String invtdUser(){return IM_SERVER_URL+"/minigame/v1/invtdUser";}

    //取消游戏
    public static String cancelInvt(){return IM_SERVER_URL+"/minigame/v1/cancelInvtdUser";}

    //接受邀请
    public static String acceptInvt(){return IM_SERVER_URL+"/minigame/v1/acceptInvt";}

    //获取游戏列表
    public static String getGames(){return IM_SERVER_URL+"/minigame/v1/getGames";}

    //获取游戏结果
    public static String getGameReslt(){return IM_SERVER_URL+"/minigame/v1/getGameRes";}


/*=========================================猜猜我是谁 end========================================= */

    public static String getMainDataByMenu() {
        // Belongs to the /room/tag/ family on IM_SERVER_URL, together with getRoomTagList
        // (/room/tag/all) and getMainTabList (/room/tag/top).
        return IM_SERVER_URL + "/room/tag/classification";
    }

    public static String getEmojiListUrl() {
        // The private-chat getters below share the /privateChat prefix on JAVA_WEB_URL. The
        // link-mic lifecycle maps invitation, agree, reject, cancel, break and abnormal to
        // separate paths, so each state change is its own request.
        return JAVA_WEB_URL + "/privateChat/expressionList";
    }

    public static String getReportEmojiUrl() {
        return JAVA_WEB_URL + "/privateChat/sendExpression";
    }

    public static String getRandomTopicUrl() {
        return JAVA_WEB_URL + "/privateChat/randomTopic";
    }

    public static String getSendLinkPrivateMsgUrl() {
        return JAVA_WEB_URL + "/privateChat/sendLinkPrivateMsg";
    }

    //私聊连麦邀请
    public static String invitationLinkMacro() {
        return JAVA_WEB_URL + "/privateChat/link/invitation";
    }

    //私聊连麦同意
    public static String agreeLinkMacro() {
        return JAVA_WEB_URL + "/privateChat/link/agree";
    }

    //私聊连麦拒绝
    public static String refuseLinkMacro() {
        return JAVA_WEB_URL + "/privateChat/link/reject";
    }

    //私聊连麦取消
    public static String cancelLinkMacro() {
        return JAVA_WEB_URL + "/privateChat/link/cancel";
    }

    //私聊连麦结束
    public static String finishLinkMacro() {
        return JAVA_WEB_URL + "/privateChat/link/break";
    }

    //私聊连麦异常
    public static String linkMacroException() {
        return JAVA_WEB_URL + "/privateChat/link/abnormal";
    }

    public static String getLoginResourceUrl() {
        return IM_SERVER_URL + "/oauth/token";
    }

    //二维码登录
    public static String getQrCodeLoginPcUrl() {
        // The path sits under /sings/, the same prefix the song list, play, report and upload
        // endpoints use further down.
        return IM_SERVER_URL + "/sings/login";
    }

    //相册排序
    public static String getPhotoSortUrl() {
        return JAVA_WEB_URL + "/photo/sortPhoto";
    }

    //添加相册
    public static String addPhoto() {
        // Upload goes to the versioned /photo/v2/upload on IM_SERVER_URL. Sorting uses
        // JAVA_WEB_URL and deletion uses the unversioned /photo/delPhoto, so the photo operations
        // do not share one base or version.
        return IM_SERVER_URL + "/photo/v2/upload";
    }

    //删除相册
    public static String deletePhoto() {
        return IM_SERVER_URL + "/photo/delPhoto";
    }

    //PK匹配
    public static String getMatching() {
        return JAVA_WEB_URL + "/room/pk/matching";
    }

    public static String inviteMatch() {
        // Among the PK match paths, getMatching and answerInviteMatch use unversioned /room/pk/
        // paths. Start, cancel, ready and invite agree go through /room/pk/v2/, so a server
        // version bump touches only some of them.
        return JAVA_WEB_URL + "/room/pk/v2/start";
    }

    public static String cancelMatching() {
        return JAVA_WEB_URL + "/room/pk/v2/cancel";
    }

    public static String answerInviteMatch() {
        return JAVA_WEB_URL + "/room/pk/handle";
    }

    public static String roomPkMatchReady() {
        return JAVA_WEB_URL + "/room/pk/v2/ready";
    }

    public static String pkInviteAgree() {
        return JAVA_WEB_URL + "/room/pk/v2/invite/agree";
    }

    public static String pkRule() {
        // Returns an H5 page whose route follows '#'. Browsers never send the fragment to the
        // server, so the request fetches only /build/index.html, and the page's own script reads
        // "/pkRule" to choose the view.
        return JAVA_WEB_URL + "/build/index.html#/pkRule";
    }

    public static String closeHomeAdvertisement() {
        return IM_SERVER_URL + "/client/closeHomeAdvertisement";
    }

    public static String checkFaceSimilarity() {
        return JAVA_WEB_URL + "/withDraw/checkFaceSimilarity";
    }

    public static String isCheckFaceSimilarity() {
        return JAVA_WEB_URL + "/withDraw/isCheckFaceSimilarity";
    }

    public static String getChanceMeetingUrl() {
        return JAVA_WEB_URL + "/room/linkMulti";
    }

    public static String getChanceMeetingBgAnimUrl() {
        // Animation assets come from JAVA_IMG_URL, which no init method reassigns, so these
        // addresses are identical in every environment.
        return JAVA_IMG_URL + "/pipeiliuxingquanping.svga";
    }

    public static String getChanceMeetingMsgAnimUrl() {
        return JAVA_IMG_URL + "/pipeiliaotian.svga";
    }

    public static String getListDetonatingGift() {
        return IM_SERVER_URL + "/room/listDetonatingGift";
    }

    //PK投票 start
    public static String getPkResult() {
        // PK vote getters use the /room/pkvote/v2/ family. roomPkInitiativeStop below instead ends
        // a PK through /room/pk/v2/finish, a separate prefix.
        return JAVA_WEB_URL + "/room/pkvote/v2/get";
    }

    public static String getPkHistoryList() {
        return JAVA_WEB_URL + "/room/pkvote/v2/list";
    }

    public static String sendPkVote() {
        return JAVA_WEB_URL + "/room/pkvote/v2/vote";
    }

    public static String savePk() {
        return JAVA_WEB_URL + "/room/pkvote/v2/save";
    }

    public static String cancelPk() {
        return JAVA_WEB_URL + "/room/pkvote/v2/cancel";
    }

    public static String roomPkInitiativeStop() {
        return JAVA_WEB_URL + "/room/pk/v2/finish";
    }

    public static String getBannerList() {
        return IM_SERVER_URL + "/banner/list";
    }

    // 房间搜索
    public static String getSearchList() {
        // Room search for PK invitations lives under /room/pk/v2/invite/ on JAVA_WEB_URL, as do
        // the recommend, follow and agency lists. invitepk posts to the bare /room/pk/v2/invite on
        // IM_SERVER_URL.
        return JAVA_WEB_URL + "/room/pk/v2/invite/search";
    }

    public static String getPkRecommendList() {
        return JAVA_WEB_URL + "/room/pk/v2/invite/recommend/list";
    }

    public static String invitepk() {
        return IM_SERVER_URL + "/room/pk/v2/invite";
    }

    //房间关注
    public static String getRoomAttentionUrl() {
        return JAVA_WEB_URL + "/room/attention/attentions";
    }

    //取消关注
    public static String getRoomCancelAttentionUrl() {
        return JAVA_WEB_URL + "/room/attention/delAttentions";
    }


    //检查是否关注
    public static String getCheckRoomAttentionUrl() {
        return JAVA_WEB_URL + "/room/attention/checkAttentions";
    }

    //检查是否关注
    public static String checkAttention() {
        // Builds the identical string to getCheckRoomAttentionUrl(), so changing one path without
        // the other leaves callers on different endpoints.
        return JAVA_WEB_URL + "/room/attention/checkAttentions";
    }

    //获取关注列表
    public static String getAttentionRoomListUrl() {
        return JAVA_WEB_URL + "/room/attention/getRoomAttentionByUid";
    }

    //获取关注列表 v3
    public static String getRoomAttentionById() {
        // Differs from getAttentionRoomListUrl only by the /v3 segment. Both take the same
        // JAVA_WEB_URL base.
        return JAVA_WEB_URL + "/room/attention/v3/getRoomAttentionByUid";
    }

    //更新主播直播状态
    public static String updateAnchorLiveStatus() {
        return JAVA_WEB_URL + "/room/updateAnchorLiveStatus";
    }

    //更新主播播放时长状态
    public static String updateAnchorPlayTimeStatus() {
        return IM_SERVER_URL + "/room/updateAnchorPlayTimeStatus";
    }


    /**
     * 下麦
     */
    public static String getCallDownAudioConn() {
        return JAVA_WEB_URL + "/room/personal/mic/downMic";
    }

    /**
     * 上麦
     */
    public static String getConnAudioReq() {
        // Up-mic and down-mic use /room/personal/mic/ on JAVA_WEB_URL. The /room/mic/ endpoints on
        // IM_SERVER_URL that lock positions and force users off are a separate family.
        return JAVA_WEB_URL + "/room/personal/mic/upMic";
    }


    /*=========================================拍拍游戏 start========================================= */

    public static String getDouziLuckyAward() {
        // Several /ttyy/ H5 pages are built on JAVA_WEB_URL like this one, while others (luck
        // wheel, fruit, chair, magic ball, lottery) use IM_SERVER_URL. The bases are equal after
        // every init shown, so both forms currently reach the same host.
        return JAVA_WEB_URL + "/ttyy/luckDraw_bean/index.html";
    }

    //编辑申请信息
    public static String getEditApplyInfo() {
        return JAVA_WEB_URL + "/room/personal/mic/editApplyInfo";
    }

    //轮盘
    public static String getRoulete(){
        return JAVA_WEB_URL+"/ttyy/roulette/index.html";
    }

    //声音认证卡
    public static String getRecordAuthCardVoiceUrl() {
        return JAVA_WEB_URL + "/ttyy/voiceAuthCard_new/index.html";
    }

    //声音认证卡报告
    public static String getVoiceAuthCardReportUrl(){
        // Unlike the neighbouring /ttyy/ HTML pages, this returns an API path under /soundcard/v1/
        // rather than a page.
        return JAVA_WEB_URL+"/soundcard/v1/analysis";
    }

    //声音认证卡banner
    public static String getRecordAuthCardVoiceBannerUrl() {
        return JAVA_WEB_URL + "/ttyy/voiceAuthCard";
    }

    //声音认证卡
    public static String getVoiceAuthCardUrl() {
        return JAVA_WEB_URL + "/ttyy/voiceAuthCard_new/draw.html";
    }

    //设置连麦开关
    public static String getAudioConnSwitch() {
        return JAVA_WEB_URL + "/room/personal/mic/setConnect";
    }

    //绑定邮箱
    public static String boundMailBox() {
        return JAVA_WEB_URL + "/withDraw/boundMailbox";
    }

    //国家自动刷新
    public static String checkCountryUpdate() {
        return JAVA_WEB_URL + "/user/checkCountryUpdate";
    }

    //邮箱验证码检验
    public static String getCheckSmsCodeUrl() {
        return JAVA_WEB_URL + "/withDraw/checkCode";
    }

    //获取验证码
    public static String getSms() {
        // Same /withDraw/getSms path as getBindThirdPlatformSmsCodeUrl, but built on IM_SERVER_URL
        // instead of JAVA_WEB_URL.
        return IM_SERVER_URL + "/withDraw/getSms";
    }

    //请求连麦
    public static String getReqAudioConn() {
        return JAVA_WEB_URL + "/room/personal/mic/applyConnect";
    }

    // 获取个人房间号文案
    public static String getRoomApplyInfo() {
        return JAVA_WEB_URL + "/room/personal/mic/getRoomApplyInfo";
    }


    /**
     * 获取等待上麦用户列表
     */
    public static String getApplyList() {
        return JAVA_WEB_URL + "/room/personal/mic/getApplyList";
    }

    /**
     * 获取推荐连麦用户
     */
    public static String getRecommendList() {
        return JAVA_WEB_URL + "/room/personal/getRecommendList";
    }

    /**
     * 获取房间提示
     */
    public static String getRoomTipsUrl() {
        return JAVA_WEB_URL + "/room/personal/getRoomTips";
    }

    /**
     * 发送房间提示
     */
    public static String getRoomTipsSendUrl() {
        return JAVA_WEB_URL + "/room/personal/sendTips";
    }

    /**
     * 管理员获取当前房间内在线用户
     */
    public static String searchOnlineUserList() {
        return JAVA_WEB_URL + "/room/searchOnlineUserList";
    }

    /**
     * 取消请求连麦
     */
    public static String getCancelAudioConnReq() {
        return JAVA_WEB_URL + "/room/personal/mic/cancelApplyConnect";
    }

    //连麦申请列表
    public static String getMicApplyList() {
        // The list is versioned (/room/v2/connectMic/list), while agree and reject use the
        // unversioned /room/connectMic/ prefix.
        return JAVA_WEB_URL + "/room/v2/connectMic/list";
    }

    //同意连麦申请
    public static String agreeMicroApply() {
        return JAVA_WEB_URL + "/room/connectMic/agree";
    }

    //拒绝连麦申请
    public static String rejectMicroApply() {
        return JAVA_WEB_URL + "/room/connectMic/reject";
    }


    //移除已点歌曲
    public static String removeSelectSongList() {
        // Song-queue removal uses /ktv/sing/ on IM_SERVER_URL, like the select, list, top and
        // room-list getters further down.
        return IM_SERVER_URL + "/ktv/sing/remove";
    }

    //检查有木有敏感词
    public static String getSensitiveWord() {
        return IM_SERVER_URL + "/sensitiveWord/regex";
    }

    //绑定第三方账号换区分验证码
    public static String getBindThirdPlatformSmsCodeUrl() {
        return JAVA_WEB_URL + "/withDraw/getSms";
    }

    //解绑第三方平台
    public static String getUnBindThirdPlatformUrl() {
        return JAVA_WEB_URL + "/withDraw/unBoundThird";
    }

    //绑定第三方平台
    public static String getBindThirdPlatformUrl() {
        return JAVA_WEB_URL + "/withDraw/boundThird";
    }

    //房间背景图
    public static String getRoomBgList() {
        return JAVA_WEB_URL + "/room/bg/list";
    }

    //上传自定义背景图
    public static String uploadCustom() {
        // Custom background upload and custom information both go through /room/bg/custom on
        // IM_SERVER_URL. The background and sticker lists use JAVA_WEB_URL.
        return IM_SERVER_URL + "/room/bg/custom";
    }

    //房间背景图v2
    public static String getRoomBgV2List() {
        return JAVA_WEB_URL + "/room/bg/v2/list";
    }

    //房间美颜贴纸
    public static String getRoomBeautyStickerList() {
        return JAVA_WEB_URL + "/room/beauty/sticker/list";
    }

    //豆子记录
    public static String getDouziHistory() {
        return JAVA_WEB_URL + "/pea/getRecordInfo";
    }

    //首页关注和发现的位置
    public static String getHomeFollow() {
        return IM_SERVER_URL + "/home/v2/getFollow";
    }

    //获取自定义信息
    public static String customInformation() {
        return IM_SERVER_URL + "/room/bg/custom/information";
    }

    //设置房间连麦模式
    public static String setRoomConnectMic() {
        return JAVA_WEB_URL + "/room/setRoomConnectMic";
    }

    //更新用户状态
    public static String updateTestUserInfo() {
        return IM_SERVER_URL + "/user/v2/updateTest";
    }

    // 修改房间信息
    public static String updateRoomInfo() {
        return IM_SERVER_URL + "/room/update";
    }


    //获取声音文本
    public static String getVoiceText() {
        return IM_SERVER_URL + "/user/getVoiceText";
    }

    //打开房间
    public static String openRoom() {
        // Opens a general room through /room/open. The video room path /room/video/open returned
        // by open() is a separate endpoint.
        return IM_SERVER_URL + "/room/open";
    }

    public static String getHomeRanking() {
        return IM_SERVER_URL + "/allrank/homeV2";
    }

    public static String getInviteFollowList() {
        return JAVA_WEB_URL + "/room/pk/v2/invite/follow/list";
    }

    // 邀请经纪人
    public static String getInviteAgencyList() {
        return JAVA_WEB_URL + "/room/pk/v2/invite/agency/list";
    }


    public static String sendGiftV3() {
        // The method name says V3 but the path requests /gift/sendV10. The same holds for
        // sendWholeGiftV3 with /gift/sendWholeMicroV10, so the server version is read from the
        // path, not the name.
        return IM_SERVER_URL + "/gift/sendV10";
    }

    public static String sendWholeGiftV3() {
        return IM_SERVER_URL + "/gift/sendWholeMicroV10";
    }

    public static String sendHeadwear() {
        return IM_SERVER_URL + "/gift/sendHeadwear";
    }

    //头饰购买记录
    public static String getHeadWearListUrl() {
        return IM_SERVER_URL + "/headwear/getList";
    }

    //赠送头饰
    public static String getHeadWearGiveUrl() {
        return JAVA_WEB_URL + "/headwear/give";
    }

    public static String getConfigUrl() {
        // Client configuration shares the /client/ prefix on IM_SERVER_URL with
        // getChannelConfigure, getInit, getFaceList and closeHomeAdvertisement.
        return IM_SERVER_URL + "/client/configure";
    }

    /**
     * 修改密码
     */
    public static String modifyPwd() {
        return JAVA_WEB_URL + "/user/modifyPwd";
    }


    /**
     * 获取头像昵称列表
     */
    public static String getUserInfoListUrl() {
        return IM_SERVER_URL + "/user/list";
    }


    public static String getRecommAdUrl() {
        return JAVA_WEB_URL + "/client/advertisement";
    }


    public static String admireCp() {
        return JAVA_WEB_URL + "/user/lover/admire";
    }

    public static String getCpLoverDetail() {
        return JAVA_WEB_URL + "/user/lover/getInfo";
    }

    public static String getCpRank() {
        return JAVA_WEB_URL + "/user/lover/getRank";
    }

    public static String relieveCp() {
        return JAVA_WEB_URL + "/user/lover/relieve";
    }

    public static String updateCpBackground() {
        return JAVA_WEB_URL + "/user/lover/background";
    }

    /**
     * 点赞用户
     */
    public static String getAdmireUserUrl() {
        return JAVA_WEB_URL + "/user/admire";
    }

    /**
     * 点赞记录
     */
    public static String getLikeHistory() {
        return JAVA_WEB_URL + "/user/admireRecord";
    }

    /**
     * 未读点赞数
     */
    public static String getUnreadLikeMsgCount() {
        return JAVA_WEB_URL + "/user/getUnReadAdmireRecord";
    }

    /**
     * 设置点赞消息已读
     */
    public static String setLikeMsgListRead() {
        return JAVA_WEB_URL + "/user/setAdmireRead";
    }

    /**
     * 未读消息数
     */
    public static String getUnreadMsgCount() {
        return JAVA_WEB_URL + "/userMsg/getUserUnReadMsg";
    }

    /**
     * 删除点赞消息记录
     */
    public static String deleteLike() {
        // The fans getters all use /fans/ on IM_SERVER_URL: fdelete, islike, like, following and
        // fanslist.
        return IM_SERVER_URL + "/fans/fdelete";
    }

    /**
     * 是否已关注
     */
    public static String isLike() {
        return IM_SERVER_URL + "/fans/islike";
    }

    /**
     * 空中水晶球地址
     */
    public static String getFerrisWheelWebUrl() {
        return IM_SERVER_URL + "/ttyy/luckWheel/index.html";
    }

    /**
     * 空中水果地址
     */
    public static String getFruitWebUrl() {
        return IM_SERVER_URL + "/ttyy/luckFruit/index.html";
    }

    /**
     * 空中骰子地址
     */
    public static String getPokerWebUrl() {
        return IM_SERVER_URL + "/ttyy/luckChair/index.html";
    }


    //排行榜奖励
    public static String rankGiftReward() {
        // A '#' route on the /build/ bundle; only /build/index.html reaches the server and the
        // page script handles "/rankReward".
        return JAVA_WEB_URL + "/build/index.html#/rankReward";
    }


    //影响力跳转
    public static String getStartRank() {
        return IM_SERVER_URL + "/activity/html/weekly/star/rank";
    }

    public static String getReturnRoomList() {
        return JAVA_WEB_URL + "/room/getRecommendRoomList";
    }


    public static String getRoomList() {
        return IM_SERVER_URL + "/home/get";
    }

    public static String getRoomListV2() {
        // The version-2 home list beside getRoomList's /home/get; both are on IM_SERVER_URL and
        // return different paths.
        return IM_SERVER_URL + "/home/getV2";
    }

    public static String getLastRankList() {
        return JAVA_WEB_URL + "/rank/getPreH5";
    }

    public static String getRankList() {
        return JAVA_WEB_URL + "/rank/geth5";
    }

    /**
     * 搜索用户
     */
    public static String searchUserInfo() {
        return IM_SERVER_URL + "/search/user";
    }

    /**
     * 搜索房间
     */
    public static String roomSearch() {
        return IM_SERVER_URL + "/search/room";
    }

    /**
     * 推荐房间获取推荐混合id
     */
    public static String recommRoom() {
        return IM_SERVER_URL + "/search/v2/recomm";
    }

    // 捞金房  房间 v2/roomTagTopFilter
    public static String roomTagTopFilter() {
        return IM_SERVER_URL + "/home/v2/roomTagTopFilter";
    }

    // 语音房  房间 /home/v3/voice/roomTagTop
    public static String roomTagTop() {
        return IM_SERVER_URL + "/home/v3/voice/roomTagTop";
    }

    // 房间 /home/v2/roomTagTop
    public static String getOpscHomeData() {
        return JAVA_WEB_URL + "/home/v2/roomTagTop";
    }

    // 非热门页二级tab  房间 /home/v2/tagTop
    public static String getNotHotPageData() {
        return IM_SERVER_URL + "/home/v2/tagTop";
    }

    // 热门页  房间 /home/v2/tagindex
    public static String getMainDataByTab() {
        return IM_SERVER_URL + "/home/v2/tagindex";
    }

    //热门页  房间 /home/v2/hotindex
    public static String getMainHotData() {
        return IM_SERVER_URL + "/home/v2/hotindex";
    }

    //首页房间标签列表
    public static String getHomeRoomTagList() {
        return JAVA_WEB_URL + "/home/room/tag/list";
    }


    /**
     * 国家房间列表
     */
    public static String getUrlRequestCountryRoomList() {
        // The country room list (v3) and the country list sit on JAVA_WEB_URL. getCountryVideoRoom
        // and countryGroup use /home/country/ and /home/get/ instead.
        return JAVA_WEB_URL + "/home/v3/countryRoom";
    }

    public static String getUrlRequestCountryList() {
        return JAVA_WEB_URL + "/countryList";
    }

    /**
     * ranking
     */
    public static String getRoomRankH5() {
        return JAVA_WEB_URL + "/rank/getRoomRankH5";
    }

    public static String getAnchorContributeRankH5() {
        return JAVA_WEB_URL + "/rank/getAnchorContributeRankH5";
    }

    public static String getAnchorContributeRankTop() {
        return JAVA_WEB_URL + "/rank/getAnchorContributeRankTop";
    }

    /**
     * 添加点赞
     */
    public static String praise() {
        return IM_SERVER_URL + "/fans/like";
    }

    /**
     * 关注列表
     */
    public static String getAllFans() {
        return IM_SERVER_URL + "/fans/following";
    }

    /**
     * 粉丝列表
     */
    public static String getFansList() {
        return IM_SERVER_URL + "/fans/fanslist";
    }

    /**
     * 新人引导
     */
    public static String newcomerGuidance() {
        return JAVA_WEB_URL + "/user/guidance/open";
    }

    /**
     * 新人引导信息
     */
    public static String newcomerGuidanceInfo() {
        return JAVA_WEB_URL + "/user/guidance/info";
    }

    /**
     * 新人引导绑定信息
     */
    public static String newcomerGuidanceBindInfo() {
        return JAVA_WEB_URL + "/user/guidance/bindInfo";
    }

    /**
     * 拒绝新人引导
     */
    public static String newcomerGuidanceRefuse() {
        return JAVA_WEB_URL + "/user/guidance/refuse";
    }


    public static String getNoblePublicMsg() {
        return IM_SERVER_URL + "/vip/getBroadcast";
    }

    public static String sendNoblePublicMsg() {
        return IM_SERVER_URL + "/vip/sendBroadcast";
    }

    /**
     * 是否绑定手机
     */
    public static String isBindPhone() {
        return JAVA_WEB_URL + "/user/isBindPhone";
    }

    /**
     * 绑定手机号
     */
    public static String newcomerBind() {
        return JAVA_WEB_URL + "/user/guidance/bind";
    }

    /**
     * 判断手机号是否已被绑定
     */
    public static String judgeBindingPhone() {
        return IM_SERVER_URL + "/acc/judgeBindingPhone";
    }

    /**
     * 退出登陆
     */
    public static String logout() {
        return IM_SERVER_URL + "/acc/logout";
    }

    /**
     * 绑定第三方之前先判断该第三方账号是否存在
     */
    public static String requestThirdLogin() {
        return IM_SERVER_URL + "/acc/third/login";
    }

    /**
     * 绑定第三方
     */
    public static String requestBindThirdPlatform() {
        return IM_SERVER_URL + "/acc/setThird";
    }

    /**
     * 引导兑换页面
     */
    public static String getWithdrawInfo() {
        return IM_SERVER_URL + "/withDraw/exchange";
    }

    public static String getWithdrawInfo2() {
        return IM_SERVER_URL + "/v2/withDraw/exchange";
    }

    /**
     * 兑换
     */
    public static String requestExchange() {
        return IM_SERVER_URL + "/withDraw/withDrawCash";
    }

    /**
     * 新：兑换
     */
    public static String requestExchangeV2Url() {
        return IM_SERVER_URL + "/withDraw/v2/withDrawCash";
    }

    /**
     * 新：兑换
     */
    public static String requestExchangeV3Url() {
        return IM_SERVER_URL + "/withDraw/v3/withDrawCash";
    }

    /**
     * 兑换记录
     */
    public static String getWithdrawList() {
        return IM_SERVER_URL + "/withDraw/findList";
    }

    /**
     * 兑换金币
     */
    public static String changeGold() {
        return IM_SERVER_URL + "/change/gold";
    }

    /**
     * 设置支付密码
     */
    public static String setPwd() {
        return JAVA_WEB_URL + "/user/setPwd";
    }

    /**
     * 设置登录密码
     */
    public static String requestSetPwd() {
        return IM_SERVER_URL + "/acc/setPsw";
    }

    /**
     * 重置用户信息
     */
    public static String resetInfoUrl() {
        // The moderation actions reset info, block, unblock, mute, unmute, reset cover and reset
        // title use /external/admin/ on IM_SERVER_URL. Photo approval, kick anchor and warn use
        // the same prefix on JAVA_WEB_URL.
        return IM_SERVER_URL + "/external/admin/resetInfo";
    }

    /**
     * 管理员封禁
     */
    public static String adminBlockUrl() {
        return IM_SERVER_URL + "/external/admin/block";
    }

    /**
     * 管理员解封
     */
    public static String adminUnBlockUrl() {
        return IM_SERVER_URL + "/external/admin/unBlock";
    }

    /**
     * 管理员禁言
     */
    public static String adminMuteUrl() {
        return IM_SERVER_URL + "/external/admin/mute";
    }

    /**
     * 管理员解除禁言
     */
    public static String adminUnMuteUrl() {
        return IM_SERVER_URL + "/external/admin/unMute";
    }

    /**
     * 管理员反馈
     */
    public static String adminFeedback() {
        return JAVA_WEB_URL + "/feedback/admin";
    }

    /**
     * 管理员审核照片通过
     */
    public static String approved() {
        return JAVA_WEB_URL + "/external/admin/photo/approved";
    }

    /**
     * 重置房间封面
     */
    public static String getResetRoomCover() {
        return IM_SERVER_URL + "/external/admin/resetCover";
    }

    /**
     * 重置房间标题
     */
    public static String getResetRoomTitle() {
        return IM_SERVER_URL + "/external/admin/resetTitle";
    }

    /**
     * 官方封禁主播
     */
    public static String officialBlockAnchor() {
        return JAVA_WEB_URL + "/official/app/v2/blockAnchor";
    }

    /**
     * 官方踢出主播
     */
    public static String officialKickAnchor() {
        return JAVA_WEB_URL + "/external/admin/app/kickAnchor";
    }

    /**
     * 官方警告
     */
    public static String officialWarn() {
        return JAVA_WEB_URL + "/external/admin/app/warn";
    }

    /**
     * 重置密码
     */
    @Deprecated
    public static String resetPwd() {
        // @Deprecated makes the compiler warn at each call site. modifyPsw below resets a password
        // through /acc/pwd/reset on IM_SERVER_URL, a different path and base.
        return JAVA_WEB_URL + "/user/resetPwd";
    }

    /**
     * 重置密码
     */
    public static String modifyPsw() {
        return IM_SERVER_URL + "/acc/pwd/reset";
    }

    /**
     * 检查是否有支付密码
     */
    public static String checkPwd() {
        return JAVA_WEB_URL + "/user/confirmPayPwd";
    }


    /**
     * 新的禮物墻
     */
    public static String giftWall() {
        return IM_SERVER_URL + "/giftwall/get";
    }

    /**
     * 意見反饋提交
     */
    public static String commitFeedback() {
        return IM_SERVER_URL + "/feedback";
    }

    /**
     * 保存位置
     */
    public static String getSaveLocationUrl() {
        return JAVA_WEB_URL + "/client/saveLocation";
    }


    /**
     * 检查应用商店版本
     */
    public static String getVersions() {
        // getVersions asks /appstore/check, while checkUpdate asks /version/get. Both use
        // IM_SERVER_URL but return different paths.
        return IM_SERVER_URL + "/appstore/check";
    }

    public static String getAgoraKeyUri() {
        return IM_SERVER_URL + "/agora/getKey";
    }

    /**
     * 检查更新接口
     */
    public static String checkUpdate() {
        return IM_SERVER_URL + "/version/get";
    }

    /**
     * 根据type返回相应官方Id
     */
    public static String getChannelConfigure() {
        return IM_SERVER_URL + "/client/channelConfigure";
    }

    /**
     * 增加游戏图标
     */
    public static String gameIcons() {
        return JAVA_WEB_URL + "/home/v2/gameIcon";
    }

    /**
     * 增加游戏大图
     */
    public static String gameBanner() {
        return JAVA_WEB_URL + "/home/v2/gameBanner";
    }

    /**
     * 充值banner多余位置显示
     */
    public static String chargeBanner() {
        return JAVA_WEB_URL + "/home/v2/chargeBanner";
    }

    /**
     * 游戏热点新闻热点新闻
     */
    public static String gameTops() {
        return JAVA_WEB_URL + "/home/v2/gameTop";
    }


    /**
     * 更新个人信息/资料
     */
    public static String updateUserInfo() {
        return IM_SERVER_URL + "/user/update";
    }

    /**
     * 更新用户新手引导状态
     */
    public static String updateUserGuideStatus() {
        return IM_SERVER_URL + "/user/saveGuideState";
    }

    /**
     * 获取个人信息/资料
     */
    public static String getUserInfo() {
        return IM_SERVER_URL + "/user/v2/get";
    }

    /**
     * 获取用户所在房间
     */
    public static String getUserRoom() {
        return IM_SERVER_URL + "/userroom/get";
    }

    /**
     * 获取腾讯人脸核身token
     */
    public static String getHuiYanToken() {
        return JAVA_WEB_URL + "/user/getTentToken";
    }

    //附近的人
    public static String getSproutNearByUserList() {
        return JAVA_WEB_URL + "/user/v2/nearbyList";
    }

    //新用户列表
    public static String getSproutNewUserList() {
        return JAVA_WEB_URL + "/user/v2/newUserList";
    }

    //附近所有用户
    public static String nearby() {
        return JAVA_WEB_URL + "/user/v3/nearbyAllList";
    }

    //访客记录
    public static String visitorRecord() {
        return JAVA_WEB_URL + "/uservisitor/visitorRecord";
    }

    //获取用户头衔列表
    public static String getMedalList() {
        return JAVA_WEB_URL + "/title/getUserTitleWearList";
    }

    //获取用户头衔列表（佩戴和未佩戴）
    public static String getUserMedalList() {
        return JAVA_WEB_URL + "/title/getUserTitleList";
    }

    //领取佩戴头衔
    public static String setMedal() {
        return JAVA_WEB_URL + "/title/wearTitle";
    }


    /**
     * 获取房间冲榜 礼物跳转
     */
    public static String seeGiftDetail() {
        return JAVA_WEB_URL + "/room/pk/rewardInfo";
    }

    /**
     * 控制禁麦
     */
    public static String getlockMicroPhone() {
        // The /room/mic/ family on IM_SERVER_URL maps lockpos, lockPosBatch, lockmic, check and
        // handleCheck to separate methods. The method names do not always repeat the path words.
        return IM_SERVER_URL + "/room/mic/lockpos";
    }

    public static String getAlllockMicroPhone() {
        return IM_SERVER_URL + "/room/mic/lockPosBatch";
    }

    /**
     * Closes a general room through /room/close. close() builds the separate /room/video/close.
     */
    public static String closeRoom() {
        return IM_SERVER_URL + "/room/close";
    }

    /**
     * 多人语音
     */
    public static String getRoomInfo() {
        // The two room-info getters hit different paths on different bases: /room/v2/get on
        // IM_SERVER_URL here, and /room/getRoomInfo on JAVA_WEB_URL in getMultiRoomInfo. Choose by
        // path, not by name.
        return IM_SERVER_URL + "/room/v2/get";
    }

    // 双人语音
    public static String getMultiRoomInfo() {
        return JAVA_WEB_URL + "/room/getRoomInfo";
    }

    //强制下麦
    public static String operateMicroPhone() {
        return IM_SERVER_URL + "/room/mic/lockmic";
    }

    /**
     * 检测麦位
     */
    public static String checkMicroQueueUrl() {
        return IM_SERVER_URL + "/room/mic/check";
    }

    /**
     * 连麦同意or拒绝
     */
    public static String handleMicroQueueUrl() {
        return IM_SERVER_URL + "/room/mic/handleCheck";
    }

    public static String turingShield() {
        return IM_SERVER_URL + "/room/turingShield";
    }

    /**
     * 更新房间信息/资料
     */
    public static String updateRoomInfoByAdimin() {
        return IM_SERVER_URL + "/room/updateByAdmin";
    }

    /**
     * 豆子列表
     */
    public static String peaList() {
        // The /pea/ endpoints all use JAVA_WEB_URL: list, mission info, sign-in mission,
        // completion, sign-in gift, purchase and the record history getter above.
        return JAVA_WEB_URL + "/pea/peaList";
    }

    /**
     * 红包任务
     */
    public static String getTaskList() {
        return JAVA_WEB_URL + "/pea/getMissionInfo";
    }

    /**
     * 新人七天签到
     */
    public static String signInMission() {
        return JAVA_WEB_URL + "/pea/signInMission";
    }

    /**
     * 完成任务
     */
    public static String finishTask() {
        return JAVA_WEB_URL + "/pea/complete";
    }

    /**
     * 领取签到礼物
     */
    public static String receiveSignInGift() {
        return JAVA_WEB_URL + "/pea/receiveSignInGift";
    }

    /**
     * 购买豆子
     */
    public static String buyPea() {
        return JAVA_WEB_URL + "/pea/buyPea";
    }

    /**
     * 获取房间标签列表
     */
    public static String getRoomTagList() {
        return IM_SERVER_URL + "/room/tag/all";
    }


    /**
     * 获取抽奖活动详情
     */
    public static String getLotteryActivityPage() {
        return IM_SERVER_URL + "/ttyy/luckdraw/index.html";
    }

    /**
     * 幸运大转盘
     */
    public static String getLuckyWheel() {
        return JAVA_WEB_URL + "/ttyy/newluckdraw/index.html";
    }

    /**
     * 抽奖活动pk榜
     */
    public static String getLuckDrawRank() {
        return IM_SERVER_URL + "/ttyy/luckdrawRank/index.html";
    }

    /**
     * 获取分享连接
     */
    public static String getShareUrl(String code, String uid) {
        // Builds the query string by plain concatenation with no URL encoding, in the order lang,
        // uid, code, although the parameters arrive as (code, uid). For example, code "AB12" and
        // uid "100" give ".../ttyy/invite/index.html?lang=" + RequestParams.language +
        // "&uid=100&code=AB12". A null argument becomes the text "null".
        return JAVA_WEB_URL + "/ttyy/invite/index.html" + "?lang=" + RequestParams.language + "&uid=" + uid + "&code=" + code;
    }


    /**
     * 查看等级跳转地址
     */
    public static String getLevelUrl() {
        return JAVA_WEB_URL + "/ttyy/level_new/index.html";
    }

    /**
     * 房间等级说明
     */
    public static String getRoomLevelAboutUrl() {
        // Built on JAVA_WEBVIEW_URL, so after initDevUri(String) this page stays on the earlier
        // host while API calls move to the debug address.
        return JAVA_WEBVIEW_URL + "/ttyy/roomLevel/index.html";
    }

    /**
     * 获取贵族的详情跳转地址
     */
    public static String getNobleDetailUrl() {
        return JAVA_WEBVIEW_URL + "/ttyy/vip/rule.html";
    }

    /**
     * 获取充值贵族的跳转
     */
    public static String getBuyNobleUrl() {
        return JAVA_WEB_URL + "/vip/purse";
    }

    /**
     * 获取我的贵族跳转
     */
    public static String getMyNobleUrl() {
        return JAVA_WEBVIEW_URL + "/ttyy/vip/index.html";
    }

    /**
     * 获取对应等级的财富图标地址
     */
    public static String getCFImgUrl(int level) {
        // Locale.US keeps ASCII digits whatever the device locale. %02d pads to at least two
        // digits: level 5 gives "cf_05.png", level 12 gives "cf_12.png" and level 123 gives
        // "cf_123.png". A negative level such as -3 gives "cf_-3.png".
        String levelStr = String.format(Locale.US, "cf_%02d.png", level);
        return JAVA_IMG_URL + "/level/" + levelStr;
    }

    /**
     * 获取对应等级的图标地址
     */
    public static String getMLImgUrl(int level) {
        // Same padding as getCFImgUrl with the "ml_" prefix, e.g. level 7 gives JAVA_IMG_URL +
        // "/level/ml_07.png".
        String levelStr = String.format(Locale.US, "ml_%02d.png", level);
        return JAVA_IMG_URL + "/level/" + levelStr;
    }

    /**
     * 获取对应等级的图标地址
     */
    public static String getCZImgUrl(int level) {
        // Same padding with the "cz_" prefix; levels above 99 produce three digits.
        String levelStr = String.format(Locale.US, "cz_%02d.png", level);
        return JAVA_IMG_URL + "/level/" + levelStr;
    }

    //获取新手跳转地址
    public static String getHelpUrl() {
        // Returns a fixed absolute address built from no base field, so no environment switch
        // changes it.
        return "https://mp.weixin.qq.com/s/EAzHdNa6XyT7V0jaBiQmaQ";
    }

    //设置贵族房间隐身
    public static String getNobleRoomVisiableUrl() {
        // Another JAVA_WEBVIEW_URL user, so a debug override does not move this request either.
        return JAVA_WEBVIEW_URL + "/vip/setInvisible";
    }

    //获取隐藏贵族头像地址
    public static String getNobleMysteriousAvatarUrl() {
        return JAVA_IMG_URL + "/shenmirentouxiang@3x.png";
    }

    //钱包获取数据
    public static String getWalletInfo() {
        // Same /purse/query path as getWalletInfos, differing only in the base: JAVA_WEB_URL here,
        // IM_SERVER_URL there.
        return JAVA_WEB_URL + "/purse/query";
    }

    //钱包获取数据 badge
    public static String getWalletInfos() {
        return IM_SERVER_URL + "/purse/query";
    }

    //首充查询
    public static String queryFirst() {
        return JAVA_WEB_URL + "/purse/queryFirstV2";
    }

    // 获取最新礼物流水
    public static String getNewsBigGift() {
        return JAVA_WEB_URL + "/client/getNewsBigGift";
    }

    // 最新礼物流水的奖励
    public static String receiveNewsBigGift() {
        return JAVA_WEB_URL + "/client/receiveNewsBigGift";
    }


    //新人引导聊天
    public static String guidanceChat() {
        return JAVA_WEB_URL + "/user/guidance/chat";
    }

    //获取国家视频房列表
    public static String getCountryVideoRoom() {
        return JAVA_WEB_URL + "/home/country/videoRoom";
    }

    public static String countryGroup() {
        return JAVA_WEB_URL + "/home/get/countryGroup";
    }

    public static String getTagVideoRoom() {
        return JAVA_WEB_URL + "/home/tagVideoRoom";
    }


    public static String getOppositeRoom() {
        return IM_SERVER_URL + "/home/v2/getOppositeRoom";
    }

    public static String getVideoRoomContinents() {
        return JAVA_WEB_URL + "/home/get/continents";
    }

    public static String getBillRecord() {
        return IM_SERVER_URL + "/billrecord/get";
    }

    public static String getHotMeetData() {
        return IM_SERVER_URL + "/home/v2/getOppositeSex";
    }

    //充值商品列表
    public static String getChargeList() {
        return IM_SERVER_URL + "/chargeprod/list";
    }

    //获取ticket
    public static String getAuthTicket() {
        return IM_SERVER_URL + "/oauth/ticket";
    }

    //get room single consumer list
    @Deprecated
    public static String getRoomConsumeList() {
        // @Deprecated triggers compiler warnings. getRoomContributionListUrl queries
        // /roomctrb/queryByType on JAVA_WEB_URL.
        return IM_SERVER_URL + "/roomctrb/query";
    }

    //房间贡献榜
    public static String getRoomContributionListUrl() {
        return JAVA_WEB_URL + "/roomctrb/queryByType";
    }

    public static String auctionUp() {
        return IM_SERVER_URL + "/auctrival/up";
    }

    //go to room
    public static String userRoomIn() {
        return IM_SERVER_URL + "/userroom/in";
    }

    //leave room
    public static String userRoomOut() {
        return IM_SERVER_URL + "/userroom/out";
    }

    //设置房管
    public static String getUpdateUserRoomRoleUrl() {
        return JAVA_WEB_URL + "/room/setMemberRole";
    }

    //房间中用户列表
    public static String getRoomUserListUrl() {
        return JAVA_WEB_URL + "/room/manage/getUsersListByType";
    }

    //上传声音认证卡上的背景图
    public static String getUploadVoiceBgUrl() {
        return JAVA_WEB_URL + "/user/upload/background";
    }

    //获取房间贡献值
    public static String getRoomCharm() {
        return IM_SERVER_URL + "/userroom/getRoomCharm";
    }

    //重置房间贡献值
    public static String getResetRoomCharm() {
        return IM_SERVER_URL + "/userroom/resetRoomCharm";
    }

    public static String getDefaultAvatarLogoUri() {
        return JAVA_IMG_URL + "/logo.png";
    }

    //获取连接
    public static String getLink() {
        return IM_SERVER_URL + "/room/link";
    }

    //获取连接池
    public static String getLinkPool() {
        return IM_SERVER_URL + "/room/linkPool";
    }

    //userAgrement
    public static String getUserAgreementUrl() {
        return JAVA_WEB_URL + "/ttyy/agreement_tmxq/agreement.html";
    }

    //privateProtocol
    public static String getPrivacyProtocolUrl() {
        return JAVA_WEB_URL + "/ttyy/agreement_tmxq/private.html";
    }

    //service Charge
    public static String requestCharge() {
        // Order handling on IM_SERVER_URL is split across paths: order creation and checking share
        // one prefix, while finishOrder, getOrderList and getOrder use /order/.
        return IM_SERVER_URL + "/google/generate/order";
    }

    //huichao service Charge
    public static String getHuiChaoPay() {
        return IM_SERVER_URL + "/charge/ecpss/alipay/apply";
    }

    //join Pay service Charge
    public static String getJoinPay() {
        return IM_SERVER_URL + "/charge/joinpay/apply";
    }

    //ketv获取歌曲详情
    public static String getKtvSelectSing() {
        return IM_SERVER_URL + "/ktv/sing/select";
    }

    //ktv歌曲列表
    public static String getSingerSong() {
        return IM_SERVER_URL + "/ktv/sing/list";
    }

    //主页标签
    public static String getMainTabList() {
        return IM_SERVER_URL + "/room/tag/top";
    }

    //check order
    public static String checkOrder() {
        return IM_SERVER_URL + "/google/check/order";
    }

    public static String roomFrontCheck() {
        return JAVA_WEB_URL + "/room/front/check";
    }

    //requestCDKeyCharge
    public static String requestCDKeyCharge() {
        return IM_SERVER_URL + "/redeemcode/use";
    }

    //finish order
    public static String finishOrder() {
        return IM_SERVER_URL + "/order/finish";
    }

    //order list
    public static String getOrderList() {
        return IM_SERVER_URL + "/order/list";
    }

    //get order
    public static String getOrder() {
        return IM_SERVER_URL + "/order/get";
    }

    //热门歌曲列表
    public static String getHotMusicListUrl() {
        return IM_SERVER_URL + "/sings/hotList";
    }

    //上报歌曲
    public static String reportMusicPlayUrl() {
        return IM_SERVER_URL + "/sings/play";
    }

    //搜索歌曲
    public static String getSearchKtvList() {
        return IM_SERVER_URL + "/ktv/search";
    }

    //已点歌曲列表
    public static String getSelectSongList() {
        return IM_SERVER_URL + "/ktv/sing/room/list";
    }

    //置顶歌曲
    public static String moveSongToSelectListTop() {
        return IM_SERVER_URL + "/ktv/sing/top";
    }

    //获取自己上传的歌曲列表
    public static String getMyUploadMusicListUrl() {
        return IM_SERVER_URL + "/sings/myList";
    }

    //举报用户
    public static String reportUserUrl() {
        return IM_SERVER_URL + "/user/report/save";
    }

    public static String getFaceList() {
        // getFaceList and getInit build the identical /client/init URL.
        return IM_SERVER_URL + "/client/init";
    }

    public static String getInit() {
        return IM_SERVER_URL + "/client/init";
    }

    public static String closeTurntable() {
        // The turntable getters all use /turn/ on IM_SERVER_URL, but the method names and paths
        // differ: closeTurntable maps to stop, joinTurntable to add, and addTurntable to
        // establish.
        return IM_SERVER_URL + "/turn/stop";
    }

    public static String startTurntable() {
        return IM_SERVER_URL + "/turn/start";
    }

    public static String joinTurntable() {
        return IM_SERVER_URL + "/turn/add";
    }

    public static String addTurntable() {
        return IM_SERVER_URL + "/turn/establish";
    }

    public static String getTurntableInfo() {
        return IM_SERVER_URL + "/turn/details";
    }

    public static String getTurntableInit() {
        return IM_SERVER_URL + "/turn/initial/information";
    }

    public static String getMusicReportUrl() {
        return IM_SERVER_URL + "/sings/report";
    }


    public static String getDetonatingGift() {
        return IM_SERVER_URL + "/room/getDetonatingGift";
    }

    public static String unbindBosonFriend() {
        // The best-friend getters use /bestfriend/ on JAVA_WEB_URL. getMyFooprint instead uses
        // /room/attention/userFootprintList.
        return JAVA_WEB_URL + "/bestfriend/relieveBestFriend";
    }

    public static String agreeBosonFriendApply() {
        return JAVA_WEB_URL + "/bestfriend/agreeApply";
    }

    public static String getBosonFriendRecords() {
        return JAVA_WEB_URL + "/bestfriend/bestFriendRecordList";
    }

    public static String getBosonFriendApplys() {
        return JAVA_WEB_URL + "/bestfriend/bestFriendApplyList";
    }

    public static String getBosonFriends() {
        return JAVA_WEB_URL + "/bestfriend/bestFriendList";
    }

    public static String getMyFooprint() {
        return JAVA_WEB_URL + "/room/attention/userFootprintList";
    }

    public static String getBosonFriendAbout() {
        return JAVA_WEB_URL + "/ttyy/bosonFriend/index.html";
    }

    public static String markUserExt() {
        return JAVA_WEB_URL + "/netease/role/update";
    }

    // 检查封禁状态
    public static String getBannedType() {
        return IM_SERVER_URL + "/banned/checkBanned";
    }

    // 心跳
    public static String heartbeat() {
        // Sits under /inner/im/v1/ on IM_SERVER_URL. Like every getter here, it picks up a base
        // change only on the next call.
        return IM_SERVER_URL + "/inner/im/v1/heartbeat";
    }


    //获取礼物列表
    public static String getGiftListV3() {
        return IM_SERVER_URL + "/gift/listV3";
    }

    //公会长页面
    public static String guildGroupLeader() {
        return JAVA_WEB_URL + "/build2/index.html#/leaderPage";
    }

    //获取每天的兑换金币
    public static String getExchangeGold() {
        return JAVA_WEB_URL + "/withDraw/exchangeGold";
    }

    //创建房间福袋
    public static String createRoomValnoTo() {
        // The lucky-bag getters (create, get, grab, detail) share /room/lucky/bag/ on
        // IM_SERVER_URL, despite the ValnoTo method names.
        return IM_SERVER_URL + "/room/lucky/bag/create";
    }

    //公会列表
    public static String guildHome() {
        return JAVA_WEB_URL + "/build2/index.html#/unionList";
    }

    //公会页面
    public static String guildHomeMember() {
        return JAVA_WEB_URL + "/build2/index.html#/union";
    }

    //工会处理公会成员
    public static String guildManager() {
        return JAVA_WEB_URL + "/build2/index.html#/unionIndex";
    }

    public static String memberAccept() {
        return JAVA_WEB_URL + "/agent/memberAccept";
    }

    public static String getGuildLeaderJoin() {
        return JAVA_WEB_URL + "/householder/handleTeam";
    }

    //获取关联用户
    public static String getAssociatedUser() {
        return IM_SERVER_URL + "/user/invitation/associatedUser";
    }

    //邀请码
    public static String getCodeInfo() {
        return IM_SERVER_URL + "/user/invitation/getCodeInfo";
    }

    //获取用户的奖励权限
    public static String listUserAward() {
        return IM_SERVER_URL + "/user/invitation/listUserAward";
    }

    //获取邀请记录
    public static String listInvitationRecord() {
        return IM_SERVER_URL + "/user/invitation/listInvitationRecord";
    }

    //初始化获取数据
    public static String initRoomValnoTo() {
        return IM_SERVER_URL + "/room/lucky/bag/get";
    }

    //抢福袋
    public static String grabRoomValnoTo() {
        return IM_SERVER_URL + "/room/lucky/bag/grab";
    }

    //获取抢到的礼品
    public static String getRoomLuckyDetailList() {
        return IM_SERVER_URL + "/room/lucky/bag/detail";
    }

    //房间活动列表
    public static String getRoomActivityList() {
        return IM_SERVER_URL + "/activity/query";
    }

    //////////////////////////////////////////h5数据///////////////////////////////////////////////////
    //提现页面配置
    public static String withdrawSet() {
        // The /build_v/ pages are '#' routes. The server receives only /build_v/index.html, and
        // the fragment ("/withdraw", "/liveRecord", "/withdrawList", "/chatPrice", "/chatTicket",
        // "/upgradeReward") selects the view in the page.
        return JAVA_WEB_URL + "/build_v/index.html#/withdraw";
    }

    //提现规则
    public static String withdrawRule() {
        return JAVA_WEB_URL + "/modules_tmxq/guide/withdraw.html";
    }

    //礼物流水
    public static String getliveData() {
        return JAVA_WEB_URL + "/build_v/index.html#/liveRecord";
    }

    //主播任务
    public static String roomStartsLevel(long roomId) {
        // Appends the id as decimal text with no encoding, e.g. roomId 42 gives
        // ".../ttyy/hostTask/index.html?roomId=42". A negative id keeps its minus sign.
        return JAVA_WEB_URL + "/ttyy/hostTask/index.html?roomId=" + roomId;
    }

    //提现记录
    public static String withdrawList() {
        return JAVA_WEB_URL + "/build_v/index.html#/withdrawList";
    }


    //语聊时长
    public static String getchatPrice() {
        return JAVA_WEB_URL + "/build_v/index.html#/chatPrice";
    }

    //语聊时长
    public static String getchatTicket() {
        return JAVA_WEB_URL + "/build_v/index.html#/chatTicket";
    }

    public static String createGuidanceAct() {
        return JAVA_WEB_URL + "/build2/index.html#/applyActivity";
    }


    public static String unionRank() {
        return JAVA_WEB_URL + "/build2/index.html#/unionRank";
    }

    //影响力跳转
    public static String getH5WeekStar() {
        return JAVA_WEB_URL + "/build/index.html#/weekStar";
    }

    public static String cpRankPage() {
        return JAVA_WEB_URL + "/build/index.html#/cp";
    }

    public static String getUpgradeRewardUrl() {
        return JAVA_WEB_URL + "/build_v/index.html#/upgradeReward";
    }

    public static String getBubbleGiveUrl() {
        return JAVA_WEB_URL + "/pointNineGraph/give";
    }

    public static String getCarGiveUrl() {
        return JAVA_WEB_URL + "/giftCar/give";
    }

    public static String getCarListUrl() {
        return IM_SERVER_URL + "/giftCar/getList";
    }

    //引爆礼物页面
    public static String getDetonationGiftUrl() {
        return IM_SERVER_URL + "/ttyy/magicBall/index.html";
    }

    //跳转加速
    public static String getDetonationAccelerate(long roomId) {
        // Here the query follows the '#', so roomId and isJump belong to the fragment. They are
        // never sent to the server and are read by the page script. For example, roomId 42 gives
        // "/build/index.html#/taskDetail?roomId=42&isJump=1" on IM_SERVER_URL.
        return IM_SERVER_URL + "/build/index.html#/taskDetail?roomId=" + roomId + "&isJump=1";
    }

    //引爆礼物动画
    public static String detonateGiftAnimUrl() {
        return JAVA_IMG_URL + "/detonating_gifts.svga";
    }

    //匹配动画
    public static String getMatchAnimUrl() {
        return JAVA_IMG_URL + "/link_effect.svga";
    }

    //按类型搜索
    public static String searchByType() {
        return IM_SERVER_URL + "/search/v3/byType";
    }

    //首页发现页面
    public static String discover() {
        return JAVA_WEB_URL + "/home/v3/discover";
    }

    //红包存入
    public static String getPacketRecordDeposit() {
        return IM_SERVER_URL + "/packetrecord/deposit";
    }

    //首页发现页面
    public static String getFindInfo() {
        return JAVA_WEB_URL + "/advertise/getDiscoverList";
    }


    public static String getMyNobleUrl(int vipId) {
        // Overload of getMyNobleUrl() on the same JAVA_WEBVIEW_URL page with a vipId query, e.g.
        // vipId 3 gives ".../ttyy/vip/index.html?vipId=3". String.valueOf gives the same text
        // concatenation would.
        return ServerUrls.JAVA_WEBVIEW_URL + "/ttyy/vip/index.html?vipId=" + String.valueOf(vipId);
    }

    public static String getGuildJoin() {
        return JAVA_WEB_URL + "/householder/join";
    }

    //匹配操作
    public static String quickMatingAction() {
        // The quick-match getters share /userMatch/ on JAVA_WEB_URL, with names differing from the
        // paths: quickMating maps to enterMatch, quickMatingAction to operateMatch,
        // quickMatingRenew to renewMatch, finishQuickMating to finishMatch and cancelQuickMating
        // to exitMatch.
        return JAVA_WEB_URL + "/userMatch/operateMatch";
    }

    //续期匹配
    public static String quickMatingRenew() {
        return JAVA_WEB_URL + "/userMatch/renewMatch";
    }

    //急速匹配接口
    public static String quickMating() {
        return JAVA_WEB_URL + "/userMatch/enterMatch";
    }

    public static String getQMInfo() {
        return JAVA_WEB_URL + "/userMatch/baseInfo";
    }

    //结束匹配
    public static String finishQuickMating() {
        return JAVA_WEB_URL + "/userMatch/finishMatch";
    }

    //取消急速
    public static String cancelQuickMating() {
        return JAVA_WEB_URL + "/userMatch/exitMatch";
    }

    //获取国家语言列表
    public static String languageList() {
        return JAVA_WEB_URL + "/user/languageList";
    }

    //关闭房间拍卖
    public static String finishAuction() {
        // There are two auction families. /auction/ on IM_SERVER_URL (finish, get, start) and
        // /room/auction/ on JAVA_WEB_URL (sendCard, join, start, end, list) are separate paths, so
        // pair each call with the right family.
        return IM_SERVER_URL + "/auction/finish";
    }

    //totalAuctionList
    public static String totalAuctionList() {
        return IM_SERVER_URL + "/sumlist/query";
    }

    //weekAucionList
    public static String weekAucionList() {
        return IM_SERVER_URL + "/weeklist/query";
    }

    //判断获取本房间拍卖信息
    public static String getAuctionInfo() {
        return IM_SERVER_URL + "/auction/get";
    }

    //发出优先卡
    public static String sendAuctionPriorityCardUrl() {
        return JAVA_WEB_URL + "/room/auction/sendCard";
    }

    //加入房间拍卖
    public static String joinRoomAuctionUrl() {
        return JAVA_WEB_URL + "/room/auction/join";
    }

    //开启房间拍卖
    public static String startRoomAuctionUrl() {
        return JAVA_WEB_URL + "/room/auction/start";
    }

    //结束房间拍卖
    public static String endRoomAuctionUrl() {
        return JAVA_WEB_URL + "/room/auction/end";
    }

    //开始拍卖
    public static String auctionStart() {
        return IM_SERVER_URL + "/auction/start";
    }

    // 房间拍卖列表
    public static String joinRoomAuctionListUrl() {
        return JAVA_WEB_URL + "/room/auction/list";
    }

    public static String getHisHomeRoom() {
        return JAVA_WEB_URL + "/room/nest";
    }

    //结束直播
    public static String getLiveRoomFinish() {
        return JAVA_WEB_URL + "/room/endLive";
    }

    //好友列表
    public static String geFriendsList() {
        return JAVA_WEB_URL + "/room/pk/friend";
    }

    //召集房间
    public static String sendCallup() {
        return JAVA_WEB_URL + "/room/conveneRoom";
    }

    //取消召集
    public static String getCancelConvene() {
        return JAVA_WEB_URL + "/room/cancelConvene";
    }

    //从召集进入房间
    public static String getInRoomFromConvene() {
        return JAVA_WEB_URL + "/userroom/inRoomFromConvene";
    }

    public static String getConveneUserList() {
        return JAVA_WEB_URL + "/room/conveneUserList";
    }

    //相亲列表
    public static String getBlindDateSortList() {
        // The blind-date actions on JAVA_WEB_URL (list, chose, upMic, step, join) and the pair
        // calls on IM_SERVER_URL (get, pick, start, end) share the /room/pair/ prefix.
        return JAVA_WEB_URL + "/room/pair/list";
    }

    //相亲选择心动用户
    public static String chooseHeartbeatUser() {
        return JAVA_WEB_URL + "/room/pair/chose";
    }

    //相亲邀请上麦
    public static String onBlindDateInviteUpMic() {
        return JAVA_WEB_URL + "/room/pair/upMic";
    }

    //相亲阶段操作
    public static String operateBlindDateState() {
        return JAVA_WEB_URL + "/room/pair/step";
    }

    //参与相亲
    public static String participateBlindDate() {
        return JAVA_WEB_URL + "/room/pair/join";
    }

    public static String getPairInfo() {
        return IM_SERVER_URL + "/room/pair/get";
    }

    public static String getPairPick() {
        return IM_SERVER_URL + "/room/pair/pick";
    }

    public static String getPairStart() {
        return IM_SERVER_URL + "/room/pair/start";
    }

    public static String getPairStop() {
        // getPairStop builds /room/pair/end; the method name and the path word differ.
        return IM_SERVER_URL + "/room/pair/end";
    }
}
