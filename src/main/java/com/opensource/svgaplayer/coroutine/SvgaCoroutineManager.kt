/*
 * Runs the player's background coroutines on one shared scope, using a caller-supplied thread pool
 * or else Dispatchers.IO. setThreadPool only affects launches made after it, because launchIo
 * reads the dispatcher at call time. Each launch gets its own supervisor child of one root job,
 * plus a handler that by default logs failures.
 */
package com.opensource.svgaplayer.coroutine

import logging.Logger2
import java.util.concurrent.ThreadPoolExecutor
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

object SvgaCoroutineManager {

    private class LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Logger2.log(
                        "SvgaCoroutineManager",
                        "coroutineContext $context, error msg : ${exception.message}"
                )
            exception.printStackTrace()
        }
    }

    /**
     * Stays null until setThreadPool is called; while null, launchIo falls back to Dispatchers.IO.
     */
    private var dispatcher: ExecutorCoroutineDispatcher? = null
    private val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler()
    private val job = Job()
    private val scope = CoroutineScope(job)

    @JvmStatic
    fun setThreadPool(threadPoolExecutor: ThreadPoolExecutor) {
        dispatcher = threadPoolExecutor.asCoroutineDispatcher()
    }

    fun launchIo(
        handler: CoroutineExceptionHandler = exceptionHandler,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        val currentDispatcher = dispatcher
        val dispatcher =
            (currentDispatcher ?: Dispatchers.IO) + handler + SupervisorJob(job)
        return scope.launch(dispatcher) {
            block.invoke(this)
        }
    }

}
