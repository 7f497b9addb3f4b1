package com.pelridor.xchat_core.ext

/**
 * Builds a delegate without passing it an initial object.
 */
fun <T> Any.weak() = WeakReferenceDelegate<T>()

/**
 * Builds a delegate from obj, inferring T from obj's type.
 */
fun <T> Any.weak(obj: T) = WeakReferenceDelegate(obj)
