package com.pelridor.xchat_core.ext

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

class WeakReferenceDelegate<T> {
    /**
     * Only a WeakReference is kept, so the property may read null once nothing else holds the
     * value.
     */
    private var weakReference: WeakReference<T>? = null

    constructor(value: T) {
        this.weakReference = WeakReference(value)
    }

    constructor()

    /**
     * Returns null if nothing was set yet or the value was collected.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): T? {
        return weakReference?.get()
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        weakReference = WeakReference(value)
    }

}
