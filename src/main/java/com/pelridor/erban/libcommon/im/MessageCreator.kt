/*
 * Each sendMsg call starts a coroutine on GlobalScope and returns without waiting for it.
 */
package com.pelridor.erban.libcommon.im

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MessageCreator {

    fun sendMsg() {
        GlobalScope.launch {
            throw NullPointerException()
        }
    }
}
