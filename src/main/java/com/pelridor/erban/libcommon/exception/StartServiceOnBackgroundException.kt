package com.pelridor.erban.libcommon.exception

/**
 * 即(Not allowed to start service Intent)异常
 */
class StartServiceOnBackgroundException(message: String, t: Throwable? = null): BuglyRuntimeException(message, t)
