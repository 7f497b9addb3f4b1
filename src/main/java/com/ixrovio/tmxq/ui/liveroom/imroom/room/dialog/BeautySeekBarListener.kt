/*
 * Slider listener that turns a 0–100 percentage into an effect intensity for the beauty data
 * factory. A shared tab index picks the target: on tab 1 it is the selected beauty item's
 * parameter, scaled by its range maximum, and otherwise it is the selected filter's intensity as a
 * plain fraction. With no selection nothing changes, and a value equal to the stored one is not
 * re-sent.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.SeekBar
import android.widget.TextView
import com.qualerix.library_utils.log.LogUtil
import com.pelridor.xchat_core.faceunity.data.FaceBeautyDataFactory
import com.pelridor.xchat_core.faceunity.utils.DecimalUtils
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.LvjingSetAdapter
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MeiyanSetAdapter
import kotlin.jvm.internal.Ref

class BeautySeekBarListener internal constructor(
    private val progressText: TextView,
    private val selectedTab: Ref.IntRef,
    private val meiyanAdapter: MeiyanSetAdapter,
    private val filterAdapter: LvjingSetAdapter,
    private val dataFactory: FaceBeautyDataFactory
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        progressText.text = "$progress%"
        // Progress 40 gives 0.4.
        val intensity = progress * 1.0 / 100
        // The tab is read on each change, so switching tabs needs no new listener.
        if (selectedTab.element == 1) {
            meiyanAdapter.selectedItem?.let { item ->
                // Scale the percentage to the attribute's maximum range
                val max = dataFactory.modelAttributeRange[item.key]?.maxRange!!
                val value = intensity * max
                val lastProgress = dataFactory.getParamIntensity(item.key)
                LogUtil.d("onProgressChanged==$value")
                if (!DecimalUtils.doubleEquals(value, lastProgress)) {
                    item.intensity = value
                    dataFactory.updateParamIntensity(item.key, value)
                }
            }
        } else {
            filterAdapter.selectedItem?.let { item ->
                if (!DecimalUtils.doubleEquals(item.intensity, intensity)) {
                    item.intensity = intensity
                    dataFactory.updateFilterIntensity(intensity)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
