/*
 * Holds one user's profile as a Realm-persistable object: identity numbers, nickname and avatar,
 * levels, VIP and couple data, room and live status, bound accounts, moderation flags and a role
 * list. Most public getters and setters go through the realmGet$/realmSet$ pairs of the Realm
 * proxy interface, so a managed proxy subclass can supply stored values in place of the plain
 * fields. The fields totalDiamondNum, language, avatarHistory and userRoles are read and written
 * directly instead. The constructor seeds defaults, several of them -1, before any caller-side
 * setter runs. A few methods derive values rather than return a field: nickname cleanup, gender
 * label, block and mute flags from 1-valued ints, ID hiding, role checks over userRoles, and
 * conversion to an IMRoomMember.
 */
package com.pelridor.xchat_core.user.bean;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.room.bean.CreateRoomBean;
import com.pelridor.xchat_core.user.LanguageInfo;
import com.pelridor.xchat_core.utils.StarUtils;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_pelridor_xchat_core_user_bean_UserInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Extends RealmObject and also implements Serializable and the Realm proxy interface. The
 * realmGet$/realmSet$ methods at the end of the class satisfy that interface, and the getters and
 * setters above them call those methods rather than touching the fields, except for the few fields
 * that have no such pair.
 */
public class UserInfo extends RealmObject implements Serializable, com_pelridor_xchat_core_user_bean_UserInfoRealmProxyInterface {
    /**
     * Role codes matched against the Integer entries of userRoles by isAnchor, isGuildManager,
     * isOuterTube, isGuidanceLeader and isCoinAgency. The byte constant is promoted to int before
     * the comparison, so an entry of 2 in userRoles matches IDENTITY_MANAGER. IDENTITY_USER has no
     * check method in this class.
     */
    public static final byte IDENTITY_USER = 0;
    public static final byte IDENTITY_ANCHOR = 1;
    public static final byte IDENTITY_MANAGER = 2;
    public static final byte IDENTITY_OUTER_TUBE = 3;
    public static final byte IDENTITY_AGENT = 4;
    public static final byte IDENTITY_COIN_AGENCY = 5;

    /**
     * Codes held in gender and read by getSex and isGirl. Any other value, including the Java
     * default 0 on an object whose gender was never set, gives the unknown label from getSex and
     * false from isGirl.
     */
    public static final int USER_GENDER_MALE = 1;
    public static final int USER_GENDER_FEMALE = 2;

    //0 离线 1在线 2 直播中 3 用户忙
    public static final int USER_STATE_OFF_LINE = 0;
    /**
     * Codes for userState. Of these four, only USER_STATE_LIVING is tested inside this class, by
     * isVideoLiving.
     */
    public static final int USER_STATE_ON_LINE = 1;
    public static final int USER_STATE_LIVING = 2;
    public static final int USER_STATE_BUSY = 3;
    /**
     * Review states for userAvatarState. The constructor starts that field at -1, which lies
     * outside these three codes, so a fresh object matches none of them until a real state is set.
     */
    public static final int USER_AVATAR_STATE_WAIT_DEAL = 0;
    public static final int USER_AVATAR_STATE_PASS = 1;
    public static final int USER_AVATAR_STATE_NOT_PASS = 2;

    /**
     * Codes for withdrawStatus. That field gets no constructor default, so a freshly built object
     * reports 0, the same value as WITH_DRAW_STATUS_WAIT_IDENTIFY.
     */
    public static final int WITH_DRAW_STATUS_WAIT_IDENTIFY = 0;
    public static final int WITH_DRAW_STATUS_NOT_PASS = 1;
    public static final int WITH_DRAW_NOT_SHENHE = 2;
    public static final int WITH_DRAW_STATUS_PASS = 2;

    /**
     * Numeric user id. isMySelf compares it with the logged-in uid, and getIMRoomMember turns it
     * into the member's account string.
     */
    private long uid;//用户uid
    private long erbanNo;//用户账号
    /**
     * Public field that has only the realmGet$hasPrettyErbanNo/realmSet$hasPrettyErbanNo pair in
     * this class and no plain getter or setter.
     */
    public boolean hasPrettyErbanNo;//是否是靓号
    private int externalAdminBan;

    private String nick;//用户昵称
    private String avatar;//用户头像
    private String exclusiveTitle;//专属称号
    private int exclusiveTitleType;//专属称号类型
    private int exclusiveTitleRemainDays;//专属称号剩余天数

    /**
     * Both this field and hallOfHonorVO are CelebrityBean instances. Each has its own accessor
     * pair and its own realm accessor pair, so setting one leaves the other unchanged.
     */
    private CelebrityBean celebrityVO;
    private CelebrityBean hallOfHonorVO;//名人堂

    private int gender;//用户性别 1男2女
    /**
     * Read by getStarStr as epoch milliseconds. birthStr is a separate text field, and nothing in
     * this class keeps the two in step.
     */
    private long birth;//用户生日
    private String birthStr;//用户出生年月日
    private String signture;//用户签名
    private String userVoice;//自我描述音频文件下载地址
    /**
     * Starts at -1 from the constructor, not at Java's 0, so code reading it sees -1 until a real
     * duration is stored.
     */
    private int voiceDura;//自我描述音频长度
    private long followNum;//关注数
    private long fansNum;//粉丝数
    private long fortune;//总财富值
    private int defUser;//标记默认用户

    private String region;//地区
    private String city;//城市
    private String country; //国家

    private String userDesc;//我的介绍
    private int userAvatarState;// 头像审核状态
    private int withdrawStatus;// 提现状态
    /**
     * Realm list of photos. It is stored and returned by reference through the realm accessors,
     * and toString prints it through the list's own toString.
     */
    private RealmList<UserPhoto> privatePhoto;//私有相片

    private int prettySource;

    private int experLevel;//经验等级
    private int charmLevel;//魅力等级
    private int gameLv;//游戏等级

    private String gameLvUrl;//游戏等级角标
    private String cpLvUrl; //CP等级标
    private String phone;//手机号码

    private String carUrl;//载具资源地址
    private String carName;//载具名称
    private String headwearUrl;//头饰
    private String headwearFillText;//头像框填充文字
    private int roomState;

    /**
     * Both rank-label fields are Realm lists of UserRankLabelBean. The public getters hand back
     * the same list object held in the field.
     */
    private RealmList<UserRankLabelBean> realTimeWealthRankLabel;//实时财富标
    private RealmList<UserRankLabelBean> historyWealthMonthRankLabel;//历史"财富标"
    private RealmList<MedalBean> wearList;//勋章列表
    private boolean hasVggPic;//是否有认证视频图片
    private String vggUrl;//用户视频认证的原始视频地址
    private boolean isBindPhone;//用户是否绑定了手机号码
    private String phoneCountry;//手机号国籍

    private boolean isOpenVideoRoom;//是否开通视频房
    private boolean isOpenLock;// 是否需要输入密码

    private boolean freeCall;//是否免费通话

    private boolean customHeadwear;
    private boolean customCar;

    private long createTime;
    /**
     * Nested object, printed in toString through its own toString.
     */
    private GuideStatus guideState;

    private int userState;
    /**
     * Holds an int code. isBlock() reports true only when it equals 1, so values such as 0 or 2
     * both read as not blocked. setBlock writes the raw int.
     */
    private int isBlock; // 1 被封号
    private boolean hasQQ; // true  已绑定 false 未绑定
    private boolean hasWx; // true  已绑定 false 未绑定
    private boolean hasFaceBook;  // true  已绑定 false 未绑定
    private boolean hasGoogle; // true  已绑定 false 未绑定

    /**
     * Works like isBlock: isMute() is true only for the value 1, and setMute stores whatever int
     * it is given.
     */
    private int isMute; // 1被禁言

    private long liveRoomId;
    private long voiceRoomId;

    private int editGenderCount; //记录修改的次数（性别修改）

    /**
     * This field, inNearby and messageRingRestriction all start at -1 from the constructor rather
     * than Java's 0.
     */
    private int messageRestriction; //榜单限制聊天
    private int inNearby; //仅查看同城聊天
    private int messageRingRestriction; // 来电铃声
    private boolean realNameAudit; // 实名认证 true 已认证 false 未认证
    /**
     * A nested UserInfo of the same class. toString includes it through that object's own
     * toString.
     */
    private UserInfo loverUser;//情侣
    /**
     * Kept with its accessor pair even though deprecated. isPayPassword below is a separate flag
     * with its own accessors, and neither one is derived from the other.
     */
    @Deprecated
    private boolean isPassword; // 是否有支付密码
    private boolean isPayPassword; // 是否为支付密码验证
    /**
     * Has no realmGet$/realmSet$ pair, so getTotalDiamondNum and setTotalDiamondNum read and write
     * this field directly.
     */
    private double totalDiamondNum;

    /**
     * alias is separate from aliasName, aliasId and aliasExpireTime. getIMRoomMember copies alias
     * only, while the alias* trio start as "", -1 and "" from the constructor.
     */
    private String alias;
    private int vipId;
    private String vipName;
    private String vipIcon;
    private String vipMedal;
    private int vipDate;
    private String loverKey;
    private boolean isNewUser;

    private String gid; //声网id
    private String agoraKey; //声网Key

    private BosonFriendEnitity bestFriendInfo;//密友信息
    private RealmList<BosonFriendEnitity> bestFriendList;//密友列表

    /**
     * isInvisible starts false from the constructor. invisibleUid is a separate long, and setting
     * one does not change the other.
     */
    private boolean isInvisible;//是否是隐身人
    private long invisibleUid;//隐身人的uid

    /**
     * A weekly flag distinct from isFirstCharge below. Each has its own accessors:
     * setWeekFirstCharge writes this field, and setFirstCharge writes isFirstCharge.
     */
    private boolean isWeekFirstCharge;
    private int newBannerCount;
    //首充信息
    private boolean isFirstCharge;

    private boolean guidanceOpen;// 是否参加主播指导员
    private boolean initMessageRestriction;// 是否设置过房间公屏消息限制功能
    private String timbre;//音色

    private long admireNum;//被点赞数


    private boolean isLockPassword; // 是否有锁房密码
    private boolean ignoreCheckOpenLive;

    private int couponCount;//礼券余额
    private CountryInfo countryInfo;

