/*
 * Keeps, in one process-wide singleton, the state of the chat room the user is in; callers read
 * and write it directly through public fields and accessors. Role checks compare uids or account
 * strings against the room info and the two member lists. Mic checks scan the seat map by
 * position, so both see only what callers have already stored. release() is the one method that
 * resets this state in bulk.
 */
package com.pelridor.xchat_core.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.listener.SkipRoomInterceptor;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import json.JsonResponse;

/**
 * The state of the IM chat room the user is in (the rooms run on the IM service's chat rooms):
 * the room, its mic seats and who sits on them, the mic waiting list, the members known with
 * their roles, and the room screen's flags (auto link, minimized, settlement...).
 */
public class AvRoomDataManager {
    /**
     * volatile so that the double-checked locking in get() publishes a fully built instance to
     * other threads.
     */
    private static volatile AvRoomDataManager instance;

    /**
     * volatile so a room set on one thread is seen by readers on others; null means no room, and
     * every owner check then gives false.
     */
    public volatile RoomInfo mCurrentRoomInfo;
    /** The mic seats by position; -1 is the owner's seat. */
    public SparseArray<RoomQueueInfo> mMicQueueMemberMap = new SparseArray<>();
    /** The mic waiting list by uid. */
    public SparseArray<JsonResponse> mMicInListMap = new SparseArray<>();
    public boolean mIsNeedOpenMic = true;
    /** The members of the room known so far (admins, guests...). */
    public final List<ChatRoomMember> mRoomAllMemberList = new ArrayList<>();
    /**
     * isRoomAdmin matches only against this list, so an admin missing from it counts as not an
     * admin.
     */
    public final List<ChatRoomMember> mRoomManagerList = new ArrayList<>();

    private boolean autoLink;
    private boolean minimize;
    private boolean paidRoomTicketsState;
    private boolean needResetRendView;
    private boolean showMatchNext;
    private boolean inSettlement;
    private boolean forceAgoraRtc;
    private int mMicroType;
    /**
     * getHideFaceList returns this same final list, so changes made through it last until
     * release() clears it in place.
     */
    private final List<Integer> hideFaceList = new ArrayList<>();
    private SkipRoomInterceptor skipRoomInterceptor;

    private AvRoomDataManager() {
    }

    /**
     * The unsynchronized first check keeps the common path lock-free, and the second check inside
     * the lock stops two threads that both saw null from building two instances.
     */
    public static AvRoomDataManager get() {
        if (instance == null) {
            synchronized (AvRoomDataManager.class) {
                if (instance == null) {
                    instance = new AvRoomDataManager();
                }
            }
        }
        return instance;
    }

    /** Forgets the room when the user leaves it. */
    public void release() {
        // Clearing in place keeps the final lists as the same objects, so code holding a reference
        // to one sees it empty.
        mCurrentRoomInfo = null;
        mMicQueueMemberMap.clear();
        mMicInListMap.clear();
        mRoomAllMemberList.clear();
        mRoomManagerList.clear();
        mIsNeedOpenMic = true;
        autoLink = false;
        minimize = false;
        paidRoomTicketsState = false;
        needResetRendView = false;
        inSettlement = false;
        hideFaceList.clear();
        skipRoomInterceptor = null;
    }

    /**
     * Falls back to 0 when no auth core is registered, and checkInMicInlist treats that 0 as
     * signed out.
     */
    private static long currentUid() {
        IAuthCore authCore = CoreNotifier.getCore(IAuthCore.class);
        return authCore == null ? 0 : authCore.getCurrentUid();
    }

    // ---- roles

    public boolean isRoomOwner() {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == currentUid();
    }

    public boolean isRoomOwner(long uid) {
        return mCurrentRoomInfo != null && mCurrentRoomInfo.getUid() == uid;
    }

    public boolean isRoomOwner(String account) {
        // Compares as text, so account must be the plain decimal uid: "42" matches an owner uid of
        // 42, while "042" does not, and null gives false.
        return mCurrentRoomInfo != null && String.valueOf(mCurrentRoomInfo.getUid()).equals(account);
    }

    /** Whether the user owns the room roomUid. */
    public boolean isRoomOwnerByMySelf(long roomUid) {
        return roomUid == currentUid();
    }

    public boolean isOwner(String account) {
        return isRoomOwner(account);
    }

    public ChatRoomMember getChatRoomMember(String account) {
        // A linear scan that returns the first match, so a later duplicate is never returned. It
        // returns null when nothing matches, and a null account matches a member whose account is
        // null.
        for (ChatRoomMember member : mRoomAllMemberList) {
            if (Objects.equals(member.getAccount(), account)) {
                return member;
            }
        }
        return null;
    }

    public boolean isRoomAdmin() {
        return isRoomAdmin(currentUid());
    }

    public boolean isRoomAdmin(long account) {
        return isRoomAdmin(String.valueOf(account));
    }

    public boolean isRoomAdmin(String account) {
        // Objects.equals takes a null account without throwing; the long overloads go through
        // String.valueOf, so uid 42 looks for account "42".
        for (ChatRoomMember member : mRoomManagerList) {
            if (Objects.equals(member.getAccount(), account)) {
                return true;
            }
        }
        return false;
    }

    /** A guest: neither the owner nor an admin. */
    public boolean isGuess() {
        return isGuess(currentUid());
    }

    public boolean isGuess(long account) {
        return isGuess(String.valueOf(account));
    }

