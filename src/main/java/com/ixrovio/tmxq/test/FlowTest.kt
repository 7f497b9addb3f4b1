/*
 * Builds a one-value flow inside runBlocking without collecting it.
 */
package com.ixrovio.tmxq.test

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking

class FlowTest {

    fun test() {
        runBlocking {
            val flow = flow { emit(23) }
        }
    }
}
