/*
 * Abstract base with empty default callbacks for room member, queue-slot and queue-count changes,
 * so a subclass overrides only the events it handles.
 */
package app.callback2;

import androidx.annotation.NonNull;

import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomMember;
import com.pelridor.xchat_core.liveroom.im.model.bean.IMRoomQueueInfo;

public abstract class RoomEventListener {

    /**
     * The member argument is marked non-null and arrives together with a count.
     */
    public void onMemberChanged(int count, @NonNull IMRoomMember member) {

    }

    public void onQueueInfoChanged(IMRoomQueueInfo imRoomQueueInfo, int index) {

    }

    public void onQueueChanged(int userConnected) {

    }
}
