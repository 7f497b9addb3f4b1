package com.ixrovio.tmxq.ui.find

import androidx.viewpager2.widget.ViewPager2
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * Passes the ViewPager2 page changes on to the tab navigator, so a swipe moves the tab indicator.
 */
class TabPageChangeCallback(private val navigator: CommonNavigator) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        navigator.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        navigator.onPageScrollStateChanged(state)
    }
}
