/*
 * Gathers extra room state into one bean with no logic beyond accessors. It covers heat score and
 * rank, audio settings, playback state, detonating progress and its sender, admire and convene
 * counters, several switches, a PK info object and daily totals. Some fields start at -1 or at
 * fixed values instead of Java's zero default, and a fresh object reports those values until a
 * setter replaces them. topLvAvatar, dayDiamond and dayGold are declared after the methods. Java
 * allows methods to read instance fields declared later, so those accessors work as usual.
 */
package com.pelridor.xchat_core.room.bean;

import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment;

import java.util.List;

public class RoomAdditional {


    /**
     * 房间热度分数
     */
    private long hotScore;
    /**
     * 房间热度排名
     */
    private long hotRank;
    /**
     * A single String rather than a list; nothing in this class splits it into separate ids.
     */
    private String officialRoomIds;
    /**
     * 录屏时直播使用，默认3：分频采集
     */
    private int audioScenario = 3;
    /**
     * 录屏时直播使用，默认2：高品质
     */
    private int audioLevel = 2;
    /**
     * 底包播放状态，0/1停止 /播放
     */
    private int playState = 0;
    /**
     * 底包播放时间
     */
    private long playTime = 0;
    /**
     * 专属礼物，数组中是礼物Id
     */
    private List<Integer> exclusiveGift;
    /**
     * 房间在线人数
     */
    private long onlineNum;
    /**
     * 房间等级
     */
    private int roomLv;
    /**
     * Like redPacketSwitch, these primitive booleans read false until set, the same as an explicit
     * false.
     */
    private boolean bigWheelSwitch;
    private boolean lotteryBoxOption;
    /**
     * 爆灯等级
     */
    private int detonatingLv = -1;
    /**
     * 是否已爆灯
     */
    private int detonatingState = -1;
    /**
     * 爆灯进度
     */
    private float detonating = -1;
    /**
     * 爆灯赠送人昵称
     */
    private String detonatingNick;
    /**
     * 爆灯赠送人头像
     */
    private String detonatingAvatar;
    /**
     * 爆灯礼物名字
     */
    private String detonatingGiftName;
    /**
     * 爆灯礼物图片
     */
    private String detonatingGiftUrl;
    /**
     * 爆灯赠送的用户Id
     */
    private long detonatingUid;
    /**
     * 爆灯时间
     */
    private long detonatingTime;
    /**
     * 星光等级
     */
    private int starLv = 0;

    /**
     * 星光等级加速
     */
    private float detonatingAccelerate = -1;

    /**
     * 总爆灯时间  秒
     */
    private int totalDetonating = -1;

    /**
     * 该爆灯持续时间
     */
    private long detonatingDuration;

    /**
     * 爆灯礼物数量
     */
    private int detonatingGifts;

    /**
     * 点赞数量
     */
    private int admireCount;
    /**
     * 是否关注 0 1
     */
    private int isAdmire;
    /**
     * 下次关注时间
     */
    private long admireTime;
    /**
     * 是否已号召 0 1
     */
    private int isConvene;
    /**
     * 号召数量
     */
    private int conveneCount;
    /**
     * 号召状态 0:号召超出限制   1：请求失败   2：请求成功
     */
    private int conveneState;
    /**
     * 红包的开关
     */
    private boolean redPacketSwitch;

    /**
     * 加速可见人数
     */
    private int conveneUserCount = 0;

    /**
     * Null until setRoomPkVo runs, so readers of getRoomPkVo must handle a missing PK record.
     */
    private PKInfoAttachment.Info roomPkVo;

    public int getAdmireCount() {
        return admireCount;
    }

    /**
     * Returns whatever setAdmireTime or setmNextAdmireTime last wrote, since both store into
     * admireTime.
     */
    public long getAdmireTime() {
        return admireTime;
    }

    /**
     * Field initializers run in the constructor, so a new instance returns 2 here and 3 from
     * getAudioScenario. The matching setters replace these with any int, with no range check.
     */
    public int getAudioLevel() {
        return audioLevel;
    }

