/*
 * Moves a list of views together with a ClearContainer by applying each position the container
 * reports as the translation of every view in the list. Building the helper stores the container,
 * adds a blank clickable view at index 0, creates the list, sets clear side 1 and registers the
 * callbacks. After release, the container and the list are dropped and further calls do nothing.
 */
package com.qualerix.screen

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.LinkedList

class ClearCellHelper(
    context: Context,
    clearContainer: ClearContainer?
){

    private var clearEvent: ClearEvent? = null
    private var cells: LinkedList<View>? = null
    private var clearContainer: ClearContainer? = null

    /**
     * Used whenever a null event is set, so the container always receives a listener.
     */
    private val defaultClearEvent = object : ClearEvent {}

    /**
     * setupContainer must run first, because initCells sets the clear side through the stored
     * container.
     */
    init {
        setupContainer(context, clearContainer)
        initCells()
        bindCallbacks()
    }

    fun addCells(vararg cellList: View){
        // Returns silently after release; views already in the list are skipped.
        val cc = cells ?: return
        cellList.forEach { cell ->
            if (!cc.contains(cell)) {
                cc.add(cell)
            }
        }
    }

    fun release(){
        clearContainer?.apply {
            removeAllViews()
            setIPositionCallBack(null)
            setIClearEvent(null)
            release()
        }
        clearContainer = null

        clearCells()
        cells = null

        clearEvent = null
    }

    fun setClearEvent(event: ClearEvent?) {
        clearEvent = event
        clearContainer?.setIClearEvent(event ?: defaultClearEvent)
    }

    fun setClearSide(side: Int) {
        clearContainer?.setClearSide(side)
    }

    fun clearCells() {
        cells?.clear()
    }

    private fun initCells() {
        cells = LinkedList()
        setClearSide(1)
    }

    private fun setupContainer(
        context: Context,
        clearContainer: ClearContainer?
    ) {
        this.clearContainer = clearContainer
        // Fills the container and is added at index 0, so it sits below the other children.
        val view = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            isClickable = true
            id = View.generateViewId()
        }
        clearContainer?.addView(view, 0)
    }

    private fun bindCallbacks() {
        clearContainer?.setIPositionCallBack(object : PositionCallback {
            // x and y replace the translation rather than add to it, so repeated reports do not
            // accumulate.
            override fun onPositionChanged(x: Int, y: Int) {
                cells?.apply {
                    if (isNotEmpty()) {
                        for (i in 0 until size) {
                            get(i).apply {
                                translationX = x.toFloat()
                                translationY = y.toFloat()
                            }
                        }
                    }
                }
            }
        })
        clearContainer?.setIClearEvent(defaultClearEvent)
    }
}
