/*
 * Contract for a view that shows a list of strings and toggles voice.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

import java.util.List;

public interface RoomMemberView extends MvpView {
    void setDataList(List<String> data);

    void setVoiceEnabled(boolean voiceEnabled);
}
