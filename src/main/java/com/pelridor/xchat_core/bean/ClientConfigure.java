/*
 * Holds the client configuration as one serializable object: feature switches, pay channels, gift
 * and game settings, room id strings and several valnoTo values, each in a private field with a
 * getter and a setter. Most switches are kept as raw String or int codes and handed back
 * unchanged, and isSearchUser is the one getter that interprets its field. A few fields start with
 * non-zero or non-null values, so an instance whose setters never ran still returns those values.
 * toString prints only part of the fields.
 */
package com.pelridor.xchat_core.bean;

import android.text.TextUtils;

import com.pelridor.xchat_core.bean.game.BSConfigInfo;
import com.pelridor.xchat_core.bean.game.BSGameSource;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes that value, and instances written before the change
 * will not read back.
 */
public class ClientConfigure implements Serializable {
    //放鞭炮头条充值金额
    private List<Integer> detonatingTotal;
    //是否是审核模式
    private boolean androidAuditMode;
    //游戏控制
    private BSConfigInfo gameConfig;
    //游戏是否显示
    private List<RoomGameInfo> gameConfigList;
    //游戏资源加载控制
    private List<BSGameSource> loadResource;
    //是否允许举报无人脸
    private boolean noFaceReport;
    //个人搜索是否可见
    private String searchUser;
    /**
     * 屏蔽开关.0:不反垃圾.1:反垃圾
     */
    private String antiSpam;

    /**
     * 语聊房麦位是否随机，默认0是不随机，1是随机
     */
    private String micInListOption;
    /**
     * 0不可用，1可用
     */
    private String lottery_box_option;
    /**
     * 用户是否有资格进行抽奖，0代表无，1代表有
     */
    private String word_draw_niu_dan_enable_option;
    /**
     * 是否有炫彩特效,
     * 0代表不显示
     * 1代表显示
     */
    private String isExchangeAwards;
    /**
     * 第3个tab是否显示真人小姐姐，0代表显示，1代表不显示
     */
    private String greenRoomIndex;
    /**
     * 用于时间同步控制，如果获取配置接口中的值比自己保存的小，不更新.默认空串，时间戳
     */
    private String timestamps;
    /**
     * 抽奖盒子的下载地址
     */
    private String lotteryBoxBigGift;
    /**
     * M币兑换的开关控制
     */
    private String mcoinOption;
    /**
     * 用于控制是否显示瞬间厉史的入口以及所显示对应的文案
     */
    private String lishi_flag;
    /**
     * The text that goes with lishi_flag; both are strings that stay null until set, so callers
     * reading the text must handle null.
     */
    private String lishi_show_text;
    /**
     * 动态发布界面可发送图片数
     */
    private String send_pic_left_level;
    /**
     * 分享截屏
     */
    private int captureInterval = 5;
    /**
     * 宝箱领取提示
     */
    private int lucky_treasure_chest_flag = 1;
    /**
     * 微信小程序相关
     */
    private int seed_melon_switch;
    /**
     * Stored as a plain int code; 0, which the field holds if it is never set, matches none of the
     * listed codes.
     */
    private int payChannel; //1是微信 2是支付宝   3是微信支付宝都显示
    /**
     * 微信小程序相关支付宝开关
     */
    private int alipayChannel;
    /**
     * Like payChannel, this is an int code that is 0 until set.
     */
    private int joinpay_mobilePay; // 1是加信H5支付
    // 礼物优惠开关： 0 关闭， 1  开启
    private int gift_preferential_switch;
    // 优惠等待时间（单位：小时）
    private int gift_preferential_watting_time;

    // 优惠起始页 0：即将发售， 1：ios热推
    private int startJumpPage;

    /**
     * countryVersion is an int that is 0 until set; toString includes it.
     */
    private int countryVersion;

    // 进房间 5进6出的游戏 (用originName字符串作为key发放)
    private String roomGame;

    // 聊天等级限制
    private int chatLevelLimit;

    /**
     * bigGiftPrice is an int, unlike GiftPurseBean's long goldPrice, so comparing the two widens
     * this value to long.
     */
    private int bigGiftPrice;

    // 官方房 ID ,用逗号分隔
    private String officialRoomIds = "";

    // 房间签到显示活动的官方房间号
    private String roomSignOfficialRoomIds = "";

