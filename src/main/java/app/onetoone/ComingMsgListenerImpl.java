/*
 * Acts as the coming-message view's SvgaListener and keeps the room detail fragment it was built
 * with in a public final field.
 */
package app.onetoone;

import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;
import com.ixrovio.tmxq.ui.onetoone.base.BaseRoomDetailFragment;

public final class ComingMsgListenerImpl implements ComingMsgView.SvgaListener {
    public final BaseRoomDetailFragment fragment;

    public ComingMsgListenerImpl(BaseRoomDetailFragment fragment) {
        this.fragment = fragment;
    }

}
