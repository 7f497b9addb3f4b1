/*
 * Posts a value to the FlowBus channel named by a key, from a new main-thread coroutine scope that
 * cancels itself after sending; integer keys become decimal strings, so 7 and "7" share a channel.
 */
package com.pelridor.xchat_core.flow

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object FlowContext {

    @JvmStatic
    fun <T> send(key: String, data:T){
        MainScope().launch {
            FlowBus.with<T>(key).send(data)
            cancel()
        }
    }

    @JvmStatic
    fun <T> send(key: Int, data:T){
        MainScope().launch {
            FlowBus.with<T>(key.toString()).send(data)
            cancel()
        }
    }

}
