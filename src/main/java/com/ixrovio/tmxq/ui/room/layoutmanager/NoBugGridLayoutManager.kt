/*
 * Grid layout manager whose layout pass catches any exception thrown by the base class and prints
 * its stack trace instead of throwing, and which reports no support for predictive item
 * animations.
 */
package com.ixrovio.tmxq.ui.room.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoBugGridLayoutManager : GridLayoutManager {


    @JvmOverloads
    constructor(context: Context, spanCount: Int, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false)
            : super(context, spanCount, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try{
            super.onLayoutChildren(recycler, state)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        // Returning false means RecyclerView runs no predictive pre-layout pass for this manager.
        return false
    }
}
