package com.ixrovio.tmxq.base;

/**
 * 生命周期中的常用方法
 */

public interface PageLifecycle {
    /**
     * 初始化view的相关参数和逻辑
     */
    void initiate();

    /**
     * 初始化相关监听器
     */
    void onSetListener();

    /**
     * 初始化view
     */
    void onFindViews();
}
