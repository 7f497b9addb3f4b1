/*
 * Keeps one LogManager, created lazily on first access.
 */
package com.pelridor.erban.libcommon.utils.log

import kotlin.LazyThreadSafetyMode

class LogManager{
    companion object {
        /**
         * SYNCHRONIZED locks, so concurrent first access builds only one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LogManager() }
    }


}
