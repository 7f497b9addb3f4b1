/*
 * Hosts five reward-ranking pages in a ViewPager with a tab strip on top and keeps the two in
 * step. Swipes are forwarded to the indicator, and tab clicks come back through onTabClick to move
 * the pager. Tab i shows the fragment built with type i + 1, so tab order and fragment order must
 * stay aligned. The offscreen page limit starts at 2 and only grows as later pages are selected.
 */
package com.ixrovio.tmxq.ui.ranklist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import app.binding.ActivityRankRewardBinding
import com.ixrovio.tmxq.ui.home.adapter.FixedFragmentPagerAdapter
import com.ixrovio.tmxq.ui.ranklist.fragment.RankRewardListFragment
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import kotlin.LazyThreadSafetyMode

/**
 * 榜单奖励
 */
class RankRewardList : BaseActivity(), RoomTabAdapter.TabClickListener, TabTitleAdapter.TabClickListener {

    /**
     * First access inflates the layout, sets it as the content view and prepares the title bar;
     * onCreate triggers it right after setting the resource layout, which it replaces.
     */
    private val binding: ActivityRankRewardBinding
            by lazy {
                val binding = ActivityRankRewardBinding.inflate(layoutInflater)
                setContentView(binding.root)
                initDefaultTitleBar()
                binding
            }

    /**
     * Built without locking; it is read only in initView.
     */
    private val tabs: List<TabInfo> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList<TabInfo>(5).apply {
            add(TabInfo(0, getString(R.string.wealth)))
            add(TabInfo(1, getString(R.string.charm)))
            add(TabInfo(2, getString(R.string.room)))
            add(TabInfo(3, getString(R.string.gift_type_box)))
            add(TabInfo(4, "Solo"))
        }
    }

    private var fragments: List<Fragment>? = null

    /**
     * Builds the five fragments on the first call and reuses them after that; a null or empty list
     * is rebuilt. The order must match tabs: index 0 (wealth) gets newInstance(1), and index 4
     * (Solo) gets newInstance(5).
     */
    private fun getFragments(): List<Fragment> {
        if (CollectionUtils2.isEmpty(fragments)) {
            fragments = ArrayList<Fragment>(5).apply {
                add(RankRewardListFragment.newInstance(1))
                add(RankRewardListFragment.newInstance(2))
                add(RankRewardListFragment.newInstance(3))
                add(RankRewardListFragment.newInstance(4))
                add(RankRewardListFragment.newInstance(5))
            }
        }
        return fragments!!
    }


    // Only ever raises the offscreen page limit, never lowers it
    private fun ensureOffscreenPageLimit(pos: Int) {
        if (pos <= binding.viewPager.offscreenPageLimit) return
        binding.viewPager.offscreenPageLimit = pos
    }


    private fun initView() {
        val tabTitleAdapter = TabTitleAdapter(this, tabs)
        tabTitleAdapter.setOnTabClickListener(this@RankRewardList)
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = tabTitleAdapter
        commonNavigator.isAdjustMode = true
        binding.magicIndicator.setNavigator(commonNavigator)

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                binding.magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                binding.magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                binding.magicIndicator.onPageSelected(position)
                // Selecting page p asks for a limit of p + 1. From the starting limit 2, selecting
                // page 2 raises it to 3 and page 4 raises it to 5, which keeps all five pages
                // alive; going back lowers nothing.
                ensureOffscreenPageLimit(position + 1)
            }

        })
        val adapter = FixedFragmentPagerAdapter(supportFragmentManager, getFragments())
        binding.viewPager.adapter = adapter
        // Set after the adapter so that two pages on each side of the current one are kept from
        // the start.
        binding.viewPager.offscreenPageLimit = 2
    }

    override fun onTabClick(position: Int) {
        // Smooth scroll; the resulting onPageSelected then updates the indicator and the page
        // limit.
        binding.viewPager.setCurrentItem(position, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rank_reward)
        binding.apply {
            toolbar.setOnLeftImgBtnClickListener {
                finish()
            }

            initView()
        }

    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, RankRewardList::class.java))
        }
    }
}
