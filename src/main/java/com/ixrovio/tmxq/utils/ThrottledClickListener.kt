package com.ixrovio.tmxq.utils

import android.view.View

/**
 * @Description: 防止快速点击的监听器
 * 如果因此导致快速单双击问题，就另加双击监听
 */
class ThrottledClickListener(private val block: () -> Unit) : View.OnClickListener {
    companion object {
        private const val DOUBLE_CLICK_THRESHOLD: Long =
            600 // Change this value as per your requirement
    }

    private var lastClickTime: Long = 0

    /**
     * The action triggered on double-clicks
     */
    var doubleClickAction: (() -> Unit)? = null

    /**
     * Checks if the current click is a double-click
     */
    private fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // Zero means there was no earlier click, so the first click always runs block.
        if (lastClickTime == 0L) {
            lastClickTime = currentTime
            return false
        }
        // The threshold is inclusive and measured from the previous click of either kind. Clicks
        // at 0, 400 and 900 ms run block, then doubleClickAction twice.
        val isDoubleClick = (currentTime - lastClickTime) <= DOUBLE_CLICK_THRESHOLD
        lastClickTime = currentTime
        return isDoubleClick
    }

    /**
     * Handles click events and differentiates between single and double-clicks
     */
    override fun onClick(v: View?) {
        // A double click never runs block, and with doubleClickAction null it does nothing.
        if (!isDoubleClick()) {
            block()
        } else {
            // If it's a double-click, execute the doubleClickAction
            doubleClickAction?.invoke()
        }
    }
}
