package com.pelridor.erban.libcommon.base;

/**
 * MvpView的标准.
 *
 */
public interface MvpView {
    /**
     * 显示消息.
     *
     * @param string 消息内容
     */
    void toast(String string);

    /**
     * 显示消息
     *
     * @param msgId id
     */
    void toast(int msgId);

    /**
     * 移除对话框
     */
    void dismissDialog();

    /**
     * 停止当前的activity/fragment
     */
    void finish();
}