    public int getAudioScenario() {
        return audioScenario;
    }

    public int getConveneCount() {
        return conveneCount;
    }

    /**
     * Nothing limits this to the three codes in its field comment. A fresh instance returns 0,
     * which that comment lists as the over-limit code, until setConveneState runs.
     */
    public int getConveneState() {
        return conveneState;
    }

    public int getConveneUserCount() {
        return conveneUserCount;
    }

    /**
     * Reads dayDiamond, which is declared at the bottom of the class; where a field is declared
     * does not change the value a method reads.
     */
    public long getDayDiamond() {
        return dayDiamond;
    }

    public long getDayGold() {
        return dayGold;
    }

    /**
     * Returns -1.0f on a fresh instance. detonatingLv, detonatingState, detonatingAccelerate and
     * totalDetonating also start at -1, so each reads -1 rather than 0 until its own setter runs.
     */
    public float getDetonating() {
        return detonating;
    }

    public float getDetonatingAccelerate() {
        return detonatingAccelerate;
    }

    public String getDetonatingAvatar() {
        return detonatingAvatar;
    }

    public long getDetonatingDuration() {
        return detonatingDuration;
    }

    public String getDetonatingGiftName() {
        return detonatingGiftName;
    }

    public String getDetonatingGiftUrl() {
        return detonatingGiftUrl;
    }

    public int getDetonatingGifts() {
        return detonatingGifts;
    }

    /**
     * -1 until setDetonatingLv stores a level; the setter accepts any int, including values below
     * -1.
     */
    public int getDetonatingLv() {
        return detonatingLv;
    }

    public String getDetonatingNick() {
        return detonatingNick;
    }

    public int getDetonatingState() {
        return detonatingState;
    }

    public long getDetonatingTime() {
        return detonatingTime;
    }

    public long getDetonatingUid() {
        return detonatingUid;
    }

    /**
     * Returns the held list of boxed Integer gift ids itself, not a copy, and null until
     * setExclusiveGift runs.
     */
    public List<Integer> getExclusiveGift() {
        return exclusiveGift;
    }

    public long getHotRank() {
        return hotRank;
    }

    public long getHotScore() {
        return hotScore;
    }

    /**
     * An int meant to be 0 or 1 per its field comment, not a boolean, so any other int set here
     * comes back unchanged.
     */
    public int getIsAdmire() {
        return isAdmire;
    }

    public int getIsConvene() {
        return isConvene;
    }

    public String getOfficialRoomIds() {
        return officialRoomIds;
    }

    public long getOnlineNum() {
        return onlineNum;
    }

    /**
     * The field comment gives 0 as stopped and 1 as playing; other ints pass through unchecked,
     * and a fresh instance reads 0.
     */
    public int getPlayState() {
        return playState;
    }

    public long getPlayTime() {
        return playTime;
    }

    public int getRoomLv() {
        return roomLv;
    }

    public PKInfoAttachment.Info getRoomPkVo() {
        return roomPkVo;
    }

    public int getStarLv() {
        return starLv;
    }

    public List<String> getTopLvAvatar() {
        return topLvAvatar;
    }

    /**
     * An int count of seconds per its field comment, starting at -1; being an int, it cannot hold
     * more than 2147483647.
     */
    public int getTotalDetonating() {
        return totalDetonating;
    }

    public boolean isBigWheelSwitch() {
        return bigWheelSwitch;
    }

    public boolean isLotteryBoxOption() {
        return lotteryBoxOption;
    }

    public boolean isRedPacketSwitch() {
        return redPacketSwitch;
    }

    public void setAdmireCount(int admireCount) {
        this.admireCount = admireCount;
    }

    public void setAdmireTime(long admireTime) {
        this.admireTime = admireTime;
    }

    public void setAudioLevel(int audioLevel) {
        this.audioLevel = audioLevel;
    }

    public void setAudioScenario(int audioScenario) {
        this.audioScenario = audioScenario;
    }