    // 是否显示开播公屏消息
    private String audioSwitch;
    /**
     * mic 动效数据
     */
    private List<String> bubbleList;
    /**
     * 通知消息专属服务器设置图片
     */
    private String valnoToMedalPic;
    /**
     * 绑定/修改手机号是否需要实名认证（是否需要人脸识别true要，false不要）
     */
    private String authSwitch;
    /**
     * #隐藏礼物条的料理等级限制
     */
    private int hideGiftBannerOpenLv;
    /**
     * #礼物浮动页的贵族高亮等级限制
     */
    private int imGiftEntryWealthLv;
    /**
     * 礼物、送花等IM消息是否使用COMBO
     */
    private String giftComboSwitch;
    /**
     * 转盘比例例如0.01为百分之一25.0为2500%
     */
    private double turntableProportion = -1f;
    /**
     * Starts at -1 like turntableProportion; the float literal -1f widens exactly to the double
     * -1.0.
     */
    private double turntableLaunchProportion = -1f;
    /**
     * 开关内容如下：1=文字圈now,2=帖子now,3=文字圈,4=帖子,5=关闭
     */
    private int postModuleSwitch;
    /**
     * 发布手机端新设备登录 0=不开启,1=开启
     */
    private boolean newDeviceStatus;
    /**
     * roomBeautyVersion is an int that is 0 until set and appears in toString.
     */
    private int roomBeautyVersion;
    /**
     * singerGift is an int that is 0 until set; toString does not print it.
     */
    private int singerGift;
    /**
     * 将mp4动画动态接入的虚拟key
     */
    private String dynamicKeyOption;
    /**
     * 全服中奖倍率
     */
    private List<String> allRoomValnoToGolds;
    /**
     * Room-wide counterpart of allRoomValnoToGolds. Both lists hold their values as strings and
     * stay null until set.
     */
    private List<String> roomValnoToGolds;
    /**
     * valnoToNum holds strings like the two golds lists above and is null until set; its getter
     * returns the list itself, so changes a caller makes show in this object.
     */
    private List<String> valnoToNum;
    /**
     * valnoToSwitch is false until set and is read through isValnoToSwitch.
     */
    private boolean valnoToSwitch;
    /**
     * valnoToWealthLv is an int that is 0 until set; toString does not print it.
     */
    private int valnoToWealthLv;
    /**
     * blastRocket stays null until set; toString prints it through LuckyPoundConfigure's own
     * toString, or as the word null.
     */
    private LuckyPoundConfigure blastRocket;
    /**
     * messageRestrictionOption is a string code returned as stored, and is null until set.
     */
    private String messageRestrictionOption;
    /**
     * valnoToFeeRatio is a double that reads 0.0 until set; toString includes it.
     */
    private double valnoToFeeRatio;

