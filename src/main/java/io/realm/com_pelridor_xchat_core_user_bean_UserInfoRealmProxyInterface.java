// Realm-generated proxy interface for the app class (what Realm's annotation processor makes from it): the
// accessors through which a managed copy reads and writes its fields; the class implements them on its own fields.
package io.realm;

import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.room.bean.CreateRoomBean;
import com.pelridor.xchat_core.user.LanguageInfo;
import com.pelridor.xchat_core.user.bean.*;
import com.pelridor.xchat_core.utils.StarUtils;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Getters come first, sorted by field name in character order (so inNearby, with its capital N,
 * comes before initMessageRestriction), and the setters repeat that order with the same value
 * types. A persisted field added to the bean therefore needs a pair placed in both runs, named
 * realmGet$ or realmSet$ plus exactly the field's name, as every accessor here is.
 */
public interface com_pelridor_xchat_core_user_bean_UserInfoRealmProxyInterface {
    /**
     * These are primitive booleans, so an unset value reads as false and never as null.
     */
    boolean realmGet$acceptCallSetting();

    boolean realmGet$acceptUserCall();

    /**
     * This is a raw RealmList, so no element type is fixed here: elements read through it come
     * back as Object and need a cast. accountBlockList, bestFriendList, cpList,
     * historyWealthMonthRankLabel, powerRoom, privatePhoto, realTimeWealthRankLabel and wearList
     * are all typed this way.
     */
    RealmList realmGet$accountBlockList();

    long realmGet$admireNum();

    int realmGet$age();

    String realmGet$agoraKey();

    String realmGet$alias();

    /**
     * The expiry time is a String here, but the MedalBean proxy interface above holds
     * aliasExpireTime as a long. Moving the value between a medal and a user therefore takes an
     * explicit conversion, for example String.valueOf on the way in.
     */
    String realmGet$aliasExpireTime();

    int realmGet$aliasId();

    String realmGet$aliasName();

    String realmGet$avatar();

    String realmGet$background();

    int realmGet$backgroundStatus();

    int realmGet$banGiftCarAnimation();

    int realmGet$banRoomGiftAnimation();

    /**
     * A to-one link to a BosonFriendEnitity object. Realm lets such a link be empty, so this can
     * return null and callers test it before reading its fields.
     */
    BosonFriendEnitity realmGet$bestFriendInfo();

    RealmList realmGet$bestFriendList();

    /**
     * A link whose fields (rank, score, toNext and the rest) are read through the GiftWallInfoBean
     * proxy interface above, not stored on the user.
     */
    GiftWallInfoBean realmGet$bigGiftWallInfo();

    String realmGet$bindPhoneCountry();

    long realmGet$birth();

    String realmGet$birthStr();

    int realmGet$blockType();

    int realmGet$callDiamond();

    int realmGet$callMessageOpen();

    int realmGet$callPrice();

    String realmGet$carName();

    String realmGet$carUrl();

    /**
     * celebrityVO and hallOfHonorVO both link to CelebrityBean, yet they are distinct fields with
     * their own setters. In that type, score is a String while rank and level are ints.
     */
    CelebrityBean realmGet$celebrityVO();

    int realmGet$charmLevel();

    String realmGet$city();

    String realmGet$country();

    /**
     * Structured country data, kept beside the plain country String rather than replacing it. Its
     * names per language (countryName, countryNameAr, countryNameCn) are read through the
     * CountryInfo proxy interface above.
     */
    CountryInfo realmGet$countryInfo();

    int realmGet$couponCount();

    int realmGet$cpDay();

    int realmGet$cpLevel();

    RealmList realmGet$cpList();

    String realmGet$cpLvUrl();

    float realmGet$cpPoint();

    long realmGet$createTime();

    boolean realmGet$customCar();

    boolean realmGet$customHeadwear();

    int realmGet$defUser();

    int realmGet$editGenderCount();

    long realmGet$erbanNo();

    boolean realmGet$evaluateStatus();

    String realmGet$exclusiveTitle();

    int realmGet$exclusiveTitleRemainDays();

    int realmGet$exclusiveTitleType();

    int realmGet$experLevel();

    int realmGet$externalAdminBan();

    int realmGet$faceStatus();

    long realmGet$fansNum();

    String realmGet$firstLanguage();

    long realmGet$followNum();

    long realmGet$fortune();

    boolean realmGet$freeCall();

    int realmGet$gameLv();

    String realmGet$gameLvUrl();

    int realmGet$gender();

    String realmGet$gid();

    int realmGet$growingLevel();

