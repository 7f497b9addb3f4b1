/*
 * Lets a view be dragged with one finger while keeping it inside the screen. On ACTION_DOWN the
 * touch listener records the view's position and the raw touch point, then refreshes the bounds.
 * Each ACTION_MOVE places the view at its start position plus the raw finger offset, clamped to
 * those bounds. On ACTION_UP, a movement of more than 10 pixels on either axis consumes the event
 * so the drag does not also act as a click; makeDraggable must be called to install the listener.
 */
package com.ixrovio.tmxq.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.pelridor.erban.libcommon.utils.DensityUtils
import kotlin.math.abs

open class DraggableViewHelper(
    private val view: View,
) {

    /** 手指按下时 View 左上角坐标（视图坐标系） */
    private var viewStartX = 0f
    private var viewStartY = 0f

    /** 手指按下的屏幕绝对坐标 */
    private var downRawX = 0f
    private var downRawY = 0f

    /** 可拖动区域边界 */
    private var maxX = 0
    private var maxY = 0
    private var minY = 0

    /** 边界更新 */
    private fun updateBounds() {
        // Recomputed on every press because view.width can be 0 before layout; maxX is the
        // rightmost x that keeps the whole view on screen.
        maxX = DensityUtils.getScreenWidth(view.context) - view.width
        maxY = DensityUtils.getScreenHeight(view.context)
    }

    /** 记录按下起始位置 */
    private fun recordTouchOrigin(event: MotionEvent) {
        viewStartX = view.x
        viewStartY = view.y
        downRawX = event.rawX
        downRawY = event.rawY
    }

    /** 拖动移动逻辑 */
    private fun moveView(event: MotionEvent) {
        // X 轴移动
        var newX = viewStartX + event.rawX - downRawX
        // Example: start x 100 and a finger moving from rawX 300 to 150 give 100 + 150 - 300 =
        // -50, which is clamped to 0.
        if (newX < 0) newX = 0f
        if (newX > maxX) newX = maxX.toFloat()
        view.x = newX

        // Y 轴移动
        var newY = viewStartY + event.rawY - downRawY
        if (newY < minY) newY = minY.toFloat()
        // The bottom limit subtracts the view's height so that its lower edge stops at maxY.
        if (newY > (maxY - view.height)) newY = (maxY - view.height).toFloat()
        view.y = newY
    }

    /** 点击事件保存 */
    private var downTimeMillis = 0L
    private var lastDownRawX = 0f
    private var lastDownRawY = 0f

    /** 启用拖动功能 */
    @SuppressLint("ClickableViewAccessibility")
    fun makeDraggable() {
        view.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {

                    // 按下
                    MotionEvent.ACTION_DOWN -> {
                        lastDownRawX = event.rawX
                        lastDownRawY = event.rawY
                        downTimeMillis = System.currentTimeMillis()

                        recordTouchOrigin(event)
                        updateBounds()
                    }

                    // 松开：位移超过阈值视为拖拽，拦截点击
                    MotionEvent.ACTION_UP -> {
                        if (abs(event.rawX - lastDownRawX) > 10 ||
                            abs(event.rawY - lastDownRawY) > 10
                        ) {
                            return true
                        }
                    }

                    // 拖动
                    MotionEvent.ACTION_MOVE -> moveView(event)
                }

                // Returning false lets the view's own onTouchEvent still run, so a press without a
                // drag reaches its normal click handling.
                return false
            }
        })
    }

}
