/*
 * Carries one room event as a set of optional fields: the creator sets the event code and
 * whichever other fields that event uses, then passes on the single object. Nothing here checks
 * that the fields fit the code, so any field left unset keeps its default: null for objects, 0 for
 * numbers and false for available. Each setter writes one field and returns the same instance, so
 * when a chain sets the same field twice, the later call wins. The reason text is the one field
 * with two setter and getter pairs, and both pairs share it.
 */
package com.pelridor.xchat_core.liveroom.im.model.bean;

import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.bean.PkResultInfo;
import com.pelridor.xchat_core.bean.PkValueInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomCharmAttachment;
import com.pelridor.xchat_core.lucky.ValnoToInfo;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.blinddate.BlindDateResultBean;
import java.util.List;

/**
 * An event of the room the user is in (a member came or went, a mic changed, a gift, PK, auction,
 * blind date...), sent on FlowContext "RoomEvent". event is the event code; the other fields carry
 * what the code needs. Setters return the event so it is built in one expression. It is the IM
 * room's kind of RoomEvent: a screen taking RoomEvents reads member data only from this kind.
 */
public class IMRoomEvent extends RoomEvent {
    /**
     * Stays 0 until setEvent runs, and no other field here depends on it, so the fields that
     * matter are decided only by whoever reads the code.
     */
    private int event;
    private String account;
    private long uid;
    private long roomUid;
    private int roomType;
    private int micPosition;
    /**
     * Kept apart from micPosition, so an event can carry one position, a list of them, or both.
     * The setter stores the caller's list itself, so later changes to that list show through
     * getMicPositionList.
     */
    private List<Integer> micPositionList;
    private IMRoomMessage iMRoomMessage;
    private IMRoomQueueInfo imRoomQueueInfo;
    private RoomInfo roomInfo;
    private GiftReceiveInfo giftReceiveInfo;
    /**
     * Same type as giftReceiveInfo but its own field, so setting one never clears or replaces the
     * other.
     */
    private GiftReceiveInfo multiGiftReceiveInfo;
    private RoomCharmAttachment roomCharmInfo;
    private ValnoToInfo valnoToInfo;
    private RoomAuctionBean roomAuctionBean;
    /**
     * A plain int beside roomAuctionBean; it reads 0 unless setAuctionState runs, so 0 cannot be
     * told apart from never set, and the same holds for blindDateCount.
     */
    private int auctionState;
    private BlindDateResultBean blindDateResultBean;
    private int blindDateCount;
    private String audioConnOperaTips;
    /**
     * Read and written by both getReasonMsg/setReasonMsg and getReason_msg/setReason_msg, so
     * whichever setter ran last decides what both getters return.
     */
    private String reasonMsg;
    /**
     * Kept separately from reasonMsg: setting the text never changes this number, and setting the
     * number never changes the text.
     */
    private int reasonNo;
    /**
     * Named for the start but typed PkReadyInfo; its getter and setter both use that type.
     */
    private PkReadyInfo pkStartInfo;
    private PkResultInfo pkResultInfo;
    private PkValueInfo pkValueInfo;
    private PKInfoAttachment.Info pKInfoAttachment;
    private HomeRoom homeRoom;
    /** The room's received gifts (event 149): the total, the owner's gold now and the gold received. */
    private String receiveSum;
    /**
     * Held as text, like receiveSum, so a reader that needs arithmetic on them has to parse them
     * first; each is null until its setter runs.
     */
    private String nowGold;
    private String receiveGold;
    /**
     * Rank and score both default to 0, so an event built without them reads as rank 0 with score
     * 0.
     */
    private long hotRank;
    private long hotScore;
    /**
     * State and level are separate ints, both 0 until set, and setting one does not touch the
     * other.
     */
    private int detonatingState;
    private int detonatingLv;
    private String admireAnimIconUrl;
    /**
     * isAvailable returns false unless setAvailable(true) ran on this instance.
     */
    private boolean available;
    /**
     * The setter keeps the caller's Bundle itself, so values put into that Bundle later also show
     * through getRenderBundle.
     */
    private android.os.Bundle renderBundle;