    /**
     * A String room id, separate from the long liveRoomId and voiceRoomId above. The three are set
     * independently.
     */
    private String roomId;
    private int roomType;
    /**
     * Boolean wrappers such as this one, isBanAccount, isGuaranteedAnchor, isGuaranteedAnchorNew,
     * isGuildMember and rouletteSwitch can hold null. Their public getters turn null into false.
     */
    private Boolean isBanRoom;
    private Boolean isBanAccount;
    private boolean onLive;// false: 离线，true: 在线
    private int callMessageOpen;//免费通话开关

    private Boolean isGuaranteedAnchor;//是否是保真主播
    private Boolean isGuaranteedAnchorNew;//是否是新保真主播


    /**
     * No realm accessor pair; getLanguage and setLanguage use the field directly.
     */
    private LanguageInfo language;//语种信息

    private String firstLanguage;
    private String secondLanguage;
    private boolean acceptUserCall;
    private boolean evaluateStatus;//接单开关
    private int faceStatus;//是否人脸认证
    private String liveCover;//直播封面
    private boolean isYouthDialog;//是否开启青少年模式
    private RealmList<BlockListBean> accountBlockList; // 黑名单列表
    /**
     * Boolean wrapper set to FALSE by the constructor. isHideID unboxes it, so it must be non-null
     * whenever isHideID is called.
     */
    private Boolean idEncryptionStatus;

    private boolean acceptCallSetting;
    private int age;
    private String aliasExpireTime;
    private int aliasId;
    private String aliasName;
    /**
     * Plain java.util.List with no realm accessors. The getter and setter pass the same list
     * reference in and out.
     */
    private List<String> avatarHistory;
    private String background;
    private int backgroundStatus;
    private int banGiftCarAnimation;
    private int banRoomGiftAnimation;
    private GiftWallInfoBean bigGiftWallInfo;
    private String bindPhoneCountry;
    private int blockType;
    private int callDiamond;
    private int callPrice;
    private int cpDay;
    private int cpLevel;
    private RealmList<CPInfo> cpList;
    private float cpPoint;
    private int growingLevel;
    private GuildInfo guildInfo;
    /**
     * Defaults to 1 in the constructor. Together with idEncryptionStatus it decides isHideID.
     */
    private int idEncryption;
    private Boolean isGuildMember;
    private boolean isVideoWhiteList;
    private String lastUserAvatar;
    private RealmList<CreateRoomBean> powerRoom;
    private Boolean rouletteSwitch;
    private int signDay;
    private int todayVisitor;
    private int totalBestFriendNum;
    /**
     * Plain List of role codes with no realm accessors. The role-check methods read it directly
     * and skip null entries.
     */
    private List<Integer> userRoles;
    private String vipBubble;
    private boolean virtualGuildMember;