    boolean realmGet$guidanceOpen();

    /**
     * A link to a GuideStatus object whose ten String fields, type1 to type10, are read through
     * its proxy interface above. Like any to-one link, it may be null.
     */
    GuideStatus realmGet$guideState();

    /**
     * Inside the linked GuildInfo, allowExchangeCoins, maxNum, president and presidentNo are boxed
     * Long and can be null, unlike the primitive id and uid.
     */
    GuildInfo realmGet$guildInfo();

    CelebrityBean realmGet$hallOfHonorVO();

    boolean realmGet$hasFaceBook();

    boolean realmGet$hasGoogle();

    boolean realmGet$hasPrettyErbanNo();

    boolean realmGet$hasQQ();

    boolean realmGet$hasVggPic();

    boolean realmGet$hasWx();

    String realmGet$headwearFillText();

    String realmGet$headwearUrl();

    RealmList realmGet$historyWealthMonthRankLabel();

    int realmGet$idEncryption();

    /**
     * A boxed Boolean, so null is a third state beside true and false, and assigning a null to a
     * boolean throws NullPointerException on unboxing. isBanAccount, isBanRoom,
     * isGuaranteedAnchor, isGuaranteedAnchorNew, isGuildMember and rouletteSwitch are boxed the
     * same way.
     */
    Boolean realmGet$idEncryptionStatus();

    boolean realmGet$ignoreCheckOpenLive();

    int realmGet$inNearby();

    boolean realmGet$initMessageRestriction();

    long realmGet$invisibleUid();

    Boolean realmGet$isBanAccount();

    Boolean realmGet$isBanRoom();

    boolean realmGet$isBindPhone();

    /**
     * Despite the "is" prefix this is an int, like isMute, so it is compared with numbers rather
     * than tested as true or false.
     */
    int realmGet$isBlock();

    boolean realmGet$isFirstCharge();

    Boolean realmGet$isGuaranteedAnchor();

    Boolean realmGet$isGuaranteedAnchorNew();

    Boolean realmGet$isGuildMember();

    boolean realmGet$isInvisible();

    boolean realmGet$isLockPassword();

    int realmGet$isMute();

    boolean realmGet$isNewUser();

    boolean realmGet$isOpenLock();

    boolean realmGet$isOpenVideoRoom();

    boolean realmGet$isPassword();

    boolean realmGet$isPayPassword();

    boolean realmGet$isVideoWhiteList();

    boolean realmGet$isWeekFirstCharge();

    boolean realmGet$isYouthDialog();

    String realmGet$lastUserAvatar();

    String realmGet$liveCover();

    long realmGet$liveRoomId();

    String realmGet$loverKey();

    /**
     * A link to another UserInfo, so user objects nest. Two users may link to each other, so code
     * that follows loverUser repeatedly has to stop on its own.
     */
    UserInfo realmGet$loverUser();

    int realmGet$messageRestriction();

    int realmGet$messageRingRestriction();

    int realmGet$newBannerCount();

    String realmGet$nick();

    boolean realmGet$onLive();

    String realmGet$phone();

    String realmGet$phoneCountry();

    RealmList realmGet$powerRoom();

    int realmGet$prettySource();

    RealmList realmGet$privatePhoto();

    boolean realmGet$realNameAudit();

    RealmList realmGet$realTimeWealthRankLabel();

    String realmGet$region();

    String realmGet$roomId();

    int realmGet$roomState();

    int realmGet$roomType();

    Boolean realmGet$rouletteSwitch();

    String realmGet$secondLanguage();

    int realmGet$signDay();

    String realmGet$signture();

    String realmGet$timbre();

    int realmGet$todayVisitor();

    int realmGet$totalBestFriendNum();

    /**
     * A primitive long cannot hold null, so an unset uid reads as 0. The same holds for erbanNo,
     * invisibleUid, liveRoomId and voiceRoomId.
     */
    long realmGet$uid();

    int realmGet$userAvatarState();

    String realmGet$userDesc();

    int realmGet$userState();

    String realmGet$userVoice();

    String realmGet$vggUrl();

    String realmGet$vipBubble();

    int realmGet$vipDate();

    String realmGet$vipIcon();

    int realmGet$vipId();

    String realmGet$vipMedal();

    String realmGet$vipName();

    boolean realmGet$virtualGuildMember();

    int realmGet$voiceDura();

    long realmGet$voiceRoomId();

    RealmList realmGet$wearList();

    int realmGet$withdrawStatus();

