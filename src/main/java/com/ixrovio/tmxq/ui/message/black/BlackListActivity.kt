/*
 * Hosts two block-list tabs, rooms and chats, in a swipeable pager with a tab indicator above it.
 * onCreate styles the title bar for dark or light mode and builds the tab strip from two TabInfo
 * entries. It then fills the pager with one fragment per tab, in the same order. The pager's
 * scroll callbacks are passed on to the indicator so it follows swipes. Tab clicks come back
 * through onTabClick, which moves both the indicator and the pager to the clicked index.
 */
package com.ixrovio.tmxq.ui.message.black

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.XChatApplication
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.utils.ext.dp2px
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator

class BlackListActivity : BaseActivity(), RoomTabAdapter.TabClickListener {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BlackListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var magicIndicator: MagicIndicator? = null
    private var viewPager: RtlViewPager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_black_list)
        initTitleBar(getString(R.string.black_list))
        // Dark mode gives the title bar and status bar the same dark colour, while light mode
        // makes both white.
        if (XChatApplication.isDarkMode()) {
            titleBar?.setCommonBackgroundColor(Color.parseColor("#12121F"))
            window?.statusBarColor = Color.parseColor("#12121F")
            titleBar.setTitleColor(Color.WHITE)
        } else {
            titleBar?.setCommonBackgroundColor(Color.WHITE)
            window?.statusBarColor = Color.WHITE
        }

        magicIndicator = findViewById(R.id.tab_indicator)
        viewPager = findViewById(R.id.vp_blacklist)

        // Tab order must match fragmentList below. Index 0 is rooms and index 1 is chats, so a tab
        // index selects the matching page.
        val tabList = arrayListOf<TabInfo>()
        tabList.add(TabInfo(1, getString(R.string.room)))
        tabList.add(TabInfo(2, getString(R.string.chat)))
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isSmoothScroll = false
        commonNavigator.isAdjustMode = true
        // Tab 0 starts selected. Because this activity is set as the listener, tab clicks reach
        // onTabClick.
        val roomTabAdapter = RoomTabAdapter(this, tabList, 0, dp2px(12))
        roomTabAdapter.setLineWidth(16f)
        roomTabAdapter.setListener(this)
        roomTabAdapter.setIndicatorColor(R.color.appColor)
        roomTabAdapter.setNormalColor(R.color.dy_9999)
        roomTabAdapter.setSelectedColor(R.color.appColor)
        commonNavigator.adapter = roomTabAdapter
        magicIndicator?.setNavigator(commonNavigator)

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(RoomBlackListFragment())
        fragmentList.add(IMBlackListFragment())
        val fixedFragmentPagerAdapter =
            FixedFragmentPagerAdapter(supportFragmentManager, fragmentList)
        viewPager?.adapter = fixedFragmentPagerAdapter
        // A limit of 3 is more than the two pages, so once created, both fragments stay attached
        // while the user swipes between them.
        viewPager?.offscreenPageLimit = 3
        // Every pager event is passed to the indicator, so the tab underline follows swipes as
        // well as clicks.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator?.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator?.onPageSelected(position)
            }
        })
    }

    /**
     * RoomTabAdapter calls this with the clicked tab index. The indicator is moved first. If the
     * page changes, setting currentItem then fires onPageSelected through the pager listener,
     * which selects the same index again.
     */
    override fun onTabClick(index: Int) {
        magicIndicator?.onPageSelected(index)
        magicIndicator?.navigator?.onPageShown()
        viewPager?.currentItem = index
    }
}
