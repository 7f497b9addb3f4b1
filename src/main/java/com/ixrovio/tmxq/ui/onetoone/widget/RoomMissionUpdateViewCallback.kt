/*
 * Sets the startCallback on an SVGACallbacks so that it hides the wrapped RoomMissionUpdateView,
 * calls x() and clears its animation.
 */
package com.ixrovio.tmxq.ui.onetoone.widget

import android.view.View
import com.ixrovio.tmxq.utils.svg.SVGACallbacks

internal class RoomMissionUpdateViewCallback(private val view: RoomMissionUpdateView) :
  Function1<SVGACallbacks, Unit> {
  override fun invoke(t: SVGACallbacks) {
    t.startCallback = {
      view.apply {
        visibility = View.GONE
        x()
        clearAnimation()
      }
    }
  }

}
