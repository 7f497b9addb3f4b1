/*
 * Wraps a click handler so that a click within 600 ms of the previous one runs the optional
 * double-click action instead of the single-click block.
 */
package com.ixrovio.tmxq.utils

import android.view.View

class DebouncedClickListener(private val block: () -> Unit) : View.OnClickListener{

    private var lastClickTime = 0L
    var doubleClickAction:(()->Unit)? = null

    private fun isDoubleClick():Boolean{
        val now = System.currentTimeMillis()
        if (lastClickTime == 0L){
            lastClickTime = now
            return false
        }
        val diffTime = now - lastClickTime
        lastClickTime = now
        // Each click resets the timestamp, so the first click of a quick pair still runs block,
        // and a third rapid click also counts as a double click.
        return diffTime <= 600L
    }

    override fun onClick(v: View?) {
        if (!isDoubleClick()){
            block()
        }else{
            doubleClickAction?.invoke()
        }
    }

}
