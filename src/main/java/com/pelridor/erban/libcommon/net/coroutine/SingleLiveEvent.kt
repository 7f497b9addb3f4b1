package com.pelridor.erban.libcommon.net.coroutine

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Each setValue is delivered at most once, to the first observer that claims it; later observers
 * and re-subscriptions get nothing.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    private fun notifyObserver(observer: Observer<in T>, t: T?) {
        if (pending.compareAndSet(true, false)) {
            @Suppress("UNCHECKED_CAST")
            observer.onChanged(t as T)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t: T? ->
            notifyObserver(observer, t)
        }
    }

    /**
     * 使用这个发送变化
     */
    @MainThread
    override fun setValue(t: T?) {
        // The flag is set before dispatch so the observer wrappers see it.
        pending.set(true)
        super.setValue(t)
    }
}
