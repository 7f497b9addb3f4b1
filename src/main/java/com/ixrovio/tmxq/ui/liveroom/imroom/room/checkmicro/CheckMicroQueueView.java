package com.ixrovio.tmxq.ui.liveroom.imroom.room.checkmicro;

import com.pelridor.erban.libcommon.base.BasePresenter;
import com.pelridor.erban.libcommon.base.MvpView;

/**
 * Implemented by CheckMicroQueueActivity. Each callback follows a request that showed a progress
 * dialog, and must dismiss it.
 */
public interface CheckMicroQueueView<T extends BasePresenter> extends MvpView {

    /**
     * 展示异常检查结果
     * @param success 请求结果
     * @param data 请求结果的说明消息
     */
    void showCheckResult(boolean success, String data);

    /**
     * 清理排麦结果
     * @param success 结果状态
     * @param data 结果消息
     */
    void showHandleResult(boolean success, String data);
}
