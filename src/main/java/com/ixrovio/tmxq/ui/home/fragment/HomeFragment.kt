/*
 * Builds the home screen as a three-page pager with a line-indicator title strip, and keeps the
 * strip and the floating start button in step with the current page. PageChangeListener passes
 * ViewPager events to the navigator and shows the start button on pages 0 and 1 but hides it on
 * page 2. onStart gives the pages' list fragments a scroll-edge listener that fades the button.
 * The adapter's fragments collection, keyed by page position, is shared state: refresh and call-up
 * calls read key 0 from it. All of these paths do nothing until onFindViews has run initTabs and
 * created the adapter.
 */
package com.ixrovio.tmxq.ui.home.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.home.TabInfo
import com.pelridor.xchat_core.im.custom.bean.CallUpBean
import com.pelridor.xchat_core.room.IRoomCoreClient
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.fragment.BaseFragment
import com.ixrovio.tmxq.binding.HomeFragmentBinding
import com.ixrovio.tmxq.ui.home.adapter.HomeMainPagerAdapter
import com.ixrovio.tmxq.ui.home.rank.HomeRankActivity
import com.ixrovio.tmxq.ui.room.adapter.RoomTabAdapter
import com.ixrovio.tmxq.ui.search.SearchActivity
import com.ixrovio.tmxq.ui.widget.itemdecotion.ScaleTransitionPagerTitleView
import com.ixrovio.tmxq.utils.ext.FragmentViewBindingDelegate
import com.ixrovio.tmxq.utils.ext.clickSkip
import com.ixrovio.tmxq.utils.ext.gone
import com.ixrovio.tmxq.utils.ext.isNotNull
import com.ixrovio.tmxq.utils.ext.visible
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.abs.PagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ixrovio.tmxq.widget.magicindicator.util.UIUtil

class HomeFragment : BaseFragment(), RoomTabAdapter.TabClickListener {

    override fun getRootLayoutId(): Int {
        return R.layout.home_fragment
    }

    override fun initiate() {}

    private val binding: HomeFragmentBinding by FragmentViewBindingDelegate(HomeFragmentBinding::class.java)

    /**
     * Stays null until initTabs runs, and every reader uses a safe call, so calls made before
     * onFindViews do nothing.
     */
    private var tabAdapter: HomeMainPagerAdapter? = null

    private fun initTabs() {
        val navigator = CommonNavigator(mContext)
        navigator.isSmoothScroll = false

        // The ids 0, 1 and 2 match the page positions; the position < 2 check in onPageSelected
        // and the key checks in onStart depend on this order.
        val tabInfoList = mutableListOf<TabInfo>()
        tabInfoList.add(TabInfo(0, getString(R.string.Party)))
        tabInfoList.add(TabInfo(1, getString(R.string._new)))
        tabInfoList.add(TabInfo(2, getString(R.string.activity)))

        navigator.adapter = TabNavigatorAdapter(tabInfoList, this@HomeFragment, binding)
        binding.homeIndicator.navigator = navigator
        tabAdapter = HomeMainPagerAdapter(childFragmentManager, tabInfoList)
        binding.homeViewPager.adapter = tabAdapter
        // With only three pages, a limit of 3 keeps every created page attached, so the fragments
        // collection stays filled while the user switches pages.
        binding.homeViewPager.offscreenPageLimit = 3
        // Without this listener the indicator would not follow swipes, because the navigator gets
        // no scroll or selection events by any other path.
        binding.homeViewPager.addOnPageChangeListener(PageChangeListener(navigator, this))
        // 达到切换 Fragment 时自动切换下面 Indicator
        binding.homeViewPager.currentItem = 0
    }

