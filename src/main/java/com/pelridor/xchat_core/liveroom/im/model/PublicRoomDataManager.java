/*
 * Process-wide holder for the current public room's state: room info, additional data, the user's
 * own member, a timestamp, and the history list. IMPublicRoomMessageManager reads mRoomHistoryList
 * to replay history and mSelfRoomMember as the sender of outgoing messages. clear() resets this
 * state and then clears the message manager, so the two are emptied together, although
 * mSelfRoomMember is kept.
 */
package com.pelridor.xchat_core.liveroom.im.model;

import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMessage;
import com.pelridor.xchat_core.room.bean.RoomAdditional;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;
import java.util.Objects;
import java.util.TreeSet;

import json.JsonResponse;

public final class PublicRoomDataManager {

    private static volatile PublicRoomDataManager mInstance;
    private static final Object SYNC_OBJECT = new Object();
    /**
     * Volatile so a room set or cleared on one thread is seen by readers on other threads.
     */
    private volatile RoomInfo mCurrentRoomInfo;
    private RoomAdditional additional;
    public IMRoomMember mSelfRoomMember;
    private long timestamp = 0;
    /**
     * Sorted by each entry's "time" field, read as a long, in ascending order.
     */
    private final TreeSet<JsonResponse> treeSet = new TreeSet<>((o1, o2) -> compareByTime(o1, o2));

    //历史消息列表容器，clear()时会被清空并置null
    public List<IMRoomMessage> mRoomHistoryList;

    private PublicRoomDataManager() {
    }

    public static PublicRoomDataManager get() {
        if (null == mInstance) {
            synchronized (SYNC_OBJECT) {
                if (null == mInstance) {
                    mInstance = new PublicRoomDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Room state is reset first and the message manager last, so the manager's cleared list cannot
     * replay the old history.
     */
    public void clear() {
        LogUtil.d("clear");

        mCurrentRoomInfo = null;
        additional = null;
        timestamp = 0;
        if (mRoomHistoryList != null) {
            mRoomHistoryList.clear();
            // Set to null rather than left empty, so getRoomHistoryMsgContent skips replay until a
            // new list is assigned.
            mRoomHistoryList = null;
        }
        IMPublicRoomMessageManager.get().clear();
    }

    public RoomAdditional getAdditional() {
        return additional;
    }

    public RoomInfo getCurrentRoomInfo() {
        return mCurrentRoomInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isUserSelf(long uid) {
        return uid == CoreNotifier.getCore(IAuthCore.class).getCurrentUid();
    }
    /**
     * Compares text, so "42" matches uid 42 but "042" does not.
     */
    public boolean isUserSelf(String uid) {
        return Objects.equals(uid, String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
    }


    public void setAdditional(RoomAdditional additional) {
        this.additional = additional;
    }

    /**
     * A non-numeric time throws NumberFormatException; equal times return -1, so the later
     * argument is treated as greater.
     */
    private static int compareByTime(JsonResponse t1, JsonResponse t2) {

        String pos1 = t1.getString("time");
        String pos2 = t2.getString("time");
        if (Long.parseLong(pos1) > Long.parseLong(pos2)) {
            return 1;
        } else {
            return -1;
        }
    }

    public void setCurrentRoomInfo(RoomInfo currentRoomInfo) {
        this.mCurrentRoomInfo = currentRoomInfo;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
