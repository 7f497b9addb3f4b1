/*
 * Runs suspend blocks one at a time, each waiting on a shared mutex until the previous block
 * returns.
 */
package com.pelridor.xchat_core.liveroom.im.control

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SingleRunner {
    private val mutex = Mutex()

    //保证suspend方法顺序执行
    suspend fun <T> afterPrevious(block: suspend () -> T): T {
        mutex.withLock {
            return block()
        }
    }
}
