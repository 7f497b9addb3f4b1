/*
 * Extends RxJava Single with subscribeSafely: the upstream work runs on the io scheduler by
 * default, success or error reaches the caller on the Android main thread, and the terminate
 * callback runs once after either result or after disposal.
 */
package com.pelridor.erban.libcommon.ext

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * rx.single 安全信号订阅 单次Single<Result?>
 */
fun <T: Any?>Single<T>.subscribeSafely(onSuccess: (T)-> Unit,
                                   onError: (Throwable)-> Unit,
                                   onTerminate: () -> Unit = onTerminateNoOp,
                                   subscribeOnIo: Boolean = true
) : Disposable{
    var obsr = observeOn(mainScheduler)
    if (subscribeOnIo) {
        // Even though subscribeOn comes after observeOn, it still moves the subscription work to
        // io, while results stay on the main thread.
        obsr = obsr.subscribeOn(Schedulers.io())
    }

    return obsr.doFinally {
        onTerminate()
    }.subscribe({
        onSuccess(it)
    }, {
        onError(it)
    })
}


private val mainScheduler: Scheduler = AndroidSchedulers.mainThread()

private val ioScheduler: Scheduler = Schedulers.io()

/**
 * 空实现的回调
 */
private val onNextNoOp: (Any) -> Unit = { }
private val onErrorReport = { ex: Throwable ->
    // 未处理的错误交给 RxJavaPlugins
  RxJavaPlugins.onError(OnErrorNotImplementedException(ex))
}
private val onTerminateNoOp = { }
