/*
 * Base class whose member, queue and index callbacks all have empty bodies, so a subclass
 * overrides only those it needs.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.callback;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;

public abstract class IMRoomListenerAdapter {
    public void onMemberChanged(int type, @NonNull IMRoomMember member) {

    }

    /**
     * Takes data then type, the reverse of onMemberChanged's type-first order.
     */
    public void onQueueChanged(IMRoomQueueInfo data, int type) {

    }

    public void onIndexChanged(int index) {

    }
}
