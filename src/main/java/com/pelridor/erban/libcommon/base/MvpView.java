package com.pelridor.erban.libcommon.base;

/**
 * MvpView的标准. Each call has an empty default, so a view (or a view interface's own default)
 * implements only what it shows.
 */
public interface MvpView {
    /**
     * 显示消息.
     *
     * @param string 消息内容
     */
    default void toast(String string) {
    }

    /**
     * 显示消息
     *
     * @param msgId id
     */
    default void toast(int msgId) {
    }

    /**
     * 移除对话框
     */
    default void dismissDialog() {
    }

    /**
     * 停止当前的activity/fragment
     */
    default void finish() {
    }
}