    public int getEvent() {
        return event;
    }

    /**
     * Returns this like every setter here, so a build such as new
     * IMRoomEvent().setEvent(code).setUid(uid) yields one object with both fields set.
     */
    public IMRoomEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public IMRoomEvent setAccount(String account) {
        this.account = account;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public IMRoomEvent setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public IMRoomEvent setRoomUid(long roomUid) {
        this.roomUid = roomUid;
        return this;
    }

    public int getRoomType() {
        return roomType;
    }

    public IMRoomEvent setRoomType(int roomType) {
        this.roomType = roomType;
        return this;
    }

    public int getMicPosition() {
        return micPosition;
    }

    public IMRoomEvent setMicPosition(int micPosition) {
        this.micPosition = micPosition;
        return this;
    }

    public List<Integer> getMicPositionList() {
        return micPositionList;
    }

    public IMRoomEvent setMicPositionList(List<Integer> micPositionList) {
        this.micPositionList = micPositionList;
        return this;
    }

    public IMRoomMessage getIMRoomMessage() {
        return iMRoomMessage;
    }

    public IMRoomEvent setIMRoomMessage(IMRoomMessage iMRoomMessage) {
        this.iMRoomMessage = iMRoomMessage;
        return this;
    }

    public IMRoomQueueInfo getImRoomQueueInfo() {
        return imRoomQueueInfo;
    }

    public IMRoomEvent setImRoomQueueInfo(IMRoomQueueInfo imRoomQueueInfo) {
        this.imRoomQueueInfo = imRoomQueueInfo;
        return this;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public IMRoomEvent setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        return this;
    }

    public GiftReceiveInfo getGiftReceiveInfo() {
        return giftReceiveInfo;
    }

    public IMRoomEvent setGiftReceiveInfo(GiftReceiveInfo giftReceiveInfo) {
        this.giftReceiveInfo = giftReceiveInfo;
        return this;
    }

    public GiftReceiveInfo getMultiGiftReceiveInfo() {
        return multiGiftReceiveInfo;
    }

    public IMRoomEvent setMultiGiftReceiveInfo(GiftReceiveInfo multiGiftReceiveInfo) {
        this.multiGiftReceiveInfo = multiGiftReceiveInfo;
        return this;
    }

    public RoomCharmAttachment getRoomCharmInfo() {
        return roomCharmInfo;
    }

    public IMRoomEvent setRoomCharmInfo(RoomCharmAttachment roomCharmInfo) {
        this.roomCharmInfo = roomCharmInfo;
        return this;
    }

    public ValnoToInfo getValnoToInfo() {
        return valnoToInfo;
    }

    public IMRoomEvent setValnoToInfo(ValnoToInfo valnoToInfo) {
        this.valnoToInfo = valnoToInfo;
        return this;
    }

    public RoomAuctionBean getRoomAuctionBean() {
        return roomAuctionBean;
    }

    public IMRoomEvent setRoomAuctionBean(RoomAuctionBean roomAuctionBean) {
        this.roomAuctionBean = roomAuctionBean;
        return this;
    }

    public int getAuctionState() {
        return auctionState;
    }

    public IMRoomEvent setAuctionState(int auctionState) {
        this.auctionState = auctionState;
        return this;
    }

    public BlindDateResultBean getBlindDateResultBean() {
        return blindDateResultBean;
    }

    public IMRoomEvent setBlindDateResultBean(BlindDateResultBean blindDateResultBean) {
        this.blindDateResultBean = blindDateResultBean;
        return this;
    }

    public int getBlindDateCount() {
        return blindDateCount;
    }

    public IMRoomEvent setBlindDateCount(int blindDateCount) {
        this.blindDateCount = blindDateCount;
        return this;
    }

    public String getAudioConnOperaTips() {
        return audioConnOperaTips;
    }

    public IMRoomEvent setAudioConnOperaTips(String audioConnOperaTips) {
        this.audioConnOperaTips = audioConnOperaTips;
        return this;
    }

    public String getReasonMsg() {
        return reasonMsg;
    }

    public IMRoomEvent setReasonMsg(String reasonMsg) {
        this.reasonMsg = reasonMsg;
        return this;
    }

    public int getReasonNo() {
        return reasonNo;
    }

    public IMRoomEvent setReasonNo(int reasonNo) {
        this.reasonNo = reasonNo;
        return this;
    }

    public PkReadyInfo getPkStartInfo() {
        return pkStartInfo;
    }

    public IMRoomEvent setPkStartInfo(PkReadyInfo pkStartInfo) {
        this.pkStartInfo = pkStartInfo;
        return this;
    }

    public PkResultInfo getPkResultInfo() {
        return pkResultInfo;
    }

    public IMRoomEvent setPkResultInfo(PkResultInfo pkResultInfo) {
        this.pkResultInfo = pkResultInfo;
        return this;
    }

    public PkValueInfo getPkValueInfo() {
        return pkValueInfo;
    }

    public IMRoomEvent setPkValueInfo(PkValueInfo pkValueInfo) {
        this.pkValueInfo = pkValueInfo;
        return this;
    }

    /**
     * Returns the nested Info type of PKInfoAttachment, not the attachment itself, even though the
     * getter is named after the attachment.
     */
    public PKInfoAttachment.Info getPKInfoAttachment() {
        return pKInfoAttachment;
    }

    public IMRoomEvent setPKInfoAttachment(PKInfoAttachment.Info pKInfoAttachment) {
        this.pKInfoAttachment = pKInfoAttachment;
        return this;
    }

    public HomeRoom getHomeRoom() {
        return homeRoom;
    }

    public IMRoomEvent setHomeRoom(HomeRoom homeRoom) {
        this.homeRoom = homeRoom;
        return this;
    }

    public long getHotRank() {
        return hotRank;
    }

    public IMRoomEvent setHotRank(long hotRank) {
        this.hotRank = hotRank;
        return this;
    }

    public long getHotScore() {
        return hotScore;
    }

    public IMRoomEvent setHotScore(long hotScore) {
        this.hotScore = hotScore;
        return this;
    }

    public int getDetonatingState() {
        return detonatingState;
    }

    public IMRoomEvent setDetonatingState(int detonatingState) {
        this.detonatingState = detonatingState;
        return this;
    }

    public int getDetonatingLv() {
        return detonatingLv;
    }

    public IMRoomEvent setDetonatingLv(int detonatingLv) {
        this.detonatingLv = detonatingLv;
        return this;
    }

    public String getAdmireAnimIconUrl() {
        return admireAnimIconUrl;
    }

    public IMRoomEvent setAdmireAnimIconUrl(String admireAnimIconUrl) {
        this.admireAnimIconUrl = admireAnimIconUrl;
        return this;
    }

    public boolean isAvailable() {
        return available;
    }

    public IMRoomEvent setAvailable(boolean available) {
        this.available = available;
        return this;
    }

    /** The reason text under the name the server's message uses. */
    public IMRoomEvent setReason_msg(String reasonMsg) {
        // Writes the same field as setReasonMsg, so calling both in one chain leaves only the
        // later value.
        this.reasonMsg = reasonMsg;
        return this;
    }

    /**
     * Returns exactly what getReasonMsg returns, because both read reasonMsg.
     */
    public String getReason_msg() {
        return reasonMsg;
    }

    public String getReceiveSum() {
        return receiveSum;
    }

    /**
     * The three received-gift values are set one by one, so an event can carry any subset of them,
     * and the unset ones stay null.
     */
    public IMRoomEvent setReceiveSum(String receiveSum) {
        this.receiveSum = receiveSum;
        return this;
    }

    public String getNowGold() {
        return nowGold;
    }

    public IMRoomEvent setNowGold(String nowGold) {
        this.nowGold = nowGold;
        return this;
    }

    public String getReceiveGold() {
        return receiveGold;
    }

    public IMRoomEvent setReceiveGold(String receiveGold) {
        this.receiveGold = receiveGold;
        return this;
    }

    public android.os.Bundle getRenderBundle() {
        return renderBundle;
    }

    public IMRoomEvent setRenderBundle(android.os.Bundle renderBundle) {
        this.renderBundle = renderBundle;
        return this;
    }
}
