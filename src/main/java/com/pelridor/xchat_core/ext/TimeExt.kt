/*
 * Counts down once per second in a lifecycle coroutine scope, handing each remaining value to a
 * callback.
 */
package com.pelridor.xchat_core.ext

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

fun LifecycleCoroutineScope.countDown(
    second: Int,
    block: (Int) -> Unit
) = launch {
    // Delay precedes each value: second = 3 gives 3, 2, 1, 0 at one to four seconds; a negative
    // start gives none.
    val total = second
    (total downTo 0).asFlow()
        .onEach { delay(1000) }
        .collect { block.invoke(it) }

}

fun LifecycleCoroutineScope.timeDown(
    second: Long,
    block: (Long) -> Unit
) = launch {
    val total = second
    (total downTo 0).asFlow()
        .onEach { delay(1000) }
        .collect { block.invoke(it) }

}
