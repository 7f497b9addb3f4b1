/*
 * Carries one room event to its receiver as an int code in event plus whichever payload fields
 * that kind of event uses. Fields an event does not use keep Java's defaults: null for objects, 0
 * for numbers and false for lianMicroAgree. A receiver must therefore choose which fields to read
 * by the code, because an unset field and a real 0 or false look the same. Setters only assign
 * references, so an object payload such as renderBundle or roomInfo is shared with the sender.
 * reasonMsg can be reached under two pairs of accessor names.
 */
package com.pelridor.xchat_core.manager;

import com.pelridor.xchat_core.im.custom.bean.CallUpBean;
import android.os.Bundle;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean;

/**
 * An event of the room the user is in, as the room managers and the voice engine send it (members,
 * mics, messages, video frames, kick-out, fee-room income). event is the event code; setters return
 * the event so it is built in one expression.
 */
public class RoomEvent {
    /**
     * The event code. It stays 0 until setEvent runs, and no setter checks it against any list of
     * codes.
     */
    private int event;
    /**
     * Account string of the user the event concerns, held next to the numeric uid. The two are set
     * independently and are never checked against each other.
     */
    private String account;
    private long uid;
    /**
     * A second uid, separate from uid, so one event can name both a user and a room uid. It is 0
     * when the sender does not set it.
     */
    private long roomUid;
    private int roomType;
    /**
     * Mic slot the event concerns. When unset it reads as 0, which a receiver cannot tell apart
     * from slot 0.
     */
    private int micPosition;
    /**
     * Room chat message payload. Its getter and setter are spelled getIMRoomMessage and
     * setIMRoomMessage.
     */
    private IMRoomMessage iMRoomMessage;
    private IMRoomQueueInfo imRoomQueueInfo;
    private RoomInfo roomInfo;
    private RoomMicroApplyInfo roomMicroApplyInfo;
    private GiftReceiveInfo giftReceiveInfo;
    /**
     * Has the same type as giftReceiveInfo but is a separate field, so an event can carry a
     * single-gift or a multi-gift payload. The event code tells which one is filled.
     */
    private GiftReceiveInfo multiGiftReceiveInfo;
    /**
     * Gift id as an int. It reads 0 when the event carries no gift id.
     */
    private int giftId;
    private RoomCharmAttachment roomCharmInfo;
    private ValnoToInfo valnoToInfo;
    private RoomAuctionBean roomAuctionBean;
    /**
     * Auction state number, kept apart from roomAuctionBean. An event can carry the state alone,
     * without the bean.
     */
    private int auctionState;
    private BlindDateResultBean blindDateResultBean;
    /**
     * Count that travels with blindDateResultBean or alone. It is 0 when unset.
     */
    private int blindDateCount;
    private String audioConnOperaTips;
    /**
     * Text of the reason. Both setReasonMsg and setReason_msg write it, so whichever runs last
     * wins.
     */
    private String reasonMsg;
    /**
     * Numeric reason code, independent of reasonMsg. It is 0 when unset.
     */
    private int reasonNo;
    /**
     * Kick-out event object, kept separately from reasonNo and reasonMsg. Nothing here derives one
     * of these from another.
     */
    private ChatRoomKickOutEvent reason;
    private int status;
    /**
     * Android Bundle holding render data for a video frame event. It is stored by reference, not
     * copied.
     */
    private Bundle renderBundle;
    /**
     * Kept as the text received and never parsed here. A receiver that needs arithmetic must
     * convert it and handle null or non-numeric text.
     */
    private String receiveGold;
    private String receiveSum;
    /**
     * Numeric fee-room income, unlike the string fields receiveGold and receiveSum above.
     */
    private int feeRoomReceiveSum;
    private String clientType;
    /**
     * False by default, so an event that never sets it reads as not agreed.
     */
    private boolean lianMicroAgree;
    private HomeRoom homeRoom;

    public int getEvent() {
        return event;
    }

