/*
 * Extension helpers for views: plain and throttled click listeners, visibility switches, dragging,
 * and a FlowBus bridge. In that bridge, observe ties a keyed subscription to the hosting
 * FragmentActivity's lifecycle, and send posts values to the same key from a coroutine.
 */
package com.ixrovio.tmxq.utils.ext

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.xchat_core.flow.FlowBus
import com.ixrovio.tmxq.utils.DraggableViewHelper
import com.ixrovio.tmxq.utils.ThrottledClickListener
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 普通点击
 */
fun View.click(block: () -> Unit) = setOnClickListener {
    block()
}

/**
 * 防止快速点击
 */
fun View.clickSkip(block: () -> Unit) = setOnClickListener(ThrottledClickListener(block))

// No click effect is applied.
fun View.clickEffect() {
}

fun <T : View> setThrottleClickListener(view: T?, init: ThrottleClickWrapperImpl.() -> Unit) {

    // A fresh wrapper is built and configured on every click, so init runs again each time before
    // throttleClick receives the clicked view. A null view gets no listener.
    view?.setOnClickListener { clicked ->
        ThrottleClickWrapperImpl().also {
            init(it)
            it.throttleClick(clicked)
        }
    }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.dragEnable() {
    DraggableViewHelper(this).makeDraggable()
}


fun <T> View.observe(key: String, action: (T) -> Unit) {
    try {
        // The subscription needs a FragmentActivity as its lifecycle owner. Any other context only
        // shows a toast, and exceptions are printed rather than thrown.
        val activity = context as? FragmentActivity
        activity?.run {
            lifecycleScope?.launch {
                FlowBus.with<T>(key).observe(this@run, action)
            }
        } ?: toast("context is not a FragmentActivity")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun <T> send(key: String, o: T) {
    // This launches on a new main-thread scope, so send returns before the value reaches
    // observers.
    MainScope().launch {
        FlowBus.with<T>(key).send(o)
    }
}

/**
 * 防止快速点击
 */
fun View.clickSkip(block: () -> Unit, fastBlock: () -> Unit) =
    ThrottledClickListener(block).run {
        doubleClickAction = fastBlock
        setOnClickListener(this)
    }

/**
 * true gives VISIBLE and false gives GONE, and a null receiver is ignored. The invisible variant
 * below differs only in using INVISIBLE, which keeps the view's layout space.
 */
infix fun View?.visible(visibility: Boolean) {
    if (this != null) {
        this.visibility = if (visibility) View.VISIBLE else View.GONE
    }
}

infix fun View?.invisible(visibility: Boolean) {
    if (this != null) {
        this.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
    }
}
