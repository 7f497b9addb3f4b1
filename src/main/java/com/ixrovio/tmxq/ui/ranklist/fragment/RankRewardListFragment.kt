/*
 * Shows a two-tab pager of reward pages for one rank type, whose integer arrives through the
 * fragment arguments and also picks the background color and image. initiate links a
 * MagicIndicator tab strip and the RtlViewPager in both directions: tab clicks reach onItemClick
 * to move the pager, and pager scroll callbacks are forwarded to the indicator. Tab titles come
 * from a lazily built list and the page fragments are created on first request. Both lists hold
 * two entries in the same order, so a tab index is also a page index. The background lookups and
 * the child fragments read rankType, so onInitArguments has to have run before initiate.
 */
package com.ixrovio.tmxq.ui.ranklist.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.qualerix.androidx.international.widget.viewpager.RtlViewPager
import com.pelridor.erban.libcommon.utils.CollectionUtils2
import com.pelridor.erban.libcommon.utils.DensityUtils
import com.pelridor.xchat_core.home.TabInfo
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import app.binding.RankRewardListBinding
import app.onetoone.FragmentListPagerAdapter
import app.onetoone.TabNavigatorAdapter
import kotlin.LazyThreadSafetyMode

class RankRewardListFragment : BaseFragment(), TabNavigatorAdapter.OnItemClickListener {
    companion object {
         /**
          * The type is stored under "RANK_TYPE", the same key onInitArguments reads back.
          */
         fun newInstance(type: Int) = RankRewardListFragment().apply {
            arguments = Bundle().apply {
                putInt("RANK_TYPE", type)
            }
        }
    }

    private val _binding: RankRewardListBinding by
        FragmentViewBindingDelegate(RankRewardListBinding::class.java)

    /**
     * Built on first access without synchronization; createTabInfos calls getString, so the first
     * access needs the fragment attached to a context.
     */
    private val lazyTabInfos: ArrayList<TabInfo> by lazy(LazyThreadSafetyMode.NONE) { this.createTabInfos() }
    private var tabFragments: ArrayList<Fragment>? = null
    private var rankType = 0
    override fun onInitArguments(bundle: Bundle?) {
        // A null bundle and a missing key both give 0, which falls to the else branches of the
        // background lookups.
        rankType = bundle?.getInt("RANK_TYPE", 0) ?: 0
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_rank_reward_list
    }

    private fun getBinding(): RankRewardListBinding {
        return _binding
    }

    override fun onFindViews() {

    }

    /**
     * rankType 1 to 5 each get their own color, and any other value, including the default 0, gets
     * the fallback.
     */
    private fun getBackgroundColor(): Int {
        return when (rankType) {
            1 -> Color.parseColor("#2C1600")
            2 -> Color.parseColor("#190026")
            3 -> Color.parseColor("#141414")
            4 -> Color.parseColor("#0E0E0E")
            5 -> Color.parseColor("#0F0E0F")
            else -> Color.parseColor("#0A4A43")
        }
    }

    private fun getBackgroundRes(): Int {
        return when (rankType) {
            1 -> R.drawable.bg_wealth_reward
            2 -> R.drawable.bg_charm_reward
            3 -> R.drawable.bg_room_reward
            4 -> R.drawable.bg_lucky_reward
            5 -> R.drawable.bg_solo_reward
            else -> R.drawable.bg_agency_reward
        }
    }

    // Weekly and monthly reward pages, created once
    private fun getTabFragments(): ArrayList<Fragment> {
        if (CollectionUtils2.isEmpty(tabFragments)) {
            val fragmentList: ArrayList<Fragment> = ArrayList(2)
            // Order matters: page 0 pairs with the weekly tab and page 1 with the monthly tab from
            // createTabInfos, because tab positions go straight to the pager.
            fragmentList.add(RankRewardItemFragment.newInstance(rankType, 2))
            fragmentList.add(RankRewardItemFragment.newInstance(rankType, 4))
            tabFragments = fragmentList
        }
        return tabFragments!!
    }

    private fun getTabInfos(): ArrayList<TabInfo> {
        return lazyTabInfos
    }

    override fun onSetListener() {

    }

    private fun createTabInfos(): ArrayList<TabInfo> {
        val tabInfos: ArrayList<TabInfo> = ArrayList(2)
        tabInfos.add(TabInfo(0, getString(R.string.weekly)))
        tabInfos.add(TabInfo(1, getString(R.string.monthly)))
        return tabInfos
    }

    /**
     * position is the clicked tab index from TabNavigatorAdapter, used directly as the page index
     * with a smooth scroll.
     */
    override fun onItemClick(position: Int) {
        getBinding().viewPager.setCurrentItem(position, true)
    }

    override fun initiate() {
        getBinding().bgImage.setBackgroundResource(getBackgroundRes())
        mView.setBackgroundColor(getBackgroundColor())
        val magicIndicator: MagicIndicator = getBinding().magicIndicator
        val commonNavigator = CommonNavigator(mContext)
        val tabNavigatorAdapter = TabNavigatorAdapter(this.getTabInfos())
        tabNavigatorAdapter.setLineHeight(DensityUtils.dp2px(mContext, 1f).toFloat())
        tabNavigatorAdapter.setLineWidth(DensityUtils.dp2px(mContext, 3f).toFloat())
        tabNavigatorAdapter.setOnItemClickListener(this)
        tabNavigatorAdapter.setNormalColorRes(R.color.white_alpha_60)
        tabNavigatorAdapter.setIndicatorColorRes(R.color.white)
        tabNavigatorAdapter.setSelectedColorRes(R.color.white)
        tabNavigatorAdapter.setTitleTextSize(14)
        commonNavigator.setAdapter(tabNavigatorAdapter)
        magicIndicator.setNavigator(commonNavigator)
        val viewPager: RtlViewPager = getBinding().viewPager
        // Forwards every pager callback so the indicator's highlight follows swipes, not only tab
        // clicks.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                getBinding().magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                getBinding().magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                getBinding().magicIndicator.onPageSelected(position)
            }

        })
        viewPager.adapter = FragmentListPagerAdapter(childFragmentManager, getTabFragments())
        // The limit equals the tab count of 2, so both pages stay alive and switching tabs does
        // not rebuild either one.
        viewPager.offscreenPageLimit = this.getTabInfos().size
    }

    override fun onDestroyView() {
        // Removes the root background that initiate set to a color, before the base class tears
        // the view down.
        mView.setBackgroundResource(0)
        super.onDestroyView()
    }
}
