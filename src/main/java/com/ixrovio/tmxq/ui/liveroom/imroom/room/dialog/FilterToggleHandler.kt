/*
 * Filter-tab selection handler: position 0 hides the slider and intensity label, and any other
 * position shows them. Either way, the manager's applyFilterValue then runs with the slider and
 * filter adapter.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.pelridor.xchat_core.faceunity.data.FaceBeautyDataFactory
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.LvjingSetAdapter

internal class FilterToggleHandler(
    private val seekBar: SeekBar,
    private val progressText: TextView,
    private val manager: AlertDialogManger,
    private val dataFactory: FaceBeautyDataFactory,
    private val filterAdapter: LvjingSetAdapter
) : (Int) -> Unit {

    override fun invoke(position: Int) {
        if (position == 0) {
            seekBar.visibility = View.GONE
            // INVISIBLE keeps the label's layout space, while GONE removes the slider's.
            progressText.visibility = View.INVISIBLE
        } else {
            progressText.visibility = View.VISIBLE
            seekBar.visibility = View.VISIBLE
        }
        manager.applyFilterValue(dataFactory, seekBar, filterAdapter)
    }
}
