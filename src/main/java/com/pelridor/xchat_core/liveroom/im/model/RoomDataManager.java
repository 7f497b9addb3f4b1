/*
 * Holds the state of the live room the user is in, as one process-wide instance reached through
 * get(): room info, the seat map, admins, the mic queue, live-link uids, and PK, game and auction
 * state. Most lookups scan mMicQueueMemberMap, a SparseArray keyed by seat with -1 for the owner's
 * seat, and compare member accounts as strings. Role checks combine that map, mRoomManagerList and
 * the owner uid from getCurrentRoomInfo with the uid from IAuthCore. release() ends a room: it
 * unlinks a running PK, leaves the RTC channel and cancels message handling, and only then lets
 * clear() reset the per-room fields.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreManager;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.CollectionUtils;
import com.pelridor.erban.libcommon.utils.json.JsonWrapper;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.HomeRoom;
import com.pelridor.xchat_core.bean.PkReadyInfo;
import com.pelridor.xchat_core.bean.PkValueInfo;
import com.pelridor.xchat_core.gift.GiftSendReqManager;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.DetonateGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.PKInfoAttachment;
import com.pelridor.xchat_core.liveroom.im.HousePKStatus;
import com.pelridor.xchat_core.liveroom.im.control.DealMesgControl;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMemberComeInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMWaitQueuePersonInfo;
import com.pelridor.xchat_core.liveroom.im.model.bean.SingleAudioRoomEnitity;
import com.pelridor.xchat_core.liveroom.im.model.bean.WealthLevelInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.RtcEngineManager;
import com.pelridor.xchat_core.room.auction.RoomAuctionBean;
import com.pelridor.xchat_core.room.bean.ActivityRoomSingerInfo;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.blinddate.RoomBlindDateBean;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RoomDataManager {

    /**
     * Seat key of the auctioned member, read by onAuctionMicMyself; the host sits at key 0, which
     * isRoomHost reads.
     */
    public static final int AUCTION_ROOM_POSITION = 1;
    public static final int AUCTION_ROOM_HOST_POSITION = 0;
    /**
     * Returned by findEmptyMic when no seat other than the owner's is both empty and unlocked, and
     * also when the seat map is null.
     */
    public static final int MIC_FULL = -2;
    /**
     * Seat key of the owner: getMicPosition returns it for the owner when the owner is not found
     * on any seat, and the free-seat searches skip this key.
     */
    public static final int MIC_POSITION_BY_OWNER = -1;
    public static final long MSG_SEND_MAX_LENGTH = 500;
    /**
     * Lock for the double-checked creation in get(); it is taken only while the instance is still
     * null.
     */
    private static final Object SYNC_OBJECT = new Object();
    /**
     * Volatile, so a thread that reads it without the lock sees either null or a fully built
     * instance.
     */
    private static volatile RoomDataManager mInstance;

    //房间类型
    public int roomType;
    /**
     * Ready info of a PK with another room. release() unlinks the rooms with its room id and owner
     * uid, isInRealPk needs it non-null, and clear() nulls it. It is package-private, so classes
     * in this package may write it directly.
     */
    @Nullable
    PkReadyInfo pkReadyInfo;
    private WealthLevelInfo wealthLevelInfo;
    private String cover = "";
    private boolean isStartPlayFull = false;
    private long timestamp = 0;
    private HousePKStatus housePkStatus = HousePKStatus.END;
    /**
     * Created lazily by getRoomInfoStatusCache. clear() does not reset it, so it outlives a single
     * room; clearRoomStatusCache empties its content instead.
     */
    private RoomInfoStatusCache roomInfoStatusCache;
    private PKInfoAttachment pkInfoAttachment;
    private PKInfoAttachment.Info pkInfo;
    private boolean isMinimize = false;
    private int playid = 0;
    /**
     * clear() sets this and the two times below back to 0 when the room is left.
     */
    private long ReceivedGiftTime = 0;
    private long SendTextTime = 0;
    private long AudioTime = 0;
    public long charmTimestamps;

    public boolean imRoomAdmireTimeCounterShow = true;
    public boolean singleAudioRoomMsgTipsViewShow = true;
    public boolean singleAudioAnchorConnSwitch = true;
    public long singleAudioConnReqNum = 0;
    private boolean hasAttentionRoom = false;
    public long conveneUserCount = 0;
    public int conveneState = 0;

    public int conveneCount = 0;
    public boolean hasRequestRecommRoomList = false;
    @Deprecated
    private boolean hasLikeRoomOwner = false;
    /**
     * clear() resets it, so a new room starts with no vote cast.
     */
    private boolean hasPkVoted = false;
    private boolean isApplyUpMicro = false;
    /**
     * clear() resets this position to 0.
     */
    private int fullPos = 0;

    /** The seat style (0: the room mode's own, above 0: a VIP style) and the king seat of the room info. */
    private int micStyle;
    private boolean kingSeatMode;
    /** Set by RoomFramePresenter ten seconds after entering. */
    public boolean isEnterRoomMoreThanTenSeconds = false;
    private boolean showGameDia = false;
    private boolean inLianMicro = false;
    private boolean applyLianMicro = false;
    private boolean roomMicLink = false;
    private boolean roomOwnerBackground = false;
    /** The room mode changed with the last room info update. */
    private boolean switchDx = false;
    /** The owner started a PK (the match PK start notice), until the PK ends. */
    private boolean staredPkState = false;
    /** The room the owner invited to a PK, until it answers. */
    private HomeRoom staredPkInviteInfo;
    /** The last PK score of the running PK. */
    private PkValueInfo pkValueInfo;
    /** The last lucky gift message, shown by the combo gift view. */
    private IMRoomMessage luckMsg;
    /**
     * clear() nulls it, so readers must check for null.
     */
    private List<ActivityRoomSingerInfo.CPOnMic> cpOnMicList;
    /** Each paired member's account to the mic position of the partner (PairImpl). */
    public final Map<String, Integer> pairSelectMap = new HashMap<>();

    /**
     * 初始化语音进房时默认是开麦状态
     */
    public boolean mIsNeedOpenMic = true;
    private String room_rule = "";

    public String getRoomPwd() {
        return roomPwd;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    private int gameUserNum;
    private long captainUid;

    private boolean isPlayingGame;

    /**
     * -1 means no game, and isInTheGameRoom is true only for ids above 0. Unlike the other game
     * fields, clear() leaves it as it is.
     */
    private long gameId = -1;
    /**
     * 存放游戏id便于保存后游戏同步
     */
    private long tempGameId = -1;
    private int housePKRemainTime = 0;//PK倒计时
    private String roomPwd = "";//房间密码
    /**
     * Stays null until getIMWaitQueuePersonInfo first creates it with zeros, so the getter never
     * returns null.
     */
    private IMWaitQueuePersonInfo IMWaitQueuePersonInfo;

    /**
     * 房-陪玩列表数据缓存
     */
    public List<SingleAudioRoomEnitity> returnRoomList = new ArrayList<>();

    /**
     * 房-我的足迹列表数据缓存
     */
    public List<SingleAudioRoomEnitity> myFooprintRoomList = new ArrayList<>();

    /**
     * Uids in the live link, in join order. addJoinUid keeps them unique and clear() empties the
     * list; the index helpers below read a uid's slot from this order.
     */
    public ArrayList<String> joinLives = new ArrayList<>();

    /**
     * Its lifecycle runs through startGiftSendReqExec and shutDownReqQueueServNow; clear() leaves
     * it in place.
     */
    public GiftSendReqManager giftSendReqManager = new GiftSendReqManager();
    /**
     * Scratch set for getMicInListTopInfo that orders queue entries by their "time" read as a
     * long, oldest first. Equal times compare as -1 rather than 0, so both entries are kept. A
     * time that is not a decimal long makes Long.parseLong throw while the entry is being added.
     */
    private TreeSet<JsonWrapper> treeSet = new TreeSet<>(new Comparator<JsonWrapper>() {
        @Override
        public int compare(JsonWrapper lhs, JsonWrapper rhs) {
            String lhsOrder = lhs.getString("time");
            String rhsOrder = rhs.getString("time");
            long lhsNum = Long.parseLong(lhsOrder);
            long rhsNum = Long.parseLong(rhsOrder);
            return lhsNum > rhsNum ? 1 : -1;
        }
    });
    /**
     * 聊天室缓存信息
     */
    public SparseArray<Point> mMicPointMap;
    public SparseArray<Point> mGamePageMicPointMap;
    /**
     * clear() empties it and then sets it to null, so readers must check for null and the next
     * room has to create a new list.
     */
    public List<IMRoomMessage> mRoomHistoryList;
    /**
     * The user's own member record. isRoomAdmin() reads its manager flag, which addAdminMember and
     * removeManagerMember keep in step with the admin list.
     */
    public IMRoomMember mSelfRoomMember;
    public IMRoomMember mOwnerRoomMember;

    /**
     * Admins of the room. addAdminMember keeps them unique by account, and clear() empties the
     * list but never nulls it.
     */
    public List<IMRoomMember> mRoomManagerList;
    /**
     * Seats keyed by mic position. SparseArray keeps its keys in ascending order, so index 0 holds
     * the lowest key (the owner's -1 when that seat is present), and loops by index walk the seats
     * from low to high.
     */
    public SparseArray<IMRoomQueueInfo> mMicQueueMemberMap;
    /**
     * checkInMicInlist looks entries up by the user's uid cast to int. Each value carries a
     * numeric "time" that getMicInListTopInfo sorts on.
     */
    public SparseArray<JsonWrapper> mMicInListMap;//用于记录排队麦序的人

    /**
     * 用于聊天室成员进来的信息队列
     * 更新一个成员进来的信息，然后队列的消息目标是取第一个队列信息并删除列队于数组，保证顺序及逐个弹出按钮进入效果，
     */
    private ConcurrentLinkedQueue<IMRoomMemberComeInfo> mMemberComeMsgQueue;
    private long roomUid;
    private int micTotalCount;
    /**
     * Both game states start at EXIT here, and clear() sets them back to EXIT.
     */
    private GameState gameState;
    private GameState selfGameState;
    private RoomInfo cacheRoomInfo;
    /**
     * Volatile, so a room set on one thread is seen by readers on another. getCurrentRoomInfo
     * falls back to cacheRoomInfo while this is null.
     */
    private volatile RoomInfo mCurrentRoomInfo;
    private RoomAuctionBean auction;
    private RoomAdditional additional;
    private RoomBlindDateBean blindDate;

    /**
     * Private, so the only instance comes from get(). It creates the collections once; clear()
     * later empties them rather than replacing them, so references held elsewhere stay valid.
     */
    private RoomDataManager() {

        gameState = GameState.EXIT;
        selfGameState = GameState.EXIT;

        mRoomManagerList = new ArrayList<>();

        mMicQueueMemberMap = new SparseArray<>();
        mMicInListMap = new SparseArray<>();
        mMemberComeMsgQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Double-checked creation: the first null test skips the lock once the instance exists, and
     * the second test stops two threads that both saw null from each building an instance.
     */
    public static RoomDataManager get() {
        if (mInstance == null) {
            synchronized (SYNC_OBJECT) {
                if (mInstance == null) {
                    mInstance = new RoomDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Resets the per-room state when a room is left. Fields not touched here, such as gameId,
     * tempGameId, roomType, roomUid, roomMode, housePkStatus, playid and the TRTC credentials,
     * keep their values into the next room.
     */
    private void clear() {
        clearMembers();
        isApplyUpMicro = false;

        mCurrentRoomInfo = null;
        cacheRoomInfo = null;
        LogUtil.d("cacheRoomInfo=null");
        additional = null;
        auction = null;
        blindDate = null;
        cover = "";
        isMinimize = false;

        pkReadyInfo = null;
        pkValueInfo = null;
        staredPkState = false;
        staredPkInviteInfo = null;
        luckMsg = null;
        cpOnMicList = null;
        inLianMicro = false;
        applyLianMicro = false;
        roomMicLink = false;
        micStyle = 0;
        kingSeatMode = false;
        // The map is cleared under its own monitor, so code that synchronizes on pairSelectMap
        // never sees it emptied in the middle of its work.
        synchronized (pairSelectMap) {
            pairSelectMap.clear();
        }
        timestamp = 0;

        mMicInListMap.clear();
        mMicQueueMemberMap.clear();

        IMRoomMessageManager.get().clear();
        // The history list is dropped entirely, not only emptied.
        if (mRoomHistoryList != null) {
            mRoomHistoryList.clear();
            mRoomHistoryList = null;
        }

        hasPkVoted = false;

        gameUserNum = 0;
        captainUid = 0;
        gameState = GameState.EXIT;
        selfGameState = GameState.EXIT;
        isPlayingGame = false;
        isPlayingGame = false;

        setMicTotalCount(0);
        joinLives.clear();
        fullPos = 0;
        ReceivedGiftTime = 0;
        SendTextTime = 0;
        AudioTime = 0;
    }

    public int getFullPos() {
        return fullPos;
    }

    public void setFullPos(int fullPos) {
        this.fullPos = fullPos;
    }

    /**
     * Drops the self and owner member records and empties the admin list and the queue of pending
     * entry notices; the seat map is left for clear() to empty.
     */
    private void clearMembers() {
        mSelfRoomMember = null;
        mOwnerRoomMember = null;
        mRoomManagerList.clear();
        mMemberComeMsgQueue.clear();
    }

    /**
     * The contains check keeps the list free of duplicates, so a uid that joins twice keeps its
     * first slot.
     */
    public void addJoinUid(String uid) {
        if (!joinLives.contains(uid))
            joinLives.add(uid);
    }

    /**
     * Starts the gift request queue, and shutDownReqQueueServNow below stops it; the null checks
     * only guard the public field being set to null.
     */
    public void startGiftSendReqExec() {
        if (giftSendReqManager != null) {
            giftSendReqManager.init();
        }
    }

    public void shutDownReqQueueServNow() {
        if (giftSendReqManager != null) {
            giftSendReqManager.shutDownReqQueueServNow();
        }
    }


    public void addPublicScreenMsgReq() {
        if (giftSendReqManager != null) {
            giftSendReqManager.addPublicScreenMsgReq();
        }
    }

    /**
     * Order matters here: the PK check reads pkReadyInfo and the seat map, both of which clear()
     * wipes, so clear() has to run last.
     */
    public void release() {
        LogUtil.d("Roomdate release");
        // Only the owner unlinks, and only while a member still sits on a PK seat. The unlink
        // result is only logged, so a failed unlink does not stop the release.
        if (pkReadyInfo != null && hasMemberInPk() && isRoomOwner()) {
            boolean isSuccess = RtcEngineManager.get().unlinkRoom(String.valueOf(pkReadyInfo.getPkRoomId()), String.valueOf(pkReadyInfo.getPkRoomUid()));
            LogUtil.d("room_log ---> IM", "unlinkRoom checkPkUnlinkRoomCondition : result : " + isSuccess + " ; RoomId : " + pkReadyInfo.getPkRoomId() + " ; PkRoomUid : " + pkReadyInfo.getPkRoomUid());
        }
        IMRoomMessageManager.get().setImRoomConnection(false);
        //设置断开连接前静音属性置为0
        IMRoomMessageManager.get().setBeforeDisConnectionMuteStatus(0);
        LogUtil.d("leaveChannel===>Roomdata" + " release");
        RtcEngineManager.get().leaveChannel();
        DealMesgControl.Companion.getINSTANCE().cancel();
        clear();
    }

    /**
     * 随机选择麦位
     */
    public IMRoomQueueInfo randomQueueInfo() {
        // Despite the name, this takes the first qualifying seat in index order, starting from
        // index 1. A seat qualifies when it is empty and either unlocked, or the user is owner,
        // admin or isOutTube, who may take locked seats. The chosen seat is set to NOT_READY as a
        // side effect. A null value met on the way ends the search with null, and finding no seat
        // also returns null.
        int size = mMicQueueMemberMap.size();
        IMRoomQueueInfo freeMic = null;
        // 只检查普通麦 不检查房主麦
        for (int i = 1; i < size; i++) {
            IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            // key: 麦序 value: 麦序队列信息IMRoomQueueInfo
            if (null == info) {
                return null;
            }
            if (info.mChatRoomMember == null && (!info.mRoomMicInfo.isMicLock() || get().isRoomOwner(getUid()) || get().isRoomAdmin(getUid()) || get().isOutTube())) {
                freeMic = info;
                info.setGameState(GameState.NOT_READY);
                break;
            }
        }

        return freeMic;
    }

    /**
     * 排序：位置由低到高位
     */
    public int findFreePosition(int position, int size) {
        // Tries keys from position up to and including size, after size is capped at the seat
        // count and position raised to at least -1. Keys missing from the map give null and are
        // passed over. Example: keys -1..7 (count 9), position 2, size 20: size becomes 9 and keys
        // 2 to 9 are tried. Integer.MIN_VALUE means no empty seat, or a position not below the
        // count.
        if (null != mMicQueueMemberMap && mMicQueueMemberMap.size() > position) {
            size = mMicQueueMemberMap.size() > size ? size : mMicQueueMemberMap.size();
            position = position > -1 ? position : -1;
            for (int i = position; i <= size; i++) {
                IMRoomQueueInfo info = mMicQueueMemberMap.get(i);
                if (info != null && info.mChatRoomMember == null) {
                    return i;
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns the first empty seat in ascending key order, other than the owner's -1. Unlike
     * findEmptyMic it does not skip locked seats; Integer.MIN_VALUE means none was found.
     */
    public int findFreePosition() {
        if (null != mMicQueueMemberMap) {
            if (mMicQueueMemberMap.size() > 0) {
                for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                    int key = mMicQueueMemberMap.keyAt(i);
                    IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
                    if (info.mChatRoomMember == null && key != MIC_POSITION_BY_OWNER) {
                        return key;
                    }
                }
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 获取麦位
     *
     * @param account uid
     * @return 返回麦位position，-1房主麦位，Integer.MIN_VALUE不在麦位上
     */
    public int getMicPosition(long account) {
        // Each seat's member account is compared with the decimal text of account. The owner gets
        // -1 only when not found on a seat, so an owner sitting at key 3 gets 3.
        IMRoomQueueInfo member = null;
        int position = Integer.MIN_VALUE;
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            member = mMicQueueMemberMap.valueAt(i);//拿到的是IMRoomQueueInfo
            if (member != null && member.mChatRoomMember != null
                    && Objects.equals(member.mChatRoomMember.getAccount(), String.valueOf(account))) {
                position = mMicQueueMemberMap.keyAt(i);
                break;
            }
        }

        if (position == Integer.MIN_VALUE) {
            if (isRoomOwner(account)) {
                position = RoomDataManager.MIC_POSITION_BY_OWNER;
            }
        }
        return position;
    }

    /**
     * 获取麦位
     *
     * @return 返回麦位position，-1房主麦位，Integer.MIN_VALUE不在麦位上
     */
    public int getMicPosition(String account) {

        // Long.valueOf throws NumberFormatException for null or non-numeric text.
        return getMicPosition(Long.valueOf(account));
    }

    /**
     * Looks up the logged-in user from IAuthCore, not the room owner.
     */
    public int getMicPositionByOwner() {
        return getMicPosition(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * 根据账号判定是管理
     */
    public boolean isRoomAdmin(String account) {
        // Admin status here means membership in mRoomManagerList, matched by account string; an
        // empty list gives false.
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }
        for (IMRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as the String form, but it compares getLongAccount with the number.
     */
    public boolean isRoomAdmin(long account) {
        if (CollectionUtils.isEmpty(mRoomManagerList)) {
            return false;
        }
        for (IMRoomMember member : mRoomManagerList) {
            if (member.getLongAccount() == account) {
                return true;
            }
        }
        return false;
    }

    public void addAdminMember(IMRoomMember member) {
        //管理在房间里的时候，他也刚好已经有麦位，麦序位的情况
        //add queue member info isAdmin
        if (mMicQueueMemberMap != null && mMicQueueMemberMap.size() > 1) {
            for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                IMRoomQueueInfo micUserInfo = mMicQueueMemberMap.valueAt(i);
                if (micUserInfo != null && micUserInfo.mChatRoomMember != null
                        && Objects.equals(micUserInfo.mChatRoomMember.getAccount(), String.valueOf(member.getAccount()))) {
                    micUserInfo.mChatRoomMember.setIsManager(true);
                }
            }
        }

        //刷新Self的IMchatRoomMember的数据
        if (RoomDataManager.get().isUserSelf(member.getAccount()) && mSelfRoomMember != null) {
            mSelfRoomMember.setIsManager(true);
            LogUtil.d("mSelfRoomMember.setIsManager true");
        }
        // An account already in the list is not added again, but the flags above are set either
        // way.
        if (member == null || containsAdminMember(member.getAccount())) {
            return;
        }
        mRoomManagerList.add(member);
    }

    /**
     * Matches by account string over the admin list; an empty list gives false.
     */
    public boolean containsAdminMember(String account) {
        for (IMRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), String.valueOf(account))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the manager flag on seated copies first, then removes the account from the list and
     * from the self record. The result is true only when a list entry was removed.
     */
    public boolean removeManagerMember(String account) {
        boolean isRemoved = false;
        //管理在麦位上时，同步取消其麦位信息里的管理标识
        if (mMicQueueMemberMap != null && mMicQueueMemberMap.size() > 1) {
            for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
                IMRoomQueueInfo micUserInfo = mMicQueueMemberMap.valueAt(i);
                if (micUserInfo != null && micUserInfo.mChatRoomMember != null
                        && Objects.equals(micUserInfo.mChatRoomMember.getAccount(), account)) {
                    micUserInfo.mChatRoomMember.setIsManager(false);
                }
            }
        }
        // Returns before the self record is touched when the list is empty or account is empty, so
        // mSelfRoomMember keeps its flag in that case; the seated copies were already cleared
        // above.
        if (CollectionUtils.isEmpty(mRoomManagerList) || TextUtils.isEmpty(account)) {
            return isRemoved;
        }
        // Stops at the first match; addAdminMember keeps accounts unique, so one removal is
        // enough.
        ListIterator<IMRoomMember> iterator = mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().getAccount(), account)) {
                iterator.remove();
                isRemoved = true;
                break;
            }
        }
        if (RoomDataManager.get().isUserSelf(account) && mSelfRoomMember != null) {
            mSelfRoomMember.setIsManager(false);
            LogUtil.d("mSelfRoomMember.setIsManager false");
        }
        return isRemoved;
    }


    /**
     * The host is whoever sits at key 0, not the room owner. The result is false when that seat is
     * missing or empty.
     */
    public boolean isRoomHost(long account) {
        IMRoomQueueInfo info = mMicQueueMemberMap.get(0);
        return info != null && null != info.getmChatRoomMember() && info.getmChatRoomMember().getLongAccount() == account;
    }

    /**
     * Same check as above, for the logged-in user's uid from IAuthCore.
     */
    public boolean isRoomHost() {
        IMRoomQueueInfo info = mMicQueueMemberMap.get(0);
        return info != null && null != info.getmChatRoomMember() && info.getmChatRoomMember().getLongAccount() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    /**
     * Reads the self record's flag, so it stays false until mSelfRoomMember is known.
     */
    public boolean isRoomAdmin() {

        if (mSelfRoomMember == null) {
            return false;
        }
        return mSelfRoomMember.isManager();
    }

    /**
     * The guard compares the key with the seat count; a key that passes but is missing from the
     * map gives null and false. Example: keys -1..7 (count 9): position 9 fails the guard, and
     * position 8 passes but returns false.
     */
    public boolean hasMemberInMicPosition(int position) {
        if (position >= mMicQueueMemberMap.size()) {
            return false;
        }

        IMRoomQueueInfo info = mMicQueueMemberMap.get(position);
        return info != null && info.getmChatRoomMember() != null;
    }

    /**
     * Checks every seat, the owner's included, and matches account strings exactly.
     */
    public boolean isOnMic(String account) {
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            IMRoomQueueInfo member = mMicQueueMemberMap.valueAt(i);//拿到的是IMRoomQueueInfo
            if (member != null && member.mChatRoomMember != null
                    && Objects.equals(member.mChatRoomMember.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOnMic(long account) {
        return isOnMic(String.valueOf(account));
    }

    /**
     * Checks the logged-in user from IAuthCore, not the room owner.
     */
    public boolean isOwnerOnMic() {
        return isOnMic(CoreManager.getCore(IAuthCore.class).getCurrentUid());
    }

    /**
     * Returns the first seat whose member account equals account, or null when none does.
     */
    public IMRoomQueueInfo getMicUserInfo(String account) {
        int size = mMicQueueMemberMap.size();
        for (int i = 0; i < size; i++) {
            IMRoomQueueInfo member = mMicQueueMemberMap.valueAt(i);//拿到的是IMRoomQueueInfo
            if (member != null && member.mChatRoomMember != null
                    && Objects.equals(member.mChatRoomMember.getAccount(), account)) {
                return mMicQueueMemberMap.valueAt(i);
            }
        }
        return null;
    }

    /**
     * 查找第一个与自己异性的麦上成员（不含房主麦）
     */
    @Deprecated
    public IMRoomMember getFirstOppositeSexOnMic() {
        // Any gender other than male counts as female here, so such a user is matched with male
        // members. The scan starts at index 1, so the lowest key is skipped, and it returns the
        // first match.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null || mMicQueueMemberMap == null || mMicQueueMemberMap.size() <= 1) {
            return null;
        }
        int oppositeGender = userInfo.getGender() == UserInfo.USER_GENDER_MALE ? UserInfo.USER_GENDER_FEMALE : UserInfo.USER_GENDER_MALE;
        for (int i = 1; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo micUserInfo = mMicQueueMemberMap.valueAt(i);
            if (micUserInfo.mChatRoomMember != null && micUserInfo.mChatRoomMember.getGender() == oppositeGender) {
                return micUserInfo.mChatRoomMember;
            }
        }
        return null;
    }

    /**
     * 由麦序查询
     */
    public IMRoomQueueInfo getRoomQueueMemberInfoByMicPosition(int i) {
        // Treats i as a seat key but guards it against the seat count, as hasMemberInMicPosition
        // does; a key missing from the map also gives null.
        if (i >= mMicQueueMemberMap.size())
            return null;

        return mMicQueueMemberMap.get(i);
    }

    /**
     * 由account查询
     */
    public IMRoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        // A null or empty account gives null without a scan; otherwise the first seat whose member
        // account matches wins.
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        IMRoomQueueInfo info = null;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo micUserInfo = mMicQueueMemberMap.valueAt(i);
            if (micUserInfo.mChatRoomMember != null && Objects.equals(micUserInfo.mChatRoomMember.getAccount(), account)) {
                info = micUserInfo;
                break;
            }
        }
        return info;
    }

    /**
     * 由account查询
     */
    public IMRoomQueueInfo getRoomQueueMemberInfoByAccount(long account) {
        // A non-positive account gives null; matching uses getLongAccount rather than string text.
        if (account <= 0) {
            return null;
        }
        IMRoomQueueInfo info = null;
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo micUserInfo = mMicQueueMemberMap.valueAt(i);
            if (micUserInfo.mChatRoomMember != null && micUserInfo.mChatRoomMember.getLongAccount() == account) {
                info = micUserInfo;
                break;
            }
        }
        return info;
    }

    /**
     * Looks the seat up by the IAuthCore uid in decimal text form.
     */
    public IMRoomQueueInfo getRoomQueueMemberInfoMyself() {
        return getRoomQueueMemberInfoByAccount(String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
    }

    /**
     * True when any of keys 0 to 3 holds a member; keys at or above the seat count read as empty
     * through getRoomQueueMemberInfoByMicPosition.
     */
    public boolean checkAudioConnMicQueueExist() {
        for (int i = 0; i < 4; i++) {
            IMRoomQueueInfo roomQueueMemberInfoByMicPosition = RoomDataManager.get().getRoomQueueMemberInfoByMicPosition(i);
            if (roomQueueMemberInfoByMicPosition != null && roomQueueMemberInfoByMicPosition.mChatRoomMember != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * A guest is neither admin nor owner. This form reads the self record's flag, while the forms
     * below check the admin list.
     */
    public boolean isGuess() {
        return !isRoomAdmin() && !isRoomOwner();
    }

    public boolean isGuess(String account) {
        return !isRoomAdmin(account) && !isRoomOwner(account);
    }

    public boolean isGuess(long account) {
        return !isRoomAdmin(account) && !isRoomOwner(account);
    }

    /**
     * Only the confirmed gameId counts; tempGameId is kept separately.
     */
    public boolean isInTheGameRoom() {
        return gameId > 0;
    }

    public boolean isPlayingGame() {
        return isPlayingGame;
    }

    public void setHasLikeRoomOwner(boolean hasLikeRoomOwner) {
        this.hasLikeRoomOwner = hasLikeRoomOwner;
    }

    public boolean hasLikeRoomOwner() {
        return hasLikeRoomOwner;
    }

    public boolean hasPkVoted() {
        return hasPkVoted;
    }

    public void setHasPkVoted(boolean hasPkVoted) {
        this.hasPkVoted = hasPkVoted;
    }

    public String getRoomRule() {
        return room_rule;
    }

    public void setRoomRule(String room_rule) {
        this.room_rule = room_rule;
    }

    public boolean isStartPlayFull() {
        return isStartPlayFull;
    }

    public void setStartPlayFull(boolean startPlayFull) {
        isStartPlayFull = startPlayFull;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public HousePKStatus getHousePkStatus() {
        return housePkStatus;
    }

    public void setHousePkStatus(HousePKStatus housePkStatus) {
        this.housePkStatus = housePkStatus;
    }

    public void setPlayingGame(boolean playingGame) {
        this.isPlayingGame = playingGame;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean hasAttentionRoom() {
        return hasAttentionRoom;
    }

    public void setHasAttentionRoom(boolean hasAttentionRoom) {
        this.hasAttentionRoom = hasAttentionRoom;
    }

    /**
     * While this is true, addMemberComeInfo drops entrance notices; clear() sets it back to false.
     */
    public boolean isMinimize() {
        return isMinimize;
    }

    public void setMinimize(boolean minimize) {
        isMinimize = minimize;
    }

    /** The room screen's flags (auto link, render reset, match next, settlement) are kept by AvRoomDataManager, which the mic views read. */
    public boolean isAutoLink() {
        return AvRoomDataManager.get().isAutoLink();
    }

    public void setAutoLink(boolean autoLink) {
        AvRoomDataManager.get().setAutoLink(autoLink);
    }

    public boolean isNeedResetRendView() {
        return AvRoomDataManager.get().isNeedResetRendView();
    }

    public void setNeedResetRendView(boolean needResetRendView) {
        AvRoomDataManager.get().setNeedResetRendView(needResetRendView);
    }

    public boolean isShowMatchNext() {
        return AvRoomDataManager.get().isShowMatchNext();
    }

    public void setShowMatchNext(boolean showMatchNext) {
        AvRoomDataManager.get().setShowMatchNext(showMatchNext);
    }

    public boolean isInSettlement() {
        return AvRoomDataManager.get().isInSettlement();
    }

    /** The mode music playing in the room (0: none). */
    public int getPlayid() {
        return playid;
    }

    public void setPlayid(int playid) {
        this.playid = playid;
    }

    public void setPkInfoAttachment(PKInfoAttachment pkInfoAttachment) {
        this.pkInfoAttachment = pkInfoAttachment;
    }

    public void setPkInfo(PKInfoAttachment.Info pkInfo) {
        this.pkInfo = pkInfo;
    }

    public PKInfoAttachment.Info getPkInfo() {
        return pkInfo;
    }

    public PKInfoAttachment getPkInfoAttachment() {
        return pkInfoAttachment;
    }

    /**
     * A null current room falls back to cacheRoomInfo, so the room checks below keep answering
     * after only mCurrentRoomInfo is cleared. Both are null after clear().
     */
    public RoomInfo getCurrentRoomInfo() {
        if (null != mCurrentRoomInfo) {
            LogUtil.d("getCurrentRoomInfo " + " return mCurrentRoomInfo");
            return mCurrentRoomInfo;
        }
        LogUtil.d("getCurrentRoomInfo " + " return cacheRoomInfo");
        return cacheRoomInfo;
    }

    /**
     * A non-null room also becomes the cache and sets the status cache's room id. Null clears only
     * the current room, so the old cached room stays readable.
     */
    public void setCurrentRoomInfo(RoomInfo currentRoomInfo) {
        mCurrentRoomInfo = currentRoomInfo;
        if (currentRoomInfo != null) {
            setCacheRoomInfo(currentRoomInfo);
            getRoomInfoStatusCache().setCurrentRoomId(currentRoomInfo.getRoomId());
        }
    }

    /**
     * Sets only the current room, with no cache or status-cache update.
     */
    public void setmCurrentRoomInfo(RoomInfo mCurrentRoomInfo) {
        this.mCurrentRoomInfo = mCurrentRoomInfo;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public long getRoomUid() {
        return roomUid;
    }

    public void setRoomUid(long roomUid) {
        this.roomUid = roomUid;
    }

    public RoomAuctionBean getAuction() {
        return auction;
    }

    public void setAuction(RoomAuctionBean auction) {
        this.auction = auction;
    }

    public RoomBlindDateBean getBlindDate() {
        return blindDate;
    }

    public void setBlindDate(RoomBlindDateBean blindDate) {
        this.blindDate = blindDate;
    }

    /**
     * Reads the cached login user from IUserCore and returns 0 when none is cached, while
     * isUserSelf compares against the uid from IAuthCore.
     */
    public long getCurrentUserUid() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (userInfo == null) {
            return 0;
        }
        return userInfo.getUid();
    }

    //区分权限
    public String getUid() {
        if (CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() == null) {
            return "";
        }
        return String.valueOf(CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getUid());
    }

    public RoomInfo getCacheRoomInfo() {
        return cacheRoomInfo;
    }

    public void setCacheRoomInfo(RoomInfo cacheRoomInfo) {
        this.cacheRoomInfo = cacheRoomInfo;
    }

    /**
     * Created on first use, so the getter never returns null unless setRoomInfoStatusCache stored
     * null.
     */
    public RoomInfoStatusCache getRoomInfoStatusCache() {
        if (roomInfoStatusCache == null) {
            roomInfoStatusCache = new RoomInfoStatusCache();
        }
        return roomInfoStatusCache;
    }

    public void setRoomInfoStatusCache(RoomInfoStatusCache roomInfoStatusCache) {
        this.roomInfoStatusCache = roomInfoStatusCache;
    }

    @Nullable
    public PkReadyInfo getPkReadyInfo() {
        return pkReadyInfo;
    }

    public void setPkReadyInfo(@Nullable PkReadyInfo pkReadyInfo) {
        this.pkReadyInfo = pkReadyInfo;
    }

    public GameState getGameState() {
        return gameState;
    }

    public void setGameState(GameState gameState) {
        this.gameState = gameState;
    }

    public GameState getSelfGameState() {
        return selfGameState;
    }

    public void setSelfGameState(GameState selfGameState) {
        this.selfGameState = selfGameState;
    }

    public int getMicTotalCount() {
        return micTotalCount;
    }

    public void setMicTotalCount(int micTotalCount) {
        this.micTotalCount = micTotalCount;
    }

    public long getCharmTimestamps() {
        return charmTimestamps;
    }

    public void setCharmTimestamps(long charmTimestamps) {
        this.charmTimestamps = charmTimestamps;
    }

    public IMRoomMember getmOwnerRoomMember() {
        return mOwnerRoomMember;
    }

    public void setmOwnerRoomMember(IMRoomMember mOwnerRoomMember) {
        this.mOwnerRoomMember = mOwnerRoomMember;
    }

    public long getAudioTime() {
        return AudioTime;
    }

    public void setAudioTime(long audioTime) {
        AudioTime = audioTime;
    }

    /**
     * The TRTC credentials of the room's channel (RoomFramePresenter stores them from the room's
     * RTC token answer; TencentEngineManager enters the channel with them).
     */
    private Integer trtcAppId;
    private String userSigToken;
    private String privateMapKey;

    /** The play mode of the room the user is in, as last announced. */
    private int roomMode;

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }

    public Integer getTrtcAppId() {
        return trtcAppId;
    }

    public void setTrtcAppId(Integer trtcAppId) {
        this.trtcAppId = trtcAppId;
    }

    public String getUserSigToken() {
        return userSigToken;
    }

    public void setUserSigToken(String userSigToken) {
        this.userSigToken = userSigToken;
    }

    public String getPrivateMapKey() {
        return privateMapKey;
    }

    public void setPrivateMapKey(String privateMapKey) {
        this.privateMapKey = privateMapKey;
    }

    public long getReceivedGiftTime() {
        return ReceivedGiftTime;
    }

    public void setReceivedGiftTime(long receivedGiftTime) {
        ReceivedGiftTime = receivedGiftTime;
    }

    public long getSendTextTime() {
        return SendTextTime;
    }

    public void setSendTextTime(long sendTextTime) {
        SendTextTime = sendTextTime;
    }

    /**
     * Takes notices in arrival order and returns null when the queue is empty, so a caller can
     * drain it one notice at a time.
     */
    public IMRoomMemberComeInfo getAndRemoveFirstMemberComeInfo() {
        return mMemberComeMsgQueue.poll();
    }

    /**
     * Notices that arrive while the room is minimized are dropped, not kept for later.
     */
    public void addMemberComeInfo(IMRoomMemberComeInfo memberComeInfo) {
        if (!isMinimize) {
            mMemberComeMsgQueue.offer(memberComeInfo);
        }
    }

    public int getMemberComeSize() {
        if (mMemberComeMsgQueue == null) {
            return 0;
        }
        return mMemberComeMsgQueue.size();
    }

    /**
     * Creates an all-zero record on first use and keeps it, so later reads return the same object
     * until the setter replaces it.
     */
    @NonNull
    public IMWaitQueuePersonInfo getIMWaitQueuePersonInfo() {
        if (IMWaitQueuePersonInfo == null) {
            IMWaitQueuePersonInfo = new IMWaitQueuePersonInfo(0, 0, 0, 0);
        }
        return IMWaitQueuePersonInfo;
    }

    public void setIMWaitQueuePersonInfo(com.pelridor.xchat_core.liveroom.im.model.bean.IMWaitQueuePersonInfo IMWaitQueuePersonInfo) {
        this.IMWaitQueuePersonInfo = IMWaitQueuePersonInfo;
    }

    /**
     * The id is parsed as an int key; non-numeric text makes Integer.valueOf throw, and empty or
     * null text is ignored.
     */
    public void removeMicListInfo(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        int anInt = Integer.valueOf(msgId).intValue();
        removeMicListInfo(anInt);
    }

    /**
     * Listeners are notified even when the key was not in the map.
     */
    public void removeMicListInfo(int index) {
        mMicInListMap.remove(index);
        CoreNotifier.notifyClients(IAVRoomCoreClient.class, "onMicInListChange");
    }

    /**
     * 找出MicInList中的第一个人
     */
    public JsonWrapper getMicInListTopInfo() {
        // Reuses the one treeSet field, cleared first, and returns the entry with the smallest
        // time, or null when the queue is empty. Example: times 300, 100 and 200 give the entry
        // with time 100.
        if (mMicInListMap.size() < 1) {
            return null;
        }
        treeSet.clear();
        for (int i = 0; i < mMicInListMap.size(); i++) {
            treeSet.add(mMicInListMap.valueAt(i));
            LogUtil.d("micInListLog", "key:" + mMicInListMap.keyAt(i) + "   value:" + mMicInListMap.valueAt(i));
        }
        JsonWrapper info = null;
        if (treeSet.size() > 0) {
            info = treeSet.first();
        }
        return info;
    }

    /**
     * 检查自己是否在排麦序
     *
     * @return true 自己在排麦单里面 false 不在
     */
    public boolean checkInMicInlist() {
        // The map is keyed by the uid cast to int, so a uid above Integer.MAX_VALUE is looked up
        // by its low 32 bits.
        UserInfo loginUserInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        if (loginUserInfo == null) {
            return false;
        }
        long uid = loginUserInfo.getUid();
        JsonWrapper info = mMicInListMap.get((int) uid);
        return info != null;
    }

    /**
     * 找到空的麦位（除房主麦位）
     *
     * @return 麦位key，麦序已满时返回 -2
     */
    public int findEmptyMic() {//从房间开始的第一麦找
        // Keys are tried in ascending order, skipping the owner's seat and any locked seat.
        if (mMicQueueMemberMap == null) {
            return MIC_FULL;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            int key = mMicQueueMemberMap.keyAt(i);
            if (info.mChatRoomMember == null && key != MIC_POSITION_BY_OWNER && !info.mRoomMicInfo.isMicLock()) {
                return key;
            }
        }
        return MIC_FULL;
    }

    /**
     * The scan starts at index 1, so the seat with the lowest key is not counted.
     */
    public boolean isHaveMemberOnMicro() {
        if (mMicQueueMemberMap == null || mMicQueueMemberMap.size() <= 1) {
            return false;
        }
        for (int i = 1; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first joined uid that is not the logged-in user, or an empty string when no such
     * uid exists.
     */
    public String getOtherThreeId() {
        String id = "";
        for (String joinLife : joinLives) {

            if (!joinLife.equals("" + CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                id = joinLife;
                break;
            }

        }
        return id;
    }

    /**
     * True when the cached login user's uid is in joinLives; false when no login user is cached.
     */
    public boolean isMeisVideoLiveing() {
        boolean flag = false;
        if (CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null) {
            if (joinLives.contains("" + CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo().getUid()))
                flag = true;
        }
        return flag;
    }

    public boolean isVideoLiveing() {
        if (joinLives.size() > 0)
            return true;
        else
            return false;
    }

    public int getLiveCount() {
        return joinLives.size();
    }

    public boolean inJoinLive(String uid) {
        return joinLives.contains(uid) ? true : false;
    }

    /**
     * 获取自己在联播数组中的下标
     */
    public int getMeJoinIdsIndex() {
        // Returns 0 both when the user is first and when the user is absent; getJoinIdsIndex
        // returns -1 for an absent uid.
        int index = 0;
        for (int x = 0; x < joinLives.size(); x++) {
            if (joinLives.get(x).equals("" + CoreManager.getCore(IAuthCore.class).getCurrentUid())) {
                index = x;
                LogUtil.d("getMeJoinIdsInde joinLives.get(x)  ==" + joinLives.get(x));
                LogUtil.d("getMeJoinIdsIndex  Me ==" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
                LogUtil.d("getMeJoinIdsIndex  X ==" + x);
                break;
            }
        }
        return index;
    }

    /**
     * Returns the slot of uid in join order, or -1 when it is absent.
     */
    public int getJoinIdsIndex(String uid) {
        int anInt = -1;
        for (int x = 0; x < joinLives.size(); x++) {
            if (joinLives.get(x).equals(uid)) {
                anInt = x;
                LogUtil.d("getMeJoinIdsInde joinLives.get(x)  ==" + joinLives.get(x));
                LogUtil.d("getMeJoinIdsIndex  Me ==" + CoreManager.getCore(IAuthCore.class).getCurrentUid());
                LogUtil.d("getMeJoinIdsIndex  X ==" + anInt);
                break;
            }
        }
        return anInt;
    }

    /**
     * Removes by value, so the String overload of List.remove is used rather than removal by
     * index.
     */
    public void removeJoinUid(String account) {
        joinLives.remove(account);
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setTempGameId(long tempGameId) {
        this.tempGameId = tempGameId;
    }

    public long getTempGameId() {
        return tempGameId;
    }

    public int getGameUserNum() {
        return gameUserNum;
    }

    public void setGameUserNum(int gameUserNum) {
        this.gameUserNum = gameUserNum;
    }

    public long getCaptainUid() {
        return captainUid;
    }

    public void setCaptainUid(long captainUid) {
        this.captainUid = captainUid;
    }

    public int getHousePKRemainTime() {
        return housePKRemainTime;
    }

    public void setHousePKRemainTime(int housePKRemainTime) {
        this.housePKRemainTime = housePKRemainTime;
    }

    /**
     * Uses getCurrentRoomInfo, so a room held only in cacheRoomInfo still answers; false when no
     * room is known.
     */
    public boolean isRoomOwner(long account) {
        return getCurrentRoomInfo() != null
                && getCurrentRoomInfo().getUid() == account;
    }

    public boolean isRoomOwner(String uid) {
        return getCurrentRoomInfo() != null
                && Objects.equals(String.valueOf(getCurrentRoomInfo().getUid()), uid);
    }

    public boolean isRoomOwner() {
        return getCurrentRoomInfo() != null
                && isUserSelf(getCurrentRoomInfo().getUid());
    }

    /**
     * Compares with the decimal text of the IAuthCore uid, so a null account gives false.
     */
    public boolean isUserSelf(String account) {
        return Objects.equals(account, String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid()));
    }

    public boolean isUserSelf(long uid) {
        return uid == CoreManager.getCore(IAuthCore.class).getCurrentUid();
    }

    public WealthLevelInfo getWealthLevelInfo() {
        return wealthLevelInfo;
    }

    public void setWealthLevelInfo(WealthLevelInfo wealthLevelInfo) {
        this.wealthLevelInfo = wealthLevelInfo;
    }


    /**
     * Returns the value's index minus one; SparseArray matches the value by identity. When keys
     * run -1, 0, 1 and so on without gaps, this equals the key: the value at key 3 sits at index 4
     * and gives 3. A value not in the map gives -2.
     */
    public int queueInfoPosition(IMRoomQueueInfo info) {
        return mMicQueueMemberMap.indexOfValue(info) - 1;
    }

    public RoomAdditional getAdditional() {
        return additional;
    }

    public void setAdditional(RoomAdditional additional) {
        this.additional = additional;
    }

    /**
     * Creates the additional info if none exists yet, then copies every detonation field from the
     * attachment.
     */
    public void updateAdditionalDetonating(DetonateGiftAttachment attachment) {
        if (additional == null) {
            additional = new RoomAdditional();
        }
        additional.setDetonatingAvatar(attachment.getDetonatingAvatar());
        additional.setDetonatingNick(attachment.getDetonatingNick());
        additional.setDetonatingDuration(attachment.getDetonatingDuration());
        additional.setDetonatingGiftName(attachment.getDetonatingGiftName());
        additional.setDetonatingGiftUrl(attachment.getDetonatingGiftUrl());
        additional.setDetonatingGifts(attachment.getDetonatingGifts());
        additional.setDetonatingState(attachment.getDetonatingState());
        additional.setDetonatingUid(attachment.getDetonatingUid());
        additional.setDetonatingTime(attachment.getDetonatingTime());
    }

    //判断用户是否佩戴着隐身坐骑
    public boolean isOutTube() {
        // Reads the cached login user and returns false when none is cached; randomQueueInfo lets
        // such a user take locked seats.
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        return userInfo != null && userInfo.isOuterTube();
    }

    /**
     * Only a value of exactly 1 limits the effect; a missing login user gives false, as in the
     * check below.
     */
    public boolean isLimitGiftEffect() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        return userInfo != null && userInfo.getBanRoomGiftAnimation() == 1;
    }

    public boolean isLimitRideCarEffect() {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        return userInfo != null && userInfo.getBanGiftCarAnimation() == 1;
    }

    /**
     * 当前房是否是有入场费的房间
     */
    public boolean isRoomTicketMode() {
        // Reads mCurrentRoomInfo directly, without the cacheRoomInfo fallback that the other room
        // checks use.
        return mCurrentRoomInfo != null && mCurrentRoomInfo.isOpenFeeRoom();
    }

    /**
     * Always passes refresh true, so the owner's info is also requested again.
     */
    public UserInfo getRoomOwnerUserInfo() {
        return getRoomOwnerUserInfo(true);
    }

    // 当前房主持人的接口缓存中的userInfo对象; refresh also asks the server for it again
    public UserInfo getRoomOwnerUserInfo(boolean refresh) {
        if (getCurrentRoomInfo() != null) {
            return CoreManager
                    .getCore(IUserCore.class)
                    .getCacheUserInfoByUid(getCurrentRoomInfo().getUid(), refresh);
        }
        return null;
    }

    /**
     * Returns the stored owner record when there is one. Otherwise it builds a placeholder with
     * the owner uid and an empty nick and avatar, which is not stored. It returns null when no
     * room is known.
     */
    public IMRoomMember getRoomOwnerDefaultMemberInfo() {
        IMRoomMember roomMember = null;
        if (get().getCurrentRoomInfo() != null) {
            if (mOwnerRoomMember != null) {
                return mOwnerRoomMember;
            }
            roomMember = new IMRoomMember();
            roomMember.setAccount(String.valueOf(get().getCurrentRoomInfo().getUid()));
            roomMember.setNick("");
            roomMember.setAvatar("");
        }
        return roomMember;
    }

    public void setMyFooprintRoomList(List<SingleAudioRoomEnitity> myFooprintRoomList) {
        this.myFooprintRoomList = myFooprintRoomList;
    }

    public List<SingleAudioRoomEnitity> getMyFooprintRoomList() {
        return myFooprintRoomList;
    }

    /**
     * The getter and setter lock the instance, but the field is also public, so direct access
     * bypasses that lock.
     */
    public synchronized List<SingleAudioRoomEnitity> getReturnRoomList() {
        return returnRoomList;
    }

    public synchronized void setReturnRoomList(List<SingleAudioRoomEnitity> returnRoomList) {
        this.returnRoomList = returnRoomList;
    }

    /**
     * An auction with no uid above 0 counts as none, so the result is false.
     */
    public boolean isCurrentAution(String account) {
        if (auction != null && auction.getUid() > 0) {
            return String.valueOf(auction.getUid()).equals(account);
        }
        return false;
    }

    /**
     * Returns -1 when no auction is set.
     */
    public long getCurrentAuctionUid() {
        return auction == null ? -1 : auction.getUid();
    }

    public boolean myselfIsCurrentAution() {
        if (auction != null && auction.getUid() > 0) {
            return auction.getUid() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
        }
        return false;
    }

    /**
     * Checks the member at seat key 1 against the IAuthCore uid; an empty or missing seat gives
     * false.
     */
    public boolean onAuctionMicMyself() {
        IMRoomQueueInfo auctionMic = get().getRoomQueueMemberInfoByMicPosition(RoomDataManager.AUCTION_ROOM_POSITION);
        boolean isAuction = false;
        if (auctionMic != null && null != auctionMic.mChatRoomMember) {
            isAuction = auctionMic.mChatRoomMember.getLongAccount() == CoreManager.getCore(IAuthCore.class).getCurrentUid();
        }
        return isAuction;
    }

    public boolean isApplyUpMicro() {
        return isApplyUpMicro;
    }

    public void setApplyUpMicro(boolean applyUpMicro) {
        isApplyUpMicro = applyUpMicro;
    }

    /**
     * A room id of 0 or below gives false; otherwise the decimal id is compared with roomId as
     * text.
     */
    public boolean isCurrentRoom(String roomId) {
        if (getCurrentRoomInfo() != null && getCurrentRoomInfo().getRoomId() > 0) {
            return Objects.equals(String.valueOf(getCurrentRoomInfo().getRoomId()), roomId);
        }
        return false;
    }

    public void clearRoomStatusCache() {
        getRoomInfoStatusCache().clearCache();
    }

    /**
     * True when no room is known, or the owner uid or the room type differs from the current room.
     */
    public boolean isFirstEnterRoomOrChangeOtherRoom(long uid, int roomType) {
        return getCurrentRoomInfo() == null
                || getCurrentRoomInfo().getUid() != uid
                || getCurrentRoomInfo().getType() != roomType;
    }

    /** The classic room: no sub-mode (dating, wedding, birthday ...) is on. */
    public boolean isClassicMode() {
        return getRoomMode() == 0;
    }

    /**
     * Always the opposite of isClassicMode.
     */
    public boolean isHaveSubmode() {
        return getRoomMode() != 0;
    }

    /** Whether the current room is an official room. */
    public boolean isContainsOfficeRoom() {
        RoomInfo roomInfo = getCurrentRoomInfo();
        return roomInfo != null && roomInfo.getOfficeUser() == 1;
    }

    public boolean isVideoLiveRoom() {
        RoomInfo roomInfo = getCurrentRoomInfo();
        return roomInfo != null && roomInfo.getType() == RoomInfo.ROOMTYPE_VIDEO_LIVE;
    }

    /** Whether the owner lets the audience apply to link (the room's isCanConnectMic is 1). */
    public boolean isCanConnectMic() {
        RoomInfo roomInfo = getCurrentRoomInfo();
        return roomInfo != null && roomInfo.getIsCanConnectMic() == 1;
    }

    public int getMicStyle() {
        return micStyle;
    }

    public void setMicStyle(int micStyle) {
        this.micStyle = micStyle;
    }

    public boolean isKingSeatMode() {
        return kingSeatMode;
    }

    public void setKingSeatMode(boolean kingSeatMode) {
        this.kingSeatMode = kingSeatMode;
    }

    public void setEnterRoomMoreThanTenSeconds(boolean enterRoomMoreThanTenSeconds) {
        isEnterRoomMoreThanTenSeconds = enterRoomMoreThanTenSeconds;
    }

    public boolean isShowGameDia() {
        return showGameDia;
    }

    public void setShowGameDia(boolean showGameDia) {
        this.showGameDia = showGameDia;
    }

    public void setInSettlement(boolean inSettlement) {
        AvRoomDataManager.get().setInSettlement(inSettlement);
    }

    public boolean isInLianMicro() {
        return inLianMicro;
    }

    public void setInLianMicro(boolean inLianMicro) {
        this.inLianMicro = inLianMicro;
    }

    public boolean isApplyLianMicro() {
        return applyLianMicro;
    }

    public void setApplyLianMicro(boolean applyLianMicro) {
        this.applyLianMicro = applyLianMicro;
    }

    public boolean isRoomMicLink() {
        return roomMicLink;
    }

    public void setRoomMicLink(boolean roomMicLink) {
        this.roomMicLink = roomMicLink;
    }

    public boolean isRoomOwnerBackground() {
        return roomOwnerBackground;
    }

    public void setRoomOwnerBackground(boolean roomOwnerBackground) {
        this.roomOwnerBackground = roomOwnerBackground;
    }

    public boolean isSwitchDx() {
        return switchDx;
    }

    public void setSwitchDx(boolean switchDx) {
        this.switchDx = switchDx;
    }

    public boolean isStaredPkState() {
        return staredPkState;
    }

    public void setStaredPkState(boolean staredPkState) {
        this.staredPkState = staredPkState;
    }

    public HomeRoom getStaredPkInviteInfo() {
        return staredPkInviteInfo;
    }

    public void setStaredPkInviteInfo(HomeRoom staredPkInviteInfo) {
        this.staredPkInviteInfo = staredPkInviteInfo;
    }

    public PkValueInfo getPkValueInfo() {
        return pkValueInfo;
    }

    public void setPkValueInfo(PkValueInfo pkValueInfo) {
        this.pkValueInfo = pkValueInfo;
    }

    /**
     * Clears only the score; pkReadyInfo and the started-PK state are left as they are.
     */
    public void clearPkInfo() {
        pkValueInfo = null;
    }

    /** Whether someone sits on a PK seat of the room. */
    public boolean hasMemberInPk() {
        // Every seat counts, the owner's key -1 included; only seats whose isNoOnPkMicroType is
        // false are PK seats.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null && !info.isNoOnPkMicroType()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasNoMemberInPk() {
        return !hasMemberInPk();
    }

    /** A PK with the other room linked: started, its ready info known and a member on a PK seat. */
    public boolean isInRealPk() {
        return pkReadyInfo != null && hasMemberInPk();
    }

    public IMRoomMessage getLuckMsg() {
        return luckMsg;
    }

    public void setLuckMsg(IMRoomMessage luckMsg) {
        this.luckMsg = luckMsg;
    }

    public List<ActivityRoomSingerInfo.CPOnMic> getCpOnMicList() {
        return cpOnMicList;
    }

    public void setCpOnMicList(List<ActivityRoomSingerInfo.CPOnMic> cpOnMicList) {
        this.cpOnMicList = cpOnMicList;
    }

    /** The guest of a video room: the first member on a seat other than the owner's. */
    public IMRoomQueueInfo getGuestRoomQueueInfo() {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            IMRoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (mMicQueueMemberMap.keyAt(i) != MIC_POSITION_BY_OWNER && info != null && info.mChatRoomMember != null) {
                return info;
            }
        }
        return null;
    }
}
