/*
 * Describes one mic seat in a room: the seat's information, the member on it, and flags for host
 * use and list selection. toIMRoomQueueInfo converts it into the IM-layer queue type used
 * elsewhere.
 */
package com.pelridor.xchat_core.bean;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMChatRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;
import com.pelridor.xchat_core.utils.GsonUtils;

public class RoomQueueInfo {
    public long time;
    /**
     * A byte constant that is compared against the int onMicType by widening.
     */
    public static final byte MICRO_TYPE_PK = 3; //pk队列 排麦
    // 房间麦位信息
    public RoomMicInfo mRoomMicInfo;

    // 在线用户信息
    public IMChatRoomMember mChatRoomMember;

    public int gender; //用户性别
    /**
     * 上麦的麦位类型
     */
    public int onMicType;
    /**
     * 是否是主持人占据的麦位
     */
    private boolean isHolderQueue;
    /**
     * 主持排麦列表的item是否被选中
     */
    public boolean isSelect = true;

    public RoomQueueInfo(RoomMicInfo roomMicInfo, IMChatRoomMember chatRoomMember) {
        mRoomMicInfo = roomMicInfo;
        mChatRoomMember = chatRoomMember;
    }

    /**
     * True for any onMicType other than 3, including the default 0 of a seat whose type was never
     * set.
     */
    public boolean isNoOnPkMicroType() {
        return onMicType != MICRO_TYPE_PK;
    }

    public boolean isHolderQueue() {
        return isHolderQueue;
    }

    public void setHolderQueue(boolean holderQueue) {
        isHolderQueue = holderQueue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Builds a new IM queue object from the same seat and mic type. Gender, time, isHolderQueue
     * and isSelect are not carried over.
     */
    public IMRoomQueueInfo toIMRoomQueueInfo() {
        IMRoomMember imRoomMember = null;
        if (mChatRoomMember != null) {
            // Converts the member by writing it to JSON and reading it back as IMRoomMember, so
            // only fields whose JSON names match survive. If there is no member, null is passed
            // on.
            imRoomMember = GsonUtils.Companion.fromJson(GsonUtils.Companion.toJson(mChatRoomMember), IMRoomMember.class);
        }
        // The seat object is shared by reference, not copied, so later changes to it show in both
        // queue objects.
        IMRoomQueueInfo imRoomQueueInfo = new IMRoomQueueInfo(mRoomMicInfo, imRoomMember);
        imRoomQueueInfo.onMicType = onMicType;
        return imRoomQueueInfo;
    }
}
