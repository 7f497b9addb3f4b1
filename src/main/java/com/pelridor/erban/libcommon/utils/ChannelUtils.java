/*
 * Returns the channel name held by the shared BasicConfig instance, or the fixed default
 * "official" when that config holds none.
 */
package com.pelridor.erban.libcommon.utils;

import android.content.Context;

import com.pelridor.erban.libcommon.utils.config.BasicConfig;

/**
 * 功能：读取渠道号
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        String channel = BasicConfig.INSTANCE.getChannel();
        if (channel == null) {
            return "official";
        } else {
            return channel;
        }
    }

}
