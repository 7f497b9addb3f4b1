package com.pelridor.erban.libcommon.exception

/**
 * 上报到 Bugly 的异常基类
 */
sealed class BuglyRuntimeException(message: String, t: Throwable? = null)
    : Exception(message, t)
