/*
 * Abstracts the container that ClearCellHelper drives: clear side, child views, callbacks and
 * release.
 */
package com.qualerix.screen

import android.view.View

interface ClearContainer {
    fun setClearSide(side: Int)

    fun addView(child: View?, index: Int)

    fun removeAllViews()

    fun setIPositionCallBack(positionCallback: PositionCallback?)

    fun setIClearEvent(listener: ClearEvent?)

    fun release()
}
