/*
 * Wraps a click lambda so that any click arriving within clickInterval ms of the last accepted
 * click is dropped.
 */
package com.ixrovio.tmxq.utils.ext

import android.view.View

class ThrottleClickWrapperImpl : View.OnClickListener {
    var clickInterval: Long = 500L
    internal var throttleClick: (View?) -> Unit = {}
    private var lastClickTime = 0L

    // 忽略间隔时间内的重复点击
    override fun onClick(v: View?) {
        val currTime = System.currentTimeMillis()
        // For example, with an accepted click at 1000 ms, a click at 1300 is dropped (300 < 500)
        // and one at 1600 passes.
        if (currTime - lastClickTime < clickInterval) return
        lastClickTime = currTime
        throttleClick.invoke(v)
    }

    fun throttleClick(onThrottleClick: (View?) -> Unit) {
        throttleClick = onThrottleClick
    }
}

/**
 * setThrottleClickListener(view, init) called on the view itself.
 */
fun <T : View> T?.setThrottleClickListener(init: ThrottleClickWrapperImpl.() -> Unit) =
    setThrottleClickListener(this, init)
