/*
 * safeLazy locks, so the initializer runs once across threads; unSafeLazy skips locking and suits
 * single-thread use.
 */
package com.pelridor.xchat_core.utils

/**
 * 安全锁
 */
fun <T> safeLazy(initializer: () -> T): Lazy<T> {
    return lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = initializer)
}

fun <T> unSafeLazy(initializer: () -> T): Lazy<T> {
    return lazy(mode = LazyThreadSafetyMode.NONE, initializer = initializer)
}
