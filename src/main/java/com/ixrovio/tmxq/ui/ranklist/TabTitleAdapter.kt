/*
 * Supplies a CommonNavigator with one white title per tab and a single white indicator with
 * rounded ends, and reports title clicks by position to a listener that the host sets.
 */
package com.ixrovio.tmxq.ui.ranklist

import android.content.Context
import android.graphics.Color
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class TabTitleAdapter(private val mContext: Context,
                      private val tabs: List<TabInfo>?) : CommonNavigatorAdapter() {

    interface TabClickListener {
        fun onTabClick(position: Int)
    }

    private var listener: TabClickListener? = null

    fun setOnTabClickListener(listener: TabClickListener?) {
        this.listener = listener
    }

    override fun getCount(): Int {
        // A null tab list yields zero titles.
        return tabs?.size ?: 0
    }

    /**
     * Builds the indicator from the constructor context, ignoring the one passed in; a corner
     * radius of half the 34 dp line height rounds both ends fully.
     */
    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(mContext)
        val lineRadius = DensityUtils.dp2px(mContext, 34f).toFloat()
        indicator.setLineHeight(lineRadius)
        indicator.setRoundRadius(lineRadius / 2)
        indicator.setColors(Color.WHITE)
        return indicator
    }

    override fun getTitleView(context: Context?, currentPosition: Int): IPagerTitleView {
        val titleView = ClipPagerTitleView(mContext)
        titleView.setTextColor(Color.WHITE)
        titleView.setText(tabs?.get(currentPosition)?.name)
        titleView.setClipColor(Color.parseColor("#903ADA"))
        // The listener field is read at click time, so a listener set after the titles are built
        // still receives clicks; with none set, a click does nothing.
        titleView.setOnClickListener { v ->
            if (listener != null) {
                listener?.onTabClick(currentPosition)
            }

        }
        return titleView
    }
}
