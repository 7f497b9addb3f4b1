/*
 * Pairs a mic seat (RoomMicInfo) with the member sitting on it (IMRoomMember) and adds per-seat
 * display data: gender, value, captain flag, hat image, game state, mic type, time and selection.
 * onMicType is an int compared with the byte MICRO_TYPE_ constants by the two type checks.
 * toRoomQueueInfo converts the pair into a RoomQueueInfo for code that works with that type.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.GameState;
import com.pelridor.xchat_core.utils.GsonUtils;

public class IMRoomQueueInfo {
    public IMRoomMember mChatRoomMember;
    public RoomMicInfo mRoomMicInfo;
    public int gender;
    private int value;
    private boolean isCaptain;//麦序是队长
    private String hatUrl;
    private GameState gameState;
    public static final byte MICRO_TYPE_AUDIO = 0;//音频麦
    public static final byte MICRO_TYPE_VIDEO = 1;//视频麦
    public static final byte MICRO_TYPE_INVALID = 2;//失效麦
    public static final byte MICRO_TYPE_PK = 3;//PK麦位
    public int onMicType;
    public long time;
    /**
     * Starts true, so a new seat counts as selected until setSelect(false) is called.
     */
    public boolean isSelect = true;

    public GameState getGameState() {
        return gameState;
    }

    public int getGender() {
        return gender;
    }

    public int getOnMicType() {
        return onMicType;
    }

    /**
     * True for every onMicType other than 3, including the invalid type 2 and any unknown value.
     */
    public boolean isNoOnPkMicroType() {
        return onMicType != MICRO_TYPE_PK;
    }

    public boolean isVideoMicroType() {
        return onMicType == MICRO_TYPE_VIDEO;
    }

    public long getTime() {
        return time;
    }

    public int getValue() {
        return value;
    }

    public IMRoomMember getmChatRoomMember() {
        return mChatRoomMember;
    }

    public RoomMicInfo getmRoomMicInfo() {
        return mRoomMicInfo;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHatUrl(String hatUrl) {
        this.hatUrl = hatUrl;
    }

    public void setOnMicType(int onMicType) {
        this.onMicType = onMicType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setmChatRoomMember(IMRoomMember mChatRoomMember) {
        this.mChatRoomMember = mChatRoomMember;
    }

    public void setmRoomMicInfo(RoomMicInfo mRoomMicInfo) {
        this.mRoomMicInfo = mRoomMicInfo;
    }

    public IMRoomQueueInfo(RoomMicInfo roomMicInfo, IMRoomMember chatRoomMember) {
        this.mRoomMicInfo = roomMicInfo;
        this.mChatRoomMember = chatRoomMember;
    }

    /**
     * Only the mic info, the converted member and onMicType carry over; gender, value, captain
     * flag, hat, game state, time and selection are dropped. A null member yields a RoomQueueInfo
     * with a null member. Otherwise the member is passed through GsonUtils toJson and then
     * fromJson to obtain an IMChatRoomMember, so only fields that survive that round trip reach
     * the result.
     */
    public RoomQueueInfo toRoomQueueInfo() {
        IMChatRoomMember member = null;
        if (mChatRoomMember != null) {
            GsonUtils.Companion companion = GsonUtils.Companion;
            member = companion.fromJson(companion.toJson(mChatRoomMember), IMChatRoomMember.class);
        }
        RoomQueueInfo mRoomQueueInfo = new RoomQueueInfo(mRoomMicInfo, member);
        mRoomQueueInfo.onMicType = onMicType;
        return mRoomQueueInfo;
    }

    public String getHatUrl() {
        return hatUrl;
    }

    public boolean isCaptain() {
        return isCaptain;
    }

    public void setCaptain(boolean captain) {
        isCaptain = captain;
    }
}