    public void setBigWheelSwitch(boolean bigWheelSwitch) {
        this.bigWheelSwitch = bigWheelSwitch;
    }

    public void setConveneCount(int conveneCount) {
        this.conveneCount = conveneCount;
    }

    public void setConveneState(int conveneState) {
        this.conveneState = conveneState;
    }

    public void setConveneUserCount(int conveneUserCount) {
        this.conveneUserCount = conveneUserCount;
    }

    public void setDayDiamond(long dayDiamond) {
        this.dayDiamond = dayDiamond;
    }

    public void setDayGold(long dayGold) {
        this.dayGold = dayGold;
    }

    public void setDetonating(float detonating) {
        this.detonating = detonating;
    }

    public void setDetonatingAccelerate(float detonatingAccelerate) {
        this.detonatingAccelerate = detonatingAccelerate;
    }

    public void setDetonatingAvatar(String detonatingAvatar) {
        this.detonatingAvatar = detonatingAvatar;
    }

    public void setDetonatingDuration(long detonatingDuration) {
        this.detonatingDuration = detonatingDuration;
    }

    public void setDetonatingGiftName(String detonatingGiftName) {
        this.detonatingGiftName = detonatingGiftName;
    }

    public void setDetonatingGiftUrl(String detonatingGiftUrl) {
        this.detonatingGiftUrl = detonatingGiftUrl;
    }

    public void setDetonatingGifts(int detonatingGifts) {
        this.detonatingGifts = detonatingGifts;
    }

    public void setDetonatingLv(int detonatingLv) {
        this.detonatingLv = detonatingLv;
    }

    public void setDetonatingNick(String detonatingNick) {
        this.detonatingNick = detonatingNick;
    }

    public void setDetonatingState(int detonatingState) {
        this.detonatingState = detonatingState;
    }

    public void setDetonatingTime(long detonatingTime) {
        this.detonatingTime = detonatingTime;
    }

    public void setDetonatingUid(long detonatingUid) {
        this.detonatingUid = detonatingUid;
    }

    public void setExclusiveGift(List<Integer> exclusiveGift) {
        this.exclusiveGift = exclusiveGift;
    }

    public void setHotRank(long hotRank) {
        this.hotRank = hotRank;
    }

    public void setHotScore(long hotScore) {
        this.hotScore = hotScore;
    }

    public void setIsAdmire(int isAdmire) {
        this.isAdmire = isAdmire;
    }

    public void setIsConvene(int isConvene) {
        this.isConvene = isConvene;
    }

    public void setLotteryBoxOption(boolean lotteryBoxOption) {
        this.lotteryBoxOption = lotteryBoxOption;
    }

    public void setOfficialRoomIds(String officialRoomIds) {
        this.officialRoomIds = officialRoomIds;
    }

    public void setOnlineNum(long onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public void setRedPacketSwitch(boolean redPacketSwitch) {
        this.redPacketSwitch = redPacketSwitch;
    }

    public void setRoomLv(int roomLv) {
        this.roomLv = roomLv;
    }

    public void setRoomPkVo(PKInfoAttachment.Info roomPkVo) {
        this.roomPkVo = roomPkVo;
    }

    public void setStarLv(int starLv) {
        this.starLv = starLv;
    }

    public void setTopLvAvatar(List<String> topLvAvatar) {
        this.topLvAvatar = topLvAvatar;
    }

    public void setTotalDetonating(int totalDetonating) {
        this.totalDetonating = totalDetonating;
    }

    /**
     * Writes admireTime, the same field as setAdmireTime, so a call to either one overwrites the
     * value the other stored.
     */
    public void setmNextAdmireTime(long admireTime) {
        this.admireTime = admireTime;
    }

    /**
     * Declared after the accessors that use it, which does not affect them; the field is null
     * until setTopLvAvatar runs.
     */
    private List<String> topLvAvatar;
    /**
     * 礼物盒子总值
     */
    private long dayDiamond;
    /**
     * Has no field comment of its own; like dayDiamond, it reads 0 until setDayGold runs.
     */
    private long dayGold;
}