    public int getAlipayChannel() {
        return alipayChannel;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setAllRoomValnoToGolds
     * runs.
     */
    public List<String> getAllRoomValnoToGolds() {
        return allRoomValnoToGolds;
    }

    public String getAntiSpam() {
        return antiSpam;
    }

    public String getAudioSwitch() {
        return audioSwitch;
    }

    public String getAuthSwitch() {
        return authSwitch;
    }

    public int getBigGiftPrice() {
        return bigGiftPrice;
    }

    public LuckyPoundConfigure getBlastRocket() {
        return blastRocket;
    }

    public List<String> getBubbleList() {
        return bubbleList;
    }

    /**
     * Returns 5 when setCaptureInterval was never called, because the field is initialised to 5;
     * most other int fields start at 0.
     */
    public int getCaptureInterval() {
        return captureInterval;
    }

    public int getChatLevelLimit() {
        return chatLevelLimit;
    }

    public int getCountryVersion() {
        return countryVersion;
    }

    public List<Integer> getDetonatingTotal() {
        return detonatingTotal;
    }

    public String getDynamicKeyOption() {
        return dynamicKeyOption;
    }

    public BSConfigInfo getGameConfig() {
        return gameConfig;
    }

    /**
     * Returns the RoomGameInfo list as stored, null until set.
     */
    public List<RoomGameInfo> getGameConfigList() {
        return gameConfigList;
    }

    public String getGiftComboSwitch() {
        return giftComboSwitch;
    }

    /**
     * Returns the raw int; the field starts at 0, which the field comment lists as off.
     */
    public int getGift_preferential_switch() {
        return gift_preferential_switch;
    }

    /**
     * Returns the waiting time as an int with no unit conversion; the field comment gives hours,
     * so 24 means one day.
     */
    public int getGift_preferential_watting_time() {
        return gift_preferential_watting_time;
    }

    public String getGreenRoomIndex() {
        return greenRoomIndex;
    }

    public int getHideGiftBannerOpenLv() {
        return hideGiftBannerOpenLv;
    }

    public int getImGiftEntryWealthLv() {
        return imGiftEntryWealthLv;
    }

    public String getIsExchangeAwards() {
        return isExchangeAwards;
    }

    public int getJoinpay_mobilePay() {
        return joinpay_mobilePay;
    }

    public String getLishi_flag() {
        return lishi_flag;
    }

    public String getLishi_show_text() {
        return lishi_show_text;
    }

    public List<BSGameSource> getLoadResource() {
        return loadResource;
    }

    public String getLotteryBoxBigGift() {
        return lotteryBoxBigGift;
    }

    public String getLottery_box_option() {
        return lottery_box_option;
    }

    public double getValnoToFeeRatio() {
        return valnoToFeeRatio;
    }

    public String getValnoToMedalPic() {
        return valnoToMedalPic;
    }

    public List<String> getValnoToNum() {
        return valnoToNum;
    }

    public int getValnoToWealthLv() {
        return valnoToWealthLv;
    }

    /**
     * Returns 1 when never set, since the field is initialised to 1, unlike most int fields here,
     * which start at 0.
     */
    public int getLucky_treasure_chest_flag() {
        return lucky_treasure_chest_flag;
    }

    public String getMcoinOption() {
        return mcoinOption;
    }

    public String getMessageRestrictionOption() {
        return messageRestrictionOption;
    }

    public String getMicInListOption() {
        return micInListOption;
    }

    /**
     * getNewDeviceStatus and isNewDeviceStatus both return newDeviceStatus, so either can be used
     * and they always agree.
     */
    public boolean getNewDeviceStatus() {
        return newDeviceStatus;
    }

    /**
     * Returns the comma-separated id string. It starts as "" rather than null, so an unset value
     * splits on commas into one empty string, but setOfficialRoomIds can still store null.
     */
    public String getOfficialRoomIds() {
        return officialRoomIds;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public int getPostModuleSwitch() {
        return postModuleSwitch;
    }

    public int getRoomBeautyVersion() {
        return roomBeautyVersion;
    }

    public String getRoomGame() {
        return roomGame;
    }

    public List<String> getRoomValnoToGolds() {
        return roomValnoToGolds;
    }

    /**
     * Has the same default as getOfficialRoomIds: "" until set, and null only if a caller stores
     * null.
     */
    public String getRoomSignOfficialRoomIds() {
        return roomSignOfficialRoomIds;
    }

    public int getSeed_melon_switch() {
        return seed_melon_switch;
    }

    public String getSend_pic_left_level() {
        return send_pic_left_level;
    }

    public int getSingerGift() {
        return singerGift;
    }

    public int getStartJumpPage() {
        return startJumpPage;
    }

    /**
     * Returns the raw string. This class only stores it, and any comparison against a saved
     * timestamp is left to callers.
     */
    public String getTimestamps() {
        return timestamps;
    }

    public double getTurntableLaunchProportion() {
        return turntableLaunchProportion;
    }

    /**
     * Returns -1.0 until set. The field comment gives 0.01 for 1% and 25.0 for 2500%, so the value
     * is a plain fraction and the percent equals the value times 100.
     */
    public double getTurntableProportion() {
        return turntableProportion;
    }

    public String getWord_draw_niu_dan_enable_option() {
        return word_draw_niu_dan_enable_option;
    }

    /**
     * Reads false until set, as every boolean field here does.
     */
    public boolean isAndroidAuditMode() {
        return androidAuditMode;
    }

    public boolean isValnoToSwitch() {
        return valnoToSwitch;
    }

    public boolean isNewDeviceStatus() {
        return newDeviceStatus;
    }

    public boolean isNoFaceReport() {
        return noFaceReport;
    }

    /**
     * True only when searchUser is exactly "1". null and "" fail the isEmpty check first, so
     * equals is never called on null. "0", " 1" and "true" return false, as does an instance whose
     * setter never ran.
     */
    public boolean isSearchUser() {
        return !TextUtils.isEmpty(searchUser) && searchUser.equals("1");
    }

    public void setAlipayChannel(int alipayChannel) {
        this.alipayChannel = alipayChannel;
    }

    public void setAllRoomValnoToGolds(List<String> allRoomValnoToGolds) {
        this.allRoomValnoToGolds = allRoomValnoToGolds;
    }

    public void setAndroidAuditMode(boolean androidAuditMode) {
        this.androidAuditMode = androidAuditMode;
    }

    public void setAntiSpam(String antiSpam) {
        this.antiSpam = antiSpam;
    }

    public void setAudioSwitch(String audioSwitch) {
        this.audioSwitch = audioSwitch;
    }

    public void setAuthSwitch(String authSwitch) {
        this.authSwitch = authSwitch;
    }

    public void setBigGiftPrice(int bigGiftPrice) {
        this.bigGiftPrice = bigGiftPrice;
    }

    public void setBlastRocket(LuckyPoundConfigure blastRocket) {
        this.blastRocket = blastRocket;
    }

    public void setBubbleList(List<String> bubbleList) {
        this.bubbleList = bubbleList;
    }

    /**
     * Accepts any int, including 0 or negatives, with no range check, and replaces the default of
     * 5.
     */
    public void setCaptureInterval(int captureInterval) {
        this.captureInterval = captureInterval;
    }

    public void setChatLevelLimit(int chatLevelLimit) {
        this.chatLevelLimit = chatLevelLimit;
    }

    public void setCountryVersion(int countryVersion) {
        this.countryVersion = countryVersion;
    }

    /**
     * Stores the list reference as passed, so later changes the caller makes to that list show
     * through getDetonatingTotal.
     */
    public void setDetonatingTotal(List<Integer> detonatingTotal) {
        this.detonatingTotal = detonatingTotal;
    }

    public void setDynamicKeyOption(String dynamicKeyOption) {
        this.dynamicKeyOption = dynamicKeyOption;
    }

    public void setGameConfig(BSConfigInfo gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setGameConfigList(List<RoomGameInfo> gameConfigList) {
        this.gameConfigList = gameConfigList;
    }

    public void setGiftComboSwitch(String giftComboSwitch) {
        this.giftComboSwitch = giftComboSwitch;
    }

    public void setGift_preferential_switch(int gift_preferential_switch) {
        this.gift_preferential_switch = gift_preferential_switch;
    }

    public void setGift_preferential_watting_time(int gift_preferential_watting_time) {
        this.gift_preferential_watting_time = gift_preferential_watting_time;
    }

    public void setGreenRoomIndex(String greenRoomIndex) {
        this.greenRoomIndex = greenRoomIndex;
    }

    public void setHideGiftBannerOpenLv(int hideGiftBannerOpenLv) {
        this.hideGiftBannerOpenLv = hideGiftBannerOpenLv;
    }

    public void setImGiftEntryWealthLv(int imGiftEntryWealthLv) {
        this.imGiftEntryWealthLv = imGiftEntryWealthLv;
    }

    public void setIsExchangeAwards(String isExchangeAwards) {
        this.isExchangeAwards = isExchangeAwards;
    }

    public void setJoinpay_mobilePay(int joinpay_mobilePay) {
        this.joinpay_mobilePay = joinpay_mobilePay;
    }

    public void setLishi_flag(String lishi_flag) {
        this.lishi_flag = lishi_flag;
    }

    public void setLishi_show_text(String lishi_show_text) {
        this.lishi_show_text = lishi_show_text;
    }

    public void setLoadResource(List<BSGameSource> loadResource) {
        this.loadResource = loadResource;
    }

    public void setLotteryBoxBigGift(String lotteryBoxBigGift) {
        this.lotteryBoxBigGift = lotteryBoxBigGift;
    }

    public void setLottery_box_option(String lottery_box_option) {
        this.lottery_box_option = lottery_box_option;
    }

    public void setValnoToFeeRatio(double valnoToFeeRatio) {
        this.valnoToFeeRatio = valnoToFeeRatio;
    }

    public void setValnoToMedalPic(String valnoToMedalPic) {
        this.valnoToMedalPic = valnoToMedalPic;
    }

    public void setValnoToNum(List<String> valnoToNum) {
        this.valnoToNum = valnoToNum;
    }

    public void setValnoToSwitch(boolean valnoToSwitch) {
        this.valnoToSwitch = valnoToSwitch;
    }

    public void setValnoToWealthLv(int valnoToWealthLv) {
        this.valnoToWealthLv = valnoToWealthLv;
    }

    public void setLucky_treasure_chest_flag(int lucky_treasure_chest_flag) {
        this.lucky_treasure_chest_flag = lucky_treasure_chest_flag;
    }

    public void setMcoinOption(String mcoinOption) {
        this.mcoinOption = mcoinOption;
    }

    public void setMessageRestrictionOption(String messageRestrictionOption) {
        this.messageRestrictionOption = messageRestrictionOption;
    }

    public void setMicInListOption(String micInListOption) {
        this.micInListOption = micInListOption;
    }

    public void setNewDeviceStatus(boolean newDeviceStatus) {
        this.newDeviceStatus = newDeviceStatus;
    }

    public void setNoFaceReport(boolean noFaceReport) {
        this.noFaceReport = noFaceReport;
    }

    /**
     * Stores the argument as given, with no trimming or null check; passing null replaces the ""
     * default.
     */
    public void setOfficialRoomIds(String officialRoomIds) {
        this.officialRoomIds = officialRoomIds;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public void setPostModuleSwitch(int postModuleSwitch) {
        this.postModuleSwitch = postModuleSwitch;
    }

    public void setRoomBeautyVersion(int roomBeautyVersion) {
        this.roomBeautyVersion = roomBeautyVersion;
    }

    public void setRoomGame(String roomGame) {
        this.roomGame = roomGame;
    }

    public void setRoomValnoToGolds(List<String> roomValnoToGolds) {
        this.roomValnoToGolds = roomValnoToGolds;
    }

    public void setRoomSignOfficialRoomIds(String roomSignOfficialRoomIds) {
        this.roomSignOfficialRoomIds = roomSignOfficialRoomIds;
    }

    /**
     * Stores the raw string; isSearchUser is its only reader and treats anything but "1" as false.
     */
    public void setSearchUser(String searchUser) {
        this.searchUser = searchUser;
    }

    public void setSeed_melon_switch(int seed_melon_switch) {
        this.seed_melon_switch = seed_melon_switch;
    }

    public void setSend_pic_left_level(String send_pic_left_level) {
        this.send_pic_left_level = send_pic_left_level;
    }

    public void setSingerGift(int singerGift) {
        this.singerGift = singerGift;
    }

    public void setStartJumpPage(int startJumpPage) {
        this.startJumpPage = startJumpPage;
    }

    public void setTimestamps(String timestamps) {
        this.timestamps = timestamps;
    }

    /**
     * There is no range check; a negative such as -1 puts the value back to its initial state.
     */
    public void setTurntableLaunchProportion(double turntableLaunchProportion) {
        this.turntableLaunchProportion = turntableLaunchProportion;
    }

    public void setTurntableProportion(double turntableProportion) {
        this.turntableProportion = turntableProportion;
    }

    public void setWord_draw_niu_dan_enable_option(String word_draw_niu_dan_enable_option) {
        this.word_draw_niu_dan_enable_option = word_draw_niu_dan_enable_option;
    }

    /**
     * Builds a debug string from a subset of fields. String fields are quoted, and numbers and
     * lists use their default Java text. Fields such as gameConfig, antiSpam, authSwitch,
     * officialRoomIds and detonatingTotal are left out, so they won't appear in any log of this
     * object.
     */
    @Override
    public String toString() {
        // Null strings print inside the quotes as null, for example timestamps='null', because
        // string concatenation turns null into that word.
        return "ClientConfigure{" +
                "isExchangeAwards='" + isExchangeAwards + '\'' +
                ", timestamps='" + timestamps + '\'' +
                ", micInListOption='" + micInListOption + '\'' +
                ", lottery_box_option='" + lottery_box_option + '\'' +
                ", word_draw_niu_dan_enable_option='" + word_draw_niu_dan_enable_option + '\'' +
                ", greenRoomIndex='" + greenRoomIndex + '\'' +
                ", lotteryBoxBigGift='" + lotteryBoxBigGift + '\'' +
                ", mcoinOption='" + mcoinOption + '\'' +
                ", lishi_flag='" + lishi_flag + '\'' +
                ", lishi_show_text='" + lishi_show_text + '\'' +
                ", send_pic_left_level='" + send_pic_left_level + '\'' +
                ", lucky_treasure_chest_flag=" + lucky_treasure_chest_flag +
                ", seed_melon_switch=" + seed_melon_switch +
                ", payChannel=" + payChannel +
                ", alipayChannel=" + alipayChannel +
                ", joinpay_mobilePay=" + joinpay_mobilePay +
                ", gift_preferential_switch=" + gift_preferential_switch +
                ", gift_preferential_watting_time=" + gift_preferential_watting_time +
                ", countryVersion=" + countryVersion +
                ", roomGame='" + roomGame + '\'' +
                ", blastRocket=" + blastRocket +
                ", valnoToSwitch=" + valnoToSwitch +
                ", roomValnoToGolds=" + roomValnoToGolds +
                ", allRoomValnoToGolds=" + allRoomValnoToGolds +
                ", valnoToNum=" + valnoToNum +
                ", valnoToMedalPic='" + valnoToMedalPic + '\'' +
                ", valnoToFeeRatio=" + valnoToFeeRatio +
                ", newDeviceStatus=" + newDeviceStatus +
                ", roomBeautyVersion=" + roomBeautyVersion +
                '}';
    }
}
