/*
 * Linear layout manager, vertical and not reversed by default, whose layout pass catches any
 * exception thrown by the base class and prints its stack trace instead of throwing.
 */
package com.ixrovio.tmxq.ui.room.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoBugLinearLayoutManager : LinearLayoutManager {

    @JvmOverloads
    constructor(context: Context, orientation: Int = VERTICAL, reverseLayout: Boolean = false)
            : super(context, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

}
