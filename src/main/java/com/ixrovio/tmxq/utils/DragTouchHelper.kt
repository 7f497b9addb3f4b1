/*
 * Makes a view draggable within the screen. attachTouchListener installs a listener that works in
 * three steps. ACTION_DOWN records the finger's raw point and the view's x and y, and refreshes
 * the bounds. Each ACTION_MOVE sets the view to its start position plus the finger's travel,
 * clamped to those bounds. ACTION_UP returns true after travel of over 10 pixels on either axis,
 * so that up never reaches the view's own handling and no click fires.
 */
package com.ixrovio.tmxq.utils

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.pelridor.erban.libcommon.utils.DensityUtils

/**
 *
 * - 悬浮按钮拖动功能重复代码的处理类，简化View的Touch拖动事件
 *
 */

/**
 * 当前需要悬浮窗展示的View
 */
class DragTouchHelper(private val view: View) {
    private var touchStartRawX = 0f
    private var touchStartRawY = 0f
    private var viewStartX = 0f
    private var viewStartY = 0f

    /**
     * Largest left edge: the width reported by DensityUtils minus the view width, refreshed on
     * each down so a size change is picked up.
     */
    private var maxX = 0
    private var maxY = 0
    /**
     * Top limit for y; nothing here assigns it, so it stays 0.
     */
    private var minY = 0

    private var downTime = 0L
    private var downRawX = 0f
    private var downRawY = 0f

    private fun captureOffsets(event: MotionEvent) {
        this.viewStartX = view.x
        this.viewStartY = view.y
        this.touchStartRawX = event.rawX
        this.touchStartRawY = event.rawY
    }

    private fun updateBounds() {
        maxX = DensityUtils.getScreenWidth(view.context) - view.width
        maxY = DensityUtils.getScreenHeight(view.context)
    }

    /**
     * Example: a view at x 100 with the finger down at raw x 300 moves to 50 when the finger
     * reaches 250; at 50 the target is -150, clamped to 0.
     */
    private fun moveView(event: MotionEvent) {
        var targetX = viewStartX + event.rawX - touchStartRawX
        targetX = if (targetX < 0) 0f else targetX
        targetX = if (targetX > maxX) maxX.toFloat() else targetX
        view.x = targetX

        var targetY = viewStartY + event.rawY - touchStartRawY
        targetY = if (targetY < minY) minY.toFloat() else targetY
        // maxY holds the full screen height, so the view height is subtracted here: 1920 and 150
        // give a bottom limit of 1770.
        targetY = if (targetY > maxY - view.height) (maxY - view.height).toFloat() else targetY
        view.y = targetY
    }

    @SuppressLint("ClickableViewAccessibility")
    fun attachTouchListener(){
        view.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downRawX = event.rawX;
                        downRawY = event.rawY;
                        downTime = System.currentTimeMillis()
                        captureOffsets(event)
                        updateBounds()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        moveView(event)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Example: down at (200, 200) and up at (205, 215) is 15 on y, over 10, so
                        // the up is consumed as a drag.
                        if ((Math.abs(event.rawX - downRawX) > 10.0F
                                || Math.abs(event.rawY - downRawY) > 10.0F)
                        ) { //拖动事件
                            return true;
                        }
                    }
                }
                return false
            }

        })
    }


    
}