    /**
     * The setters mirror the getters in order and type. The boxed Boolean setters accept null to
     * store the third state, while primitive ones have no way to record absence.
     */
    void realmSet$acceptCallSetting(boolean acceptCallSetting);

    void realmSet$acceptUserCall(boolean acceptUserCall);

    /**
     * The parameter is a raw RealmList, so the compiler accepts a list of any element type here.
     * Matching the element type to the field is left to the caller.
     */
    void realmSet$accountBlockList(RealmList accountBlockList);

    void realmSet$admireNum(long admireNum);

    void realmSet$age(int age);

    void realmSet$agoraKey(String agoraKey);

    void realmSet$alias(String alias);

    void realmSet$aliasExpireTime(String aliasExpireTime);

    void realmSet$aliasId(int aliasId);

    void realmSet$aliasName(String aliasName);

    void realmSet$avatar(String avatar);

    void realmSet$background(String background);

    void realmSet$backgroundStatus(int backgroundStatus);

    void realmSet$banGiftCarAnimation(int banGiftCarAnimation);

    void realmSet$banRoomGiftAnimation(int banRoomGiftAnimation);

    /**
     * Setters for to-one links accept null, which leaves the link empty. The same holds for
     * bigGiftWallInfo, celebrityVO, countryInfo, guideState, guildInfo, hallOfHonorVO and
     * loverUser.
     */
    void realmSet$bestFriendInfo(BosonFriendEnitity bestFriendInfo);

    void realmSet$bestFriendList(RealmList bestFriendList);

    void realmSet$bigGiftWallInfo(GiftWallInfoBean bigGiftWallInfo);

    void realmSet$bindPhoneCountry(String bindPhoneCountry);

    void realmSet$birth(long birth);

    void realmSet$birthStr(String birthStr);

    void realmSet$blockType(int blockType);

    void realmSet$callDiamond(int callDiamond);

    void realmSet$callMessageOpen(int callMessageOpen);

    void realmSet$callPrice(int callPrice);

    void realmSet$carName(String carName);

    void realmSet$carUrl(String carUrl);

    void realmSet$celebrityVO(CelebrityBean celebrityVO);

    void realmSet$charmLevel(int charmLevel);

    void realmSet$city(String city);

    void realmSet$country(String country);

    void realmSet$countryInfo(CountryInfo countryInfo);

    void realmSet$couponCount(int couponCount);

    void realmSet$cpDay(int cpDay);

    void realmSet$cpLevel(int cpLevel);

    void realmSet$cpList(RealmList cpList);

    void realmSet$cpLvUrl(String cpLvUrl);

    /**
     * cpPoint is a float, which keeps about seven significant digits, so a total of 16777217 is
     * stored as 16777216.
     */
    void realmSet$cpPoint(float cpPoint);

    void realmSet$createTime(long createTime);

    void realmSet$customCar(boolean customCar);

    void realmSet$customHeadwear(boolean customHeadwear);

    void realmSet$defUser(int defUser);

    void realmSet$editGenderCount(int editGenderCount);

    void realmSet$erbanNo(long erbanNo);

    void realmSet$evaluateStatus(boolean evaluateStatus);

    void realmSet$exclusiveTitle(String exclusiveTitle);

    void realmSet$exclusiveTitleRemainDays(int exclusiveTitleRemainDays);

    void realmSet$exclusiveTitleType(int exclusiveTitleType);

    void realmSet$experLevel(int experLevel);

    void realmSet$externalAdminBan(int externalAdminBan);

    void realmSet$faceStatus(int faceStatus);

    void realmSet$fansNum(long fansNum);

    void realmSet$firstLanguage(String firstLanguage);

    void realmSet$followNum(long followNum);

    void realmSet$fortune(long fortune);

    void realmSet$freeCall(boolean freeCall);

    void realmSet$gameLv(int gameLv);

    void realmSet$gameLvUrl(String gameLvUrl);

    void realmSet$gender(int gender);

    void realmSet$gid(String gid);

    void realmSet$growingLevel(int growingLevel);

    void realmSet$guidanceOpen(boolean guidanceOpen);

    void realmSet$guideState(GuideStatus guideState);

    void realmSet$guildInfo(GuildInfo guildInfo);

    void realmSet$hallOfHonorVO(CelebrityBean hallOfHonorVO);

    void realmSet$hasFaceBook(boolean hasFaceBook);

    void realmSet$hasGoogle(boolean hasGoogle);

    void realmSet$hasPrettyErbanNo(boolean hasPrettyErbanNo);

    void realmSet$hasQQ(boolean hasQQ);

