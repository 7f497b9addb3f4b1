/*
 * MVP view contract for the start, cancellation and status changes of an application; it also
 * redeclares MvpView's toast.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.liveroom.im.model.bean.AudioConnReqInfo;

/**
 * 申请管理UI
 */
public interface ApplyView extends MvpView {

    void onApplyCancelled();//申请已取消

    void onApplyStatusChanged(AudioConnReqInfo.ApplyStatus status);//申请状态改变

    void onApplyStart();//申请开始

    @Override
    void toast(String text);
}
