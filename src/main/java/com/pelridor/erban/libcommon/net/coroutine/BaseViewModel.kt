/*
 * Runs network work in viewModelScope coroutines and reports results through two shared flows:
 * errors carries exceptions and null markers, and resultCodes carries 200 after work finishes.
 * launch uses a supervisor job and an exception handler. Once its block completes, it calls
 * checkResult and then emits 200. The request helpers call the given function and start a
 * Main-thread check that sets hasPendingError, and may toast the message, when code is not 200.
 * They return the whole result or its data. checkResult turns a set flag into a null on errors and
 * then clears it.
 */
package com.pelridor.erban.libcommon.net.coroutine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.erban.libcommon.ext.toastShort
import com.pelridor.erban.libcommon.http_image.result.ServiceResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext

/**
 * <pre>
 *     @Desc: 进行协程的一些操作和统一封装，配合BaseViewModel使用
 * </pre>
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * 错误
     */
    val errors = MutableSharedFlow<Throwable?>()

    /**
     * 请求结果码
     */
    val resultCodes = MutableSharedFlow<Int>()

    /**
     * Set only by the non-200 checks in the request helpers; read and cleared by checkResult.
     */
    private var hasPendingError = false

    companion object

    /**
     * 存在未处理的错误时向 [errors] 发送 null，然后重置标记
     */
    private fun checkResult() {
        // Runs as a separate coroutine, so the flag is read on viewModelScope's dispatcher, not in
        // the caller's context.
        viewModelScope.launch {
            if (hasPendingError) {
                // A null error tells collectors that a non-200 result was already handled by the
                // helpers, not thrown.
                errors.emit(null)
            }
            // Cleared whether or not it was set, so one failed batch is reported once.
            hasPendingError = false
        }
    }

    /**
     * 获取错误处理的协程上下文
     * @return [CoroutineContext]
     */
    private fun coroutineContext(): CoroutineContext {
        //SupervisorJob -1 如果子协程失败，则不取消整个父级，但是如果父协程出现异常，而依然会取消所有子协程
        val supervisorJob: Job = SupervisorJob(viewModelScope.coroutineContext[Job])
        //CoroutineExceptionHandler -2（处理异常）处理协程内未处理的异常错误
        val coroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            // Invoked for exceptions no coroutine caught. emit suspends, so it needs a new
            // coroutine; this handler is not suspending.
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                viewModelScope.launch {
                    errors.emit(exception)
                    exception.message?.let {
                        // Logs only when the exception has a message; a null-message exception
                        // still reaches errors.
                        LogUtil.e("------OkHttpManager------", "$ ----error happened---- $it")
                    }
                }

            }
        }
        //将两个添加
        return supervisorJob + coroutineExceptionHandler
    }

    /**
     * 进行异步请求（可以用作于拦截器的拦截）
     * 错误可通过 [errors] 进行监听。错误信息为 null 时，就是已经内部处理过了
     *
     * @param block 网络请求任务
     */
    fun launch(
        block: suspend CoroutineScope.() -> Unit
    ) {
        //声明代码段，实际的执行还是要根据横向分发的情况来看
        viewModelScope.launch(coroutineContext()) {
            // supervisorScope waits for every child the block starts, and one child's failure does
            // not cancel its siblings. If the block itself throws, checkResult and the 200 emit
            // are skipped, and the exception goes to the handler above.
            supervisorScope {
                //开始执行代码
                block()
            }
            //并行检查各个代码结果，看是否在Toast
            checkResult()
            // Sent even when individual results had non-200 codes. With no collector on
            // resultCodes, emit returns at once and the value is lost.
            resultCodes.emit(200)
        }
    }

    /**
     * 单独访问 Service 中结果
     */
    @Suppress("unused")
    suspend fun <T> request(showErrorMsg: Boolean = false, call: suspend () -> ServiceResult<T>) =
        withContext(Dispatchers.IO) {
            // call runs on Dispatchers.IO.
            val checkResult = call()
            // Launched as a child of withContext, so withContext waits for this check to finish
            // before returning. For example, code 500 with showErrorMsg false sets the flag
            // without a toast, and the result is still returned.
            launch(Dispatchers.Main) {
                //不是成功获取结果则进行提示
                if (checkResult.code != 200) {
                    hasPendingError = true
                    if (showErrorMsg) checkResult.message.toastShort()
                }
            }
            // Returned whatever the code is; callers must check code themselves.
            checkResult
        }

    /**
     * 单独访问 HttpModel 结果
     */
    @Suppress("unused")
    suspend fun <T> request2(call: suspend () -> HttpModel<T>) = withContext(Dispatchers.IO) {
        val checkResult = call()
        launch(Dispatchers.Main) {
            //不是成功获取结果则进行提示
            if (checkResult.code != 200) {
                hasPendingError = true
                // Unlike request, this always toasts msg on a non-200 code.
                checkResult.msg.toastShort()
            }
        }
        checkResult
    }


    /**
     * 单独访问 Service 中 Data
     */
    @Suppress("unused")
    suspend fun <T> requestWithData(showErrorMsg: Boolean = false, call: suspend () -> ServiceResult<T>) =
        withContext(Dispatchers.IO) {
            val checkResult = call()
            launch(Dispatchers.Main) {
                //不是成功获取结果则进行提示
                if (checkResult.code != 200) {
                    hasPendingError = true
                    if (showErrorMsg) checkResult.message.toastShort()
                }
            }
            // Returns data even for a non-200 code.
            checkResult.data
        }

    /**
     *  Service 结果 - Data
     */
    suspend fun <T> requestWithData1(call: suspend () -> ServiceResult<T>) = withContext(Dispatchers.IO) {
        val checkResult = call()
        launch(Dispatchers.Main) {
            //不是成功获取结果则进行提示
            if (checkResult.code != 200) {
                hasPendingError = true
                checkResult.message.toastShort()
            }
        }
        checkResult.data
    }

    /**
     * 单独访问 HttpModel 中 Data
     */
    @Suppress("unused")
    suspend fun <T> requestWithData2(call: suspend () -> HttpModel<T>) = withContext(Dispatchers.IO) {
        val checkResult = call()
        launch(Dispatchers.Main) {
            //不是成功获取结果则进行提示
            if (checkResult.code != 200) {
                hasPendingError = true
                checkResult.msg.toastShort()
            }
        }
        checkResult.data
    }

    /**
     * 单独访问 HttpModel
     */
    private suspend fun request(call: suspend () -> HttpModel<Any>) = coroutineScope {
        // coroutineScope keeps the caller's dispatcher instead of switching to IO, and it also
        // waits for the Main check.
        val checkResult = call()
        launch(Dispatchers.Main) {
            //不是成功获取结果则进行提示
            if (checkResult.code != 200) {
                hasPendingError = true
                checkResult.msg.toastShort()
            }
        }
        checkResult
    }

    /**
     * 单独访问 HttpModel 的 Data
     */
    private suspend fun requestWithData(call: suspend () -> HttpModel<Any>) = withContext(Dispatchers.IO) {
        val checkResult = call()
        launch(Dispatchers.Main) {
            //不是成功获取结果则进行提示
            if (checkResult.code != 200) {
                hasPendingError = true
                checkResult.msg.toastShort()
            }
        }
        checkResult.data
    }

    /**
     * 单独访问 ServiceResult 的 Data
     */
    private suspend fun requestWithDataSetData(showErrorMsg: Boolean = false,call: suspend () -> ServiceResult<Any>) =
        withContext(Dispatchers.IO) {
            val checkResult = call()
            //并行检查结果
            launch(Dispatchers.Main) {
                //不是成功获取结果则进行提示
                if (checkResult.code != 200) {
                    hasPendingError = true
                    if (showErrorMsg) checkResult.message.toastShort()
                }
            }
            checkResult.data
        }

    /**
     * A null from block skips the check and the emit and returns null. This member extension takes
     * precedence over the library async inside this class.
     */
    private suspend fun CoroutineScope.async(block: suspend CoroutineScope.() -> HttpModel<Any>?) =
        block()?.let {
            //并行检查结果
            launch(Dispatchers.Main) {
                //不是成功获取结果则进行提示
                if (it.code != 200) {
                    hasPendingError = true
                    it.msg.toastShort()
                }
            }
            // Emitted before the Main check has run, and even when code is not 200.
            resultCodes.emit(200)
            it
        }


    private suspend fun CoroutineScope.asyncWithData(block: suspend CoroutineScope.() -> HttpModel<Any>?) =
        block()?.let {
            //并行检查结果
            launch(Dispatchers.Main) {
                //不是成功获取结果则进行提示
                if (it.code != 200) {
                    hasPendingError = true
                    it.msg.toastShort()
                }
            }
            resultCodes.emit(200)
            // Returns only data; a failed code is reported only through the flag and the toast.
            it.data
        }
}
