/*
 * Keeps a current/total counter in step with a pager of user photos, using the size of the list
 * passed in.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pelridor.xchat_core.user.bean.UserPhoto

/**
 * 描述	      更新相册的页码信息
 */
class UserPhotoPageIndicatorListener(private val countText: TextView, private val photos: List<UserPhoto>) : ViewPager.OnPageChangeListener{
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // Positions start at zero, so page index 2 of 6 photos shows 3/6.
        countText.text = "${position + 1}/${photos.size}"
    }
}
