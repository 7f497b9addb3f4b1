/*
 * Shorthands that create a WeakReferenceDelegate, either empty or holding the given value.
 */
@file:JvmName("WeakReferenceDelegateKt")

package com.pelridor.xchat_core.ext

fun <T> Any.weak() = WeakReferenceDelegate<T>()
fun <T> Any.weak(value: T) = WeakReferenceDelegate(value)
