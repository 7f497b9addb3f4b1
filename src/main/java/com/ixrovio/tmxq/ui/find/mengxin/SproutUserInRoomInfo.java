/*
 * Holds the settings and state of the room a listed user is in, stored as a Realm object and also
 * Serializable so it can be passed as a whole. Every field is private, with a plain getter and
 * setter. Realm generates a proxy for managed instances, so values must be read and written
 * through these accessors, not the fields. Only setHideFace does more than assign: it turns any
 * incoming list into a RealmList, the list type Realm stores. The class keeps two separate
 * exception-close flags, each with its own accessor pair, and nothing keeps them in step.
 */
package com.ixrovio.tmxq.ui.find.mengxin;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;
import java.util.List;

public class SproutUserInRoomInfo extends RealmObject implements Serializable {

    private long uid;
    private int officeUser;
    private long roomId;
    private String title;
    private int type;
    private String meetingName;
    private boolean valid;
    private int operatorStatus;
    private String roomDesc;
    private String roomNotice;
    private String backPic;
    /**
     * openTime is kept as a long, and no unit conversion happens anywhere in this class.
     */
    private long openTime;
    private int onlineNum;
    private int abChannelType;
    private String roomPwd;  //房间密码
    private int calcSumDataIndex;
    private int tagId;//房间标签id
    private String tagPict; //房间标签图片
    private int isPermitRoom;//是否是许可房
    /**
     * Read by isIsExceptionClose and written by setIsExceptionClose; this is a different field
     * from exceptionClose below.
     */
    private boolean isExceptionClose;//是否被异常关闭
    private int isRecom; // 是否是推荐

    private int count;
    private int giftEffectSwitch;    //礼物特效
    private int publicChatSwitch;//public chat switch
    private int charmSwitch;//魅力值功能开关
    private int charmOpen;// 房间魅力值设置
    private String playInfo;//玩法介绍
    private int factor;//哄抬系数
    private int detonatingState;
    /**
     * Read by isExceptionClose and written by setExceptionClose, separate from the
     * isExceptionClose field above; toString prints both.
     */
    private boolean exceptionClose;
    /**
     * Declared as RealmList because Realm only persists lists of that type; setHideFace converts
     * any other list into it.
     */
    private RealmList<Integer> hideFace; // 屏蔽脸部位置
    private String roomTag;//房间标签

    /**
     * Getters return the stored value with no defaulting. On an object created with new, an unset
     * string comes back null and an unset number comes back as zero.
     */
    public int getDetonatingState() {
        return detonatingState;
    }

    public int getAbChannelType() {
        return abChannelType;
    }

    public String getBackPic() {
        return backPic;
    }

    public int getCalcSumDataIndex() {
        return calcSumDataIndex;
    }

    public int getCharmOpen() {
        return charmOpen;
    }

    public int getCharmSwitch() {
        return charmSwitch;
    }

    public int getCount() {
        return count;
    }

    public int getFactor() {
        return factor;
    }

    public int getGiftEffectSwitch() {
        return giftEffectSwitch;
    }

    /**
     * Returns the stored RealmList itself, typed as List, so changes the caller makes alter this
     * object's list.
     */
    public List<Integer> getHideFace() {
        return hideFace;
    }

    public int getIsPermitRoom() {
        return isPermitRoom;
    }

    public int getIsRecom() {
        return isRecom;
    }

    public String getMeetingName() {
        return meetingName;
    }

