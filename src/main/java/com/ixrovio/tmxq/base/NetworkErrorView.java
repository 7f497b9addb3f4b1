package com.ixrovio.tmxq.base;

/**
 * 需要处理网络错误的在这个类实现
 */

public interface NetworkErrorView {

    /**
     * 显示网络错误时要显示的view
     */
    void showNetworkErr();
}
