/*
 * Click handler for a face-beauty item: it reveals the intensity label and slider, then has the
 * dialog manager apply the chosen item's value to the slider.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.pelridor.xchat_core.faceunity.data.FaceBeautyDataFactory
import com.pelridor.xchat_core.faceunity.entity.FaceBeautyBean

internal class BeautyItemSelectHandler(
    private val progressText: TextView,
    private val seekBar: SeekBar,
    private val manager: AlertDialogManger,
    private val dataFactory: FaceBeautyDataFactory
) : (FaceBeautyBean) -> Unit {

    /**
     * Both views are made visible on every selection, whatever state they were in before.
     */
    override fun invoke(bean: FaceBeautyBean) {
        progressText.visibility = View.VISIBLE
        seekBar.visibility = View.VISIBLE
        manager.applyBeautyValue(dataFactory, bean, seekBar)
    }
}
