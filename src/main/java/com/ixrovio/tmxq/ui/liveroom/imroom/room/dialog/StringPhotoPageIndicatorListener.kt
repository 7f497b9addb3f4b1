/*
 * Updates a current/total page counter for a pager of photo path strings, using the size of the
 * list passed in.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.TextView
import androidx.viewpager.widget.ViewPager

/**
 * 描述	      更新相册的页码信息
 */
class StringPhotoPageIndicatorListener(private val countText: TextView, private val photos: List<String>) : ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Positions are zero-based, so the first of 4 photos reads 1/4.
        countText.text = "${position + 1}/${photos.size}"
    }
}
