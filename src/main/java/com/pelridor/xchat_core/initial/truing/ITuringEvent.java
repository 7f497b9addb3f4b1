/*
 * Contract for setting up the Turing service and returning a device token, each call given an
 * Android Context.
 */
package com.pelridor.xchat_core.initial.truing;

import android.content.Context;

public interface ITuringEvent {

    /**
     * 初始化图灵
     */
    void init(Context context);

    /**
     * 获取设备id
     */
    String getDeviceToken(Context context);
}
