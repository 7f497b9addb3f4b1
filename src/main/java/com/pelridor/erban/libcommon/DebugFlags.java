package com.pelridor.erban.libcommon;

/**
 * 调试标记工具类
 */
public final class DebugFlags {

    /**
     * debug开关
     */
    public static final Boolean DEBUG  = false;

    /**
     * 接口镜像开关，取值同 DEBUG
     */
    public static final Boolean DEBUG_MIRROR = DEBUG;


}
