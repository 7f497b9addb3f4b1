/*
 * RecyclerView and View extensions for scroll callbacks and on-screen checks.
 * onItemVisibilityChange keeps the set of visible adapter positions and their views in its
 * closure. It recomputes them each time scrolling comes to rest, then reports both per-item
 * transitions and the full set. A detach listener unregisters it when removeListener is true.
 * isInScreen is the shared test: attached, VISIBLE and with some part inside its local visible
 * rect.
 */
package com.ixrovio.tmxq.utils.ext

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixrovio.tmxq.R

fun RecyclerView.addScrollListener(
    scrolled: ((y: Int) -> Unit)? = null,
    isScroll: ((scroll: Boolean) -> Unit)? = null
) {
    // Each call registers another listener, so calling this twice delivers every event twice.
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // This reports true while dragging or settling.
            isScroll?.invoke(newState != RecyclerView.SCROLL_STATE_IDLE)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy is this event's vertical scroll delta in pixels, positive when scrolling toward
            // the end of the list.
            scrolled?.invoke(dy)
        }
    })
}

/**
 * 判断是否在屏幕中
 * @receiver View
 * @return Boolean
 */
fun View.isInScreen(): Boolean {
    // getLocalVisibleRect is false when the view is fully clipped; only this view's own visibility
    // flag is read, not its parents'.
    return ViewCompat.isAttachedToWindow(this) && this.visibility == View.VISIBLE && this.getLocalVisibleRect(Rect())
}

/**
 * 判断recyclerView可见的item
 * @receiver RecyclerView
 * @param callback Function1<Set<Int>, Unit>?
 * @param visibleRatio Float 判断可见的面积百分比,默认0.5也就是一半
 * @param recyclerViewList List<ViewGroup>?
 * @param removeListener Boolean
 */
fun RecyclerView.onItemVisibilityChange(
    visibleRatio: Float = 0.5F,
    recyclerViewList: List<ViewGroup>? = null,
    callback: ((Set<Int>) -> Unit)? = null,
    removeListener: Boolean = true,
    visibilityChangedCallback: ((View, position: Int, isVisible: Boolean) -> Unit)? = null
) {
    // mRect is reused for every child; the set and map outlive each check, so every check compares
    // against the previous one.
    val mRect = Rect()
    val oldVisibleAdapterIndexList = mutableSetOf<Int>()
    val visibleViews = mutableMapOf<Int, View>()
    // The set is updated on each check, and callback gets that same instance, which the next check
    // changes. Callers must copy it to keep it.
    val check = {
        val newVisibleAdapterIndexList = mutableSetOf<Int>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val position = getChildAdapterPosition(child)

            if (position != RecyclerView.NO_POSITION) {
                val visible = child.getLocalVisibleRect(mRect)

                //item可见面积
                val visibleSize = mRect.height() * mRect.width()
                // Example with visibleRatio 0.5: a 200x100 child showing 200x60 gives 12000 >=
                // 20000 * 0.5 = 10000, so it counts as visible; showing 200x40 gives 8000, so it
                // does not.
                val totalSize = child.width * child.height

                // Every item fails this test while the RecyclerView itself is off screen.
                if (this.isInScreen() && visible && visibleSize >= totalSize * visibleRatio) {
                    newVisibleAdapterIndexList.add(position)
                    visibleViews[position] = child
                    // add returns true only for a newly visible position, so the true callback
                    // fires once per transition.
                    if (oldVisibleAdapterIndexList.add(position)) {
                        visibilityChangedCallback?.invoke(child, position, true)
                    }
                } else if (oldVisibleAdapterIndexList.contains(position)) {
                    // A child still laid out but now below the ratio reports false and leaves the
                    // set.
                    visibilityChangedCallback?.invoke(child, position, false)
                    oldVisibleAdapterIndexList.remove(position)
                }
            }
        }
        oldVisibleAdapterIndexList.filter { it !in newVisibleAdapterIndexList }.forEach { position ->
            visibleViews[position]?.let { visibilityChangedCallback?.invoke(it, position, false) }
            // Positions with no child this pass, such as items scrolled out and recycled, report
            // false with their last recorded view. filter builds a separate list, so removing from
            // the set during the loop is allowed.
            oldVisibleAdapterIndexList.remove(position)
        }
        visibleViews.keys.retainAll(oldVisibleAdapterIndexList)
        callback?.invoke(oldVisibleAdapterIndexList)
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // The check runs only when scrolling comes to rest, so nothing is reported before the
            // first scroll ends.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                check()
            }
        }
    }
    this.addOnScrollListener(scrollListener)
    this.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            if (v is RecyclerView) {
                // With removeListener false the scroll listener stays registered, and checks
                // resume after the view is attached again.
                if (removeListener) {
                    v.removeOnScrollListener(scrollListener)
                    // Removing this listener as well leaves the RecyclerView holding neither
                    // listener after the first detach.
                    this@onItemVisibilityChange.removeOnAttachStateChangeListener(this)
                }
            }
        }
    })
}

/**
 * 判断view是否以显示，
 * @receiver View
 * @param recyclerViewList List<ViewGroup>?
 * @param removeListener Boolean
 * @param visibilityChangedCallback Function2<View, Boolean, Unit>
 */
fun View.onVisibilityChange(
    recyclerViewList: List<ViewGroup>? = emptyList(),
    removeListener: Boolean = true,
    visibilityChangedCallback: (view: View, isVisible: Boolean) -> Unit
) {
    // Returns without setting anything up when the view carries a true tag under this id.
    if (this.getTag(R.id.onVisibilityChange_removeListener) == true) return
    val check = {
        val lastVisible = this.getTag(R.id.onVisibilityChange_lastVisible) as? Boolean
        val visible = this.isInScreen()
        when (lastVisible) {
            null -> {
                if (visible) {
                    visibilityChangedCallback.invoke(this, true)
                    this.setTag(R.id.onVisibilityChange_lastVisible, true)
                }
            }
            visible -> {
                //ignore
            }
            else -> {
                visibilityChangedCallback.invoke(this, visible)
                this.setTag(R.id.onVisibilityChange_lastVisible, visible)
            }
        }
    }
}