    public RoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public RoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public RoomEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public RoomEvent setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }

    public int getRoomType() {
        return roomType;
    }

    public RoomEvent setRoomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public RoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public IMRoomMessage getIMRoomMessage() {
        return iMRoomMessage;
    }

    public RoomEvent setIMRoomMessage(IMRoomMessage iMRoomMessage) {
        this.iMRoomMessage = iMRoomMessage;
        return this;
    }

    public IMRoomQueueInfo getImRoomQueueInfo() {
        return imRoomQueueInfo;
    }

    public RoomEvent setImRoomQueueInfo(IMRoomQueueInfo imRoomQueueInfo) {
        this.imRoomQueueInfo = imRoomQueueInfo;
        return this;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public RoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public RoomMicroApplyInfo getRoomMicroApplyInfo() {
        return roomMicroApplyInfo;
    }

    public RoomEvent setRoomMicroApplyInfo(RoomMicroApplyInfo roomMicroApplyInfo) {
        this.roomMicroApplyInfo = roomMicroApplyInfo;
        return this;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public RoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
        return this;
    }

    public GiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    public RoomEvent setMultiGiftReceiveInfo(GiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
        return this;
    }

    public int getGiftId() {
        return giftId;
    }

    public RoomEvent setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }

    public RoomCharmAttachment getRoomCharmInfo() {
        return roomCharmInfo;
    }

    public RoomEvent setRoomCharmInfo(RoomCharmAttachment roomCharmInfo) {
        this.roomCharmInfo = roomCharmInfo;
        return this;
    }

    public ValnoToInfo getValnoToInfo() {
        return valnoToInfo;
    }

    public RoomEvent setValnoToInfo(ValnoToInfo valnoToInfo) {
        this.valnoToInfo = valnoToInfo;
        return this;
    }

    public RoomAuctionBean getRoomAuctionBean() {
        return roomAuctionBean;
    }

    public RoomEvent setRoomAuctionBean(RoomAuctionBean roomAuctionBean) {
        this.roomAuctionBean = roomAuctionBean;
        return this;
    }

    public int getAuctionState() {
        return auctionState;
    }

    public RoomEvent setAuctionState(int auctionState) {
        this.auctionState = auctionState;
        return this;
    }

    public BlindDateResultBean getBlindDateResultBean() {
        return blindDateResultBean;
    }

    public RoomEvent setBlindDateResultBean(BlindDateResultBean blindDateResultBean) {
        this.blindDateResultBean = blindDateResultBean;
        return this;
    }

    public int getBlindDateCount() {
        return blindDateCount;
    }

    public RoomEvent setBlindDateCount(int blindDateCount) {
        this.blindDateCount = blindDateCount;
        return this;
    }

    public String getAudioConnOperaTips() {
        return audioConnOperaTips;
    }

    public RoomEvent setAudioConnOperaTips(String audioConnOperaTips) {
        this.audioConnOperaTips = audioConnOperaTips;
        return this;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public RoomEvent setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
        return this;
    }

    public int getReasonNo() {
        return reasonNo;
    }

    public RoomEvent setReasonNo(int reasonNo) {
        this.reasonNo = reasonNo;
        return this;
    }

    public ChatRoomKickOutEvent getReason() {
        return reason;
    }

    public RoomEvent setReason(ChatRoomKickOutEvent reason) {
        this.reason = reason;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public RoomEvent setStatus(int status) {
        this.status = status;
        return this;
    }

    public Bundle getRenderBundle() {
        return renderBundle;
    }

    public RoomEvent setRenderBundle(Bundle renderBundle) {
        this.renderBundle = renderBundle;
        return this;
    }

    public String getReceiveGold() {
        return receiveGold;
    }

    public RoomEvent setReceiveGold(String receiveGold) {
        this.receiveGold = receiveGold;
        return this;
    }

    public String getReceiveSum() {
        return receiveSum;
    }

    public RoomEvent setReceiveSum(String receiveSum) {
        this.receiveSum = receiveSum;
        return this;
    }

    public int getFeeRoomReceiveSum() {
        return feeRoomReceiveSum;
    }

    public RoomEvent setFeeRoomReceiveSum(int feeRoomReceiveSum) {
        this.feeRoomReceiveSum = feeRoomReceiveSum;
        return this;
    }

    public String getClientType() {
        return clientType;
    }

    public RoomEvent setClientType(String clientType) {
        this.clientType = clientType;
        return this;
    }

    public boolean isLianMicroAgree() {
        return lianMicroAgree;
    }

    public RoomEvent setLianMicroAgree(boolean lianMicroAgree) {
        this.lianMicroAgree = lianMicroAgree;
        return this;
    }

    public HomeRoom getHomeRoom() {
        return homeRoom;
    }

    public RoomEvent setHomeRoom(HomeRoom homeRoom) {
        this.homeRoom = homeRoom;
        return this;
    }

    /** The reason text under the name the server's message uses. */
    public RoomEvent setReason_msg(String reasonMsg) {
        // Writes the same field as setReasonMsg. For example, setReasonMsg("a") followed by
        // setReason_msg("b") leaves both getters returning "b".
        this.reasonMsg = reasonMsg;
        return this;
    }

    /**
     * Returns the same field as getReasonMsg, so the two getters never differ.
     */
    public String getReason_msg() {
        return reasonMsg;
    }

    /** A room's call-up invitation (event 72). */
    private CallUpBean callUpBean;

    public CallUpBean getCallUpBean() {
        return callUpBean;
    }

    public RoomEvent setCallUpBean(CallUpBean callUpBean) {
        this.callUpBean = callUpBean;
        return this;
    }
}
