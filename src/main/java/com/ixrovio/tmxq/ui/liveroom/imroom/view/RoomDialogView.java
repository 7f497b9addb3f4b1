package com.ixrovio.tmxq.ui.liveroom.imroom.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * 房间弹窗View 的接口规范
 */
public interface RoomDialogView extends MvpView {
    /**
     * 关闭弹窗
     */
    @Override
    void dismissDialog();

    /**
     * 显示无数据
     */
    void showEmpty();

    /**
     * 重试请求数据
     */
    void onRetry();

    /**
     * 展示进度
     */
    void showProgress(boolean show);

    /**
     * 重置状态
     */
    void onResetState();
}
