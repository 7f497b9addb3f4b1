/*
 * Wraps StaggeredGridLayoutManager so that exceptions during layout, scroll-state changes and
 * vertical scrolling are caught rather than propagated. A detached flag, kept up to date by the
 * window attach and detach callbacks, turns vertical scrolling into a no-op while the view is off
 * the window.
 */
package com.ixrovio.tmxq.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.qualerix.library_utils.log.LogUtil

/**
 * StaggeredGridLayoutManager
 * - 捕获布局和滚动时抛出的异常
 * - 脱离窗口后不再处理纵向滚动
 */
class FixStaggeredGridLayoutManager(spanCount: Int, orientation: Int) :
    StaggeredGridLayoutManager(spanCount, orientation) {
    /**
     * True from onDetachedFromWindow until the next onAttachedToWindow.
     */
    private var detached = false

    override fun onAttachedToWindow(view: RecyclerView?) {
        this.detached = false
        return super.onAttachedToWindow(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        this.detached = true
        return super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            return super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.d("FixStaggeredGridLayoutManager Exception:" + e.message)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        try {
            return super.onScrollStateChanged(state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the distance consumed; returning 0 while detached or after an exception tells
     * RecyclerView that nothing scrolled.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return try {
            if (this.detached) 0 else super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            0
        }
    }
}
