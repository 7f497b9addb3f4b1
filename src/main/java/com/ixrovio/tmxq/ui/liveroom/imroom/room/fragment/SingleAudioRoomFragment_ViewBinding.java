/*
 * Looks up the fragment's level-or-star notice view and turntable view in the given root view and
 * stores them in the fragment's fields. unbind later nulls both fields and the fragment reference.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoomLvOrStarLvNoticeView;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.TurntableView;

public class SingleAudioRoomFragment_ViewBinding implements Unbinder {
    private SingleAudioRoomFragment fragment;

    @UiThread
    public SingleAudioRoomFragment_ViewBinding(SingleAudioRoomFragment fragment, View source) {
        this.fragment = fragment;
        // findRequiredViewAsType fails at once if the id is absent or the view has another type.
        // The quoted field name only labels that failure message.
        fragment.lvOrStarLvNoticeView = Utils.findRequiredViewAsType(source, R.id.svga_room_lv_or_star_notice, "field 'svgaRoomLvOrStarNotice'", RoomLvOrStarLvNoticeView.class);
        fragment.turntableView = Utils.findRequiredViewAsType(source, R.id.turntable_view, "field 'turntableView'", TurntableView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SingleAudioRoomFragment fragment = this.fragment;
        // A second unbind call finds the reference already null and throws, so each binding can be
        // released once only.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.lvOrStarLvNoticeView = null;
        fragment.turntableView = null;
    }
}
