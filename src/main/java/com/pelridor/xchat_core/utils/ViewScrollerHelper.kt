/*
 * Makes a view draggable by finger within the screen bounds. dragEnable installs a touch listener:
 * ACTION_DOWN records the view's position and the raw touch point and measures the screen, and
 * ACTION_MOVE shifts the view by the raw finger offset from that down point, clamped to the
 * screen. ACTION_UP consumes the event only after a drag of more than 10 pixels, so a tap still
 * reaches the view's click handling. Every move depends on the state saved at the latest
 * ACTION_DOWN.
 */
package com.pelridor.xchat_core.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.pelridor.erban.libcommon.utils.DensityUtils

/**
 *    desc: view 滑动帮助类
 */
open class ViewScrollerHelper(val view: View) {

    private var mOriginalX: Float = 0f
    private var mOriginalY: Float = 0f
    private var mOriginalRawX: Float = 0f
    private var mOriginalRawY: Float = 0f
    private var downX: Float = 0f
    private var downY: Float = 0f
    private var mDownTimeMillis: Long = 0
    private var mScreenWidth: Int = 0
    private var mScreenHeight: Int = 0
    private var mStatusBarHeight: Int = 0

    /**
     * Raw (screen) coordinates are used because the view moves under the finger, which would shift
     * view-relative coordinates.
     */
    private fun changeOriginalTouchParams(event: MotionEvent) {
        mOriginalX = view.x
        mOriginalY = view.y
        mOriginalRawX = event.rawX
        mOriginalRawY = event.rawY
    }

    private fun updateSize() {
        // get the window height and width
        mScreenWidth = DensityUtils.getScreenWidth(view.context) - view.width
        mScreenHeight = DensityUtils.getScreenHeight(view.context)
        // mStatusBarHeight 未计算，保持为 0
    }

    private fun updateViewPosition(event: MotionEvent) {
        // Get the real time X and Y coordinates
        var moveX = mOriginalX + event.rawX - mOriginalRawX
        if (moveX < 0f) {
            moveX = 0f
        }
        moveX = if (moveX > mScreenWidth) mScreenWidth.toFloat() else moveX
        view.x = moveX
        var moveY = mOriginalY + event.rawY - mOriginalRawY
        // The top bound is mStatusBarHeight and the bottom bound is mScreenHeight - view.height,
        // so the whole view stays on screen vertically.
        if (moveY < mStatusBarHeight) {
            moveY = mStatusBarHeight.toFloat()
        }
        moveY = if (moveY > mScreenHeight - view.height) (mScreenHeight - view.height).toFloat() else moveY
        view.y = moveY
    }

    @SuppressLint("ClickableViewAccessibility")
    fun dragEnable() {
        view.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                        mDownTimeMillis = System.currentTimeMillis()
                        changeOriginalTouchParams(event)
                        // Sizes are measured again on every down, so changes in screen or view
                        // size between drags are taken into account.
                        updateSize()
                    }
                    MotionEvent.ACTION_MOVE -> updateViewPosition(event)
                    MotionEvent.ACTION_UP -> {
                        // 移动超过 10 像素时消费事件，避免触发点击
                        val moveX = event.rawX - downX
                        val moveY = event.rawY - downY
                        // For example, a release 8 px right and 12 px down from the press is
                        // consumed because 12 > 10.
                        return if (Math.abs(moveX) > 10f || Math.abs(moveY) > 10f) {
                            true
                        } else false
                    }
                }
                // Returning false lets the view's own onTouchEvent also handle the event, which
                // keeps normal click handling working.
                return false
            }
        })
    }

}
