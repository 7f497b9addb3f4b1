/*
 * Attaches click handling to views (plain, debounced through DebouncedClickListener, or throttled
 * through ThrottleClickWrapperImpl), switches visibility, enables dragging, and connects views to
 * FlowBus. observe and send meet on the FlowBus channel chosen by the same key and type T; observe
 * ties the subscription to the hosting FragmentActivity's lifecycle.
 */
package com.ixrovio.tmxq.utils.ext

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelridor.xchat_core.flow.FlowBus
import com.ixrovio.tmxq.utils.DebouncedClickListener
import com.ixrovio.tmxq.utils.DragTouchHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

public fun View.click(block: () -> Unit) {
    setOnClickListener {
        block()
    }
}

/**
 * 点击事件处理：防抖
 */
public fun View.clickSkip(block: () -> Unit) {
    setOnClickListener(DebouncedClickListener(block))
}

/**
 * 点击事件处理：防抖，另设快速点击回调
 */
public fun View.clickSkip(block: () -> Unit, fastBlock: () -> Unit) {
    setOnClickListener(DebouncedClickListener(block).also {
        it.doubleClickAction = fastBlock
    })
}

/**
 * 点击事件处理：防抖
 */
public fun setThrottleClickListener(
    view: View?,
    init: ThrottleClickWrapperImpl.() -> Unit,
) {
    view?.setOnClickListener {

        // A new wrapper is built and init runs again on each click, before throttleClick receives
        // the clicked view.
        ThrottleClickWrapperImpl().apply(init).throttleClick(it)
    }
}

/**
 * 点击效果
 */
public fun View.clickEffect() {

}

public fun View.visible() {
    this.visibility = View.VISIBLE
}

public fun View.invisible() {
    this.visibility = View.INVISIBLE
}

public fun View.gone() {
    this.visibility = View.GONE
}

/**
 * Hidden views use GONE and give up their layout space; invisible(view, visible) uses INVISIBLE,
 * which keeps it.
 */
public fun visible(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

public fun invisible(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

// <editor-fold desc="拖拽">

/**
 * 使能拖拽
 */
public fun View.dragEnable() {
    DragTouchHelper(this).attachTouchListener()
}
// </editor-fold>

/**
 * 观察者模式
 */
public fun <T> View.observe(key: String, action: (msg: T) -> Unit) {
    try {
        val owner = context as? FragmentActivity
        // If context is not a FragmentActivity, owner is null, nothing is launched and the elvis
        // branch shows a toast instead.
        owner?.lifecycleScope?.launch {
            FlowBus.with<T>(key).observe(owner, action)
        } ?: toast("context is not a FragmentActivity")

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 发送消息
 */
public fun <T> send(key: String, msg: T) {
    // Each call launches in a new MainScope, so the message is dispatched to the main thread
    // rather than sent inline.
    MainScope().launch {
        val bus = FlowBus.with<T>(key)
        bus.send(msg)
    }
}
