/*
 * Extension that runs a Single's work on the IO scheduler by default and hands its result or error
 * to callbacks on the Android main thread, then runs a final callback.
 */
@file:JvmName("RxUtilsKt")

package com.pelridor.erban.libcommon.ext

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

/**
 * Looked up once when this file's class loads, so every call reuses the same scheduler.
 */
private val mainThread = AndroidSchedulers.mainThread()

private val ioThread = Schedulers.io()

private val onNextStub: (Any) -> Unit = {}

private val onErrorStub: (Throwable) -> Unit = {
    RxJavaPlugins.onError(OnErrorNotImplementedException(it))
}

private val defaultOnTerminate: () -> Unit = {}

/**
 * 转换线程到主线程以及订阅
 */
fun <T> Single<T>.subscribeOnMain(
    onSuccess: ((T) -> Unit),
    onError: ((Throwable) -> Unit),
    onTerminate: (() -> Unit) = defaultOnTerminate,
    subscribeOnIO: Boolean = true
): Disposable {
    return this
        .observeOn(mainThread)
        .run {
            // subscribeOn sets where the upstream subscribes whatever its place in the chain, so
            // results still reach the main thread.
            if (subscribeOnIO) subscribeOn(Schedulers.io()) else this
        }
        .doFinally { onTerminate.invoke() }
        .subscribe({ v ->
            onSuccess.invoke(v)
        }, {
            onError.invoke(it)
        })
}
