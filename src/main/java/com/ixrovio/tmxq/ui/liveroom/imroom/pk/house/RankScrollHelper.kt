package com.ixrovio.tmxq.ui.liveroom.imroom.pk.house

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller of the PK rank list: a row scrolled to comes to rest at the top of the list.
 */
class RankScrollHelper(context: Context?) : LinearSmoothScroller(context) {

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
