/*
 * View contract on top of MvpView with one callback, which receives the RoomMicroApplyInfo of an
 * agreed apply.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;

public interface MicroApplyView extends MvpView{

    void onApplyAgreed(RoomMicroApplyInfo microApplyInfo);
}
