package com.ixrovio.tmxq.ui.onetoone.base;

import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.ComingMsgView;

/**
 * Coming-message listener bound to the room detail fragment.
 */
public final class RoomComingMsgListener implements ComingMsgView.SvgaListener {

    /**
     * Holds a strong reference to the fragment for as long as this listener is kept.
     */
    public final BaseRoomDetailFragment fragment;

    public RoomComingMsgListener(final BaseRoomDetailFragment fragment) {
        this.fragment = fragment;
    }
}