    public int getOfficeUser() {
        return officeUser;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public long getOpenTime() {
        return openTime;
    }

    public int getOperatorStatus() {
        return operatorStatus;
    }

    public String getPlayInfo() {
        return playInfo;
    }

    public int getPublicChatSwitch() {
        return publicChatSwitch;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomNotice() {
        return roomNotice;
    }

    public String getRoomPwd() {
        return roomPwd;
    }

    public String getRoomTag() {
        return roomTag;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagPict() {
        return tagPict;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public boolean getValid() {
        return valid;
    }

    /**
     * Returns the exceptionClose field, not the isExceptionClose field, despite the shared name.
     */
    public boolean isExceptionClose() {
        return exceptionClose;
    }

    /**
     * Returns the isExceptionClose field; the doubled prefix comes from the field's own "is"
     * prefix.
     */
    public boolean isIsExceptionClose() {
        return isExceptionClose;
    }

    /**
     * Setters only assign. None checks ranges or nulls, so any int or string the caller gives,
     * including null, is stored as is.
     */
    public void setAbChannelType(int abChannelType) {
        this.abChannelType = abChannelType;
    }

    public void setBackPic(String backPic) {
        this.backPic = backPic;
    }

    public void setCalcSumDataIndex(int calcSumDataIndex) {
        this.calcSumDataIndex = calcSumDataIndex;
    }

    public void setCharmOpen(int charmOpen) {
        this.charmOpen = charmOpen;
    }

    public void setCharmSwitch(int charmSwitch) {
        this.charmSwitch = charmSwitch;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDetonatingState(int detonatingState) {
        this.detonatingState = detonatingState;
    }

    /**
     * Writes exceptionClose only; the isExceptionClose field keeps its value.
     */
    public void setExceptionClose(boolean exceptionClose) {
        this.exceptionClose = exceptionClose;
    }

    public void setFactor(int factor) {
        this.factor = factor;
    }

    public void setGiftEffectSwitch(int giftEffectSwitch) {
        this.giftEffectSwitch = giftEffectSwitch;
    }

    /**
     * Keeps the caller's list if it is a RealmList; any other list is copied into a RealmList.
     */
    @SuppressWarnings("unchecked")
    public void setHideFace(List<Integer> hideFace) {
        // Null and RealmList values are stored as the same reference. A RealmList passed in
        // therefore stays shared with the caller, and null clears the field.
        if (hideFace == null || hideFace instanceof RealmList) {
            this.hideFace = (RealmList<Integer>) hideFace;
        } else {
            // Any other List is copied, in its order, into a new RealmList, so later changes to
            // the caller's list do not reach this object.
            RealmList<Integer> list = new RealmList<>();
            list.addAll(hideFace);
            this.hideFace = list;
        }
    }

    /**
     * Writes the isExceptionClose field only; exceptionClose is untouched.
     */
    public void setIsExceptionClose(boolean isExceptionClose) {
        this.isExceptionClose = isExceptionClose;
    }

    public void setIsPermitRoom(int isPermitRoom) {
        this.isPermitRoom = isPermitRoom;
    }

    public void setIsRecom(int isRecom) {
        this.isRecom = isRecom;
    }

    public void setMeetingName(String meetingName) {
        this.meetingName = meetingName;
    }

    public void setOfficeUser(int officeUser) {
        this.officeUser = officeUser;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setOperatorStatus(int operatorStatus) {
        this.operatorStatus = operatorStatus;
    }

    public void setPlayInfo(String playInfo) {
        this.playInfo = playInfo;
    }

    public void setPublicChatSwitch(int publicChatSwitch) {
        this.publicChatSwitch = publicChatSwitch;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomNotice(String roomNotice) {
        this.roomNotice = roomNotice;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setRoomTag(String roomTag) {
        this.roomTag = roomTag;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagPict(String tagPict) {
        this.tagPict = tagPict;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Prints every field except roomTag and quotes the string values. A null string shows as
        // null, and hideFace appears through the RealmList's own toString.
        return "SproutUserInRoomInfo{" +
                "uid=" + uid +
                ", officeUser=" + officeUser +
                ", roomId=" + roomId +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", meetingName='" + meetingName + '\'' +
                ", valid=" + valid +
                ", operatorStatus=" + operatorStatus +
                ", roomDesc='" + roomDesc + '\'' +
                ", roomNotice='" + roomNotice + '\'' +
                ", backPic='" + backPic + '\'' +
                ", openTime=" + openTime +
                ", onlineNum=" + onlineNum +
                ", abChannelType=" + abChannelType +
                ", roomPwd='" + roomPwd + '\'' +
                ", calcSumDataIndex=" + calcSumDataIndex +
                ", tagId=" + tagId +
                ", tagPict='" + tagPict + '\'' +
                ", isPermitRoom=" + isPermitRoom +
                ", isExceptionClose=" + isExceptionClose +
                ", isRecom=" + isRecom +
                ", count=" + count +
                ", giftEffectSwitch=" + giftEffectSwitch +
                ", publicChatSwitch=" + publicChatSwitch +
                ", charmSwitch=" + charmSwitch +
                ", charmOpen=" + charmOpen +
                ", playInfo='" + playInfo + '\'' +
                ", factor=" + factor +
                ", detonatingState=" + detonatingState +
                ", exceptionClose=" + exceptionClose +
                ", hideFace=" + hideFace +
                '}';
    }
}