    void realmSet$hasVggPic(boolean hasVggPic);

    void realmSet$hasWx(boolean hasWx);

    void realmSet$headwearFillText(String headwearFillText);

    void realmSet$headwearUrl(String headwearUrl);

    void realmSet$historyWealthMonthRankLabel(RealmList historyWealthMonthRankLabel);

    void realmSet$idEncryption(int idEncryption);

    void realmSet$idEncryptionStatus(Boolean idEncryptionStatus);

    void realmSet$ignoreCheckOpenLive(boolean ignoreCheckOpenLive);

    void realmSet$inNearby(int inNearby);

    void realmSet$initMessageRestriction(boolean initMessageRestriction);

    void realmSet$invisibleUid(long invisibleUid);

    void realmSet$isBanAccount(Boolean isBanAccount);

    void realmSet$isBanRoom(Boolean isBanRoom);

    void realmSet$isBindPhone(boolean isBindPhone);

    void realmSet$isBlock(int isBlock);

    void realmSet$isFirstCharge(boolean isFirstCharge);

    void realmSet$isGuaranteedAnchor(Boolean isGuaranteedAnchor);

    void realmSet$isGuaranteedAnchorNew(Boolean isGuaranteedAnchorNew);

    void realmSet$isGuildMember(Boolean isGuildMember);

    void realmSet$isInvisible(boolean isInvisible);

    void realmSet$isLockPassword(boolean isLockPassword);

    void realmSet$isMute(int isMute);

    void realmSet$isNewUser(boolean isNewUser);

    void realmSet$isOpenLock(boolean isOpenLock);

    void realmSet$isOpenVideoRoom(boolean isOpenVideoRoom);

    void realmSet$isPassword(boolean isPassword);

    void realmSet$isPayPassword(boolean isPayPassword);

    void realmSet$isVideoWhiteList(boolean isVideoWhiteList);

    void realmSet$isWeekFirstCharge(boolean isWeekFirstCharge);

    void realmSet$isYouthDialog(boolean isYouthDialog);

    void realmSet$lastUserAvatar(String lastUserAvatar);

    void realmSet$liveCover(String liveCover);

    void realmSet$liveRoomId(long liveRoomId);

    void realmSet$loverKey(String loverKey);

    /**
     * Passing the user itself compiles and creates a self-link, so a loverUser chain can loop even
     * without a second user.
     */
    void realmSet$loverUser(UserInfo loverUser);

    void realmSet$messageRestriction(int messageRestriction);

    void realmSet$messageRingRestriction(int messageRingRestriction);

    void realmSet$newBannerCount(int newBannerCount);

    void realmSet$nick(String nick);

    void realmSet$onLive(boolean onLive);

    void realmSet$phone(String phone);

    void realmSet$phoneCountry(String phoneCountry);

    void realmSet$powerRoom(RealmList powerRoom);

    void realmSet$prettySource(int prettySource);

    void realmSet$privatePhoto(RealmList privatePhoto);

    void realmSet$realNameAudit(boolean realNameAudit);

    void realmSet$realTimeWealthRankLabel(RealmList realTimeWealthRankLabel);

    void realmSet$region(String region);

    void realmSet$roomId(String roomId);

    void realmSet$roomState(int roomState);

    void realmSet$roomType(int roomType);

    void realmSet$rouletteSwitch(Boolean rouletteSwitch);

    void realmSet$secondLanguage(String secondLanguage);

    void realmSet$signDay(int signDay);

    void realmSet$signture(String signture);

    void realmSet$timbre(String timbre);

    void realmSet$todayVisitor(int todayVisitor);

    void realmSet$totalBestFriendNum(int totalBestFriendNum);

    void realmSet$uid(long uid);

    void realmSet$userAvatarState(int userAvatarState);

    void realmSet$userDesc(String userDesc);

    void realmSet$userState(int userState);

    void realmSet$userVoice(String userVoice);

    void realmSet$vggUrl(String vggUrl);

    void realmSet$vipBubble(String vipBubble);

    void realmSet$vipDate(int vipDate);

    void realmSet$vipIcon(String vipIcon);

    void realmSet$vipId(int vipId);

    void realmSet$vipMedal(String vipMedal);

    void realmSet$vipName(String vipName);

    void realmSet$virtualGuildMember(boolean virtualGuildMember);

    void realmSet$voiceDura(int voiceDura);

    void realmSet$voiceRoomId(long voiceRoomId);

    void realmSet$wearList(RealmList wearList);

    void realmSet$withdrawStatus(int withdrawStatus);
}