    /**
     * Sets the defaults below through realmSet$ calls. When the instance is a Realm proxy, its
     * object context is injected first, so those calls go through the proxy's overrides on a ready
     * object.
     */
    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // With idEncryption 1 and idEncryptionStatus FALSE, a freshly built object reports
        // isHideID() true until either value changes.
        realmSet$idEncryption(1);
        realmSet$idEncryptionStatus(Boolean.FALSE);
        // voiceDura and the -1 defaults that follow replace Java's 0. Code reading these ints sees
        // -1 until a real value is set.
        realmSet$voiceDura(-1);
        realmSet$acceptCallSetting(false);
        realmSet$messageRestriction(-1);
        realmSet$banRoomGiftAnimation(-1);
        realmSet$banGiftCarAnimation(-1);
        realmSet$inNearby(-1);
        realmSet$messageRingRestriction(-1);
        // realNameAudit, acceptCallSetting and isInvisible are set to false, which matches Java's
        // default. They are still written through realmSet$ like the other defaults.
        realmSet$realNameAudit(false);
        realmSet$userAvatarState(-1);
        realmSet$callMessageOpen(-1);
        // aliasName and aliasExpireTime start as empty strings rather than null, so getAliasName
        // and getAliasExpireTime return non-null on a fresh object.
        realmSet$aliasName("");
        realmSet$aliasId(-1);
        realmSet$aliasExpireTime("");
        realmSet$isInvisible(false);
        // prettySource 0 also equals Java's default. It is written explicitly in the same way as
        // the values above.
        realmSet$prettySource(0);
    }

    /**
     * Returns false when the stored Boolean is null, so callers get Boolean.TRUE or Boolean.FALSE,
     * never null. setBanRoom(null) therefore reads back as false.
     */
    public Boolean getBanRoom() {
        if (realmGet$isBanRoom() == null) {
            return false;
        }
        return realmGet$isBanRoom();
    }

    public void setBanRoom(Boolean banRoom) {
        realmSet$isBanRoom(banRoom);
    }

    /**
     * Same null-to-false rule as getBanRoom, applied to isBanAccount.
     */
    public Boolean getBanAccount() {
        if (realmGet$isBanAccount() == null) {
            return false;
        }
        return realmGet$isBanAccount();
    }

    public void setBanAccount(Boolean banAccount) {
        realmSet$isBanAccount(banAccount);
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public long getErbanNo() {
        return realmGet$erbanNo();
    }

    public void setErbanNo(long erbanNo) {
        realmSet$erbanNo(erbanNo);
    }

    /**
     * For a non-blank nick, returns it with every newline and every space removed. For example,
     * "Ann Lee\n" comes back as "AnnLee". A null, empty or whitespace-only nick, such as "  ", is
     * returned unchanged. Tabs and carriage returns are not stripped.
     */
    public String getNick() {
        String nick = realmGet$nick();
        if (nick != null && !nick.trim().isEmpty()) {
            // replaceAll takes a regex, but "\n" matches only a literal newline. replace(" ", "")
            // then removes plain spaces only.
            return realmGet$nick().replaceAll("\n", "").replace(" ", "");
        } else {
            return realmGet$nick();
        }
    }

    /**
     * Applies the same cleanup as getNick before storing, so a nick stored here is already free of
     * newlines and spaces. Blank or null input is stored as given.
     */
    public void setNick(String nick) {
        if (nick != null && !nick.trim().isEmpty()) {
            realmSet$nick(nick.replaceAll("\n", "").replace(" ", ""));
        } else {
            realmSet$nick(nick);
        }
    }

    public String getAvatar() {
        return realmGet$avatar();
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }

    public int getGender() {
        return realmGet$gender();
    }

    /**
     * Maps gender 1 to the Chinese label for male, 2 to female, and any other value, such as 0, to
     * the Chinese label for unknown.
     */
    public String getSex() {
        if (realmGet$gender() == USER_GENDER_MALE) {
            return "男";
        } else if (realmGet$gender() == USER_GENDER_FEMALE) {
            return "女";
        } else {
            return "未知";
        }
    }

    public void setGender(int gender) {
        realmSet$gender(gender);
    }

    public long getBirth() {
        return realmGet$birth();
    }

    public void setBirth(long birth) {
        realmSet$birth(birth);
    }

    /**
     * Builds a Date from birth as epoch milliseconds and passes it to StarUtils. A birth of 0
     * passes the epoch instant, not an absent date.
     */
    public String getStarStr() {
        return StarUtils.getConstellation(new Date(realmGet$birth()));
    }

    public String getSignture() {
        return realmGet$signture();
    }

    public void setSignture(String signture) {
        realmSet$signture(signture);
    }

    public String getUserVoice() {
        return realmGet$userVoice();
    }

    public void setUserVoice(String userVoice) {
        realmSet$userVoice(userVoice);
    }

    /**
     * Returns -1 for an object built by the no-arg constructor and never updated.
     */
    public int getVoiceDura() {
        return realmGet$voiceDura();
    }

    public void setVoiceDura(int voiceDura) {
        realmSet$voiceDura(voiceDura);
    }

    public long getFollowNum() {
        return realmGet$followNum();
    }

    public void setFollowNum(long followNum) {
        realmSet$followNum(followNum);
    }

    public long getFansNum() {
        return realmGet$fansNum();
    }

    public void setFansNum(long fansNum) {
        realmSet$fansNum(fansNum);
    }

    public long getFortune() {
        return realmGet$fortune();
    }

    public void setFortune(long fortune) {
        realmSet$fortune(fortune);
    }

    public int getDefUser() {
        return realmGet$defUser();
    }

    public void setDefUser(int defUser) {
        realmSet$defUser(defUser);
    }

    public String getRegion() {
        return realmGet$region();
    }

    public void setRegion(String region) {
        realmSet$region(region);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getUserDesc() {
        return realmGet$userDesc();
    }

    public void setUserDesc(String userDesc) {
        realmSet$userDesc(userDesc);
    }

    public int getExperLevel() {
        return realmGet$experLevel();
    }

    public void setExperLevel(int experLevel) {
        realmSet$experLevel(experLevel);
    }

    public int getCharmLevel() {
        return realmGet$charmLevel();
    }

    public void setCharmLevel(int charmLevel) {
        realmSet$charmLevel(charmLevel);
    }

    public String getCarUrl() {
        return realmGet$carUrl();
    }

    public void setCarUrl(String carUrl) {
        realmSet$carUrl(carUrl);
    }

    public String getHeadwearUrl() {
        return realmGet$headwearUrl();
    }

    public void setHeadwearUrl(String headwearUrl) {
        realmSet$headwearUrl(headwearUrl);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public int getUserState() {
        return realmGet$userState();
    }

    public void setUserState(int userState) {
        realmSet$userState(userState);
    }

    public RealmList<UserRankLabelBean> getRealTimeWealthRankLabel() {
        return realmGet$realTimeWealthRankLabel();
    }

    public void setRealTimeWealthRankLabel(RealmList<UserRankLabelBean> realTimeWealthRankLabel) {
        realmSet$realTimeWealthRankLabel(realTimeWealthRankLabel);
    }

    public RealmList<UserRankLabelBean> getHistoryWealthMonthRankLabel() {
        return realmGet$historyWealthMonthRankLabel();
    }

    public void setHistoryWealthMonthRankLabel(RealmList<UserRankLabelBean> historyWealthMonthRankLabel) {
        realmSet$historyWealthMonthRankLabel(historyWealthMonthRankLabel);
    }

    public RealmList<MedalBean> getWearList() {
        return realmGet$wearList();
    }

    public void setWearList(RealmList<MedalBean> wearList) {
        realmSet$wearList(wearList);
    }

    public String getCarName() {
        return realmGet$carName();
    }

    public void setCarName(String carName) {
        realmSet$carName(carName);
    }

    public boolean isHasVggPic() {
        return realmGet$hasVggPic();
    }

    public void setHasVggPic(boolean hasVggPic) {
        realmSet$hasVggPic(hasVggPic);
    }

    public String getVggUrl() {
        return realmGet$vggUrl();
    }

    public void setVggUrl(String vggUrl) {
        realmSet$vggUrl(vggUrl);
    }

    public boolean isBindPhone() {
        return realmGet$isBindPhone();
    }

    public void setBindPhone(boolean bindPhone) {
        realmSet$isBindPhone(bindPhone);
    }

    public int getRoomState() {
        return realmGet$roomState();
    }

    public void setRoomState(int roomState) {
        realmSet$roomState(roomState);
    }

    /**
     * Returns the nested lover object as stored. It may be null, and nothing here checks it.
     */
    public UserInfo getLoverUser() {
        return realmGet$loverUser();
    }

    public void setLoverUser(UserInfo loverUser) {
        realmSet$loverUser(loverUser);
    }

    public String getBirthStr() {
        return realmGet$birthStr();
    }

    public void setBirthStr(String birthStr) {
        realmSet$birthStr(birthStr);
    }

    public boolean isAcceptUserCall() {
        return realmGet$acceptUserCall();
    }

    public void setAcceptUserCall(boolean acceptUserCall) {
        realmSet$acceptUserCall(acceptUserCall);
    }

    /**
     * True only for the stored value 1. For example, setBlock(1) makes it true, while setBlock(2)
     * makes it false.
     */
    public boolean isBlock() {
        return realmGet$isBlock() == 1;
    }

    public void setBlock(int block) {
        realmSet$isBlock(block);
    }

    /**
     * Compares through getGender, so it is true only for code 2.
     */
    public boolean isGirl() {
        return getGender() == UserInfo.USER_GENDER_FEMALE;
    }

    /**
     * Returns -1 until a value is set, since the constructor defaults it.
     */
    public int getInNearby() {
        return realmGet$inNearby();
    }

    public void setInNearby(int inNearby) {
        realmSet$inNearby(inNearby);
    }

    /**
     * Fetches the auth core from CoreNotifier on every call and compares its current uid with this
     * object's uid. The result follows whichever account is logged in at the time of the call.
     */
    public boolean isMySelf() {
        return CoreNotifier.getCore(IAuthCore.class).getCurrentUid() == getUid();
    }

    /**
     * Reads the deprecated flag. It is independent of isPayPassword.
     */
    public boolean isPassword() {
        return realmGet$isPassword();
    }

    public void setPassword(boolean password) {
        realmSet$isPassword(password);
    }

    public boolean isLockPassword() {
        return realmGet$isLockPassword();
    }

    public void setLockPassword(boolean lockPassword) {
        realmSet$isLockPassword(lockPassword);
    }

    public String getAlias() {
        return realmGet$alias();
    }

    public void setAlias(String alias) {
        realmSet$alias(alias);
    }

    public int getVipId() {
        return realmGet$vipId();
    }

    public void setVipId(int vipId) {
        realmSet$vipId(vipId);
    }

    public String getVipName() {
        return realmGet$vipName();
    }

    public void setVipName(String vipName) {
        realmSet$vipName(vipName);
    }

    public String getVipIcon() {
        return realmGet$vipIcon();
    }

    public void setVipIcon(String vipIcon) {
        realmSet$vipIcon(vipIcon);
    }

    public String getVipMedal() {
        return realmGet$vipMedal();
    }

    public void setVipMedal(String vipMedal) {
        realmSet$vipMedal(vipMedal);
    }

    public int getVipDate() {
        return realmGet$vipDate();
    }

    public void setVipDate(int vipDate) {
        realmSet$vipDate(vipDate);
    }

    /**
     * Takes the raw int. isMute() later reports true only when it equals 1.
     */
    public void setMute(int isMute) {
        realmSet$isMute(isMute);
    }

    public long getLiveRoomId() {
        return realmGet$liveRoomId();
    }

    public void setLiveRoomId(long liveRoomId) {
        realmSet$liveRoomId(liveRoomId);
    }

    /**
     * Reads the plain field directly, because totalDiamondNum has no realm accessor pair.
     */
    public double getTotalDiamondNum() {
        return totalDiamondNum;
    }

    public void setTotalDiamondNum(double totalDiamondNum) {
        this.totalDiamondNum = totalDiamondNum;
    }

    public String getPhoneCountry() {
        return realmGet$phoneCountry();
    }

    public void setPhoneCountry(String phoneCountry) {
        realmSet$phoneCountry(phoneCountry);
    }

    public String getBindPhoneCountry() {
        return realmGet$bindPhoneCountry();
    }

    public void setBindPhoneCountry(String bindPhoneCountry) {
        realmSet$bindPhoneCountry(bindPhoneCountry);
    }

    public CountryInfo getCountryInfo() {
        return realmGet$countryInfo();
    }

    public void setCountryInfo(CountryInfo countryInfo) {
        realmSet$countryInfo(countryInfo);
    }

    public boolean isNewUser() {
        return realmGet$isNewUser();
    }

    public void setNewUser(boolean newUser) {
        realmSet$isNewUser(newUser);
    }

    public String getAgoraKey() {
        return realmGet$agoraKey();
    }

    public void setAgoraKey(String agoraKey) {
        realmSet$agoraKey(agoraKey);
    }

    public int getBlockType() {
        return realmGet$blockType();
    }

    public long getVoiceRoomId() {
        return realmGet$voiceRoomId();
    }

    public void setVoiceRoomId(long voiceRoomId) {
        realmSet$voiceRoomId(voiceRoomId);
    }

    public RealmList<CPInfo> getCpList() {
        return realmGet$cpList();
    }

    public void setCpList(RealmList<CPInfo> cpList) {
        realmSet$cpList(cpList);
    }

    public void setBlockType(int blockType) {
        realmSet$blockType(blockType);
    }

    public String getCpLvUrl() {
        return realmGet$cpLvUrl();
    }

    public void setCpLvUrl(String cpLvUrl) {
        realmSet$cpLvUrl(cpLvUrl);
    }

    public RealmList<BosonFriendEnitity> getBestFriendList() {
        return realmGet$bestFriendList();
    }

    public void setBestFriendList(RealmList<BosonFriendEnitity> bestFriendList) {
        realmSet$bestFriendList(bestFriendList);
    }

    /**
     * Pairs with getIsInvisible. Both use the isInvisible field, while invisibleUid is set
     * separately.
     */
    public void setIsInvisible(boolean invisible) {
        realmSet$isInvisible(invisible);
    }

    public void setInvisibleUid(long invisibleUid) {
        realmSet$invisibleUid(invisibleUid);
    }

    public boolean getIsInvisible() {
        return realmGet$isInvisible();
    }

    public long getInvisibleUid() {
        return realmGet$invisibleUid();
    }

    /**
     * Despite its parameter name, this writes the weekly flag isWeekFirstCharge, not
     * isFirstCharge.
     */
    public void setWeekFirstCharge(boolean isFirstCharge) {
        realmSet$isWeekFirstCharge(isFirstCharge);
    }

    public boolean isWeekFirstCharge() {
        return realmGet$isWeekFirstCharge();
    }

    public int getNewBannerCount() {
        return realmGet$newBannerCount();
    }

    public void setNewBannerCount(int newBannerCount) {
        realmSet$newBannerCount(newBannerCount);
    }

    public boolean isFirstCharge() {
        return realmGet$isFirstCharge();
    }

    public void setFirstCharge(boolean firstCharge) {
        realmSet$isFirstCharge(firstCharge);
    }

    public int getEditGenderCount() {
        return realmGet$editGenderCount();
    }

    public void setEditGenderCount(int editGenderCount) {
        realmSet$editGenderCount(editGenderCount);
    }

    public boolean isGuidanceOpen() {
        return realmGet$guidanceOpen();
    }

    public void setGuidanceOpen(boolean guidanceOpen) {
        realmSet$guidanceOpen(guidanceOpen);
    }

    public boolean isCustomHeadwear() {
        return realmGet$customHeadwear();
    }

    public void setCustomHeadwear(boolean customHeadwear) {
        realmSet$customHeadwear(customHeadwear);
    }

    public boolean isCustomCar() {
        return realmGet$customCar();
    }

    public void setCustomCar(boolean customCar) {
        realmSet$customCar(customCar);
    }

    public long getCreateTime() {
        return realmGet$createTime();
    }

    public void setCreateTime(long createTime) {
        realmSet$createTime(createTime);
    }

    public String getGid() {
        return realmGet$gid();
    }

    public void setGid(String gid) {
        realmSet$gid(gid);
    }

    public String getTimbre() {
        return realmGet$timbre();
    }

    public void setTimbre(String timbre) {
        realmSet$timbre(timbre);
    }

    /**
     * Like banGiftCarAnimation, this returns -1 until set, because of the constructor default.
     */
    public int getBanRoomGiftAnimation() {
        return realmGet$banRoomGiftAnimation();
    }

    public void setBanRoomGiftAnimation(int banRoomGiftAnimation) {
        realmSet$banRoomGiftAnimation(banRoomGiftAnimation);
    }

    public int getBanGiftCarAnimation() {
        return realmGet$banGiftCarAnimation();
    }

    public void setBanGiftCarAnimation(int banGiftCarAnimation) {
        realmSet$banGiftCarAnimation(banGiftCarAnimation);
    }

    public long getAdmireNum() {
        return realmGet$admireNum();
    }

    public void setAdmireNum(long admireNum) {
        realmSet$admireNum(admireNum);
    }

    /**
     * The constructor writes 0 here explicitly.
     */
    public int getPrettySource() {
        return realmGet$prettySource();
    }

    public void setPrettySource(int prettySource) {
        realmSet$prettySource(prettySource);
    }


    public boolean isYouthDialog() {
        return realmGet$isYouthDialog();
    }

    public void setYouthDialog(boolean youthDialog) {
        realmSet$isYouthDialog(youthDialog);
    }

    public int getExclusiveTitleType() {
        return realmGet$exclusiveTitleType();
    }

    public void setExclusiveTitleType(int exclusiveTitleType) {
        realmSet$exclusiveTitleType(exclusiveTitleType);
    }

    public boolean isOpenVideoRoom() {
        return realmGet$isOpenVideoRoom();
    }

    public void setOpenVideoRoom(boolean openVideoRoom) {
        realmSet$isOpenVideoRoom(openVideoRoom);
    }

    public boolean isOpenLock() {
        return realmGet$isOpenLock();
    }

    public void setOpenLock(boolean openLock) {
        realmSet$isOpenLock(openLock);
    }

    public boolean isPayPassword() {
        return realmGet$isPayPassword();
    }

    public void setPayPassword(boolean payPassword) {
        realmSet$isPayPassword(payPassword);
    }

    public String getSecondLanguage() {
        return realmGet$secondLanguage();
    }

    public void setSecondLanguage(String secondLanguage) {
        realmSet$secondLanguage(secondLanguage);
    }

    public boolean isRealNameAudit() {
        return realmGet$realNameAudit();
    }

    public void setRealNameAudit(boolean realNameAudit) {
        realmSet$realNameAudit(realNameAudit);
    }

    public String getFirstLanguage() {
        return realmGet$firstLanguage();
    }

    public void setFirstLanguage(String firstLanguage) {
        realmSet$firstLanguage(firstLanguage);
    }

    public int getAge() {
        return realmGet$age();
    }

    public void setAge(int age) {
        realmSet$age(age);
    }

    public int getUserAvatarState() {
        return realmGet$userAvatarState();
    }

    public void setUserAvatarState(int userAvatarState) {
        realmSet$userAvatarState(userAvatarState);
    }

    /**
     * Starts at -1 from the constructor, so a fresh object reports neither 0 nor 1.
     */
    public int getCallMessageOpen() {
        return realmGet$callMessageOpen();
    }

    public void setCallMessageOpen(int callMessageOpen) {
        realmSet$callMessageOpen(callMessageOpen);
    }

    public String getRoomId() {
        return realmGet$roomId();
    }

    public void setRoomId(String roomId) {
        realmSet$roomId(roomId);
    }

    public int getRoomType() {
        return realmGet$roomType();
    }

    public void setRoomType(int roomType) {
        realmSet$roomType(roomType);
    }

    public boolean isOnLive() {
        return realmGet$onLive();
    }

    public void setOnLive(boolean onLive) {
        realmSet$onLive(onLive);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    /**
     * Direct field read, because language has no realm accessor pair.
     */
    public LanguageInfo getLanguage() {
        return language;
    }

    public void setLanguage(LanguageInfo language) {
        this.language = language;
    }

    public boolean isVirtualGuildMember() {
        return realmGet$virtualGuildMember();
    }

    public void setVirtualGuildMember(boolean virtualGuildMember) {
        realmSet$virtualGuildMember(virtualGuildMember);
    }

    public String getLoverKey() {
        return realmGet$loverKey();
    }

    public void setLoverKey(String loverKey) {
        realmSet$loverKey(loverKey);
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<String> getAvatarHistory() {
        return avatarHistory;
    }

    public void setAvatarHistory(List<String> avatarHistory) {
        this.avatarHistory = avatarHistory;
    }

    public GuildInfo getGuildInfo() {
        return realmGet$guildInfo();
    }

    public void setGuildInfo(GuildInfo guildInfo) {
        realmSet$guildInfo(guildInfo);
    }

    public boolean isIgnoreCheckOpenLive() {
        return realmGet$ignoreCheckOpenLive();
    }

    public void setIgnoreCheckOpenLive(boolean ignoreCheckOpenLive) {
        realmSet$ignoreCheckOpenLive(ignoreCheckOpenLive);
    }

    public boolean isEvaluateStatus() {
        return realmGet$evaluateStatus();
    }

    public void setEvaluateStatus(boolean evaluateStatus) {
        realmSet$evaluateStatus(evaluateStatus);
    }

    public CelebrityBean getCelebrityVO() {
        return realmGet$celebrityVO();
    }

    public void setCelebrityVO(CelebrityBean celebrityVO) {
        realmSet$celebrityVO(celebrityVO);
    }

    public CelebrityBean getHallOfHonorVO() {
        return realmGet$hallOfHonorVO();
    }

    public void setHallOfHonorVO(CelebrityBean hallOfHonorVO) {
        realmSet$hallOfHonorVO(hallOfHonorVO);
    }

    public String getExclusiveTitle() {
        return realmGet$exclusiveTitle();
    }

    public void setExclusiveTitle(String exclusiveTitle) {
        realmSet$exclusiveTitle(exclusiveTitle);
    }

    public int getExclusiveTitleRemainDays() {
        return realmGet$exclusiveTitleRemainDays();
    }

    public void setExclusiveTitleRemainDays(int exclusiveTitleRemainDays) {
        realmSet$exclusiveTitleRemainDays(exclusiveTitleRemainDays);
    }

    public boolean isFreeCall() {
        return realmGet$freeCall();
    }

    public void setFreeCall(boolean freeCall) {
        realmSet$freeCall(freeCall);
    }

    public int getCpLevel() {
        return realmGet$cpLevel();
    }

    public void setCpLevel(int cpLevel) {
        realmSet$cpLevel(cpLevel);
    }

    /**
     * Stored as a float, unlike the int cpLevel and cpDay.
     */
    public float getCpPoint() {
        return realmGet$cpPoint();
    }

    public void setCpPoint(float cpPoint) {
        realmSet$cpPoint(cpPoint);
    }

    public int getCpDay() {
        return realmGet$cpDay();
    }

    public void setCpDay(int cpDay) {
        realmSet$cpDay(cpDay);
    }

    public boolean isAcceptCallSetting() {
        return realmGet$acceptCallSetting();
    }

    public void setAcceptCallSetting(boolean acceptCallSetting) {
        realmSet$acceptCallSetting(acceptCallSetting);
    }

    public int getSignDay() {
        return realmGet$signDay();
    }

    public void setSignDay(int signDay) {
        realmSet$signDay(signDay);
    }

    public int getCallPrice() {
        return realmGet$callPrice();
    }

    public void setCallPrice(int callPrice) {
        realmSet$callPrice(callPrice);
    }

    public int getCallDiamond() {
        return realmGet$callDiamond();
    }

    public void setCallDiamond(int callDiamond) {
        realmSet$callDiamond(callDiamond);
    }

    public int getExternalAdminBan() {
        return realmGet$externalAdminBan();
    }

    public void setExternalAdminBan(int externalAdminBan) {
        realmSet$externalAdminBan(externalAdminBan);
    }

    /**
     * Null-to-false wrapper around isGuaranteedAnchor, so the Boolean result is never null.
     */
    public Boolean getGuaranteedAnchor() {
        if (realmGet$isGuaranteedAnchor() == null) {
            return false;
        }
        return realmGet$isGuaranteedAnchor();
    }

    public void setGuaranteedAnchor(Boolean guaranteedAnchor) {
        realmSet$isGuaranteedAnchor(guaranteedAnchor);
    }

    /**
     * Same rule for isGuaranteedAnchorNew. The two anchor flags are stored and read independently.
     */
    public Boolean getGuaranteedAnchorNew() {
        if (realmGet$isGuaranteedAnchorNew() == null) {
            return false;
        }
        return realmGet$isGuaranteedAnchorNew();
    }

    public void setGuaranteedAnchorNew(Boolean guaranteedAnchorNew) {
        realmSet$isGuaranteedAnchorNew(guaranteedAnchorNew);
    }

    public String getLiveCover() {
        return realmGet$liveCover();
    }

    public void setLiveCover(String liveCover) {
        realmSet$liveCover(liveCover);
    }

    public RealmList<BlockListBean> getAccountBlockList() {
        return realmGet$accountBlockList();
    }

    public void setAccountBlockList(RealmList<BlockListBean> accountBlockList) {
        realmSet$accountBlockList(accountBlockList);
    }

    public int getTodayVisitor() {
        return realmGet$todayVisitor();
    }

    public void setTodayVisitor(int todayVisitor) {
        realmSet$todayVisitor(todayVisitor);
    }

    /**
     * Null-to-false wrapper. setRouletteSwitch(null) reads back as false.
     */
    public Boolean getRouletteSwitch() {
        if (realmGet$rouletteSwitch() == null) {
            return false;
        }
        return realmGet$rouletteSwitch();
    }

    public void setRouletteSwitch(Boolean rouletteSwitch) {
        realmSet$rouletteSwitch(rouletteSwitch);
    }

    public int getGameLv() {
        return realmGet$gameLv();
    }

    public void setGameLv(int gameLv) {
        realmSet$gameLv(gameLv);
    }

    public String getGameLvUrl() {
        return realmGet$gameLvUrl();
    }

    public void setGameLvUrl(String gameLvUrl) {
        realmSet$gameLvUrl(gameLvUrl);
    }

    /**
     * Returns -1 until a value is stored, because of the constructor default.
     */
    public int getMessageRestriction() {
        return realmGet$messageRestriction();
    }

    public void setMessageRestriction(int messageRestriction) {
        realmSet$messageRestriction(messageRestriction);
    }

    /**
     * True only when idEncryption is 1 and idEncryptionStatus is false. With the constructor
     * defaults (1, FALSE) it is true. idEncryption 0 gives false whatever the status is. The
     * status is unboxed here, so it must not be null.
     */
    public boolean isHideID() {
        return realmGet$idEncryption() == 1 && !realmGet$idEncryptionStatus();
    }

    public int getMessageRingRestriction() {
        return realmGet$messageRingRestriction();
    }

    public void setMessageRingRestriction(int messageRingRestriction) {
        realmSet$messageRingRestriction(messageRingRestriction);
    }

    /**
     * A fresh object returns 0 because the constructor sets no default here.
     */
    public int getWithdrawStatus() {
        return realmGet$withdrawStatus();
    }

    public void setWithdrawStatus(int withdrawStatus) {
        realmSet$withdrawStatus(withdrawStatus);
    }

    public GuideStatus getGuideState() {
        return realmGet$guideState();
    }

    public void setGuideState(GuideStatus guideState) {
        realmSet$guideState(guideState);
    }

    public int getCouponCount() {
        return realmGet$couponCount();
    }

    public void setCouponCount(int couponCount) {
        realmSet$couponCount(couponCount);
    }

    public BosonFriendEnitity getBestFriendInfo() {
        return realmGet$bestFriendInfo();
    }

    public void setBestFriendInfo(BosonFriendEnitity bestFriendInfo) {
        realmSet$bestFriendInfo(bestFriendInfo);
    }

    public GiftWallInfoBean getBigGiftWallInfo() {
        return realmGet$bigGiftWallInfo();
    }

    public void setBigGiftWallInfo(GiftWallInfoBean bigGiftWallInfo) {
        realmSet$bigGiftWallInfo(bigGiftWallInfo);
    }

    public int getTotalBestFriendNum() {
        return realmGet$totalBestFriendNum();
    }

    public void setTotalBestFriendNum(int totalBestFriendNum) {
        realmSet$totalBestFriendNum(totalBestFriendNum);
    }

    public boolean isInitMessageRestriction() {
        return realmGet$initMessageRestriction();
    }

    public void setInitMessageRestriction(boolean initMessageRestriction) {
        realmSet$initMessageRestriction(initMessageRestriction);
    }

    /**
     * Returns 1 for a fresh object, since the constructor sets it to 1.
     */
    public int getIdEncryption() {
        return realmGet$idEncryption();
    }

    public void setIdEncryption(int idEncryption) {
        realmSet$idEncryption(idEncryption);
    }

    public int getFaceStatus() {
        return realmGet$faceStatus();
    }

    public void setFaceStatus(int faceStatus) {
        realmSet$faceStatus(faceStatus);
    }

    /**
     * Returns the stored list reference directly. It may be null, which the role checks treat as
     * having no roles.
     */
    public List<Integer> getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(List<Integer> userRoles) {
        this.userRoles = userRoles;
    }

    /**
     * Scans userRoles for the code 2. For example, [1, null, 2] gives true. An empty list, or one
     * that CollectionUtils2 reports as empty, gives false without looping.
     */
    public boolean isGuildManager() {
        if (CollectionUtils2.isEmpty(userRoles)) {
            return false;
        }
        for (Integer i : userRoles) {
            // The null check comes first because unboxing a null Integer in the == comparison
            // would throw.
            if (i != null && i == IDENTITY_MANAGER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isGuildManager for code 1. With [1, null, 2] both this method and
     * isGuildManager return true, because a user can hold several roles.
     */
    public boolean isAnchor() {
        if (CollectionUtils2.isEmpty(userRoles)) {
            return false;
        }
        for (Integer i : userRoles) {
            if (i != null && i == IDENTITY_ANCHOR) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for code 3.
     */
    public boolean isOuterTube() {
        if (CollectionUtils2.isEmpty(userRoles)) {
            return false;
        }
        for (Integer i : userRoles) {
            if (i != null && i == IDENTITY_OUTER_TUBE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for IDENTITY_AGENT, code 4.
     */
    public boolean isGuidanceLeader() {
        if (CollectionUtils2.isEmpty(userRoles)) {
            return false;
        }
        for (Integer i : userRoles) {
            if (i != null && i == IDENTITY_AGENT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan for code 5.
     */
    public boolean isCoinAgency() {
        if (CollectionUtils2.isEmpty(userRoles)) {
            return false;
        }
        for (Integer i : userRoles) {
            if (i != null && i == IDENTITY_COIN_AGENCY) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the stored value 1. Other values, including the Java default 0, read as not
     * muted.
     */
    public boolean isMute() {
        return realmGet$isMute() == 1;
    }

    public String getVipBubble() {
        return realmGet$vipBubble();
    }

    public void setVipBubble(String vipBubble) {
        realmSet$vipBubble(vipBubble);
    }

    public boolean isVideoWhiteList() {
        return realmGet$isVideoWhiteList();
    }

    public void setVideoWhiteList(boolean videoWhiteList) {
        realmSet$isVideoWhiteList(videoWhiteList);
    }

    public RealmList<CreateRoomBean> getPowerRoom() {
        return realmGet$powerRoom();
    }

    public void setPowerRoom(RealmList<CreateRoomBean> powerRoom) {
        realmSet$powerRoom(powerRoom);
    }

    /**
     * Builds its text from the realmGet$ accessors, so on a proxy it reflects the values the proxy
     * returns. It prints the raw stored nick, not the getNick form, and prints nested lists and
     * objects through their own toString.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "uid=" + realmGet$uid() +
                ", erbanNo=" + realmGet$erbanNo() +
                ", nick='" + realmGet$nick() + '\'' +
                ", avatar='" + realmGet$avatar() + '\'' +
                ", gender=" + realmGet$gender() +

                ", birth=" + realmGet$birth() +
                ", birthStr='" + realmGet$birthStr() + '\'' +
                ", signture='" + realmGet$signture() + '\'' +
                ", userVoice='" + realmGet$userVoice() + '\'' +
                ", voiceDura=" + realmGet$voiceDura() +
                ", followNum=" + realmGet$followNum() +
                ", fansNum=" + realmGet$fansNum() +
                ", fortune=" + realmGet$fortune() +
                ", defUser=" + realmGet$defUser() +
                ", region='" + realmGet$region() + '\'' +
                ", city='" + realmGet$city() + '\'' +
                ", userDesc='" + realmGet$userDesc() + '\'' +
                ", privatePhoto=" + realmGet$privatePhoto() +
                ", experLevel=" + realmGet$experLevel() +
                ", charmLevel=" + realmGet$charmLevel() +
                ", phone='" + realmGet$phone() + '\'' +
                ", carUrl='" + realmGet$carUrl() + '\'' +
                ", carName='" + realmGet$carName() + '\'' +
                ", headwearUrl='" + realmGet$headwearUrl() + '\'' +
                ", hasVggPic=" + realmGet$hasVggPic() +
                ", isBindPhone=" + realmGet$isBindPhone() +
                ", createTime=" + realmGet$createTime() +
                ", guideState=" + realmGet$guideState() +
                ", isBlock=" + realmGet$isBlock() +
                ", hasQQ=" + realmGet$hasQQ() +
                ", hasWx=" + realmGet$hasWx() +
                ", isMute=" + realmGet$isMute() +
                ", editGenderCount=" + realmGet$editGenderCount() +
                ", messageRestriction=" + realmGet$messageRestriction() +
                ", inNearby=" + realmGet$inNearby() +
                ", messageRingRestriction=" + realmGet$messageRingRestriction() +
                ", realNameAudit=" + realmGet$realNameAudit() +
                ", loverUser=" + realmGet$loverUser() +
                ", isPassword=" + realmGet$isPassword() +
                ", isPayPassword=" + realmGet$isPayPassword() +
                ", aliasName='" + realmGet$aliasName() + '\'' +
                ", aliasId=" + realmGet$aliasId() +
                ", aliasExpireTime='" + realmGet$aliasExpireTime() + '\'' +
                ", bestFriendList=" + realmGet$bestFriendList() +
                ", alias='" + realmGet$alias() + '\'' +
                ", vipId=" + realmGet$vipId() +
                ", vipName='" + realmGet$vipName() + '\'' +
                ", vipIcon='" + realmGet$vipIcon() + '\'' +
                ", vipMedal='" + realmGet$vipMedal() + '\'' +
                ", vipDate=" + realmGet$vipDate() +
                ", isInvisible=" + realmGet$isInvisible() +
                ", invisibleUid=" + realmGet$invisibleUid() +
                ", vipBubble='" + realmGet$vipBubble() + '\'' +
                ", timbre='" + realmGet$timbre() + '\'' +
                ", admireNum=" + realmGet$admireNum() +
                ", background='" + realmGet$background() + '\'' +
                ", backgroundStatus=" + realmGet$backgroundStatus() +
                ", country" + realmGet$country() +
                ", guildInfo" + realmGet$guildInfo() +
                '}';
    }

    /**
     * True only when userState equals 2. Code 1 (online) or 3 (busy) gives false.
     */
    public boolean isVideoLiving() {
        return getUserState() == USER_STATE_LIVING;
    }

    public int getBackgroundStatus() {
        return realmGet$backgroundStatus();
    }

    public void setBackgroundStatus(int backgroundStatus) {
        realmSet$backgroundStatus(backgroundStatus);
    }

    public void setBackground(String background) {
        realmSet$background(background);
    }

    public String getBackground() {
        return realmGet$background();
    }

    public int getGrowingLevel() {
        return realmGet$growingLevel();
    }

    public void setGrowingLevel(int growingLevel) {
        realmSet$growingLevel(growingLevel);
    }

    /**
     * Unlike the other Boolean getters, this one returns the stored wrapper as is, so it can
     * return null if null was set.
     */
    public Boolean getIdEncryptionStatus() {
        return realmGet$idEncryptionStatus();
    }

    public void setIdEncryptionStatus(Boolean idEncryptionStatus) {
        realmSet$idEncryptionStatus(idEncryptionStatus);
    }

    /**
     * Returns -1 until set, because of the constructor default.
     */
    public int getAliasId() {
        return realmGet$aliasId();
    }

    public void setAliasId(int aliasId) {
        realmSet$aliasId(aliasId);
    }

    public String getAliasExpireTime() {
        return realmGet$aliasExpireTime();
    }

    public void setAliasExpireTime(String aliasExpireTime) {
        realmSet$aliasExpireTime(aliasExpireTime);
    }

    public String getAliasName() {
        return realmGet$aliasName();
    }

    public void setAliasName(String aliasName) {
        realmSet$aliasName(aliasName);
    }

    /**
     * Null-to-false wrapper, like getBanRoom, applied to isGuildMember.
     */
    public Boolean getisGuildMember() {
        if (realmGet$isGuildMember() == null) {
            return false;
        }
        return realmGet$isGuildMember();
    }

    public void setisGuildMember(Boolean isGuildMember) {
        realmSet$isGuildMember(isGuildMember);
    }

    public boolean isHasWx() {
        return realmGet$hasWx();
    }

    public void setHasWx(boolean hasWx) {
        realmSet$hasWx(hasWx);
    }

    public boolean isHasQQ() {
        return realmGet$hasQQ();
    }

    public boolean isHasFaceBook() {
        return realmGet$hasFaceBook();
    }

    public void setHasFaceBook(boolean hasFaceBook) {
        realmSet$hasFaceBook(hasFaceBook);
    }

    public boolean isHasGoogle() {
        return realmGet$hasGoogle();
    }

    public void setHasGoogle(boolean hasGoogle) {
        realmSet$hasGoogle(hasGoogle);
    }

    public void setHasQQ(boolean hasQQ) {
        realmSet$hasQQ(hasQQ);
    }

    public String getHeadwearFillText() {
        return realmGet$headwearFillText();
    }

    public void setHeadwearFillText(String headwearFillText) {
        realmSet$headwearFillText(headwearFillText);
    }

    /**
     * Creates a new IMRoomMember on each call and copies selected fields into it through the realm
     * accessors. Later changes to this object do not reach an IMRoomMember already returned.
     */
    public IMRoomMember getIMRoomMember() {
        IMRoomMember imRoomMember = new IMRoomMember();
        // The account is the uid in decimal text. For example, uid 10086 becomes "10086".
        imRoomMember.setAccount(String.valueOf(realmGet$uid()));
        // Passes the stored nick, not getNick's cleaned form.
        imRoomMember.setNick(realmGet$nick());
        imRoomMember.setAvatar(realmGet$avatar());
        imRoomMember.setVipId(realmGet$vipId());
        imRoomMember.setVipMedal(realmGet$vipMedal());
        imRoomMember.setVipDate(realmGet$vipDate());
        imRoomMember.setInvisible(realmGet$isInvisible());
        imRoomMember.setAlias(realmGet$alias());
        imRoomMember.setErbanNo(realmGet$erbanNo());
        imRoomMember.setGender(realmGet$gender());
        imRoomMember.setHeadwearUrl(realmGet$headwearUrl());
        imRoomMember.setCarName(realmGet$carName());
        imRoomMember.setCarUrl(realmGet$carUrl());
        imRoomMember.setExperLevel(realmGet$experLevel());
        imRoomMember.setCharmLevel(realmGet$charmLevel());
        imRoomMember.setAge(realmGet$age());
        // guildInfo is passed as the same object reference, not a copy built here.
        imRoomMember.setGuildInfo(realmGet$guildInfo());
        imRoomMember.setCustomHeadwear(realmGet$customHeadwear());
        imRoomMember.setCustomCar(realmGet$customCar());
        return imRoomMember;
    }

    public RealmList<UserPhoto> getPrivatePhoto() {
        return realmGet$privatePhoto();
    }

    public void setPrivatePhoto(RealmList<UserPhoto> privatePhoto) {
        realmSet$privatePhoto(privatePhoto);
    }

    public String getLastUserAvatar() {
        return realmGet$lastUserAvatar();
    }

    public void setLastUserAvatar(String lastUserAvatar) {
        realmSet$lastUserAvatar(lastUserAvatar);
    }

    /**
     * Each realmGet$ method from here on returns its backing field unchanged. On a plain instance
     * they read this object's fields. A Realm proxy subclass overrides them, and the public
     * getters above reach stored data through them.
     */
    @Override
    public boolean realmGet$acceptCallSetting() {
        return acceptCallSetting;
    }

    @Override
    public boolean realmGet$acceptUserCall() {
        return acceptUserCall;
    }

    /**
     * Returns a raw RealmList. The typed public getter hands it back as RealmList<BlockListBean>
     * without checking element types.
     */
    @Override
    public RealmList realmGet$accountBlockList() {
        return accountBlockList;
    }

    @Override
    public long realmGet$admireNum() {
        return admireNum;
    }

    @Override
    public int realmGet$age() {
        return age;
    }

    @Override
    public String realmGet$agoraKey() {
        return agoraKey;
    }

    @Override
    public String realmGet$alias() {
        return alias;
    }

    @Override
    public String realmGet$aliasExpireTime() {
        return aliasExpireTime;
    }

    @Override
    public int realmGet$aliasId() {
        return aliasId;
    }

    @Override
    public String realmGet$aliasName() {
        return aliasName;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$background() {
        return background;
    }

    @Override
    public int realmGet$backgroundStatus() {
        return backgroundStatus;
    }

    @Override
    public int realmGet$banGiftCarAnimation() {
        return banGiftCarAnimation;
    }

    @Override
    public int realmGet$banRoomGiftAnimation() {
        return banRoomGiftAnimation;
    }

    /**
     * Returns the single best-friend entry, separate from the list returned by
     * realmGet$bestFriendList.
     */
    @Override
    public BosonFriendEnitity realmGet$bestFriendInfo() {
        return bestFriendInfo;
    }

    @Override
    public RealmList realmGet$bestFriendList() {
        return bestFriendList;
    }

    @Override
    public GiftWallInfoBean realmGet$bigGiftWallInfo() {
        return bigGiftWallInfo;
    }

    @Override
    public String realmGet$bindPhoneCountry() {
        return bindPhoneCountry;
    }

    @Override
    public long realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$birthStr() {
        return birthStr;
    }

    @Override
    public int realmGet$blockType() {
        return blockType;
    }

    @Override
    public int realmGet$callDiamond() {
        return callDiamond;
    }

    @Override
    public int realmGet$callMessageOpen() {
        return callMessageOpen;
    }

    @Override
    public int realmGet$callPrice() {
        return callPrice;
    }

    @Override
    public String realmGet$carName() {
        return carName;
    }

    @Override
    public String realmGet$carUrl() {
        return carUrl;
    }

    @Override
    public CelebrityBean realmGet$celebrityVO() {
        return celebrityVO;
    }

    @Override
    public int realmGet$charmLevel() {
        return charmLevel;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public CountryInfo realmGet$countryInfo() {
        return countryInfo;
    }

    @Override
    public int realmGet$couponCount() {
        return couponCount;
    }

    @Override
    public int realmGet$cpDay() {
        return cpDay;
    }

    @Override
    public int realmGet$cpLevel() {
        return cpLevel;
    }

    @Override
    public RealmList realmGet$cpList() {
        return cpList;
    }

    @Override
    public String realmGet$cpLvUrl() {
        return cpLvUrl;
    }

    @Override
    public float realmGet$cpPoint() {
        return cpPoint;
    }

    @Override
    public long realmGet$createTime() {
        return createTime;
    }

    @Override
    public boolean realmGet$customCar() {
        return customCar;
    }

    @Override
    public boolean realmGet$customHeadwear() {
        return customHeadwear;
    }

    @Override
    public int realmGet$defUser() {
        return defUser;
    }

    @Override
    public int realmGet$editGenderCount() {
        return editGenderCount;
    }

    @Override
    public long realmGet$erbanNo() {
        return erbanNo;
    }

    @Override
    public boolean realmGet$evaluateStatus() {
        return evaluateStatus;
    }

    @Override
    public String realmGet$exclusiveTitle() {
        return exclusiveTitle;
    }

    @Override
    public int realmGet$exclusiveTitleRemainDays() {
        return exclusiveTitleRemainDays;
    }

    @Override
    public int realmGet$exclusiveTitleType() {
        return exclusiveTitleType;
    }

    @Override
    public int realmGet$experLevel() {
        return experLevel;
    }

    @Override
    public int realmGet$externalAdminBan() {
        return externalAdminBan;
    }

    @Override
    public int realmGet$faceStatus() {
        return faceStatus;
    }

    @Override
    public long realmGet$fansNum() {
        return fansNum;
    }

    @Override
    public String realmGet$firstLanguage() {
        return firstLanguage;
    }

    @Override
    public long realmGet$followNum() {
        return followNum;
    }

    @Override
    public long realmGet$fortune() {
        return fortune;
    }

    @Override
    public boolean realmGet$freeCall() {
        return freeCall;
    }

    @Override
    public int realmGet$gameLv() {
        return gameLv;
    }

    @Override
    public String realmGet$gameLvUrl() {
        return gameLvUrl;
    }

    @Override
    public int realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$gid() {
        return gid;
    }

    @Override
    public int realmGet$growingLevel() {
        return growingLevel;
    }

    @Override
    public boolean realmGet$guidanceOpen() {
        return guidanceOpen;
    }

    @Override
    public GuideStatus realmGet$guideState() {
        return guideState;
    }

    @Override
    public GuildInfo realmGet$guildInfo() {
        return guildInfo;
    }

    @Override
    public CelebrityBean realmGet$hallOfHonorVO() {
        return hallOfHonorVO;
    }

    @Override
    public boolean realmGet$hasFaceBook() {
        return hasFaceBook;
    }

    @Override
    public boolean realmGet$hasGoogle() {
        return hasGoogle;
    }

    /**
     * Returns the public hasPrettyErbanNo field, which has no plain getter in this class.
     */
    @Override
    public boolean realmGet$hasPrettyErbanNo() {
        return hasPrettyErbanNo;
    }

    @Override
    public boolean realmGet$hasQQ() {
        return hasQQ;
    }

    @Override
    public boolean realmGet$hasVggPic() {
        return hasVggPic;
    }

    @Override
    public boolean realmGet$hasWx() {
        return hasWx;
    }

    @Override
    public String realmGet$headwearFillText() {
        return headwearFillText;
    }

    @Override
    public String realmGet$headwearUrl() {
        return headwearUrl;
    }

    @Override
    public RealmList realmGet$historyWealthMonthRankLabel() {
        return historyWealthMonthRankLabel;
    }

    @Override
    public int realmGet$idEncryption() {
        return idEncryption;
    }

    /**
     * Can return null. isHideID unboxes this result.
     */
    @Override
    public Boolean realmGet$idEncryptionStatus() {
        return idEncryptionStatus;
    }

    @Override
    public boolean realmGet$ignoreCheckOpenLive() {
        return ignoreCheckOpenLive;
    }

    @Override
    public int realmGet$inNearby() {
        return inNearby;
    }

    @Override
    public boolean realmGet$initMessageRestriction() {
        return initMessageRestriction;
    }

    @Override
    public long realmGet$invisibleUid() {
        return invisibleUid;
    }

    /**
     * Can return null. getBanAccount turns null into false, while this method does not.
     */
    @Override
    public Boolean realmGet$isBanAccount() {
        return isBanAccount;
    }

    @Override
    public Boolean realmGet$isBanRoom() {
        return isBanRoom;
    }

    @Override
    public boolean realmGet$isBindPhone() {
        return isBindPhone;
    }

    @Override
    public int realmGet$isBlock() {
        return isBlock;
    }

    @Override
    public boolean realmGet$isFirstCharge() {
        return isFirstCharge;
    }

    @Override
    public Boolean realmGet$isGuaranteedAnchor() {
        return isGuaranteedAnchor;
    }

    @Override
    public Boolean realmGet$isGuaranteedAnchorNew() {
        return isGuaranteedAnchorNew;
    }

    @Override
    public Boolean realmGet$isGuildMember() {
        return isGuildMember;
    }

    @Override
    public boolean realmGet$isInvisible() {
        return isInvisible;
    }

    @Override
    public boolean realmGet$isLockPassword() {
        return isLockPassword;
    }

    @Override
    public int realmGet$isMute() {
        return isMute;
    }

    @Override
    public boolean realmGet$isNewUser() {
        return isNewUser;
    }

    @Override
    public boolean realmGet$isOpenLock() {
        return isOpenLock;
    }

    @Override
    public boolean realmGet$isOpenVideoRoom() {
        return isOpenVideoRoom;
    }

    @Override
    public boolean realmGet$isPassword() {
        return isPassword;
    }

    @Override
    public boolean realmGet$isPayPassword() {
        return isPayPassword;
    }

    @Override
    public boolean realmGet$isVideoWhiteList() {
        return isVideoWhiteList;
    }

    @Override
    public boolean realmGet$isWeekFirstCharge() {
        return isWeekFirstCharge;
    }

    @Override
    public boolean realmGet$isYouthDialog() {
        return isYouthDialog;
    }

    @Override
    public String realmGet$lastUserAvatar() {
        return lastUserAvatar;
    }

    @Override
    public String realmGet$liveCover() {
        return liveCover;
    }

    @Override
    public long realmGet$liveRoomId() {
        return liveRoomId;
    }

    @Override
    public String realmGet$loverKey() {
        return loverKey;
    }

    /**
     * Returns the nested UserInfo, which toString prints recursively through its own toString.
     */
    @Override
    public UserInfo realmGet$loverUser() {
        return loverUser;
    }

    @Override
    public int realmGet$messageRestriction() {
        return messageRestriction;
    }

    @Override
    public int realmGet$messageRingRestriction() {
        return messageRingRestriction;
    }

    @Override
    public int realmGet$newBannerCount() {
        return newBannerCount;
    }

    /**
     * Returns the nick exactly as stored. Any cleanup happens only in getNick and setNick.
     */
    @Override
    public String realmGet$nick() {
        return nick;
    }

    @Override
    public boolean realmGet$onLive() {
        return onLive;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$phoneCountry() {
        return phoneCountry;
    }

    @Override
    public RealmList realmGet$powerRoom() {
        return powerRoom;
    }

    @Override
    public int realmGet$prettySource() {
        return prettySource;
    }

    @Override
    public RealmList realmGet$privatePhoto() {
        return privatePhoto;
    }

    @Override
    public boolean realmGet$realNameAudit() {
        return realNameAudit;
    }

    @Override
    public RealmList realmGet$realTimeWealthRankLabel() {
        return realTimeWealthRankLabel;
    }

    @Override
    public String realmGet$region() {
        return region;
    }

    @Override
    public String realmGet$roomId() {
        return roomId;
    }

    @Override
    public int realmGet$roomState() {
        return roomState;
    }

    @Override
    public int realmGet$roomType() {
        return roomType;
    }

    @Override
    public Boolean realmGet$rouletteSwitch() {
        return rouletteSwitch;
    }

    @Override
    public String realmGet$secondLanguage() {
        return secondLanguage;
    }

    @Override
    public int realmGet$signDay() {
        return signDay;
    }

    @Override
    public String realmGet$signture() {
        return signture;
    }

    @Override
    public String realmGet$timbre() {
        return timbre;
    }

    @Override
    public int realmGet$todayVisitor() {
        return todayVisitor;
    }

    @Override
    public int realmGet$totalBestFriendNum() {
        return totalBestFriendNum;
    }

    /**
     * The uid read by isMySelf, getIMRoomMember and toString.
     */
    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public int realmGet$userAvatarState() {
        return userAvatarState;
    }

    @Override
    public String realmGet$userDesc() {
        return userDesc;
    }

    @Override
    public int realmGet$userState() {
        return userState;
    }

    @Override
    public String realmGet$userVoice() {
        return userVoice;
    }

    @Override
    public String realmGet$vggUrl() {
        return vggUrl;
    }

    @Override
    public String realmGet$vipBubble() {
        return vipBubble;
    }

    @Override
    public int realmGet$vipDate() {
        return vipDate;
    }

    @Override
    public String realmGet$vipIcon() {
        return vipIcon;
    }

    @Override
    public int realmGet$vipId() {
        return vipId;
    }

    @Override
    public String realmGet$vipMedal() {
        return vipMedal;
    }

    @Override
    public String realmGet$vipName() {
        return vipName;
    }

    @Override
    public boolean realmGet$virtualGuildMember() {
        return virtualGuildMember;
    }

    @Override
    public int realmGet$voiceDura() {
        return voiceDura;
    }

    @Override
    public long realmGet$voiceRoomId() {
        return voiceRoomId;
    }

    @Override
    public RealmList realmGet$wearList() {
        return wearList;
    }

    @Override
    public int realmGet$withdrawStatus() {
        return withdrawStatus;
    }

    /**
     * Each realmSet$ method from here on assigns its argument to the backing field without any
     * check or conversion. The constructor and the public setters write through them, and a Realm
     * proxy subclass overrides them.
     */
    @Override
    public void realmSet$acceptCallSetting(boolean acceptCallSetting) {
        this.acceptCallSetting = acceptCallSetting;
    }

    @Override
    public void realmSet$acceptUserCall(boolean acceptUserCall) {
        this.acceptUserCall = acceptUserCall;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show up
     * here.
     */
    @Override
    public void realmSet$accountBlockList(RealmList accountBlockList) {
        this.accountBlockList = accountBlockList;
    }

    @Override
    public void realmSet$admireNum(long admireNum) {
        this.admireNum = admireNum;
    }

    @Override
    public void realmSet$age(int age) {
        this.age = age;
    }

    @Override
    public void realmSet$agoraKey(String agoraKey) {
        this.agoraKey = agoraKey;
    }

    @Override
    public void realmSet$alias(String alias) {
        this.alias = alias;
    }

    @Override
    public void realmSet$aliasExpireTime(String aliasExpireTime) {
        this.aliasExpireTime = aliasExpireTime;
    }

    @Override
    public void realmSet$aliasId(int aliasId) {
        this.aliasId = aliasId;
    }

    @Override
    public void realmSet$aliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    @Override
    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public void realmSet$background(String background) {
        this.background = background;
    }

    @Override
    public void realmSet$backgroundStatus(int backgroundStatus) {
        this.backgroundStatus = backgroundStatus;
    }

    @Override
    public void realmSet$banGiftCarAnimation(int banGiftCarAnimation) {
        this.banGiftCarAnimation = banGiftCarAnimation;
    }

    @Override
    public void realmSet$banRoomGiftAnimation(int banRoomGiftAnimation) {
        this.banRoomGiftAnimation = banRoomGiftAnimation;
    }

    @Override
    public void realmSet$bestFriendInfo(BosonFriendEnitity bestFriendInfo) {
        this.bestFriendInfo = bestFriendInfo;
    }

    @Override
    public void realmSet$bestFriendList(RealmList bestFriendList) {
        this.bestFriendList = bestFriendList;
    }

    @Override
    public void realmSet$bigGiftWallInfo(GiftWallInfoBean bigGiftWallInfo) {
        this.bigGiftWallInfo = bigGiftWallInfo;
    }

    @Override
    public void realmSet$bindPhoneCountry(String bindPhoneCountry) {
        this.bindPhoneCountry = bindPhoneCountry;
    }

    @Override
    public void realmSet$birth(long birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$birthStr(String birthStr) {
        this.birthStr = birthStr;
    }

    @Override
    public void realmSet$blockType(int blockType) {
        this.blockType = blockType;
    }

    @Override
    public void realmSet$callDiamond(int callDiamond) {
        this.callDiamond = callDiamond;
    }

    @Override
    public void realmSet$callMessageOpen(int callMessageOpen) {
        this.callMessageOpen = callMessageOpen;
    }

    @Override
    public void realmSet$callPrice(int callPrice) {
        this.callPrice = callPrice;
    }

    @Override
    public void realmSet$carName(String carName) {
        this.carName = carName;
    }

    @Override
    public void realmSet$carUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    @Override
    public void realmSet$celebrityVO(CelebrityBean celebrityVO) {
        this.celebrityVO = celebrityVO;
    }

    @Override
    public void realmSet$charmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$countryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    @Override
    public void realmSet$couponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    @Override
    public void realmSet$cpDay(int cpDay) {
        this.cpDay = cpDay;
    }

    @Override
    public void realmSet$cpLevel(int cpLevel) {
        this.cpLevel = cpLevel;
    }

    @Override
    public void realmSet$cpList(RealmList cpList) {
        this.cpList = cpList;
    }

    @Override
    public void realmSet$cpLvUrl(String cpLvUrl) {
        this.cpLvUrl = cpLvUrl;
    }

    @Override
    public void realmSet$cpPoint(float cpPoint) {
        this.cpPoint = cpPoint;
    }

    @Override
    public void realmSet$createTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$customCar(boolean customCar) {
        this.customCar = customCar;
    }

    @Override
    public void realmSet$customHeadwear(boolean customHeadwear) {
        this.customHeadwear = customHeadwear;
    }

    @Override
    public void realmSet$defUser(int defUser) {
        this.defUser = defUser;
    }

    @Override
    public void realmSet$editGenderCount(int editGenderCount) {
        this.editGenderCount = editGenderCount;
    }

    @Override
    public void realmSet$erbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    @Override
    public void realmSet$evaluateStatus(boolean evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    @Override
    public void realmSet$exclusiveTitle(String exclusiveTitle) {
        this.exclusiveTitle = exclusiveTitle;
    }

    @Override
    public void realmSet$exclusiveTitleRemainDays(int exclusiveTitleRemainDays) {
        this.exclusiveTitleRemainDays = exclusiveTitleRemainDays;
    }

    @Override
    public void realmSet$exclusiveTitleType(int exclusiveTitleType) {
        this.exclusiveTitleType = exclusiveTitleType;
    }

    @Override
    public void realmSet$experLevel(int experLevel) {
        this.experLevel = experLevel;
    }

    @Override
    public void realmSet$externalAdminBan(int externalAdminBan) {
        this.externalAdminBan = externalAdminBan;
    }

    @Override
    public void realmSet$faceStatus(int faceStatus) {
        this.faceStatus = faceStatus;
    }

    @Override
    public void realmSet$fansNum(long fansNum) {
        this.fansNum = fansNum;
    }

    @Override
    public void realmSet$firstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    @Override
    public void realmSet$followNum(long followNum) {
        this.followNum = followNum;
    }

    @Override
    public void realmSet$fortune(long fortune) {
        this.fortune = fortune;
    }

    @Override
    public void realmSet$freeCall(boolean freeCall) {
        this.freeCall = freeCall;
    }

    @Override
    public void realmSet$gameLv(int gameLv) {
        this.gameLv = gameLv;
    }

    @Override
    public void realmSet$gameLvUrl(String gameLvUrl) {
        this.gameLvUrl = gameLvUrl;
    }

    @Override
    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    @Override
    public void realmSet$gid(String gid) {
        this.gid = gid;
    }

    @Override
    public void realmSet$growingLevel(int growingLevel) {
        this.growingLevel = growingLevel;
    }

    @Override
    public void realmSet$guidanceOpen(boolean guidanceOpen) {
        this.guidanceOpen = guidanceOpen;
    }

    @Override
    public void realmSet$guideState(GuideStatus guideState) {
        this.guideState = guideState;
    }

    @Override
    public void realmSet$guildInfo(GuildInfo guildInfo) {
        this.guildInfo = guildInfo;
    }

    @Override
    public void realmSet$hallOfHonorVO(CelebrityBean hallOfHonorVO) {
        this.hallOfHonorVO = hallOfHonorVO;
    }

    @Override
    public void realmSet$hasFaceBook(boolean hasFaceBook) {
        this.hasFaceBook = hasFaceBook;
    }

    @Override
    public void realmSet$hasGoogle(boolean hasGoogle) {
        this.hasGoogle = hasGoogle;
    }

    @Override
    public void realmSet$hasPrettyErbanNo(boolean hasPrettyErbanNo) {
        this.hasPrettyErbanNo = hasPrettyErbanNo;
    }

    @Override
    public void realmSet$hasQQ(boolean hasQQ) {
        this.hasQQ = hasQQ;
    }

    @Override
    public void realmSet$hasVggPic(boolean hasVggPic) {
        this.hasVggPic = hasVggPic;
    }

    @Override
    public void realmSet$hasWx(boolean hasWx) {
        this.hasWx = hasWx;
    }

    @Override
    public void realmSet$headwearFillText(String headwearFillText) {
        this.headwearFillText = headwearFillText;
    }

    @Override
    public void realmSet$headwearUrl(String headwearUrl) {
        this.headwearUrl = headwearUrl;
    }

    @Override
    public void realmSet$historyWealthMonthRankLabel(RealmList historyWealthMonthRankLabel) {
        this.historyWealthMonthRankLabel = historyWealthMonthRankLabel;
    }

    @Override
    public void realmSet$idEncryption(int idEncryption) {
        this.idEncryption = idEncryption;
    }

    /**
     * Accepts null. After a null is stored, getIdEncryptionStatus returns null and isHideID can no
     * longer unbox it.
     */
    @Override
    public void realmSet$idEncryptionStatus(Boolean idEncryptionStatus) {
        this.idEncryptionStatus = idEncryptionStatus;
    }

    @Override
    public void realmSet$ignoreCheckOpenLive(boolean ignoreCheckOpenLive) {
        this.ignoreCheckOpenLive = ignoreCheckOpenLive;
    }

    @Override
    public void realmSet$inNearby(int inNearby) {
        this.inNearby = inNearby;
    }

    @Override
    public void realmSet$initMessageRestriction(boolean initMessageRestriction) {
        this.initMessageRestriction = initMessageRestriction;
    }

    @Override
    public void realmSet$invisibleUid(long invisibleUid) {
        this.invisibleUid = invisibleUid;
    }

    /**
     * Accepts null. getBanAccount reports a null as false.
     */
    @Override
    public void realmSet$isBanAccount(Boolean isBanAccount) {
        this.isBanAccount = isBanAccount;
    }

    @Override
    public void realmSet$isBanRoom(Boolean isBanRoom) {
        this.isBanRoom = isBanRoom;
    }

    @Override
    public void realmSet$isBindPhone(boolean isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    /**
     * Takes any int, but isBlock() treats only 1 as blocked.
     */
    @Override
    public void realmSet$isBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    @Override
    public void realmSet$isFirstCharge(boolean isFirstCharge) {
        this.isFirstCharge = isFirstCharge;
    }

    @Override
    public void realmSet$isGuaranteedAnchor(Boolean isGuaranteedAnchor) {
        this.isGuaranteedAnchor = isGuaranteedAnchor;
    }

    @Override
    public void realmSet$isGuaranteedAnchorNew(Boolean isGuaranteedAnchorNew) {
        this.isGuaranteedAnchorNew = isGuaranteedAnchorNew;
    }

    @Override
    public void realmSet$isGuildMember(Boolean isGuildMember) {
        this.isGuildMember = isGuildMember;
    }

    @Override
    public void realmSet$isInvisible(boolean isInvisible) {
        this.isInvisible = isInvisible;
    }

    @Override
    public void realmSet$isLockPassword(boolean isLockPassword) {
        this.isLockPassword = isLockPassword;
    }

    /**
     * Takes any int, but isMute() treats only 1 as muted.
     */
    @Override
    public void realmSet$isMute(int isMute) {
        this.isMute = isMute;
    }

    @Override
    public void realmSet$isNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }

    @Override
    public void realmSet$isOpenLock(boolean isOpenLock) {
        this.isOpenLock = isOpenLock;
    }

    @Override
    public void realmSet$isOpenVideoRoom(boolean isOpenVideoRoom) {
        this.isOpenVideoRoom = isOpenVideoRoom;
    }

    @Override
    public void realmSet$isPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }

    @Override
    public void realmSet$isPayPassword(boolean isPayPassword) {
        this.isPayPassword = isPayPassword;
    }

    @Override
    public void realmSet$isVideoWhiteList(boolean isVideoWhiteList) {
        this.isVideoWhiteList = isVideoWhiteList;
    }

    @Override
    public void realmSet$isWeekFirstCharge(boolean isWeekFirstCharge) {
        this.isWeekFirstCharge = isWeekFirstCharge;
    }

    @Override
    public void realmSet$isYouthDialog(boolean isYouthDialog) {
        this.isYouthDialog = isYouthDialog;
    }

    @Override
    public void realmSet$lastUserAvatar(String lastUserAvatar) {
        this.lastUserAvatar = lastUserAvatar;
    }

    @Override
    public void realmSet$liveCover(String liveCover) {
        this.liveCover = liveCover;
    }

    @Override
    public void realmSet$liveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    @Override
    public void realmSet$loverKey(String loverKey) {
        this.loverKey = loverKey;
    }

    /**
     * Stores the given UserInfo reference as is.
     */
    @Override
    public void realmSet$loverUser(UserInfo loverUser) {
        this.loverUser = loverUser;
    }

    @Override
    public void realmSet$messageRestriction(int messageRestriction) {
        this.messageRestriction = messageRestriction;
    }

    @Override
    public void realmSet$messageRingRestriction(int messageRingRestriction) {
        this.messageRingRestriction = messageRingRestriction;
    }

    @Override
    public void realmSet$newBannerCount(int newBannerCount) {
        this.newBannerCount = newBannerCount;
    }

    /**
     * Stores the nick without setNick's newline and space stripping, so a value written here can
     * still contain them until it is read through getNick.
     */
    @Override
    public void realmSet$nick(String nick) {
        this.nick = nick;
    }

    @Override
    public void realmSet$onLive(boolean onLive) {
        this.onLive = onLive;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$phoneCountry(String phoneCountry) {
        this.phoneCountry = phoneCountry;
    }

    @Override
    public void realmSet$powerRoom(RealmList powerRoom) {
        this.powerRoom = powerRoom;
    }

    @Override
    public void realmSet$prettySource(int prettySource) {
        this.prettySource = prettySource;
    }

    @Override
    public void realmSet$privatePhoto(RealmList privatePhoto) {
        this.privatePhoto = privatePhoto;
    }

    @Override
    public void realmSet$realNameAudit(boolean realNameAudit) {
        this.realNameAudit = realNameAudit;
    }

    @Override
    public void realmSet$realTimeWealthRankLabel(RealmList realTimeWealthRankLabel) {
        this.realTimeWealthRankLabel = realTimeWealthRankLabel;
    }

    @Override
    public void realmSet$region(String region) {
        this.region = region;
    }

    @Override
    public void realmSet$roomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void realmSet$roomState(int roomState) {
        this.roomState = roomState;
    }

    @Override
    public void realmSet$roomType(int roomType) {
        this.roomType = roomType;
    }

    @Override
    public void realmSet$rouletteSwitch(Boolean rouletteSwitch) {
        this.rouletteSwitch = rouletteSwitch;
    }

    @Override
    public void realmSet$secondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    @Override
    public void realmSet$signDay(int signDay) {
        this.signDay = signDay;
    }

    @Override
    public void realmSet$signture(String signture) {
        this.signture = signture;
    }

    @Override
    public void realmSet$timbre(String timbre) {
        this.timbre = timbre;
    }

    @Override
    public void realmSet$todayVisitor(int todayVisitor) {
        this.todayVisitor = todayVisitor;
    }

    @Override
    public void realmSet$totalBestFriendNum(int totalBestFriendNum) {
        this.totalBestFriendNum = totalBestFriendNum;
    }

    @Override
    public void realmSet$uid(long uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$userAvatarState(int userAvatarState) {
        this.userAvatarState = userAvatarState;
    }

    @Override
    public void realmSet$userDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    /**
     * isVideoLiving reads this value through getUserState.
     */
    @Override
    public void realmSet$userState(int userState) {
        this.userState = userState;
    }

    @Override
    public void realmSet$userVoice(String userVoice) {
        this.userVoice = userVoice;
    }

    @Override
    public void realmSet$vggUrl(String vggUrl) {
        this.vggUrl = vggUrl;
    }

    @Override
    public void realmSet$vipBubble(String vipBubble) {
        this.vipBubble = vipBubble;
    }

    @Override
    public void realmSet$vipDate(int vipDate) {
        this.vipDate = vipDate;
    }

    @Override
    public void realmSet$vipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    @Override
    public void realmSet$vipId(int vipId) {
        this.vipId = vipId;
    }

    @Override
    public void realmSet$vipMedal(String vipMedal) {
        this.vipMedal = vipMedal;
    }

    @Override
    public void realmSet$vipName(String vipName) {
        this.vipName = vipName;
    }

    @Override
    public void realmSet$virtualGuildMember(boolean virtualGuildMember) {
        this.virtualGuildMember = virtualGuildMember;
    }

    @Override
    public void realmSet$voiceDura(int voiceDura) {
        this.voiceDura = voiceDura;
    }

    @Override
    public void realmSet$voiceRoomId(long voiceRoomId) {
        this.voiceRoomId = voiceRoomId;
    }

    @Override
    public void realmSet$wearList(RealmList wearList) {
        this.wearList = wearList;
    }

    /**
     * Stores the status code as given. Nothing here limits it to the WITH_DRAW constants.
     */
    @Override
    public void realmSet$withdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
