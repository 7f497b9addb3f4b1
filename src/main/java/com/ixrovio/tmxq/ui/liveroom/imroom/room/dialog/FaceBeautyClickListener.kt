package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelridor.xchat_core.faceunity.data.FaceBeautyDataFactory
import com.ixrovio.tmxq.ui.liveroom.imroom.room.adapter.MeiyanSetAdapter
import kotlin.jvm.internal.Ref

/**
 * Holds the beauty panel's views and state; a click shows the beauty tab through
 * AlertDialogManger.showMeiyanTab, as the panel's beauty title does. selectedIndex is a shared
 * IntRef, so index changes are seen by every holder of that ref.
 */
class FaceBeautyClickListener(
    val selectedIndex: Ref.IntRef,
    val beautyNameView: TextView,
    val valueView: TextView,
    val recyclerView: RecyclerView,
    val adapter: MeiyanSetAdapter,
    val resetView: TextView,
    val seekBar: SeekBar,
    val dialogManager: AlertDialogManger,
    val dataFactory: FaceBeautyDataFactory
) : View.OnClickListener {


    override fun onClick(v: View) {
        dialogManager.showMeiyanTab(selectedIndex, beautyNameView, valueView, recyclerView, adapter, resetView, seekBar, dataFactory)
    }
}
