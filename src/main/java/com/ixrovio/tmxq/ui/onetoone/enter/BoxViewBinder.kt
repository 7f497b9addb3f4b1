/*
 * Adapts a view into a zero-argument function that returns a new RoomBoxBinding each call.
 */
package com.ixrovio.tmxq.ui.onetoone.enter

import android.view.View
import com.ixrovio.tmxq.binding.RoomBoxBinding

internal class BoxViewBinder(private val view: View) : () -> RoomBoxBinding {
    override fun invoke(): RoomBoxBinding {
        return RoomBoxBinding.bind(view)
    }
}