    /** 切换 Tab 时的指示器改变与限制，以及切换每个 Tab 时的监听 */
    private class PageChangeListener(
        private val navigator: CommonNavigator,
        private val fragment: HomeFragment
    ) :
        ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            navigator.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        /**
         * For example, selecting page 2 hides ivStart with gone(), while pages 0 and 1 make it
         * visible again; the alpha that animateStartView set is left as it was.
         */
        override fun onPageSelected(position: Int) {
            navigator.onPageSelected(position)
            if (position < 2) {
                fragment.binding.ivStart.visible()
            } else {
                fragment.binding.ivStart.gone()
            }
        }
    }

    /**
     * Refreshes only when the view exists and page 0 is showing, so a resume on another page skips
     * the reload.
     */
    private fun refreshRoomFragment() {
        if (view.isNotNull() && binding.homeViewPager.isNotNull()) {
            // If the adapter is not yet built, the method returns here.
            val fragments = tabAdapter?.fragments ?: return
            if (fragments.size() > 0 && binding.homeViewPager.currentItem == 0) {
                // Looks up key 0 rather than index 0, and the safe cast returns null when that
                // entry is not a HomeRoomFragment, so nothing is refreshed in that case.
                val fragment = tabAdapter?.fragments?.get(0) as? HomeRoomFragment
                fragment?.refreshData()
            }
        }
    }

    /** Indicator 标题的适配器 */
    private class TabNavigatorAdapter(
        private val tabs: List<TabInfo>, private val fragment: HomeFragment,
        private val binding: HomeFragmentBinding
    ) :
        CommonNavigatorAdapter() {

        /**
         * The title strip creates one title view for each TabInfo, three in all.
         */
        override fun getCount(): Int {
            return tabs.size
        }

        override fun createIndicator(context: Context): PagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = UIUtil.dip2px(fragment.mContext, 4.0).toFloat()
            indicator.lineWidth = UIUtil.dip2px(fragment.mContext, 10.0).toFloat()
            indicator.roundRadius = UIUtil.dip2px(fragment.mContext, 2.0).toFloat()
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2.0f)
            indicator.setColors(Color.parseColor("#4BFF00"), Color.parseColor("#F1E97C"))
            return indicator
        }

        /**
         * Title views are built with the fragment's mContext, not the context passed in.
         */
        override fun createTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = ScaleTransitionPagerTitleView(fragment.mContext)
            simplePagerTitleView.text = tabs[index].name
            simplePagerTitleView.textSize = 20f
            simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            simplePagerTitleView.normalColor = Color.parseColor("#A2A2A2")
            simplePagerTitleView.selectedColor = Color.parseColor("#333333")
            // Setting currentItem fires onPageSelected, so a title click updates the indicator and
            // the start button in the same way a swipe does.
            simplePagerTitleView.setOnClickListener { binding.homeViewPager.currentItem = index }
            return simplePagerTitleView
        }

    }

    /**
     * Negative positions are ignored; any other value goes straight to the pager.
     */
    override fun onTabClick(position: Int) {
        if (position >= 0) {
            binding.homeViewPager.currentItem = position
        }
    }

    /**
     * fixTitleBar runs before initTabs, so the top bar is laid out before the pager and indicator
     * are filled.
     */
    override fun onFindViews() {
        fixTitleBar(binding.llTop)
        binding.ivHomeSearch.clickSkip {
            SearchActivity.start(activity)
        }
        initTabs()
    }

    override fun onResume() {
        super.onResume()
        refreshRoomFragment()
    }

    override fun onSetListener() {
        // This button opens HomeRankActivity and does not create a room.
        binding.ivHomeCreateRoom.setOnClickListener {
            val intent = Intent(activity, HomeRankActivity::class.java)
            startActivity(intent)
        }
        // Sends the current user's uid to every IRoomCoreClient; the target method is named only
        // by the string, so it must match the client method's name exactly.
        binding.ivStart.setOnClickListener {
            CoreNotifier.notifyClients(
                IRoomCoreClient::class.java,
                "onCreateRoomClicked",
                CoreManager.getCore(IAuthCore::class.java).currentUid
            )
        }
    }

    /**
     * Wires only the page fragments that exist when onStart runs. For key 0, every inner fragment
     * of the HomeRoomFragment's own adapter gets the listener; for key 1, the HomeNewTabFragment
     * does. Pages created later get no listener until the next onStart.
     */
    override fun onStart() {
        super.onStart()
        tabAdapter?.fragments?.let { fragments ->
            for (i in 0 until fragments.size()) {
                val key = fragments.keyAt(i)
                val value = fragments.valueAt(i)
                if (key == 0) {
                    if (value is HomeRoomFragment) {
                        value.tabAdapter?.fragments?.let { roomFragments ->
                            for (index in 0 until roomFragments.size()) {
                                val roomKey = roomFragments.keyAt(index)
                                val roomValue = roomFragments.valueAt(index)
                                roomValue.listener = object :
                                    HomeLiveListFragment.ScrollListener {
                                    override fun onScrollEdge(isBottom: Boolean) {
                                        animateStartView(isBottom)
                                    }
                                }
                            }
                        }
                    }
                }
                if (key == 1) {
                    if (value is HomeNewTabFragment) {
                        value.scrollListener = object : HomeLiveListFragment.ScrollListener {
                            override fun onScrollEdge(isBottom: Boolean) {
                                animateStartView(isBottom)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reaching the bottom fades the button out in 200 ms; any other edge fades it back in over
     * 1000 ms. Only alpha changes, so the faded button still takes up its space.
     */
    private fun animateStartView(isBottom: Boolean) {
        if (isBottom) {
            binding.ivStart.animate().alpha(0f).setDuration(200)
        } else {
            binding.ivStart.animate().alpha(1f).setDuration(1000)
        }
    }

    /**
     * Used together with onResume, so making the page visible also reloads the room list when page
     * 0 is showing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshRoomFragment()
        }
    }

    /**
     * Only dismisses the call-up on the key-0 HomeRoomFragment; if that entry is missing or of
     * another type, nothing happens.
     */
    fun refreshLiveList() {
        val fragment = tabAdapter?.fragments?.get(0) as? HomeRoomFragment
        fragment?.dismissCallUp()
    }

    /**
     * Forwards the call-up to the key-0 page whichever page is showing, and drops it when that
     * page does not exist yet.
     */
    fun dispatchCallUp(callUpBean: CallUpBean) {
        val fragment = tabAdapter?.fragments?.get(0) as? HomeRoomFragment
        fragment?.showCallUp(callUpBean)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
