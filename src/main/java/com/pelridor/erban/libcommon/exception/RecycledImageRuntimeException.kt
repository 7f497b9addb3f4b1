package com.pelridor.erban.libcommon.exception

/**
 * bitmap重复回收异常
 */
class RecycledImageRuntimeException(message: String, t: Throwable? = null) : BuglyRuntimeException(message, t)
