/*
 * MVP view contract for mic seat applications: the presenter hands over each received apply info
 * and toggles an in-progress state.
 */
package com.ixrovio.tmxq.ui.onetoone.dialog;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.RoomMicroApplyInfo;

/**
 * 麦位申请弹窗
 */
public interface RoomMicroApplyView extends MvpView {

    void onMicroApplyReceived(RoomMicroApplyInfo applyInfo);

    void setMicroApplyProgress(boolean inProgress);
}