    public boolean isGuess(String account) {
        // The member's own type wins when known: a CREATOR or ADMIN is not a guest even if absent
        // from mRoomManagerList. Only when the member or its type is unknown does it fall back to
        // the owner and admin-list checks.
        ChatRoomMember member = getChatRoomMember(account);
        if (member != null && member.getMemberType() != null) {
            return member.getMemberType() != MemberType.CREATOR && member.getMemberType() != MemberType.ADMIN;
        }
        return !isRoomOwner(account) && !isRoomAdmin(account);
    }

    // ---- mic seats

    public RoomQueueInfo getRoomQueueMemberInfoByMicPosition(int micPosition) {
        // Null for a position never stored, unlike a stored seat whose mChatRoomMember is null,
        // which findFreePosition treats as free.
        return mMicQueueMemberMap.get(micPosition);
    }

    public RoomQueueInfo getRoomQueueMemberInfoByAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null && account.equals(info.mChatRoomMember.getAccount())) {
                return info;
            }
        }
        return null;
    }

    /** The seat position of account, or Integer.MIN_VALUE when not on a mic. */
    public int getMicPosition(String account) {
        if (TextUtils.isEmpty(account)) {
            return Integer.MIN_VALUE;
        }
        // Returns the key, not the index: with keys -1, 0 and 1, a member found at index 2 yields
        // position 1.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (info != null && info.mChatRoomMember != null && account.equals(info.mChatRoomMember.getAccount())) {
                return mMicQueueMemberMap.keyAt(i);
            }
        }
        // Integer.MIN_VALUE rather than -1 because -1 is a real seat; isOnMic relies on this
        // sentinel.
        return Integer.MIN_VALUE;
    }

    public int getMicPosition(long account) {
        return getMicPosition(String.valueOf(account));
    }

    public boolean isOnMic(String account) {
        return getMicPosition(account) != Integer.MIN_VALUE;
    }

    public boolean isOnMic(long account) {
        return isOnMic(String.valueOf(account));
    }

    public boolean isOwnerOnMic() {
        return mCurrentRoomInfo != null && isOnMic(mCurrentRoomInfo.getUid());
    }

    /** The first free, unlocked seat (the owner's seat -1 excluded), or Integer.MIN_VALUE. */
    public int findFreePosition() {
        // SparseArray keeps its keys sorted, so the lowest free seat wins; e.g. with seat 0 taken
        // and seats 1 and 2 empty it returns 1. A seat without mRoomMicInfo counts as unlocked.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            int position = mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            if (position != -1 && info != null && info.mChatRoomMember == null
                    && (info.mRoomMicInfo == null || !info.mRoomMicInfo.isMicLock())) {
                return position;
            }
        }
        return Integer.MIN_VALUE;
    }

    /** Whether the user waits in the mic waiting list. */
    public boolean checkInMicInlist() {
        long uid = currentUid();
        // The map is keyed by int, so the uid is cast to int before the lookup; the uid > 0 test
        // turns a signed-out 0 into false.
        return uid > 0 && mMicInListMap.get((int) uid) != null;
    }

    /** Whether someone sits on a PK seat. */
    public boolean hasMemberInPk() {
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            RoomQueueInfo info = mMicQueueMemberMap.valueAt(i);
            // A seat counts only when someone sits on it and its isNoOnPkMicroType() is false, so
            // empty seats are skipped whatever their type.
            if (info != null && info.mChatRoomMember != null && !info.isNoOnPkMicroType()) {
                return true;
            }
        }
        return false;
    }

    public void setmMicroType(int microType) {
        mMicroType = microType;
    }

    public int getmMicroType() {
        return mMicroType;
    }

    // ---- flags of the room screen

    public boolean isAutoLink() {
        return autoLink;
    }

    public void setAutoLink(boolean autoLink) {
        this.autoLink = autoLink;
    }

    public boolean isMinimize() {
        return minimize;
    }

    public void setMinimize(boolean minimize) {
        this.minimize = minimize;
    }

    /** Whether the user has paid the ticket of the current paid room. */
    public boolean getPaidRoomTicketsState() {
        return paidRoomTicketsState;
    }

    public void setPaidRoomTicketsState(boolean paidRoomTicketsState) {
        this.paidRoomTicketsState = paidRoomTicketsState;
    }

    public boolean isNeedResetRendView() {
        return needResetRendView;
    }

    public void setNeedResetRendView(boolean needResetRendView) {
        this.needResetRendView = needResetRendView;
    }

    public boolean isShowMatchNext() {
        return showMatchNext;
    }

    public void setShowMatchNext(boolean showMatchNext) {
        this.showMatchNext = showMatchNext;
    }

    public boolean isInSettlement() {
        return inSettlement;
    }

    public void setInSettlement(boolean inSettlement) {
        this.inSettlement = inSettlement;
    }

    /** Whether the room's video runs on Agora whatever its audio organization. */
    public boolean isForceAgoraRtc() {
        return forceAgoraRtc;
    }

    public void setForceAgoraRtc(boolean forceAgoraRtc) {
        this.forceAgoraRtc = forceAgoraRtc;
    }

    /** The faces the room does not offer. */
    public List<Integer> getHideFaceList() {
        return hideFaceList;
    }

    public void bindSkipRoomInterceptor(SkipRoomInterceptor interceptor) {
        // Replaces any interceptor bound before, and passing null unbinds it, as release() does.
        skipRoomInterceptor = interceptor;
    }

    public SkipRoomInterceptor getSkipRoomInterceptor() {
        return skipRoomInterceptor;
    }
}
