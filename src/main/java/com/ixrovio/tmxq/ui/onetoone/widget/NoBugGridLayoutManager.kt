/*
 * Lays out a grid like GridLayoutManager, but catches any exception from the layout pass and
 * prints it instead of letting it reach RecyclerView.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class NoBugGridLayoutManager(context: Context, spanCount: Int, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) : GridLayoutManager(context, spanCount, orientation, reverseLayout) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // The pass simply ends here and nothing is rethrown, so children placed before the
            // failure stay as they are.
            e.printStackTrace()
        }
    }
}
