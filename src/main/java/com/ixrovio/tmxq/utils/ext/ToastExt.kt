package com.ixrovio.tmxq.utils.ext

/*
 * The toasts of AnyExt.kt called on the message itself ("text".toast()). A null message shows
 * nothing.
 */

fun String?.toast() {
    this?.let { toast(it) }
}

fun String?.toastLong() {
    this?.let { toastLong(it) }
}
