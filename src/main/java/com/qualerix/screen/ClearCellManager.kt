/*
 * Moves a set of registered views along with the position the container reports, so they follow
 * its drag offset. On construction it adds a full-size clickable blank view at index 0 of the
 * container, creates the cell list, sets clear side 1, and installs a position callback and a
 * default clear event. release undoes this and drops every reference, after which adding cells and
 * position updates do nothing.
 */
package com.qualerix.screen

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import java.util.LinkedList

class ClearCellManager(
	context: Context,
	container: ScreenContainer?,
) {
	/****** 默认的清屏事件 ******/
	private val defaultClearEvent = object : ClearEvent {}

	private var rootView: ScreenContainer? = null
	private var cells: LinkedList<View>? = null

	/****** 清屏事件 ******/
	private var clearEvent: ClearEvent? = null

	init {
		/****** 初始化容器 ViewGroup ******/
		initRootView(context, container)

		/****** 初始化自定义视图需要移动的 cell ******/
		initCells()

		/****** 进行滑动监听、点击清屏事件监听 ******/
		bindCallbacks()
	}

	private fun bindCallbacks() {
		rootView?.let { c ->
			c.setIPositionCallBack(object : PositionCallback {
				override fun onPositionChanged(translationX: Int, translationY: Int) {
					cells?.run {
						// Each callback copies the same offset onto every cell as its translation,
						// replacing earlier values rather than adding to them.
						if (!isNotEmpty()) return
						for (index in indices) {
							this[index].apply {
								this.translationX = translationX.toFloat()
								this.translationY = translationY.toFloat()
							}
						}
					}
				}
			})
		}

		// The container gets the empty default event, while setClearEvent only stores its argument
		// and does not pass it on.
		rootView?.setIClearEvent(defaultClearEvent)
	}

	/**
	 * 初始化 cell 集合
	 */
	private fun initCells() {
		cells = LinkedList()
		// This runs after initRootView, so rootView is already set when the side is forwarded.
		setClearSide(1)
	}

	/**
	 * 初始化内嵌容器 ViewGroup
	 *
	 * @param context
	 * @param container
	 */
	@SuppressLint("ClickableViewAccessibility")
	private fun initRootView(context: Context, container: ScreenContainer?) {
		rootView = container
		val rootCtr = View(context)
		rootCtr.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
		rootCtr.isClickable = true
		rootCtr.id = View.generateViewId()
		rootView?.run {
			addView(rootCtr, 0)
		}
	}

	fun addCells(vararg cellList: View) {
		cells?.run {
			for (im in cellList) {
				// Skips views that are already registered, so duplicates within one call or across
				// calls are added only once.
				if (!contains(im)) {
					add(im)
				}
			}
		}
	}

	fun release() {
		rootView?.run {
			removeAllViews()
			setIPositionCallBack(null)
			setIClearEvent(null)
			release()
		}
		rootView = null
		clearCells()
		cells = null
	}

	/**
	 * 设置自己的清屏事件
	 *
	 * @param event
	 */
	fun setClearEvent(event: ClearEvent?) {
		clearEvent = event
	}


	fun setClearSide(side: Int) {
		rootView?.setClearSide(side)
	}

	fun clearCells() {
		cells?.clear()
	}

}
