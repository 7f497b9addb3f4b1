/*
 * Shows two gift-record pages in a ViewPager with a tab strip above it, and keeps the two in step
 * both ways. A tab click moves the pager, and the pager's scroll and selection events are passed
 * on to the indicator. Tabs and pages are matched by list position, so the tabs list and the
 * fragment list must keep the same length and order. onCreate sets up the toolbar, then initView
 * wires the navigator, listener and pager adapter.
 */
package com.ixrovio.tmxq.ui.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelridor.erban.libcommon.utils.CollectionUtils
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.utils.ext.inflate
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import app.binding.ActivityRankRewardBinding
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.home.fragment.GiftRecordFragment
import com.ixrovio.tmxq.ui.ranklist.TabTitleAdapter
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator

class GiftRecordActivity : BaseActivity(), RoomTabAdapter.TabClickListener,
    TabTitleAdapter.TabClickListener {
    private val binding by inflate<ActivityRankRewardBinding>()
    /**
     * This lazy has no locking, so it must first be read on the main thread, as initView does; it
     * builds the two titled tabs once and reuses them.
     */
    private val tabs: List<TabInfo> by lazy(LazyThreadSafetyMode.NONE) {
        val tabInfoArrayList: ArrayList<TabInfo> = ArrayList(2)
        tabInfoArrayList.add(TabInfo(1, getString(R.string.large_gift)))
        tabInfoArrayList.add(TabInfo(2, getString(R.string.lucky_gift)))
        tabInfoArrayList
    }
    /**
     * Holds the cached pages; only getFragments fills it.
     */
    private var fragments: List<Fragment>? = null

    companion object {
        fun  start (context:Context){
            val intent=Intent(context,GiftRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the two pages only when nothing is cached, so later calls return the same fragment
     * instances. Each list index is the page position that the tab at the same index selects.
     */
    private fun getFragments(): List<Fragment> {
        if (CollectionUtils.isEmpty(fragments)) {
            val list = ArrayList<Fragment>(2)
            list.add(GiftRecordFragment.newInstance(2))
            list.add(GiftRecordFragment.newInstance(1))
            fragments = list
        }
        return fragments!!
    }

    private fun initView() {
        val tabTitleAdapter = TabTitleAdapter(this, tabs)
        tabTitleAdapter.setOnTabClickListener(this)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = tabTitleAdapter
        commonNavigator.isAdjustMode = true
        binding.magicIndicator.navigator = commonNavigator
        // Passing on all three pager callbacks lets the indicator follow a swipe and highlight the
        // selected tab. Without it, the tabs would change only on a click.
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
            }
        })
        binding.viewPager.adapter =
            FixedFragmentPagerAdapter(supportFragmentManager, getFragments())
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        binding.viewPager.offscreenPageLimit = 2
    }

    /**
     * The title adapter calls this with the tapped tab's index. Passing true animates the scroll,
     * and the page listener then updates the indicator.
     */
    override fun onTabClick(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_reward)

        binding.toolbar.setOnLeftImgBtnClickListener {
            this@GiftRecordActivity.finish()
        }
        binding.toolbar.tvTitle.text=getString(R.string.honor_broadcast)
        // initView needs the binding's views, so it runs after setContentView and the toolbar
        // setup.
        initView()
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
}
