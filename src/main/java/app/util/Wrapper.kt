package app.util

import kotlin.reflect.KProperty

/**
 * Property delegate holding one value of type T; it reads null until a value is set.
 */
class  Wrapper<T> {
    private var value: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = value

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
